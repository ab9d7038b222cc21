/*
 * Binds a group card that shows the group's title and a nested list of its notes. Each note is
 * drawn by SidebarContentProvider2, which gets this binder's mode, listener and the group's verify
 * value. The add-note area and the edit, delete and sort buttons send ADD, EDIT, DELETE or SORT to
 * the same listener, along with the card's position and group. The edit controls show only in
 * TYPE_EDIT mode for a group whose verify is 0. The group-space label depends on verify alone.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.model.SidebarTabModel
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Both arguments have defaults: with none given, taps reach no listener and the card is in
 * TYPE_EDIT mode.
 */
class SidebarTabProvider2(val onActionListListener: OnActionListListener? = null, val mType: String = TYPE_EDIT) : ItemViewBinder<SidebarTabModel, SidebarTabProvider2.ViewHolder>() {
    companion object {
        const val TYPE_EDIT = "SidebarTabProvider2.TYPE_EDIT"
        const val TYPE_NOT_EDIT = "SidebarTabProvider2.TYPE_NOT_EDIT"
        const val TYPE_FILL_IN = "SidebarTabProvider2.TYPE_FILL_IN"
        const val SWITCH = "SidebarTabProvider2.SWITCH"
        const val ADD = "SidebarTabProvider2.ADD"
        const val EDIT = "SidebarTabProvider2.EDIT"
        const val SORT = "SidebarTabProvider2.SORT"
        const val DELETE = "SidebarTabProvider2.DELETE"
    }
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_sidebar_tab_2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SidebarTabModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: SidebarTabModel) {
            itemView.findViewById<TextView>(R.id.tv_title).text = data.getGroupName()
            // A new list and adapter are built on every bind, not kept on the recycled holder, so
            // a reused card never keeps notes from the group it showed before.
            val items = Items()
            val adapter = MultiTypeAdapter(items)
            // Passes the mode, the listener and this group's verify value on to every note row in
            // the nested list.
            val sidebarContentProvider = SidebarContentProvider2(mType, onActionListListener, data.getVerify())
            adapter.register(NoteModel::class.java, sidebarContentProvider)
            itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            items.clear()
            // A null notes list leaves the nested list empty rather than failing.
            if (data.getNotes() != null) {
                items.addAll(data.getNotes()!!)
            }
            adapter.notifyDataSetChanged()

            itemView.findViewById<LinearLayout>(R.id.layout_add_note).setOnClickListener {
                onActionListListener?.onActionList(ADD, adapterPosition, data)
            }
            itemView.findViewById<TextView>(R.id.btn_edit).setOnClickListener {
                onActionListListener?.onActionList(EDIT, adapterPosition, data)
            }
            itemView.findViewById<TextView>(R.id.btn_delete).setOnClickListener {
                onActionListListener?.onActionList(DELETE, adapterPosition, data)
            }
            itemView.findViewById<TextView>(R.id.btn_sort).setOnClickListener {
                onActionListListener?.onActionList(SORT, adapterPosition, data)
            }

            // For example, TYPE_EDIT with verify 0 shows delete, edit, sort and add-note. Verify
            // 1, or TYPE_NOT_EDIT or TYPE_FILL_IN mode, hides all four.
            if (mType == TYPE_EDIT && data.getVerify() == 0) {
                itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.btn_edit).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.btn_sort).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layout_add_note).visibility = View.VISIBLE
            } else {
                // Each control is set to GONE explicitly because recycled holders may still be
                // VISIBLE from an earlier bind.
                itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.btn_edit).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.btn_sort).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.layout_add_note).visibility = View.GONE
            }
            // This check ignores mType: verify 1 shows the label in every mode, and any other
            // value hides it.
            if (data.getVerify() == 1) {
                itemView.findViewById<TextView>(R.id.tv_group_space).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_group_space).visibility = View.GONE
            }
        }
    }
}
