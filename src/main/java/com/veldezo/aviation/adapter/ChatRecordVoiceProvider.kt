/*
 * Renders a MoreMessageModel as a voice message row in a multitype RecyclerView list. setupView
 * fills the sender's avatar and name from the RongIM cache by roleId, the formatted createTime,
 * and a length label built from voiceSize. It then makes the content area a tap target that passes
 * data.url to the instance returned by AudioPlayer.getInstance. Nothing is played until the row is
 * tapped.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.utils.AudioPlayer
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager

import me.drakeet.multitype.ItemViewBinder

class ChatRecordVoiceProvider : ItemViewBinder<MoreMessageModel, ChatRecordVoiceProvider.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: MoreMessageModel) {
        holder.setupView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_chat_record_voice, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: MoreMessageModel) {
            // Name and avatar come from RongIM's cached user info for roleId. With no cached
            // entry, both views are cleared on this bind.
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            if (userInfo != null) {
                GlideApp.with(itemView)
                        .load(userInfo.portraitUri)
                        .centerCrop()
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = userInfo.name
            } else {
                GlideApp.with(itemView).clear(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = ""
            }
            itemView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatTime(data.createTime, "MM-dd HH-mm")
            // voiceSize is printed as is with the 秒 suffix, so a value of 12 shows as 12秒; no
            // rounding or unit conversion happens here.
            val content = "${data.voiceSize}秒"
            itemView.findViewById<TextView>(R.id.tv_size).text = content
            // The listener is replaced on each bind, so after recycling, a tap plays the url of
            // the item bound last, not the one first bound to this holder.
            itemView.findViewById<LinearLayout>(R.id.layout_content).setOnClickListener{
                AudioPlayer.getInstance(itemView.context).processPlayRequest(data.url, data.url)
            }
        }
    }
}
