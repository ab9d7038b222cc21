/*
 * Binds a saved item (CollectModel) into an item_collect row of a multitype list. The item's
 * numeric type decides the row's text, icon and tap target. onCreateViewHolder inflates the row,
 * and onBindViewHolder hands the model to ViewHolder.setupView, which fills name and time and then
 * lets a type branch overwrite them. Delete taps and long presses go back through the
 * constructor's listener, tagged with DELETE or LONGCLICK plus the row position, so removing the
 * item is left to that listener.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.ui.activity.ChatRecordShareActivity
import com.veldezo.aviation.ui.activity.CircleDetailActivity
import com.veldezo.aviation.ui.activity.FileDownloadActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.widget.MaskImageView

import io.rong.imkit.userInfoCache.RongUserInfoManager

import me.drakeet.multitype.ItemViewBinder

// 收藏
class CollectProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<CollectModel, CollectProvider.ViewHolder>() {
    /**
     * These tags are the first argument of onActionList, so one listener can tell which of this
     * row's events fired.
     */
    companion object {
        const val DELETE = "CollectProvider.DELETE"
        const val LONGCLICK = "CollectProvider.LONGCLICK"
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_collect, parent, false)
        return ViewHolder(view)
    }

    /**
     * This runs on every rebind of a recycled holder, so setupView must set each view it relies
     * on.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: CollectModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Name and time are filled first, and a type branch may then replace tv_name. Every branch
         * sets a click listener on the container, replacing the one left from a recycled row. The
         * last branch sets an empty listener so a reused row does not keep an older item's action.
         */
        fun setupView(data: CollectModel) {
            itemView.findViewById<TextView>(R.id.tv_name).text = data.title
            itemView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatTime(data.createTime,"yyyy/MM/dd/HH:mm")
            when {
                // 好友圈
                data.type == 8 -> {
                    itemView.findViewById<TextView>(R.id.tv_from).text = "来自：好友圈"
                    // For this type, content holds a JSON object. Its content text replaces the
                    // title in tv_name.
                    val circleModel = Gson().fromJson(data.content, CircleModel::class.java)
                    itemView.findViewById<TextView>(R.id.tv_name).text = circleModel.content
                    itemView.findViewById<ImageView>(R.id.iv_icon).run {
                        visibility = View.VISIBLE
                        val imgs = circleModel.imgs
                        // When there are no images, a generic file icon is shown instead.
                        if (imgs.isNullOrEmpty()) {
                            itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_collect_file)
                        } else {
                            // 多张图片以"|"分隔，取第一张
                            val imgArr = circleModel.imgs.split("|")
                            // Loading into the same ImageView cancels any earlier Glide request
                            // for it, which matters when rows are reused.
                            GlideApp.with(itemView)
                                    .load(imgArr[0])
                                    .into(itemView.findViewById<ImageView>(R.id.iv_icon))
                        }
                    }
                    itemView.findViewById<RelativeLayout>(R.id.layout_item_container).setOnClickListener(object : View.OnClickListener { //点击某一项的item
                        override fun onClick(v: View) {
                            // The listener captures the CircleModel parsed at bind time, and a tap
                            // opens that model's detail screen.
                            CircleDetailActivity.start(itemView.context,circleModel)
                        }

                    })
                }
                // 聊天文件
                data.type == 1 -> {
                    // collectFrom is used as the user id for the cached user-info lookup. A null
                    // result falls back to the generic chat label.
                    val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.collectFrom)
                    val mesFrom = if (userInfo != null) {
                        "来自：${userInfo.name}"
                    } else {
                        "来自：聊天"
                    }
                    itemView.findViewById<TextView>(R.id.tv_from).text = mesFrom
                    itemView.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_name).text = data.title
                    itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_collect_file)
                    itemView.findViewById<RelativeLayout>(R.id.layout_item_container).setOnClickListener(object : View.OnClickListener { //点击某一项的item
                        override fun onClick(v: View) {
                            //打开文件
                            FileDownloadActivity.start(itemView.context, data.url)
                        }

                    })
                }
                // 聊天记录
                data.type == 7 -> {
                    val gson = Gson()
                    // The TypeToken keeps the generic ArrayList<MoreMessageModel> type, which Gson
                    // needs to build typed elements rather than plain maps.
                    val mList = gson.fromJson<ArrayList<MoreMessageModel>>(data.content, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
                    // Only the first message is shown. Its sender goes in tv_name, using the
                    // cached name or else the raw roleId, and its content goes in tv_from.
                    val userInfo = RongUserInfoManager.getInstance().getUserInfo(mList[0].roleId)
                    if (userInfo != null) {
                        itemView.findViewById<TextView>(R.id.tv_name).text = userInfo.name
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_name).text = mList[0].roleId
                    }
                    itemView.findViewById<TextView>(R.id.tv_from).text = mList[0].content
                    itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_collect_chat)
                    itemView.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.layout_item_container).run {
                        setOnClickListener(object : View.OnClickListener { //点击某一项的item
                            override fun onClick(v: View) {
                                // The raw JSON string, not the parsed list, is passed to the share
                                // screen.
                                ChatRecordShareActivity.start(itemView.context,data.content)
                            }

                        })
                    }
                }
                else -> {
                    // Any other type hides the icon completely.
                    itemView.findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.layout_item_container).setOnClickListener(object : View.OnClickListener { //点击某一项的item
                        override fun onClick(v: View) {

                        }

                    })
                }
            }

            //删除
            itemView.findViewById<MaskImageView>(R.id.img_delete_option).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // adapterPosition is read when the tap happens, not at bind time, so it gives
                    // the row's current position.
                    onActionListListener.onActionList(DELETE, adapterPosition, data)
                }
            })
            // Returning true consumes the long press, so the container's click listener does not
            // also fire.
            itemView.findViewById<RelativeLayout>(R.id.layout_item_container).setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    onActionListListener.onActionList(LONGCLICK, adapterPosition, data)
                    return true
                }

            })
        }
    }

}
