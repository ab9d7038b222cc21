/*
 * Binds a GroupInfoModel to a checkable row with the group name, and keeps the selected state on
 * the model itself. setupView copies isSelect into the checkbox on every bind, because recycled
 * rows would otherwise keep the previous item's check state. A tap on the title area flips
 * isSelect and asks the adapter to rebind that row, which redraws the checkbox.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.model.GroupInfoModel

import kotlinx.android.synthetic.main.item_select_group_new.view.*

import me.drakeet.multitype.ItemViewBinder

class SelectGroupNewProvider : ItemViewBinder<GroupInfoModel, SelectGroupNewProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectGroupNewProvider.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_select_group_new, parent, false))
    }

    override fun onBindViewHolder(holder: SelectGroupNewProvider.ViewHolder, item: GroupInfoModel) {
        holder.setupView(item)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: GroupInfoModel) {
            itemView.tv_group_title.text = data.groupName
            itemView.select_item_checkbox.isChecked = data.isSelect

            // Toggle selection and rebind this row
            itemView.rl_title_select.setOnClickListener { view ->
                data.isSelect = !data.isSelect
                // The checkbox is not set here; it changes only through this rebind reading the
                // flipped isSelect.
                adapter.notifyItemChanged(adapterPosition)
            }
        }
    }
}
