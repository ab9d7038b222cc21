/*
 * Binds a ContactGroupModel to a row that shows the group name and up to nine member avatars. The
 * avatars go in a nested RecyclerView driven by its own MultiTypeAdapter with
 * ContactGroupItemProvider. A touch released on that inner list becomes a click, which reports
 * "1", the row position and the group to the listener.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.ContactGroupModel
import com.veldezo.aviation.model.ContactModel

import kotlinx.android.synthetic.main.item_main_top_group.view.*

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ContactGroupProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<ContactGroupModel, ContactGroupProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_main_top_group, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ContactGroupModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: ContactGroupModel) {
            itemView.run {
                tv_group_name.text = data.groupName
                // Only the first nine contacts are shown, so a group of 12 shows 9, and a null or
                // empty list leaves the avatar grid empty.
                val items = Items()
                data.contacts?.apply {
                    if (isNotEmpty()) {
                        forEach {
                            if (items.size < 9) {
                                items.add(it)
                            }
                        }
                    }
                }
                // A new adapter is built on every bind, so a recycled row never shows an earlier
                // group's members.
                val adapter = MultiTypeAdapter(items)
                adapter.register(ContactModel::class.java, ContactGroupItemProvider())
                rly_main_home_entrance.adapter = adapter
                adapter.notifyDataSetChanged()
                // Returning false leaves the event to the RecyclerView for scrolling, while
                // ACTION_UP also calls `performClick`, which runs the click listener below.
                rly_main_home_entrance.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        itemView.rly_main_home_entrance.performClick()
                    }
                    false
                }
                rly_main_home_entrance.setOnClickListener {
                    // `adapterPosition` is read when the click happens, so it reflects the row's
                    // current place in the list.
                    onActionListListener.onActionList("1", adapterPosition, data)
                }
            }
        }
    }
}
