/*
 * Binds city rows. Each row shows the item's name and shows an arrow only when the item's city
 * string is non-empty. A row tap goes to the required listener tagged CLICK, so the listener can
 * tell it apart from other action kinds.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CityModel

import kotlinx.android.synthetic.main.item_city.view.*

import me.drakeet.multitype.ItemViewBinder

class CityProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<CityModel, CityProvider.ViewHolder>() {
    companion object {
        /**
         * This tag is passed as the action argument of onActionList when a row is tapped.
         */
        const val CLICK = "CityProvider.CLICK"
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CityModel) {
        holder.setupView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_city, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data : CityModel) {
            itemView.tv_city.text = data.name
            // Visibility is set in both branches so a recycled row never keeps the arrow state of
            // a previous item.
            if(data.city.isEmpty()) {
                itemView.iv_arrow.visibility = View.GONE
            } else {
                itemView.iv_arrow.visibility = View.VISIBLE
            }

            itemView.setOnClickListener {
                onActionListListener.onActionList(CLICK, adapterPosition, data)
            }
        }
    }
}
