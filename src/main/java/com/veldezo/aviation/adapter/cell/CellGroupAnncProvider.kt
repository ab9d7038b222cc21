/*
 * Binds a group announcement into a header cell: the title, a publisher line, optional text
 * content, an optional picture strip and an optional file link. The publisher name comes from the
 * user-info cache entry for roleId when there is one, and from the model's nickName otherwise.
 * Pictures come from anncImg split on "|" and are shown through a nested MultiTypeAdapter with
 * PictureProvider. The file row shows the name from FileUtils.getFileName and opens
 * FileDownloadActivity on click.
 */
package com.veldezo.aviation.adapter.cell

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.PictureProvider
import com.veldezo.aviation.model.GroupAnncModel
import com.veldezo.aviation.ui.activity.FileDownloadActivity
import com.veldezo.aviation.utils.FileUtils
import com.veldezo.aviation.utils.StringUtils
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.UserInfo
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 群公告
 */
class CellGroupAnncProvider : ItemViewBinder<GroupAnncModel, CellGroupAnncProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.cell_header_group_annc, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GroupAnncModel) {
        holder.setupView(item)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: GroupAnncModel) {
            itemView.findViewById<TextView>(R.id.tv_title).text = data.title

            // The cache lookup can return null for an unknown roleId, which is why the nickname
            // stored with the announcement is kept as a fallback.
            val userInfo: UserInfo? = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            val nickName = if (userInfo != null) userInfo.name else data.nickName
            // The time uses the pattern MM-dd HH:mm and is appended after two spaces to the
            // publisher label.
            var createTime = StringUtils.formatTime(data.createTime, "MM-dd HH:mm")
            val content = String.format("发布者：%s  %s", nickName, createTime)
            itemView.findViewById<TextView>(R.id.tv_create_time).text = content

            // Null or empty content hides the text view. The other branch resets it to VISIBLE,
            // because a recycled holder may still be hidden from an earlier item.
            if (data.content == null || data.content.isEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_content).text = data.content
                // A long press copies the content to the clipboard; returning true consumes the
                // event.
                itemView.findViewById<TextView>(R.id.tv_content).setOnLongClickListener {
                    StringUtils.setClipboard(itemView.context, data.content)
                    true
                }
            }
            ///////////////          照片            ////////////////////
            val mItems = Items()
            // A new list and adapter are built on every bind, unlike the collect header, which
            // reuses lazily created ones.
            val mMultiTypeAdapter = MultiTypeAdapter(mItems)


            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).setFocusableInTouchMode(false)
            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).requestFocus()

            // anncImgs holds the full split list for PictureProvider, separate from mItems.
            // Kotlin's split with a String delimiter treats "|" literally, so "a.jpg|b.jpg" gives
            // two entries in each list.
            var anncImgs = java.util.ArrayList<String>()
            if (data.anncImg != null && !data.anncImg.isEmpty()) {
                anncImgs.addAll(data.anncImg!!.split("|"))
            }
            mMultiTypeAdapter.register(String::class.java, PictureProvider(anncImgs))
            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).setAdapter(mMultiTypeAdapter)

            mItems.clear()
            // With no images the picture list is hidden. Otherwise it is filled, refreshed and
            // made visible again, in case a recycled holder left it hidden.
            if (data.anncImg == null || data.anncImg.isEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.GONE
            } else {
                mItems.addAll(data.anncImg!!.split("|"))
                mMultiTypeAdapter.notifyDataSetChanged()
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.VISIBLE
            }
            ///////////////          文件           //////////////////// AnncFile
            if (data.anncFile == null || data.anncFile.isEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_file).visibility = View.GONE
            } else {
                var fileName = FileUtils.getFileName(data.anncFile)
                itemView.findViewById<TextView>(R.id.tv_file).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_file).text = fileName
            }
            // The listener is attached even when the row is hidden; a GONE view gets no clicks, so
            // it only fires when a file is shown.
            itemView.findViewById<TextView>(R.id.tv_file).setOnClickListener {it ->
                FileDownloadActivity.start(itemView.context, data.anncFile)
            }
        }

    }
}
