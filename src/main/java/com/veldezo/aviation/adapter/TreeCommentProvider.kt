/*
 * Renders one TreeCommentModel as a single "name:content" line in item_tree_comment.
 * TreeCircleProvider uses it for the reply list nested inside each post.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.TreeCommentModel
import io.rong.imkit.userInfoCache.RongUserInfoManager
import me.drakeet.multitype.ItemViewBinder

class TreeCommentProvider : ItemViewBinder<TreeCommentModel, TreeCommentProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_tree_comment, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TreeCommentModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: TreeCommentModel) {
            val myInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            // The first non-null name wins, in this order: replyNickname, then nickname, then the
            // Rong cache name, then an empty string. For example, if replyNickname is null,
            // nickname is "Ann" and content is "hi", the line reads "Ann:hi". If content is null,
            // it reads "Ann:".
            val name = data.replyNickname ?: data.nickname ?: myInfo?.name ?: ""
            val commentText = if (data.content != null) "$name:${data.content}" else "$name:"
            itemView.findViewById<TextView>(R.id.tv_comment).text = commentText
        }
    }
}
