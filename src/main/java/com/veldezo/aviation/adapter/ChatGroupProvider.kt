/*
 * Shows a group row by looking up the cached group name and portrait through RongUserInfoManager
 * with the model's id, and opens a group conversation on tap. If no group is cached, the row shows
 * a placeholder name and the default group drawable.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.ui.activity.ConversationActivity

import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.Conversation

import me.drakeet.multitype.ItemViewBinder

class ChatGroupProvider : ItemViewBinder<GroupInfoModel, ChatGroupProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_single_group, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GroupInfoModel) {
        holder.setupView(item)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val context = itemView.context
        /**
         * Uses the same drawable for placeholder and error, so a slow or failing portrait load
         * still shows the default image.
         */
        private val options = RequestOptions()
                .placeholder(R.drawable.group_bg)
                .error(R.drawable.group_bg)

        public fun setupView(mode1: GroupInfoModel) {
            // Returns null when the group isn't in the cache, which picks the fallback branch
            // below.
            val group = RongUserInfoManager.getInstance().getGroupInfo(mode1.id)
            if (group != null) {
                itemView.findViewById<TextView>(R.id.tv_group_name).text = group.name
                Glide.with(context).load(group.portraitUri).apply(options).into(itemView.findViewById<RoundedImageView>(R.id.img_group_avatar))
            } else
            {
                itemView.findViewById<TextView>(R.id.tv_group_name).text = "未知"
                Glide.with(context).load(R.drawable.group_bg).into(itemView.findViewById<RoundedImageView>(R.id.img_group_avatar))
            }
            itemView.setOnClickListener {
                // The group lookup is captured at bind time, the name falls back to the same
                // placeholder, and the GROUP type is passed as its integer value.
                ConversationActivity.start(itemView.context, mode1.id, group?.name ?: "未知", Conversation.ConversationType.GROUP.value)

            }
        }

    }


}
