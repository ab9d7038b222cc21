/*
 * Renders square status tiles with a caption, sized so three fit across the screen. The mType
 * value, fixed at construction, selects the horizontal margin. The bound position selects the
 * icon. A tap forwards the holder's position to OnActionListener.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.utils.DensityUtils

import kotlinx.android.synthetic.main.item_person_status.view.*

import me.drakeet.multitype.ItemViewBinder

/**
 * mType must equal "TYPE_FRAGMENT" exactly to get the wider margin. Any other value uses the
 * narrower one.
 */
class PersonStatusProvider(val mType: String, val onActionListener: OnActionListener) : ItemViewBinder<String, PersonStatusProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_person_status, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.setupView(item)

    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sizing runs once per holder and only depends on mType, so it is not repeated on each
         * bind.
         */
        init {
            val dm = itemView.context.resources.displayMetrics
            val itemWidth: Int
            if (mType == "TYPE_FRAGMENT")
                // For example, on a 1080px-wide screen where dp2px returns 420 for 140f, (1080 -
                // 420) / 3 = 220px per side.
                itemWidth = (dm.widthPixels - DensityUtils.dp2px(itemView.context, 140f)) / 3
            else
                itemWidth = (dm.widthPixels - DensityUtils.dp2px(itemView.context, 100f)) / 3
            itemView.iv_picture.layoutParams.width = itemWidth
            itemView.iv_picture.layoutParams.height = itemWidth
        }

        fun setupView(data: String) {
            itemView.view_text.text = data
            // Icons depend on position, not data. Positions 1 and 2 get their own icons, and
            // position 0 and all others fall through to the friend-circle icon.
            if (adapterPosition == 1)
                itemView.iv_picture.setImageResource(R.drawable.ic_btn_wishing_tree)
            else if (adapterPosition == 2)
                itemView.iv_picture.setImageResource(R.drawable.ic_btn_sos)
            else
                itemView.iv_picture.setImageResource(R.drawable.ic_btn_friend_circle)
            itemView.setOnClickListener {
                // The action string is always empty, so the listener must go by position alone.
                onActionListener.onAction("", adapterPosition)
            }
        }
    }
}
