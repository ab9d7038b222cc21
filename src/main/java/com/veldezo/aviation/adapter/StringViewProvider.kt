/*
 * Shows plain String items in a MultiType-driven RecyclerView and reports row taps. Each holder's
 * TextView gets the string on every bind. A tap sends the ITEM_CLICK tag and the row position to
 * the listener given at construction.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListener

import me.drakeet.multitype.ItemViewBinder

class StringViewProvider(val onActionListener: OnActionListener) : ItemViewBinder<String, StringViewProvider.ViewHolder>() {

    companion object {
        const val ITEM_CLICK = "StringViewProvider.ITEM_CLICK"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_string, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: String) {
            itemView.findViewById<TextView>(R.id.tv_item).apply {
                text = data
            }
            itemView.setOnClickListener {
                // The position is read when the tap happens, so it follows later moves. It can be
                // RecyclerView.NO_POSITION while the row is being removed.
                onActionListener.onAction(ITEM_CLICK,this.adapterPosition)
            }
        }
    }
}
