/*
 * Binds one row per conversation in a list for picking a conversation. Each bind first resets the
 * avatar to the default image and the name to the conversation title, so a recycled row does not
 * keep the previous item's name. For private chats it then overrides both from the cached user
 * info of the target id, and for group chats from the cached group info. A tap reports
 * ACTION_CLICK, the position and the conversation to the shared listener.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.utils.GlideApp
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.Conversation
import me.drakeet.multitype.ItemViewBinder

class SelectConversationProvider(val onActionListListener: OnActionListListener) :
    ItemViewBinder<Conversation, SelectConversationProvider.ViewHolder>() {

    companion object {
        const val ACTION_CLICK = "SelectConversationProvider.ACTION_CLICK"
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val root = inflater.inflate(R.layout.item_select_conversation, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: Conversation
    ) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: Conversation) {
            //设置默认头像
            GlideApp.with(itemView)
                .load(R.drawable.default_avatar)
                .centerCrop()
                .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
            //设置默认名称
            itemView.findViewById<TextView>(R.id.tv_name).text = data.conversationTitle
            // Any other conversation type keeps the default avatar and title set above.
            if (data.conversationType == Conversation.ConversationType.PRIVATE) {
                //1v1
                val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.targetId)
                // Runs only when the cache holds this user; otherwise the defaults stay visible.
                userInfo?.run {
                    val portraitUri = this.portraitUri
                    GlideApp.with(itemView).load(portraitUri).centerCrop()
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                    itemView.findViewById<TextView>(R.id.tv_name).text = this.name
                }
            } else if (data.conversationType == Conversation.ConversationType.GROUP) {
                //群聊
                val groupInfo = RongUserInfoManager.getInstance().getGroupInfo(data.targetId)
                // As in the private case, a group absent from the cache leaves the defaults
                // showing.
                groupInfo?.run {
                    val portraitUri = this.portraitUri
                    GlideApp.with(itemView).load(portraitUri).centerCrop()
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                    itemView.findViewById<TextView>(R.id.tv_name).text = this.name
                }
            }
            itemView.setOnClickListener {
                // The whole row is the tap target, and the position is read at tap time rather
                // than at bind time.
                onActionListListener.onActionList(ACTION_CLICK, adapterPosition, data)
            }
        }
    }
}
