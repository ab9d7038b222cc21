/*
 * Binds file-message records into rows of a MultiType list. onCreateViewHolder inflates the file
 * row, and onBindViewHolder passes each MoreMessageModel to the holder's setupView, which rewrites
 * the row's views on every bind. The sender avatar and name come from the RongCloud user cache.
 * The icon and the type label both follow from the drawable id FileTypeUtils picks for the file
 * name, and tapping the content area opens FileDownloadActivity with the record's URL.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.ui.activity.FileDownloadActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imkit.utils.FileTypeUtils

import me.drakeet.multitype.ItemViewBinder

class ChatRecordFileProvider: ItemViewBinder<MoreMessageModel, ChatRecordFileProvider.ViewHolder>(){
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params in the row layout are resolved.
        return ViewHolder(inflater.inflate(R.layout.item_chat_record_file, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MoreMessageModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun setupView(data: MoreMessageModel) {
            // Sender details come from the RongCloud user cache. When it returns null, the avatar
            // and name views are cleared.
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
            itemView.findViewById<TextView>(R.id.tv_file_name).text = data.fileName
            itemView.findViewById<TextView>(R.id.tv_time).text =
                StringUtils.formatTime(data.createTime, "MM-dd HH-mm")
            // This one drawable id drives both the icon and the when below. A file name that
            // FileTypeUtils maps to none of the seven listed drawables gets the generic label.
            val imageId = FileTypeUtils.fileTypeImageId(data.fileName)
            itemView.findViewById<ImageView>(R.id.iv_file_icon).setImageResource(imageId)
            var s = when(imageId) {
                R.drawable.rc_file_icon_audio -> "音频"
                R.drawable.rc_file_icon_excel -> "EXC"
                R.drawable.rc_file_icon_pdf -> "PDF"
                R.drawable.rc_file_icon_picture -> "图片"
                R.drawable.rc_file_icon_ppt -> "PPT"
                R.drawable.rc_file_icon_video -> "视频"
                R.drawable.rc_file_icon_word -> "DOC"
                else -> "文件"
            }
            // The label and the formatted size are joined by three spaces. For example, a PDF file
            // yields "PDF", three spaces, then the size string from formatFileSize.
            s += "   ${FileTypeUtils.formatFileSize(data.fileSize)}"
            itemView.findViewById<TextView>(R.id.tv_data).text = s
            // The listener is set again on each bind and captures this bind's data. A recycled row
            // therefore opens the current record's URL, not a previous one.
            itemView.findViewById<LinearLayout>(R.id.layout_content).setOnClickListener {
                FileDownloadActivity.start(itemView.context, data.url)
            }
        }
    }
}
