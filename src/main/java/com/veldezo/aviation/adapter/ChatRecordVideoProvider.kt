/*
 * Renders a MoreMessageModel as a video row with the sender's avatar and name, a time, and a
 * preview frame that opens the video on tap. setupView records the item in boundData and starts an
 * ObservableUtils task that fetches a frame from data.url. In doOnTerminate the result is written
 * to the holder only if boundData is still the same item. Until that callback runs, the image
 * shows whatever the holder's bitmap field held before the bind.
 */
package com.veldezo.aviation.adapter

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.utils.FileUtils
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.ObservableUtils
import com.veldezo.aviation.utils.StringUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager

import me.drakeet.multitype.ItemViewBinder

class ChatRecordVideoProvider : ItemViewBinder<MoreMessageModel, ChatRecordVideoProvider.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: MoreMessageModel) {
        holder.setupView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_chat_record_video, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The completion callback stores the fetched frame in this field on the main thread. It
         * belongs to the holder, not to the item, so it outlives a single bind.
         */
        var bitmap: Bitmap? = null
        /**
         * Holds the item of the latest bind. The completion callback compares it by identity to
         * drop frames fetched for an item this holder no longer shows.
         */
        private var boundData: MoreMessageModel? = null
        fun setupView(data: MoreMessageModel) {
            boundData = data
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
            itemView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatTime(data.createTime, "MM-dd HH:mm")
            // Fetch the video frame off the main thread, then show it once done
            var frame: Bitmap? = null
            ObservableUtils(itemView.context)
                    .getBasic(object : ObservableUtils.ObservableListener {
                        override fun onMethod() {
                            val url = data.url
                            frame = FileUtils.getNetVideoBitmap(url)
                        }
                    })
                    .doOnTerminate {
                        if (boundData !== data) return@doOnTerminate
                        bitmap = frame
                        if (bitmap != null) {
                            itemView.findViewById<ImageView>(R.id.iv_image).setImageBitmap(bitmap)
                        } else {
                            itemView.findViewById<ImageView>(R.id.iv_image).setImageBitmap(null)
                        }
                    }
                    .subscribe()
            // If the callback has not run yet, bitmap still holds the frame stored by this
            // holder's last finished fetch, or null if no fetch has finished.
            if (bitmap != null) {
                itemView.findViewById<ImageView>(R.id.iv_image).setImageBitmap(bitmap)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_image).setImageBitmap(null)
            }

            itemView.findViewById<ImageView>(R.id.iv_image).setOnClickListener {
                val uri = Uri.parse(data.url)
                // The action string is Intent.ACTION_VIEW. setDataAndType is used because setData
                // alone clears the type, and setType alone clears the data.
                val intent = Intent("android.intent.action.VIEW")
                intent.setDataAndType(uri, "video/*")
                itemView.context.startActivity(intent)
            }
        }
    }
}
