/*
 * Binds a group announcement to a list row. The row shows the title, the publisher name with the
 * creation time, optional text, an image grid, an attachment name and the reply count. Each bind
 * builds a fresh nested adapter for the images. The isManage flag, fixed at construction, decides
 * whether the read-details and delete controls are shown. A delete tap is reported to the
 * listener, while tapping read-details or the row opens another screen.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.GroupAnncModel
import com.veldezo.aviation.ui.activity.GroupNotifyDetailActivity
import com.veldezo.aviation.ui.activity.ReadingSituationActivity
import com.veldezo.aviation.utils.FileUtils
import com.veldezo.aviation.utils.StringUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * isManage applies to every row this binder binds, and onActionListListener receives the delete
 * requests from all of them.
 */
class GroupNotifyProvider(val isManage: Boolean, val onActionListListener: OnActionListListener) : ItemViewBinder<GroupAnncModel, GroupNotifyProvider.ViewHolder>(){
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_group_notify, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GroupAnncModel) {
        holder.setupView(item)
    }

    /**
     * Inner so that setupView can read isManage and onActionListListener from the binder.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        /**
         * Every view is set in both its shown and hidden branch, because a recycled holder keeps
         * whatever the previous item left behind.
         */
        fun setupView(data: GroupAnncModel) {
            itemView.findViewById<TextView>(R.id.tv_title).text = data.title
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            // Cached chat user info for roleId takes precedence, and the model's nickName is used
            // only when the cache returns null.
            var nickName = if (userInfo != null) userInfo.name else data.nickName

            // The publisher label is followed by the creation time in month-day hour:minute form.
            val userNameAndTime = String.format("发布者：%s  %s", nickName, StringUtils.formatTime(data.createTime, "MM-dd HH:mm"))
            itemView.findViewById<TextView>(R.id.tv_data).text = userNameAndTime

            if (!data.content.isNullOrEmpty()){
                itemView.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_content).text = data.content
            } else {
                itemView.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
            }

            // A new adapter is created on each bind, so images from a previously bound item never
            // stay attached to a recycled row.
            val items = Items()
            val adapter = MultiTypeAdapter(items)
            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).setFocusableInTouchMode(false)
            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).requestFocus()
            var imgList = ArrayList<String>()
            // Image URLs are joined with "|"
            if (!data.anncImg.isNullOrEmpty())
                // Kotlin's split with a String delimiter matches literally rather than as a regex,
                // so "a.jpg|b.jpg" yields two entries.
                imgList.addAll(data.anncImg!!.split("|"))
            adapter.register(String::class.java, PictureProvider(imgList))
            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).adapter = adapter

            items.clear()
            // The same split fills items for display, while PictureProvider holds the separate
            // imgList built above.
            if (!data.anncImg.isNullOrEmpty()) {
                items.addAll(data.anncImg!!.split("|"))
                adapter.notifyDataSetChanged()
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.GONE
            }
            if (data.anncFile.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_file).visibility = View.GONE
            } else {
                var fileName = FileUtils.getFileName(data.anncFile)
                itemView.findViewById<TextView>(R.id.tv_file).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_file).text = fileName
            }
            itemView.findViewById<TextView>(R.id.tv_comment).text = data.replyCount.toString()

            if (isManage) {
                itemView.findViewById<TextView>(R.id.tv_read_details).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_read_details).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            }

            // The listeners are attached even when the controls are GONE, and a hidden view
            // receives no taps.
            itemView.findViewById<TextView>(R.id.tv_read_details).setOnClickListener {
                ReadingSituationActivity.start(itemView.context,data.id)
            }

            itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
                // adapterPosition is read at click time, so it reflects where the row is when
                // tapped rather than where it was when bound.
                onActionListListener.onActionList("delete", adapterPosition, data)
            }

            itemView.setOnClickListener {
                GroupNotifyDetailActivity.start(itemView.context, data)
            }

        }
    }

}
