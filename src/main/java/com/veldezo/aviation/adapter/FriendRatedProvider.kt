/*
 * Binds an EvaluateModel friend entry to item_friend_rated, the same row layout that
 * FriendNoRatedProvider uses. The score button reads "re-rate" when isEvaluate is true and "rate
 * now" otherwise. Either way it opens ParticipateScoreActivity with only the friend's role id set.
 * The avatar loads through Glide with default_avatar as its placeholder, and the nickname appears
 * beside it.
 */
package com.veldezo.aviation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.EvaluateModel
import com.veldezo.aviation.ui.activity.ParticipateScoreActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.widget.MaskTextView

import me.drakeet.multitype.ItemViewBinder

/**
 *    desc   :好友列表
 */
class FriendRatedProvider : ItemViewBinder<EvaluateModel, FriendRatedProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_friend_rated, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: EvaluateModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context
        init {
            context=itemView.context
        }

        fun setupView(data: EvaluateModel) {
            // Both branches set the label, so a recycled holder never keeps the previous row's
            // text.
            if(data.isEvaluate) {
                itemView.findViewById<MaskTextView>(R.id.btn_go_score).text = "重新评分"
            }else{
                itemView.findViewById<MaskTextView>(R.id.btn_go_score).text = "立即评分"
            }
            val mBtnGoScore = itemView.findViewById<MaskTextView>(R.id.btn_go_score)
            // Registered again on every bind so the click uses this row's current friendRoleId.
            mBtnGoScore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ParticipateScoreActivity.start(context,null,null,data.friendRoleId,null,null)
                }

            })
            // Glide loads the image into the row's avatar view with default_avatar as the
            // placeholder.
            GlideApp.with(context).load(data.friendProfileImg).placeholder(R.drawable.default_avatar).into(itemView.findViewById<RoundedImageView>(R.id.friend_avatar))
            itemView.findViewById<android.widget.TextView>(R.id.tv_friend_name).text = data.friendNickname
        }
    }
}
