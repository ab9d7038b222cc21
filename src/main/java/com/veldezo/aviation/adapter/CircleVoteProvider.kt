/*
 * Binds vote items as small square avatars. Each holder fixes its own size once when it is
 * created. Each bind then loads the voter's portrait from the RongIM user cache and makes a tap
 * open that user's detail screen.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.veldezo.aviation.R
import com.veldezo.aviation.model.CircleVoteModel
import com.veldezo.aviation.ui.activity.UserDetailActivity
import com.veldezo.aviation.utils.DensityUtils
import com.veldezo.aviation.utils.GlideApp

import io.rong.imkit.userInfoCache.RongUserInfoManager

import kotlinx.android.synthetic.main.item_circle_vote.view.*

import me.drakeet.multitype.ItemViewBinder

class CircleVoteProvider : ItemViewBinder<CircleVoteModel, CircleVoteProvider.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: CircleVoteModel) {
        holder.setupView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_circle_vote, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Ten square avatars per row across the screen width minus 32dp
            val imageSize = (itemView.context.resources.displayMetrics.widthPixels - DensityUtils.dp2px(itemView.context,32f)) / 10
            // For example, on a 1080px-wide screen where 32dp is 96px, each side is (1080 - 96) /
            // 10 = 98px, and integer division drops any remainder. This is done in init, so it
            // runs once per holder rather than on each bind.
            itemView.layoutParams.width = imageSize
            itemView.layoutParams.height = imageSize
        }

        fun setupView(data : CircleVoteModel) {
            var userInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            if(userInfo != null) {
                GlideApp.with(itemView)
                    .load(userInfo.portraitUri)
                    .centerCrop()
                    .into(itemView.iv_avatar)

            } else {
                // The clear is needed because holders are recycled; otherwise this row would show
                // the last voter's avatar.
                GlideApp.with(itemView).clear(itemView.iv_avatar)
            }

            itemView.setOnClickListener({
                // The screen opens by roleId even when the user has no cached entry and the avatar
                // is blank.
                UserDetailActivity.start(itemView.context, data.roleId)
            })
        }

    }






}
