/*
 * Binds saved chat-media entries (CollectModel) into RecyclerView rows through the multitype
 * ItemViewBinder. On each bind the item's JSON content is parsed into MoreMessageModel entries.
 * The first entry supplies the thumbnail and the date, and the source chat is labelled with a user
 * or group name looked up in RongUserInfoManager. The constructor's isSelect and the mutable
 * isEdit flag are read only while binding, so a change to isEdit shows only after the rows are
 * bound again. The save and cancel buttons on the first row report back through
 * onActionListListener.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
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

class ImageCollectionProvider(val isSelect: Boolean = false, val onActionListListener: OnActionListListener? = null) : ItemViewBinder<CollectModel, ImageCollectionProvider.ViewHolder>() {
    /**
     * Decides whether the delete button is visible. It is read per bind, so rows already on screen
     * keep their old state until rebound.
     */
    var isEdit = false

    var isClick = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_video_collection, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CollectModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: CollectModel) {
            // The save bar appears only on the row at adapter position 0 whose item has isConfirm
            // set. The else branch matters because recycled holders may still carry VISIBLE from
            // an earlier row.
            if (adapterPosition == 0 && data.isConfirm){
                itemView.findViewById<LinearLayout>(R.id.li_save).visibility = View.VISIBLE
            }else{
               itemView.findViewById<LinearLayout>(R.id.li_save).visibility = View.GONE
            }

            val context = itemView.context

            val listType = object : TypeToken<ArrayList<MoreMessageModel>>() {

            }.type

            // content must be a JSON array. Both the thumbnail and the date read element 0, so an
            // empty array makes those reads throw.
            val moreMessageBeans: ArrayList<MoreMessageModel> = Gson().fromJson(data.content, listType)

            GlideApp.with(itemView)
                    .load(moreMessageBeans[0].url)
                    .centerCrop()
                    .placeholder(R.color.primary_thin)
                    .into( itemView.findViewById<ImageView>(R.id.img_video))

            // collectFrom holds "<targetId>_<chatType>", chat type "1" being a private chat
            val collectFrom = data.collectFrom
            val split = collectFrom.split("_")
            // For example, "1234_1" splits into ["1234", "1"], giving chatType "1". A value with
            // no underscore makes this index throw.
            val chatType = split[1]

            val time = StringUtils.formatTime(moreMessageBeans[0].createTime, "yyyy/MM/dd")
            val collection: String
            // Any chat type other than "1" takes the group branch. When the lookup returns null, a
            // fixed label replaces the name, but the date is still shown.
            if (chatType == "1") {
                val userInfo = RongUserInfoManager.getInstance().getUserInfo(split[0])
                if (userInfo != null){
                    collection = context.getString(R.string.from_collection, userInfo.name, time)
                }else{
                    collection = context.getString(R.string.from_collection, "单聊", time)
                }
            } else {
                val groupInfo = RongUserInfoManager.getInstance().getGroupInfo(split[0])
                if (groupInfo != null){
                    collection = context.getString(R.string.from_collection, groupInfo.name, time)
                }else{
                    collection = context.getString(R.string.from_collection, "群聊", time)
                }

            }
            itemView.findViewById<TextView>(R.id.tv_collection_form).text = collection
            // Both buttons send a fixed action key with position 0 and no payload, whatever the
            // item. The !! requires a listener whenever these buttons can be tapped.
            itemView.findViewById<MaskImageView>(R.id.img_cancel_save).setOnClickListener {
                onActionListListener!!.onActionList("CollectProvider.CANCLE", 0, null)
            }
            itemView.findViewById<MaskImageView>(R.id.img_confirm_save).setOnClickListener {
                onActionListListener!!.onActionList("CollectProvider.SAVE", 0, null)
            }

            if (isEdit) itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.VISIBLE
            else itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.GONE
            // The shared item_video_collection layout has a video hint that image rows always
            // hide.
            itemView.findViewById<ImageView>(R.id.iv_video_hint).visibility = View.GONE

            // When selection mode is off, the background and tick are left at whatever the layout
            // or a previous bind set.
            if (isSelect) {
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
}
