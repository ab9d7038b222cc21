/*
 * Shows each String item, an image source, as a center-cropped Glide thumbnail with a delete
 * button. Pressing delete sends DELETE, the current adapter position and that source to the
 * OnActionListListener, which must remove the entry itself. This binder never changes the list.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.utils.GlideApp

import kotlinx.android.synthetic.main.item_note_image.view.*

import me.drakeet.multitype.ItemViewBinder

class NoteImageProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<String, NoteImageProvider.ViewHolder>() {
    companion object {
        /**
         * Action key sent with delete taps so a shared listener can tell them apart from other
         * actions.
         */
        const val DELETE = "NoteImageProvider.DELETE"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_note_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: String) {
            // Glide clears any earlier request on the same target, so a recycled holder does not
            // show a stale image.
            GlideApp.with(itemView).load(data).centerCrop().into(itemView.iv_image)
            // The listener is replaced on every bind, so it always captures the item currently
            // bound.
            itemView.btn_delete.setOnClickListener { onActionListListener.onActionList(DELETE, adapterPosition, data) }
        }
    }
}
