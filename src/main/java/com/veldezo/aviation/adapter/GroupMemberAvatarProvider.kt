/*
 * Fills a small rounded avatar for each group member in the list. The portrait comes from the
 * RongCloud user info cache, looked up by the member's roleId, and Glide centre-crops it into the
 * avatar view.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.utils.GlideApp

import io.rong.imkit.userInfoCache.RongUserInfoManager

import me.drakeet.multitype.ItemViewBinder

class GroupMemberAvatarProvider : ItemViewBinder<GroupMemberInfoModel, GroupMemberAvatarProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_group_member_avatar, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GroupMemberInfoModel) {
        holder.setupView(item)
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        constructor(view: View) : super(view)

        fun setupView(data: GroupMemberInfoModel) {
            // roleId is turned into text because the lookup takes string user ids.
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId.toString())
            // When the lookup returns null, the default avatar drawable is loaded instead. This
            // also replaces any portrait left on a recycled view.
            if (userInfo != null) {
                GlideApp.with(itemView).load(userInfo.portraitUri).centerCrop().into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
            } else {
                GlideApp.with(itemView).load(R.drawable.default_avatar).centerCrop().into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
            }

        }
    }

}
