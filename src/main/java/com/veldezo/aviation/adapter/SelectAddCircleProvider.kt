/*
 * Binds the "add" cell of a picker list. It inflates a fixed layout, draws nothing from the
 * AddImageModel, and only forwards taps to the shared listener with an empty action string, the
 * cell's position and the bound model.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.AddImageModel
import me.drakeet.multitype.ItemViewBinder

class SelectAddCircleProvider(val onActionListListener: OnActionListListener) :
    ItemViewBinder<AddImageModel, SelectAddCircleProvider.ViewHolder>() {


    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val root = inflater.inflate(R.layout.item_prohibited_list_add, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: AddImageModel
    ) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: AddImageModel) {
            itemView.setOnClickListener {
                // The position is read at tap time, so it matches the cell's current place even
                // after the list has changed.
                onActionListListener.onActionList("", adapterPosition, data)
            }
        }
    }
}
