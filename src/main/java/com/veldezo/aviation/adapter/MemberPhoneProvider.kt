/*
 * Lists member phone numbers as text rows. Each row has a delete button that hands its number back
 * to the hosting MemberPhoneActivity, which owns the data and the removal.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.ui.activity.MemberPhoneActivity
import com.veldezo.aviation.widget.MaskImageView

import me.drakeet.multitype.ItemViewBinder

class MemberPhoneProvider : ItemViewBinder<String, MemberPhoneProvider.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_member_phone, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: String) {
            itemView.findViewById<TextView>(R.id.tv_phone).text = data

            itemView.findViewById<MaskImageView>(R.id.img_delete_option).setOnClickListener {
                // The cast requires this binder to be hosted by MemberPhoneActivity; any other
                // context throws ClassCastException. The number string itself identifies the row
                // to delete, so how equal numbers are handled is left to deleteItem.
                val context = itemView.context
                (context as MemberPhoneActivity).deleteItem(data)
            }
        }

    }
}
