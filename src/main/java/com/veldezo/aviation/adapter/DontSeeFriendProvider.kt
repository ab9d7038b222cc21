/*
 * Binds plain String items to rows inflated from item_prohibited_list. onBindViewHolder forwards
 * each string to ViewHolder.setupView, which leaves the inflated row unchanged.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R

import me.drakeet.multitype.ItemViewBinder

/**
 * 屏蔽Item
 */
class DontSeeFriendProvider : ItemViewBinder<String, DontSeeFriendProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false for attachToRoot lets the RecyclerView, rather than the inflater, add the
        // row to its parent.
        val root = inflater.inflate(R.layout.item_prohibited_list, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: String) {
        }
    }
}
