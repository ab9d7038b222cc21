/*
 * Binds collect-group rows: each shows the group name and reports three gestures to the required
 * listener. Each report carries one of the companion constants as its tag, the holder's adapter
 * position at the time of the gesture and the item.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CollectGroupModel

import kotlinx.android.synthetic.main.item_collect_group.view.*

import me.drakeet.multitype.ItemViewBinder

class CollectGroupProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<CollectGroupModel, CollectGroupProvider.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: CollectGroupModel) {
        holder.setupView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_collect_group, parent, false))
    }

    /**
     * These are the action tags passed to onActionList; the listener tells the gestures apart by
     * these strings.
     */
    companion object {
        const val CLICK = "CollectGroupProvider.CLICK"
        const val NAME = "CollectGroupProvider.NAME"
        const val LONGCLICK = "CollectGroupProvider.LONGCLICK"
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data : CollectGroupModel) {
            itemView.tv_name.text = data.groupName
            itemView.setOnClickListener {
                onActionListListener.onActionList(CLICK, adapterPosition, data)
            }
            // The name view has its own click listener, so a tap on the name reports NAME instead
            // of the row's CLICK. Taps elsewhere in the row still report CLICK.
            itemView.tv_name.setOnClickListener {
                onActionListListener.onActionList(NAME, adapterPosition, data)
            }
            itemView.setOnLongClickListener {
                onActionListListener.onActionList(LONGCLICK, adapterPosition, data)
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the row's CLICK.
                true
            }
        }

    }

}
