/*
 * Shows each image URL as a centre-cropped thumbnail. Tapping one opens a full-screen browser over
 * the whole imgs list, starting at the tapped image. The list passed to the constructor should
 * hold the same URLs as the bound items, because that list supplies the browse set and the start
 * index.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.kevin.photo_browse.ImageBrowseIntent
import com.veldezo.aviation.R
import com.veldezo.aviation.utils.GlideApp

import me.drakeet.multitype.ItemViewBinder

class ImageProvider(private var imgs: ArrayList<String>) : ItemViewBinder<String, ImageProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: String) {
            GlideApp.with(itemView).load(data)
                    .centerCrop()
                    .into(itemView.findViewById<ImageView>(R.id.iv_image))

            itemView.setOnClickListener {
                // The start index is the first position whose URL equals this item. With imgs [a,
                // b, a], tapping either a opens at 0. A URL missing from imgs also starts the
                // browser at 0.
                var index = 0
                for ((i, img) in imgs.withIndex()) {
                    if (img == data) {
                        index = i
                        break
                    }
                }
                ImageBrowseIntent.showUrlImageBrowse(itemView.context, imgs, index)
            }


        }

    }
}
