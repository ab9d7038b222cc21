/*
 * Binds one favorited chat record to a row of a multitype RecyclerView list. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder hands each CollectModel to ViewHolder.setupView.
 * setupView parses the record's JSON content into messages and shows the first image message as a
 * preview. It resolves the sender and source chat names through RongUserInfoManager, then sets the
 * save bar, delete button and selection look from the item and the binder's flags. The binder-wide
 * isEdit flag is read anew at every bind.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.widget.MaskImageView

import io.rong.imkit.userInfoCache.RongUserInfoManager

import me.drakeet.multitype.ItemViewBinder

/**
 * 描述：聊天收藏列表项
 */
class ChatCollectionProvider(
        val isSelect: Boolean = false,  //判断是否为选择转发页
        val onActionListListener: OnActionListListener? = null) :
        ItemViewBinder<CollectModel, ChatCollectionProvider.ViewHolder>() {
    var isClick = false
    /**
     * Read in setupView on each bind, so rows already on screen keep the old delete-button state
     * until the list rebinds them.
     */
    var isEdit = false
    /**
     * 需要继承 ViewHolder，因为回调方法传入的是 ViewHolder
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: CollectModel) {
            // The save/cancel bar appears only on the row at adapter position 0, and only when
            // that item has isConfirm set.
            if(adapterPosition == 0 && data.isConfirm){
                itemView.findViewById<LinearLayout>(R.id.li_save).visibility = View.VISIBLE
            }else{
                itemView.findViewById<LinearLayout>(R.id.li_save).visibility = View.GONE
            }
            val context = itemView.context
            // content is a JSON array of MoreMessageModel. The code below reads list[0] for
            // nickname, date and text, so it expects at least one message.
            val list: MutableList<MoreMessageModel> = Gson().fromJson(data.content,
                    object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
            // Hidden before the search so a recycled holder does not keep a previous row's
            // preview.
            itemView.findViewById<ImageView>(R.id.img_file).visibility = View.GONE
            // 显示第一张图片消息的预览
            for (i in list.indices) {
                // A message counts as an image when its type is 2 and its url is non-empty. The
                // break keeps the first one, e.g. types [1, 2, 2] preview index 1.
                if (list[i].type == 2 && !TextUtils.isEmpty(list[i].url)) {
                    itemView.findViewById<ImageView>(R.id.img_file).visibility = View.VISIBLE
                    GlideApp.with(context)
                            .load(list[i].url)
                            .placeholder(R.color.blue_1)
                            .into(itemView.findViewById<ImageView>(R.id.img_file))
                    break
                }
            }
            // Kept when the cached user lookup for the first message's roleId returns null.
            var nickname = "未知"
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(list[0].roleId)
            if (null != userInfo) {
                nickname = userInfo.name
            }
            // collectFrom 格式为 "id_类型"，类型 "1" 表示单聊，否则为群聊
            val collectFrom = data.collectFrom.split("_")
            val from: String
            // The date shown comes from the first message's createTime, not from the collect
            // record.
            val creatTime = StringUtils.formatTime(list[0].createTime, "yyyy/MM/dd")
            if (collectFrom[1] == "1") {
                val fromInfo = RongUserInfoManager.getInstance().getUserInfo(collectFrom[0])
                if(null!=fromInfo){
                    from = context.getString(R.string.from_collection,fromInfo.name,creatTime)
                }else{
                    from = context.getString(R.string.from_collection,"单聊",creatTime)
                }
            } else {
                val fromInfo = RongUserInfoManager.getInstance().getGroupInfo(collectFrom[0])
                if (null != fromInfo) {
                    from = context.getString(R.string.from_collection, fromInfo.name, creatTime)
                }else{
                    from = context.getString(R.string.from_collection,"群聊",creatTime)
                }
            }
            itemView.findViewById<TextView>(R.id.tv_user_nickname).text = nickname
            itemView.findViewById<TextView>(R.id.tv_from).text = from
            itemView.findViewById<TextView>(R.id.tv_chat_content).text = list[0].content
            // Both buttons pass position 0 and a null payload, so the listener tells them apart
            // only by the action string. The !! requires a listener whenever these buttons are
            // tapped.
            itemView.findViewById<MaskImageView>(R.id.img_cancel_save).setOnClickListener {
                onActionListListener!!.onActionList("CollectProvider.CANCLE", 0, null)
            }
            itemView.findViewById<MaskImageView>(R.id.img_confirm_save).setOnClickListener {
                onActionListListener!!.onActionList("CollectProvider.SAVE", 0, null)
            }
            if (isEdit) {
                itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.GONE
            }
            // When isSelect is false, the background and iv_select are left as the layout or the
            // previous bind set them.
            if (isSelect) {//是点击选择转发页
                if (data.isSelect) {
                    itemView.findViewById<RelativeLayout>(R.id.rl_layout).setBackgroundResource(R.drawable.ic_file_bg_2)
                    itemView.findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.rl_layout).setBackgroundResource(R.drawable.ic_file_bg)
                    itemView.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CollectModel) {
        holder.setupView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val root = inflater.inflate(R.layout.item_chat_collection, parent, false)
        return ViewHolder(root)
    }
}
