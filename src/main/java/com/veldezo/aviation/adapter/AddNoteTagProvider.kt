/*
 * Binds a plain String item to a tappable add-tag row from item_add_note_tag that only reports
 * taps. A tap sends the ADD key, the row's current adapter position and the bound string to the
 * listener given at construction.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import me.drakeet.multitype.ItemViewBinder

class AddNoteTagProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<String,
        AddNoteTagProvider.ViewHolder>() {

    companion object {
        /**
         * Action key passed to onActionList so a listener shared with other rows can tell this
         * row's taps apart.
         */
        const val ADD: String = "AddNoteTagProvider.ADD"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_add_note_tag, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: String) {

            itemView.setOnClickListener { onActionListListener.onActionList(ADD, adapterPosition, data) }
        }
    }
}
