/*
 * Binds a UserRoleModel to a friend row with avatar and name for a MultiType list.
 * onCreateViewHolder inflates the row, and onBindViewHolder passes the item to
 * ViewHolder.setupView. setupView fills the views from the model first, then from
 * RongUserInfoManager's cache when it has the user. It also wires a row click that reports
 * ACTION_CLICK, the position and the item to the injected OnActionListListener.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.utils.GlideApp

import io.rong.imkit.userInfoCache.RongUserInfoManager

import kotlinx.android.synthetic.main.item_select_conversation.view.*

import me.drakeet.multitype.ItemViewBinder

class SelectFriendProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<UserRoleModel, SelectFriendProvider.ViewHolder>() {


    companion object {
        /**
         * Action string passed to onActionList so the listener can tell which event fired.
         */
        const val ACTION_CLICK = "SelectFriendProvider.ACTION_CLICK"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SelectFriendProvider.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_select_conversation, parent, false))
    }

    override fun onBindViewHolder(holder: SelectFriendProvider.ViewHolder, item: UserRoleModel) {
        holder.setupView(item)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setupView(data: UserRoleModel) {
            GlideApp.with(itemView).load(data.friendProfileImg).centerCrop().into(itemView.iv_avatar)
            itemView.tv_name.text = data.friendNickname

            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.friendRoleId)

            // Cached Rong user info takes precedence over the model's avatar and name
            if (userInfo != null) {
                // Glide replaces the earlier request on the same ImageView, so only the cached
                // portrait ends up shown.
                GlideApp.with(itemView).load(userInfo.portraitUri).centerCrop().into(itemView.iv_avatar)
                itemView.tv_name.text = userInfo.name
            }

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // adapterPosition is read when the click happens, so it follows the row's
                    // current place in the list rather than its place at bind time.
                    onActionListListener.onActionList(ACTION_CLICK, adapterPosition, data)
                }

            })
        }
    }
}
