/*
 * Shows picture URLs in square cells, three to a row, with images loaded center-cropped by Glide.
 * A tap opens a multi-image browser over the imgs list passed in at construction, or a
 * single-photo screen when that list is empty. A long press posts EventEnty(1, url) on the default
 * EventBus for any subscriber.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.kevin.photo_browse.ImageBrowseIntent
import com.veldezo.aviation.R
import com.veldezo.aviation.model.EventEnty
import com.veldezo.aviation.ui.activity.ViewPhotoActivity
import com.veldezo.aviation.utils.DensityUtils
import com.veldezo.aviation.utils.GlideApp

import java.util.ArrayList

import kotlinx.android.synthetic.main.item_circle_picture.view.*

import me.drakeet.multitype.ItemViewBinder

import org.greenrobot.eventbus.EventBus

class PictureProvider(imgs: ArrayList<String>) : ItemViewBinder<String, PictureProvider.ViewHolder>() {

    /**
     * Copy of the constructor list, and the full set that the browser pages through. The bound
     * items themselves do not affect which images it shows.
     */
    private var imgs: ArrayList<String>? = imgs

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_circle_picture, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            val dm = itemView.context.resources.displayMetrics
            // The 30dp and 40dp margins are subtracted, then the rest is split into thirds. For
            // example, with a 1080px width and dp2px results of 90 and 120, (1080 - 90 - 120) / 3
            // = 290px.
            val itemWidth = (dm.widthPixels - DensityUtils.dp2px(itemView.context, 30f) - DensityUtils.dp2px(itemView.context, 40f)) / 3
            itemView.layoutParams.width = itemWidth
            itemView.layoutParams.height = itemWidth
        }

        fun setupView(data: String) {
            GlideApp.with(itemView).load(data).centerCrop().into(itemView.iv_picture)
            itemView.setOnClickListener {
                if (imgs != null && imgs!!.size > 0)
                    // The holder's position is the starting page, so imgs is expected to match the
                    // adapter's order.
                    ImageBrowseIntent.showUrlImageBrowse(itemView.context, imgs, position)
                else
                    ViewPhotoActivity.start(itemView.context, data)
            }
            itemView.setOnLongClickListener {
                EventBus.getDefault().post(EventEnty(1, data))
                // Returning true consumes the long press, so the click handler does not fire as
                // well.
                return@setOnLongClickListener true
            }
        }
    }
}
