/*
 * Binds each UserRoleGroupModel to a row showing the group name and a nested RecyclerView of up to
 * nine friends drawn by ContactGroupRoleItemProvider. All of the building happens in
 * ViewHolder.setupView on every bind. A release on the nested list becomes a click, which is
 * reported through the listener given to the constructor.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.UserRoleGroupModel
import com.veldezo.aviation.model.UserRoleModel

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 角色Provider
 */

class ContactGroupRoleProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<UserRoleGroupModel, ContactGroupRoleProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_main_top_group, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UserRoleGroupModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on every bind, so a new Items list and MultiTypeAdapter are built each time instead
         * of reusing the ones from an earlier row.
         */
        fun setupView(data: UserRoleGroupModel) {
            val groupName = itemView.findViewById<TextView>(R.id.tv_group_name)
            groupName.text = data.groupName
            val items = Items()
            // Null or empty friends leaves items empty, so the nested list is empty. Otherwise the
            // loop walks every friend but keeps only the first nine, so 12 friends give 9 cells.
            if (data.friends != null && !data.friends.isEmpty()) {//最多显示9个好友
                for (userRoleModel in data.friends) {
                    if (items.size < 9) {
                        items.add(userRoleModel)
                    }
                }
            }
            val adapter = MultiTypeAdapter(items)
            adapter.register(UserRoleModel::class.java, ContactGroupRoleItemProvider())
            itemView.findViewById<RecyclerView>(R.id.rly_main_home_entrance).adapter = adapter
            adapter.notifyDataSetChanged()
            // On ACTION_UP the touch is turned into performClick so the click listener below
            // fires. Returning false leaves the event to the RecyclerView's own handling.
            itemView.findViewById<RecyclerView>(R.id.rly_main_home_entrance).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP) {
                        itemView.findViewById<RecyclerView>(R.id.rly_main_home_entrance).performClick()
                    }
                    return false
                }

            })
            itemView.findViewById<RecyclerView>(R.id.rly_main_home_entrance).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // adapterPosition is read when the click happens, so it gives the row's place
                    // in the outer adapter at that moment. The first argument is always "1".
                    onActionListListener.onActionList("1", adapterPosition, data)
                }
            })
        }
    }
}
