/*
 * Renders SosHelpModel items as rows for a MultiType-backed RecyclerView, with onBindViewHolder
 * passing each item to ViewHolder.setupView. setupView fills the row in order: an avatar taken
 * from the Rong user info cache for the item's roleId, a fixed title picked by type, the content
 * text and the creation date. Tapping the row opens the SOS detail screen and passes it only the
 * item's id. The provider holds no state of its own, so each row depends only on the item bound to
 * it.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.SosHelpModel
import com.veldezo.aviation.ui.activity.SosDetailActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import io.rong.imkit.userInfoCache.RongUserInfoManager
import me.drakeet.multitype.ItemViewBinder

class MySosProvider : ItemViewBinder<SosHelpModel, MySosProvider.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val view = inflater.inflate(R.layout.item_my_sos, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SosHelpModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: SosHelpModel) {
            // The avatar comes from the user cache keyed by roleId; a null result clears the image
            // for this row.
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            if (null != userInfo) {
                GlideApp.with(itemView)
                    .load(userInfo.portraitUri)
                    .centerCrop()
                    .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
            } else {
                // A recycled row could otherwise keep showing the previous user's avatar, or a
                // pending load for it could still land in this view.
                GlideApp.with(itemView).clear(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
            }

            // Only type 0 selects the first title, and every other value, including unknown ones,
            // falls through to the second.
            if (data.type == 0) {
                itemView.findViewById<TextView>(R.id.tv_title).text = "孩童遗失求帮助"
            } else {
                itemView.findViewById<TextView>(R.id.tv_title).text = "个人迷路求帮助"
            }

            itemView.findViewById<TextView>(R.id.tv_content).text = data.content

            // The pattern keeps only year, month and day, so items created on the same day show
            // identical text here.
            itemView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatTime(data.createTime, "yyyy-MM-dd")

            itemView.setOnClickListener {
                // Only the id is sent, unlike MessageDemoProvider, which passes its whole model to
                // its detail screen.
                SosDetailActivity.start(itemView.context, data.id)
            }
        }
    }
}
