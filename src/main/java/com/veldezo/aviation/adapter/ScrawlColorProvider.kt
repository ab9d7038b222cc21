/*
 * Renders palette swatches whose colour is picked by adapter position, not by the bound string.
 * Each holder sizes itself to a tenth of the screen width and builds its own list of ten colour
 * resource ids. Binding sets the swatch image and a click handler that passes the tapped position
 * to the shared listener as both the index and the payload.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import me.drakeet.multitype.ItemViewBinder

class ScrawlColorProvider(val onActionListListener: OnActionListListener) :
    ItemViewBinder<String, ScrawlColorProvider.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val root =
            inflater.inflate(R.layout.item_scrawl_color, parent, false)
        return ViewHolder(
            root
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: String
    ) {
        holder.setupView()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mColors by lazy {
            arrayListOf<Int>()
        }

        init {
            // A tenth of the display width, so ten cells fill one screen row; on a 1080-pixel-wide
            // screen each cell is 108 pixels.
            itemView.layoutParams.width = itemView.context.resources.displayMetrics.widthPixels / 10
            mColors.run {
                clear()
                add(R.color.scrawl_color_1)
                add(R.color.scrawl_color_2)
                add(R.color.scrawl_color_3)
                add(R.color.scrawl_color_4)
                add(R.color.scrawl_color_5)
                add(R.color.scrawl_color_6)
                add(R.color.scrawl_color_7)
                add(R.color.scrawl_color_8)
                add(R.color.scrawl_color_9)
                add(R.color.scrawl_color_10)
            }
        }

        fun setupView() {
            val imgPic = itemView.findViewById<RoundedImageView>(R.id.item_color)
            // The item string is ignored here, so position 3 shows scrawl_color_4, following the
            // order the colours were added above.
            imgPic.setImageResource(mColors[adapterPosition])
            itemView.setOnClickListener {
                // The position is read when the tap happens, so it matches the cell's current
                // place in the list.
                onActionListListener.onActionList("", adapterPosition, adapterPosition)
            }
        }


    }
}
