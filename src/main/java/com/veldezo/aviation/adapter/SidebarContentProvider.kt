/*
 * Binds a NoteModel to a swipeable note row showing title, content, end time, remark and image.
 * setupView fills these fields and opens ViewPhotoActivity with the note image when the image is
 * tapped. It sends CLICK or DELETE, with the position and item, to the optional
 * OnActionListListener. With no listener, taps on the main area and the delete option do nothing.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.ui.activity.ViewPhotoActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils

import kotlinx.android.synthetic.main.item_sidebar_content.view.*

import me.drakeet.multitype.ItemViewBinder

class SidebarContentProvider(val onActionListListener: OnActionListListener? = null) : ItemViewBinder<NoteModel, SidebarContentProvider.ViewHolder>() {

    companion object {
        /**
         * Action strings passed to onActionList: CLICK comes from the main area, DELETE from the
         * delete option.
         */
        const val CLICK="SidebarContentProvider.CLICK";

        const val DELETE="SidebarContentProvider.DELETE";
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_sidebar_content, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: NoteModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: NoteModel) {
            itemView.edit_content.setText(data.noteContent)

            itemView.edit_content_title.setText(data.noteName)

            // End time may be a millisecond timestamp or already formatted text
            if (StringUtils.isLong(data.endTime))
                // toLong runs only on strings that StringUtils.isLong accepts, so a timestamp
                // string is shown as year-month-day. Any other text, such as an already formatted
                // date, is shown as stored.
                itemView.tv_end_time.text = StringUtils.formatTime(data.endTime.toLong(), "yyyy-MM-dd")
            else
                itemView.tv_end_time.text = data.endTime

            itemView.edit_remark.setText(data.noteRemark)


            GlideApp.with(itemView).load(data.noteImg).centerCrop().into(itemView.iv_img)


            itemView.iv_img.setOnClickListener {
                // The image tap opens the photo viewer directly and does not go through the
                // listener.
                ViewPhotoActivity.start(itemView.context, data.noteImg)
            }


            // Swiping is disabled when nobody listens for actions
            itemView.rl_swipe_Item.isOff(onActionListListener == null)
            itemView.img_delete_option.setOnClickListener {
                onActionListListener?.onActionList(DELETE, adapterPosition, data)
            }


            itemView.main.setOnClickListener {
                onActionListListener?.onActionList(CLICK, adapterPosition, data)
            }
        }
    }
}
