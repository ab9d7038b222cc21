/*
 * Binds comment items in a multi-type RecyclerView list: onCreateViewHolder inflates one row
 * layout and onBindViewHolder passes each CircleCommentModel to the holder's setupView. setupView
 * reads the author's and reply target's names and avatar from the RongIM user cache, builds the
 * name line with a grayed connector, formats the time, sends row taps to the optional listener and
 * copies the text to the clipboard on a long press.
 */
package com.veldezo.aviation.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CircleCommentModel
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager

import kotlinx.android.synthetic.main.item_circle_comment.view.*

import me.drakeet.multitype.ItemViewBinder

class CircleCommentProvider(circleRoleId: String = "", val onActionListListener: OnActionListListener? = null) : ItemViewBinder<CircleCommentModel, CircleCommentProvider.ViewHolder>() {
    /**
     * A comment whose replyRoleId equals this value shows only the author name. With the default
     * empty value, any non-empty replyRoleId gets the reply form.
     */
    var mCircleRoleId: String = ""

    init {
        mCircleRoleId = circleRoleId
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CircleCommentModel) {
        holder.setupView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_circle_comment, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data : CircleCommentModel) {
            val context = itemView.context
            var name = ""
            // Avatar and name come from the RongIM user cache. If there is no cached entry,
            // both are cleared here and name stays empty.
            var userInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            if(userInfo != null) {
                GlideApp.with(itemView)
                    .load(userInfo.portraitUri)
                    .centerCrop()
                    .into(itemView.iv_avatar)
                name = userInfo.name
                itemView.tv_name.text = name
            } else {
                // Holders are recycled, so without this clear a row with no cached user would keep
                // the previous row's avatar.
                GlideApp.with(itemView).clear(itemView.iv_avatar)
                itemView.tv_name.text = name
            }
            // A reply to someone other than the circle owner shows "<name> 回复 <target>"
            if(data.replyRoleId != mCircleRoleId) {
                userInfo = RongUserInfoManager.getInstance().getUserInfo(data.replyRoleId)
                if(userInfo != null) {
                    name = name + " 回复 " + userInfo.name
                } else {
                    // If the target has no cached entry, its raw role id is shown in place of a
                    // name.
                    name = name + " 回复 " + data.replyRoleId
                }
                val builder = SpannableString(name)
                // The span covers exactly the four characters of the connector: space, two
                // characters, space. For example, author "Ann" and target "Bob" give "Ann 回复 Bob";
                // indexOf returns 3, so gray runs from 3 to 7. With an empty author name the span
                // starts at 0.
                builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_gray)),
                    name.indexOf(" 回复 "),
                    name.indexOf(" 回复 ") + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemView.tv_name.text = builder
            }

            itemView.tv_content.text = data.content
            itemView.tv_time.text = StringUtils.formatTime(data.createTime, "MM-dd HH:mm")

            // Listeners are reset on every bind so they capture the current item, and
            // adapterPosition is read at tap time. The action string is empty, and with no
            // listener the tap does nothing.
            itemView.setOnClickListener {
                onActionListListener?.onActionList("", adapterPosition, data)
            }

            itemView.tv_content.setOnLongClickListener { v ->
                StringUtils.setClipboard(context, data.content)
                // Returning true consumes the long press.
                true
            }
        }
    }
}
