/*
 * Renders a list of group tabs where the one at position index is checked and every tab gets a
 * background icon chosen by its position. Taps and long presses are reported to the optional
 * listener with action tags. Tapping an unchecked tab moves index to it, sends SWITCH and redraws
 * the list. Tapping the checked tab sends an edit action, and a long press sends a delete action.
 * index is shared by all holders and starts at the first row.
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

class TemplateTitleProvider(val onActionListListener: OnActionListListener? = null) : ItemViewBinder<SidebarTabModel, TemplateTitleProvider.ViewHolder>() {
    companion object {
        const val SWITCH = "SidebarTabProvider2.SWITCH"
    }

    /**
     * Holds the position of the checked tab. Nothing here shifts it when items are inserted or
     * removed.
     */
    var index = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_sidebar_tab, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SidebarTabModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: SidebarTabModel) {
            if (index == adapterPosition) {
                itemView.findViewById<ChangeColorTxt>(R.id.view_text).setCheckable(true)
            } else {
                itemView.findViewById<ChangeColorTxt>(R.id.view_text).setCheckable(false)
            }
            itemView.findViewById<ChangeColorTxt>(R.id.view_text).setOnClickListener {
                // Clicking the selected tab again edits it; clicking another tab switches to it
                when {
                    index == adapterPosition -> {
                        onActionListListener?.onActionList("SidebarTabProvider2.EDIT", adapterPosition, data)
                    }
                    else -> {
                        index = adapterPosition
                        onActionListListener?.onActionList(SWITCH, adapterPosition, data)
                        // The whole list is refreshed so that the previously checked row also
                        // rebinds and drops its checked state.
                        this@TemplateTitleProvider.adapter.notifyDataSetChanged()
                    }
                }
            }

            itemView.findViewById<ChangeColorTxt>(R.id.view_text).setOnLongClickListener {
                onActionListListener?.onActionList("SidebarTabProvider2.DELETE", adapterPosition, data)
                // Returning true marks the long press as handled.
                true
            }

            itemView.findViewById<ChangeColorTxt>(R.id.view_text).apply {
                text = data.groupName
                setUnCheckedBg(this@TemplateTitleProvider.getDrawable(adapterPosition))
            }
        }
    }

    private fun getDrawable(position: Int): Int {
        // Icons repeat every five tabs. For example, position 7 gives 7 % 5 = 2 and the
        // account-role icon, while NO_POSITION (-1) gives -1 and falls through to 0.
        return when (position % 5) {
            0 -> R.drawable.ic_tab_personal_information
            1 -> R.drawable.ic_tab_collection
            2 -> R.drawable.ic_tab_account_role
            3 -> R.drawable.ic_tab_about_us
            4 -> R.drawable.ic_tab_klwallet
            else -> 0
        }
    }
}
