/*
 * Binds a hobby name to a row with an optional add or remove button. The mutable type, compared
 * against the three companion constants, picks the button icon or hides the button. When the
 * button is tapped, that same type is passed to the listener together with the hobby.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.HobbyModel

import me.drakeet.multitype.ItemViewBinder

/**
 * The defaults give a row with no button and no listener. type is a var so the owner can switch
 * modes, and the icon changes on the next bind.
 */
class HobbyProvider(
    var type: String = TYPE_NONE,
    val onActionListener: OnActionListener? = null
) : ItemViewBinder<HobbyModel, HobbyProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_hobby, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HobbyModel) {
        holder.setupView(item)
    }

    /**
     * setupView compares type against these values by equality, and any other string behaves like
     * TYPE_NONE.
     */
    companion object {
        const val TYPE_NONE = "HobbyProvider.TYPE_NONE"
        const val TYPE_ADD = "HobbyProvider.TYPE_ADD"
        const val TYPE_SUB = "HobbyProvider.TYPE_SUB"
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: HobbyModel) {
            itemView.findViewById<TextView>(R.id.tv_hobby).text = data.name
            if (type == TYPE_ADD) {
                itemView.findViewById<ImageView>(R.id.btn_action).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.btn_action).setImageResource(R.drawable.ic_hobby_add)
            } else if (type == TYPE_SUB) {
                itemView.findViewById<ImageView>(R.id.btn_action).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.btn_action).setImageResource(R.drawable.ic_hobby_sub)
            } else {
                itemView.findViewById<ImageView>(R.id.btn_action).visibility = View.GONE
            }
            // The lambda reads type when tapped, not when bound, so a mode change reaches the
            // listener even before the row rebinds. With a null listener the tap does nothing.
            itemView.findViewById<ImageView>(R.id.btn_action).setOnClickListener {
                onActionListener?.onAction(type, data)
            }
        }
    }
}
