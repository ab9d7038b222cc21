/*
 * Puts each hobby String into the view_text field of an item_person_hobby row. It has no listener,
 * so rows only display text.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R

import kotlinx.android.synthetic.main.item_person_hobby.view.*

import me.drakeet.multitype.ItemViewBinder

class PersonHobbyProvider : ItemViewBinder<String, PersonHobbyProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_person_hobby, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: String) {
            // Rebinding simply overwrites the text, so recycled rows need no reset.
            itemView.view_text.text = data
        }
    }
}
