/*
 * Binds each AnncCommentModel to an item_circle_comment row showing avatar, name and comment text.
 * setupView first asks the IM client's user-info cache for the commenter's roleId. A cached entry
 * supplies the portrait and name; otherwise the model's own profileImg and nickName are used. The
 * layout's timestamp view is hidden, the text is tinted gray, and a long press on the text copies
 * it to the clipboard.
 */
package com.veldezo.aviation.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.AnncCommentModel
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import io.rong.imkit.userInfoCache.RongUserInfoManager
import me.drakeet.multitype.ItemViewBinder

class AnncCommentProvider : ItemViewBinder<AnncCommentModel, AnncCommentProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_circle_comment, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AnncCommentModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: AnncCommentModel) {
            val context: Context = itemView.context
            // The cache is checked first so that the IM client's current portrait and name take
            // priority over the values stored with the comment.
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            if (userInfo != null) {
                GlideApp.with(itemView)
                        .load(userInfo.portraitUri)
                        .placeholder(R.drawable.default_avatar)
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = userInfo.name
            } else {
                GlideApp.with(itemView)
                        .load(data.profileImg)
                        .placeholder(R.drawable.default_avatar)
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = data.nickName
            }
            itemView.findViewById<TextView>(R.id.tv_content).text = data.content
            itemView.findViewById<TextView>(R.id.tv_content).setTextColor(ContextCompat.getColor(context, R.color.text_gray))
            // The layout is shared with other comment lists, but this list shows no time.
            itemView.findViewById<TextView>(R.id.tv_time).visibility = View.GONE

            itemView.findViewById<TextView>(R.id.tv_content)
                    .setOnLongClickListener {
                        StringUtils.setClipboard(context, data.content)
                        // Returning true consumes the long press, so no click is delivered after
                        // the copy.
                        true
                    }
        }
    }
}
