/*
 * Renders a MoreMessageModel as a plain text row in a multitype RecyclerView list, with the same
 * flow as the share row. onCreateViewHolder inflates item_chat_record_text, onBindViewHolder hands
 * the item to setupView, and setupView fills the sender's avatar and name from the RongIM cache,
 * then the content and createTime. Every bind writes all four views, so a recycled holder shows
 * nothing from its previous item.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager

import me.drakeet.multitype.ItemViewBinder

class ChatRecordTextProvider : ItemViewBinder<MoreMessageModel, ChatRecordTextProvider.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: MoreMessageModel) {
        holder.setupView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_chat_record_text, parent, false)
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
                // Clearing through Glide also cancels any avatar load still pending for this view
                // from an earlier bind, so that load cannot land on this row later.
                GlideApp.with(itemView).clear(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = ""
            }
            itemView.findViewById<TextView>(R.id.tv_content).text = data.content
            itemView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatTime(data.createTime, "MM-dd HH-mm")
        }
    }
}
