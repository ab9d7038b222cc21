/*
 * Supplies square header cells for a vote list. onCreateViewHolder inflates the layout, and the
 * ViewHolder resizes the inflated view once, when it is built. Because of that, the cell's size
 * stays fixed for the holder's lifetime, whatever item is bound to it.
 */
package com.veldezo.aviation.adapter.cell

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldezo.aviation.R
import com.veldezo.aviation.model.CircleVoteHeaderModel
import com.veldezo.aviation.utils.DensityUtils
import me.drakeet.multitype.ItemViewBinder

class CellCircleVoteHeaderProvider :
        ItemViewBinder<CircleVoteHeaderModel, CellCircleVoteHeaderProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.cell_header_circle_vote, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CircleVoteHeaderModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: CircleVoteHeaderModel) {
        }

        // Square cell sized to a tenth of the screen width minus 32dp padding
        init {
            val screenWidth = itemView.context.resources.displayMetrics.widthPixels
            // Worked example: a 1080px-wide screen at density 3 gives 32dp = 96px, and (1080 - 96)
            // / 10 = 98px. Integer division drops any remainder.
            val width = (screenWidth - DensityUtils.dp2px(itemView.context, 32f)) / 10
            // layoutParams is present here because the view was inflated with its parent as root,
            // even though it was not attached.
            itemView.layoutParams.width = width
            itemView.layoutParams.height = width
        }
    }
}
