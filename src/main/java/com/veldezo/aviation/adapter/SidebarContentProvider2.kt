/*
 * Binds each NoteModel into a card row of a multitype RecyclerView list: name, content, end time,
 * remark, an optional strip of pictures and a selection checkbox. The constructor fixes the
 * display mode, a click callback and a verify flag for every row. Each bind reads the note, picks
 * text or hint mode from mType, builds a fresh picture adapter, and then sets the background and
 * click behaviour according to the hosting activity and the note's isVerify value. Row clicks go
 * out through onActionListListener tagged with CLICK, while checkbox taps change the note's
 * isSelect and refresh the outer list.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.ui.activity.EditMessageDemoActivity
import com.veldezo.aviation.ui.activity.GroupSettingActivity
import com.veldezo.aviation.ui.activity.SeeInformationActivity
import com.veldezo.aviation.utils.Toasts
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Only the exact string "SidebarTabProvider2.TYPE_FILL_IN" switches rows to fill-in mode; the
 * default and any other value use plain text mode. When verify is not 0, no row click reaches
 * onActionListListener.
 */
class SidebarContentProvider2(
    val mType: String = "SidebarTabProvider2.TYPE_EDIT",
    val onActionListListener: OnActionListListener? = null,
    val verify: Int = 0
) :
    ItemViewBinder<NoteModel, SidebarContentProvider2.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val root = inflater
            .inflate(R.layout.item_sidebar_content_2, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: NoteModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Collects picture paths per bind, so a recycled row never keeps another note's images.
         */
        fun setupView(data: NoteModel) {
            val mPicture = ArrayList<String>()
            // The checkbox area is shown only inside GroupSettingActivity.
            if (itemView.context is GroupSettingActivity) {
                itemView.findViewById<RelativeLayout>(R.id.layout_check_box).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.layout_check_box).visibility = View.GONE
            }
            // In fill-in mode the note's own fields act as grey hints, and the nested noteModel
            // supplies the text typed over them.
            if (mType == "SidebarTabProvider2.TYPE_FILL_IN") {
                itemView.findViewById<TextView>(R.id.tv_name).hint = data.noteName
                itemView.findViewById<TextView>(R.id.tv_content).hint = data.noteContent
                if (!data.endTime.isNullOrEmpty())
                    itemView.findViewById<TextView>(R.id.tv_time).hint = data.endTime
                if (!data.noteRemark.isNullOrEmpty())
                    itemView.findViewById<TextView>(R.id.tv_remark).hint = data.noteRemark
                if (!data.noteImg.isNullOrEmpty()) {
                    mPicture.clear()
                    mPicture.addAll(data.noteImg.split("|"))
                }

                // Pictures from the nested noteModel replace the note's own, so when both are set
                // only the nested list is shown.
                if (!data.noteModel?.noteImg.isNullOrEmpty()) {
                    mPicture.clear()
                    mPicture.addAll(data?.noteModel!!.noteImg.split("|"))
                }

                itemView.findViewById<TextView>(R.id.tv_name).text = data.noteModel?.noteName
                itemView.findViewById<TextView>(R.id.tv_content).text = data.noteModel?.noteContent
                itemView.findViewById<TextView>(R.id.tv_time).text = data.noteModel?.endTime
                itemView.findViewById<TextView>(R.id.tv_remark).text = data.noteModel?.noteRemark

            } else {
                // Empty time and remark are written as "" so that text from a recycled row does
                // not stay on screen.
                itemView.findViewById<TextView>(R.id.tv_name).text = data.noteName
                itemView.findViewById<TextView>(R.id.tv_content).text = data.noteContent
                if (!data.endTime.isNullOrEmpty())
                    itemView.findViewById<TextView>(R.id.tv_time).text = data.endTime
                else
                    itemView.findViewById<TextView>(R.id.tv_time).text = ""
                if (!data.noteRemark.isNullOrEmpty())
                    itemView.findViewById<TextView>(R.id.tv_remark).text = data.noteRemark
                else
                    itemView.findViewById<TextView>(R.id.tv_remark).text = ""
                if (!data.noteImg.isNullOrEmpty()) {
                    mPicture.clear()
                    // Paths are joined by a literal "|": "a.jpg|b.jpg" gives two entries and two
                    // images.
                    mPicture.addAll(data.noteImg.split("|"))
                }
            }

            // With no pictures the strip is hidden, so it takes no space in the card.
            if (mPicture.isEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.GONE
            } else {
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.VISIBLE
            }
            // A new adapter is built on every bind, and the ImageProvider gets the same list as
            // the adapter.
            val adapter = MultiTypeAdapter(mPicture)

            adapter.register(
                String::class.java, ImageProvider(
                    mPicture
                )
            )
            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).adapter = adapter
            adapter.notifyDataSetChanged()

            // Rows in EditMessageDemoActivity ignore isVerify and always forward clicks while
            // verify is 0.
            if (itemView.context is EditMessageDemoActivity) {
                itemView.findViewById<LinearLayout>(R.id.li_content).setOnClickListener {
                    if (verify == 0)
                        onActionListListener?.onActionList(CLICK, adapterPosition, data)
                }
            } else if (itemView.context is SeeInformationActivity) {
                // "1" greys the card; "0" and "2" use the normal shadow.
                if (data.isVerify == "0") {
                    itemView.findViewById<RelativeLayout>(R.id.li_layout)
                        .setBackgroundResource(R.drawable.bg_shadow_small)
                } else if (data.isVerify == "1") {
                    itemView.findViewById<RelativeLayout>(R.id.li_layout)
                        .setBackgroundResource(R.drawable.bg_shadow_small_gray)
                } else if (data.isVerify == "2") {
                    itemView.findViewById<RelativeLayout>(R.id.li_layout)
                        .setBackgroundResource(R.drawable.bg_shadow_small)
                }

                itemView.findViewById<LinearLayout>(R.id.li_content).setOnClickListener {
                    if (verify == 0)
                        onActionListListener?.onActionList(CLICK, adapterPosition, data)
                }
            } else {

                if (data.isVerify == "0") {
                    itemView.findViewById<RelativeLayout>(R.id.li_layout)
                        .setBackgroundResource(R.drawable.bg_shadow_small)
                } else if (data.isVerify == "1") {
                    itemView.findViewById<RelativeLayout>(R.id.li_layout)
                        .setBackgroundResource(R.drawable.bg_shadow_small_gray)
                } else if (data.isVerify == "2") {
                    itemView.findViewById<RelativeLayout>(R.id.li_layout)
                        .setBackgroundResource(R.drawable.bg_shadow_small)
                }

                // Only notes with isVerify "0" forward a click; "2" shows a toast instead, and "1"
                // does nothing.
                itemView.findViewById<LinearLayout>(R.id.li_content).setOnClickListener {

                    if (data.isVerify == "0") {
                        if (verify == 0)
                            onActionListListener?.onActionList(CLICK, adapterPosition, data)
                    } else if (data.isVerify == "2") {
                        Toasts.show("该信息正在审核中")
                    }
                }

                // Selection follows the same rule as clicks: only isVerify "0" can be toggled.
                itemView.findViewById<RelativeLayout>(R.id.layout_check_box).setOnClickListener {
                    if (data.isVerify == "0") {
                        data.isSelect = !data.isSelect
                        this@SidebarContentProvider2.adapter.notifyDataSetChanged()
                    } else if (data.isVerify == "2") {
                        Toasts.show("该信息正在审核中")
                    }
                }
            }
            // Set on every bind, so the checkbox always matches isSelect, including for recycled
            // rows and after a toggle.
            itemView.findViewById<CheckBox>(R.id.check_box).isChecked = data.isSelect;
        }
    }

    companion object {
        /**
         * Action tag passed to onActionList so the listener can tell this row click apart from
         * others.
         */
        const val CLICK = "SidebarContentProvider.CLICK"
    }
}
