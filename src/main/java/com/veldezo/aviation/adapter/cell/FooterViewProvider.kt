/*
 * Shows a load-more footer whose state comes from a FooterModel. When isShow is false the whole
 * item is hidden. Otherwise it shows a progress bar while isLoading is true and a "no more" text
 * when it is false.
 */
package com.veldezo.aviation.adapter.cell

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.FooterModel
import me.drakeet.multitype.ItemViewBinder

/**
 * ViewType:加载更多
 */
class FooterViewProvider : ItemViewBinder<FooterModel, FooterViewProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.footer_load_more, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: FooterModel) {
        holder.setupView(data)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: FooterModel) {
            if (data.isShow) {
                itemView.visibility = View.VISIBLE
                // The progress bar and text swap using INVISIBLE rather than GONE, so both keep
                // their space in the layout between the two states.
                if (data.isLoading) {
                    itemView.findViewById<ProgressBar>(R.id.progressbar_footer).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_no_more).visibility = View.INVISIBLE
                }
                else {
                    itemView.findViewById<ProgressBar>(R.id.progressbar_footer).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tv_no_more).visibility = View.VISIBLE
                }
            } else {
                // Setting GONE on the item view hides the footer content, but the row still
                // occupies its adapter position.
                itemView.visibility = View.GONE
            }
        }
    }
}
