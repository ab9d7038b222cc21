/*
 * Binds WishUserModel rows into a ranked leaderboard through ItemViewBinder: onCreateViewHolder
 * inflates the row, and onBindViewHolder passes each item to ViewHolder.setupView. setupView fills
 * in the name, XP and tree rank, and picks the rank badge. The rank comes from the row's adapter
 * position, not from any field of the model, so items must reach the adapter in ranking order for
 * the badges to match. The constructor's type decides whether the level label is visible.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.WishUserModel
import com.veldezo.aviation.ui.activity.FriendWishTreeActivity
import com.veldezo.aviation.utils.StringUtils
import io.rong.imkit.userInfoCache.RongUserInfoManager
import me.drakeet.multitype.ItemViewBinder

/**
 * type 0 shows the tv_lv level label, and any other value hides it.
 */
class WishLeaderBoardProvider(val type: Int = 0) : ItemViewBinder<WishUserModel, WishLeaderBoardProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_friend_leaderboard, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: WishUserModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: WishUserModel) {
            // Both rank views start out GONE on every bind, so a recycled row that last showed a
            // medal cannot also show a number; the when block at the end turns exactly one of them
            // back on.
            val imgRankNumber = itemView.findViewById<ImageView>(R.id.img_rank_number)
            imgRankNumber.visibility = View.GONE
            val tvRankNumber = itemView.findViewById<TextView>(R.id.tv_rank_number)
            tvRankNumber.visibility = View.GONE
            // tv_name is cleared first, so when no user info comes back a recycled view shows no
            // previous name.
            itemView.findViewById<TextView>(R.id.tv_name).text = ""
            // The user is looked up by roleId, not userId. If the lookup returns null, the name
            // stays empty unless a note name is set below.
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            userInfo?.let {
                val tvName = itemView.findViewById<TextView>(R.id.tv_name)
                tvName.text = it.name
            }
            // A friend's note name takes precedence over the IM user name
            if (!TextUtils.isEmpty(data.friendNotename)) {
                val tvName = itemView.findViewById<TextView>(R.id.tv_name)
                tvName.text = data.friendNotename
            }

            val tvXp = itemView.findViewById<TextView>(R.id.tv_xp)
            tvXp.text = data.xpValue.toString()
            val tvLV = itemView.findViewById<TextView>(R.id.tv_lv)
            if (type == 0)
                tvLV.visibility = View.VISIBLE
            else
                tvLV.visibility = View.GONE

            // The rank text is set even when the label is hidden, so switching type needs no extra
            // bind logic.
            tvLV.text = StringUtils.getTreeRank(data.xpValue)

            // A new listener replaces the old one on each bind and captures this bind's data, so a
            // recycled row opens the current user's tree with that user's userId and roleId.
            itemView.setOnClickListener {
                FriendWishTreeActivity.start(itemView.context, data.userId, data.roleId)
            }

            // Top three get a medal image, the rest show their rank number
            when (adapterPosition) {
                0 -> {
                    imgRankNumber.visibility = View.VISIBLE
                    imgRankNumber.setImageResource(R.drawable.ic_gold_medal)
                }
                1 -> {
                    imgRankNumber.visibility = View.VISIBLE
                    imgRankNumber.setImageResource(R.drawable.ic_silver_medal)
                }
                2 -> {
                    imgRankNumber.visibility = View.VISIBLE
                    imgRankNumber.setImageResource(R.drawable.ic_bronze_medal)
                }
                else -> {
                    tvRankNumber.visibility = View.VISIBLE
                    // adapterPosition is zero-based: position 3 shows "4", and the first numbered
                    // row after the three medals reads 4.
                    tvRankNumber.text = (adapterPosition + 1).toString()
                }
            }
        }
    }
}
