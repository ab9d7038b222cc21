/*
 * Binds DemoModel items into rows of a MultiType-backed RecyclerView: onCreateViewHolder inflates
 * the row layout and onBindViewHolder hands each item to ViewHolder.setupView, which fills in the
 * name and wires two taps. Tapping the row body opens the detail screen for that item, while the
 * delete icon sends DELETE, the row's position and the item to the listener given to the
 * constructor, which does the removal.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.DemoModel
import com.veldezo.aviation.ui.activity.GroupMessageDemoDetailActivity
import com.veldezo.aviation.widget.MaskImageView
import me.drakeet.multitype.ItemViewBinder

class MessageDemoProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<DemoModel, MessageDemoProvider.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attaching to the RecyclerView.
        val view = inflater.inflate(R.layout.item_message_demo, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DemoModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: DemoModel) {
            itemView.findViewById<TextView>(R.id.tv_name).text = data.modelName

            // Click listeners are set again on every bind, so a recycled row always acts on the
            // item bound to it last.
            itemView.findViewById<RelativeLayout>(R.id.main).setOnClickListener {
                GroupMessageDemoDetailActivity.start(itemView.context, data)
            }

            itemView.findViewById<MaskImageView>(R.id.img_delete_option).setOnClickListener {
                // adapterPosition is read when the click happens, so it reflects any moves since
                // binding, and it can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                onActionListListener.onActionList(DELETE, adapterPosition, data)
            }
        }
    }

    companion object {
        /**
         * Action key that listeners compare against to tell this provider's delete request apart
         * from other actions.
         */
        const val DELETE = "MessageDemoProvider.DELETE"
    }
}
