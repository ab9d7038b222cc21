/*
 * Binds one TreeCommentModel into the item_msg_content row as a message entry. The row shows the
 * replier's avatar and name from the Rong IM user cache, the reply content, the related
 * wishContent and the date. onBindViewHolder only delegates to ViewHolder.setupView.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.TreeCommentModel
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import io.rong.imkit.userInfoCache.RongUserInfoManager
import me.drakeet.multitype.ItemViewBinder

class TreeMessageProvider : ItemViewBinder<TreeCommentModel, TreeMessageProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_msg_content, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TreeCommentModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: TreeCommentModel) {
            // The lookup uses replyRoleId, whereas the tree-circle comment list uses roleId, so
            // this row identifies the user stored as the replier.
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.replyRoleId)
            if (userInfo != null) {
                GlideApp.with(itemView)
                        .load(userInfo.portraitUri)
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = userInfo.name
            } else {
                // When the user is not in the cache, the Glide request is cleared and the name is
                // blanked. This keeps a recycled row from showing the previous message's avatar or
                // name.
                GlideApp.with(itemView).clear(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = ""
            }
            itemView.findViewById<TextView>(R.id.tv_content).text = data.content
            itemView.findViewById<TextView>(R.id.tv_wish_content).text = data.wishContent
            // Only the calendar day is shown, in yyyy-MM-dd form, matching the tree-circle post
            // rows.
            itemView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatTime(data.createTime, "yyyy-MM-dd")
        }
    }
}
