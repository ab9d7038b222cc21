/*
 * Binds sidebar tab rows that cycle through four icons by position and share one selected index.
 * mLastIndex lives on the binder, so all its view holders read the same value. A click stores the
 * clicked position there, reports CLICK to the listener and then rebinds the whole adapter, so
 * every row runs setCheckable again against the new index. A long press reports LONGCLICK and
 * consumes the event.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.SidebarTabModel
import com.veldezo.aviation.widget.ChangeColorTxt
import me.drakeet.multitype.ItemViewBinder

class SidebarTabProvider(val onActionListListener: OnActionListListener?) : ItemViewBinder<SidebarTabModel, SidebarTabProvider.ViewHolder>() {
    companion object {
        const val CLICK = "SidebarTabProvider.CLICK"
        const val LONGCLICK = "SidebarTabProvider.LONGCLICK"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_sidebar_tab, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SidebarTabModel) {
        holder.setupView(item)
    }

    /**
     * Position of the last clicked row. It starts at 0, so the first row is the checkable one
     * before any click.
     */
    public var mLastIndex = 0
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mImgs = arrayOf(R.drawable.ic_tab_personal_information, R.drawable.ic_tab_collection,
                R.drawable.ic_tab_account_role, R.drawable.ic_tab_all_klcontact)
        fun setupView(data: SidebarTabModel) {
            // Picks one of the four icons by position, repeating every four rows: position 5 gives
            // 5 % 4 = 1, the collection icon.
            var i = adapterPosition%4
            itemView.findViewById<ChangeColorTxt>(R.id.view_text).setUnCheckedBg(mImgs[i])
            itemView.findViewById<ChangeColorTxt>(R.id.view_text).setCheckable(adapterPosition == mLastIndex)
            itemView.findViewById<ChangeColorTxt>(R.id.view_text).setOnClickListener {
                // The index is updated before the listener call and before notifyDataSetChanged,
                // so the full rebind sees the new selection.
                mLastIndex = adapterPosition
                onActionListListener?.onActionList(CLICK, adapterPosition, data)
                adapter.notifyDataSetChanged()
            }
            itemView.findViewById<ChangeColorTxt>(R.id.view_text).setText(data.getGroupName())
            itemView.findViewById<ChangeColorTxt>(R.id.view_text).setOnLongClickListener {
                onActionListListener?.onActionList(LONGCLICK, adapterPosition, data)
                // Returning true marks the long press as handled, so the click listener does not
                // also fire for the same touch.
                true
            }
        }
    }
}
