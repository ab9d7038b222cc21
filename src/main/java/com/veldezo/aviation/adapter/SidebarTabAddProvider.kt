/*
 * Binds the add-tab row in a MultiType list: it inflates item_sidebar_tab_add and, on a tap,
 * passes an empty action tag, the row's position and its model to the listener given to the
 * constructor, unlike the other sidebar binders, which send named tags.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.AddSidebarTabModel
import me.drakeet.multitype.ItemViewBinder

class SidebarTabAddProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<AddSidebarTabModel, SidebarTabAddProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_sidebar_tab_add, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AddSidebarTabModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: AddSidebarTabModel) {
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so it gives the
                // row's current position even after items above it were inserted or moved.
                onActionListListener.onActionList("", adapterPosition, data)
            }
        }
    }
}
