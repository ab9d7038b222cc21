/*
 * Binds image-message records into rows of a MultiType list. onBindViewHolder passes each
 * MoreMessageModel to the holder's setupView, which fills the sender avatar and name from the
 * RongCloud user cache, the formatted time, and the picture that Glide loads from the record's
 * URL. Tapping the picture opens ViewPhotoActivity with that same URL.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.ui.activity.ViewPhotoActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager

import me.drakeet.multitype.ItemViewBinder

class ChatRecordImageProvider: ItemViewBinder<MoreMessageModel, ChatRecordImageProvider.ViewHolder>(){
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_chat_record_image, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MoreMessageModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun setupView(data: MoreMessageModel) {
            // A null from the user cache clears the avatar and name, so a reused row shows no
            // earlier sender.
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
            itemView.findViewById<TextView>(R.id.tv_time).text =
                StringUtils.formatTime(data.createTime, "MM-dd HH-mm")
            // The picture is loaded with centerCrop into the same ImageView on every bind. Glide
            // replaces any earlier request on its target view, so a recycled row ends up showing
            // this record's picture.
            GlideApp.with(itemView)
                .load(data.url)
                .centerCrop()
                .into(itemView.findViewById<ImageView>(R.id.iv_content))
            // The listener is reset on every bind so that the click opens the URL captured from
            // the current data.
            itemView.findViewById<ImageView>(R.id.iv_content).setOnClickListener {
                ViewPhotoActivity.start(itemView.context, data.url)
            }
        }
    }
}
