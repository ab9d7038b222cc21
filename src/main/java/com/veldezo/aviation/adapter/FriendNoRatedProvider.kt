/*
 * Binds a NoModel friend entry to the item_friend_rated row. It loads the friend's avatar through
 * Glide, shows the nickname, and gives the score button a fixed "rate now" label. Tapping the
 * button opens ParticipateScoreActivity with only the friend's role id set and null for the other
 * arguments.
 */
package com.veldezo.aviation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.NoModel
import com.veldezo.aviation.ui.activity.ParticipateScoreActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.widget.MaskTextView

import me.drakeet.multitype.ItemViewBinder

/**
 *    desc   :好友评分列表
 */
class FriendNoRatedProvider : ItemViewBinder<NoModel, FriendNoRatedProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_friend_rated, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: NoModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once from the item view, so the click handler and the Glide request reuse the
         * same context.
         */
        val context: Context

        init {
            context = itemView.context!!
        }

        fun setupView(data: NoModel) {
            itemView.findViewById<MaskTextView>(R.id.btn_go_score).text = "立即评分"
            val mBtnGoScore = itemView.findViewById<MaskTextView>(R.id.btn_go_score)
            // A new listener is set on every bind, so the click captures the current item rather
            // than whatever the recycled holder showed before.
            mBtnGoScore.setOnClickListener {
                ParticipateScoreActivity.start(context, null,null,data.friendRoleId,null,null)
            }
            // default_avatar shows while the image loads.
            GlideApp.with(context).load(data.friendProfileImg).placeholder(R.drawable.default_avatar).into(itemView.findViewById<RoundedImageView>(R.id.friend_avatar))
            itemView.findViewById<android.widget.TextView>(R.id.tv_friend_name).text = data.friendNickname
        }
    }
}
