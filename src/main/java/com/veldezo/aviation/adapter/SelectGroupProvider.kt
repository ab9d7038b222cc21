/*
 * Binds a GroupInfoModel to a group row with image and name for a MultiType list, reusing the
 * conversation row layout. setupView first draws the model's groupImageId and groupName. It then
 * looks up the group by id in RongUserInfoManager and uses that info when present. A row click
 * reports ACTION_CLICK, the position and the item to the injected OnActionListListener.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.utils.GlideApp

import io.rong.imkit.userInfoCache.RongUserInfoManager

import kotlinx.android.synthetic.main.item_select_conversation.view.*

import me.drakeet.multitype.ItemViewBinder

class SelectGroupProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<GroupInfoModel, SelectGroupProvider.ViewHolder>() {

    companion object {
        /**
         * This is the same text as SelectFriendProvider.ACTION_CLICK, so a listener comparing
         * strings treats clicks from both row types alike.
         */
        const val ACTION_CLICK = "SelectFriendProvider.ACTION_CLICK"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_select_conversation, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GroupInfoModel) {
        holder.setupView(item)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: GroupInfoModel) {
            GlideApp.with(itemView).load(data.groupImageId).centerCrop().into(itemView.iv_avatar)
            itemView.tv_name.text = data.groupName

            val group = RongUserInfoManager.getInstance().getGroupInfo(data.id)

            // Cached Rong group info takes precedence over the model's image and name
            if (group != null) {
                GlideApp.with(itemView).load(group.portraitUri).centerCrop().into(itemView.iv_avatar)
                itemView.tv_name.text = group.name
            }

            itemView.setOnClickListener {
                // The position is taken when the click happens, not when the row was bound.
                onActionListListener.onActionList(ACTION_CLICK, adapterPosition, data)
            }
        }

    }


}
