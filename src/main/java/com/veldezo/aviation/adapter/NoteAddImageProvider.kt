/*
 * Shows a clickable "add image" cell for each String item. A tap reports ADD to the shared
 * OnActionListListener, together with the holder's current adapter position and the bound item, so
 * the listener does the adding.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener

import me.drakeet.multitype.ItemViewBinder

class NoteAddImageProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<String, NoteAddImageProvider.ViewHolder>() {
    companion object {
        /**
         * Action key passed to onActionList, so a listener shared with other binders can tell this
         * tap apart.
         */
        const val ADD = "NoteAddImageProvider.ADD"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_note_add_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)
    }

    /**
     * Declared inner so that click handlers can reach the binder's onActionListListener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: String) {
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not when the item is bound, so it
                // follows later moves in the list.
                onActionListListener.onActionList(ADD, adapterPosition, data)
            }
        }
    }
}
