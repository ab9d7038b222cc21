/*
 * Binds each CollectModel to a collection row that shows its content, can show a delete button and
 * can show a selected state. Two flags shape every bind. isSelect is fixed at construction and
 * turns on the selection styling. isEdit can be changed at any time, but only rows that are bound
 * again pick up the new value, so the adapter has to be notified after a change.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CollectModel

import me.drakeet.multitype.ItemViewBinder

class EmptyCollectionProvider(val isSelect: Boolean = false, val onActionListListener: OnActionListListener? = null) : ItemViewBinder<CollectModel, EmptyCollectionProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_friends_circle_collection, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CollectModel) {
        holder.setupView(item)
    }

    var isEdit: Boolean = false

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: CollectModel) {
            itemView.findViewById<TextView>(R.id.tv_circle_content).text = data.content
            // Both branches set the visibility explicitly, so a recycled row never keeps the
            // delete button state of the item it showed before.
            if (isEdit) {
                itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.GONE
            }
            // When isSelect is false, this block is skipped and the background and check mark are
            // not touched here. When it is true, data.isSelect picks either the confirmation
            // background with the check shown or the plain file background with the check hidden.
            if (isSelect) {
                if (data.isSelect) {
                    itemView.findViewById<RelativeLayout>(R.id.bg_view).setBackgroundResource(R.drawable.collection_confirmation_icon)
                    itemView.findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<RelativeLayout>(R.id.bg_view).setBackgroundResource(R.drawable.ic_file_bg)
                    itemView.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
                }
            }
        }
    }
}
