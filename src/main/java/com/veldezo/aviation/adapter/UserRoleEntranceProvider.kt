/*
 * Turns UserRoleModel items into list rows for a multitype RecyclerView adapter.
 * onCreateViewHolder inflates the row layout, and each new ViewHolder sizes the row and its avatar
 * from the screen width once, when it is created. After that, setupView runs on every bind to fill
 * in the name and the avatar. The name is the note name, or the nickname if the note is missing,
 * and Glide loads the avatar center-cropped.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.widget.ScreenUtil

import kotlinx.android.synthetic.main.item_amplification_group.view.*

import me.drakeet.multitype.ItemViewBinder

class UserRoleEntranceProvider(val onActionListListener: OnActionListListener) :
        ItemViewBinder<UserRoleModel, UserRoleEntranceProvider.ViewHolder>() {
    var isEdit: Boolean  = false

    companion object {
        const val DELETE = "EntranceProvider.DELETE"
        const val CLICK = "EntranceProvider.CLICK"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_amplification_group, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UserRoleModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The row height is a quarter of the screen width minus 60. For example, a width of
            // 1080 gives (1080 - 60) / 4 = 255, while the width fills the parent.
            itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((ScreenUtil.getScreenWidth()-60)/4.0f).toInt())
            // The cast needs chat_avatar to sit in a RelativeLayout. The avatar is made square at
            // (width - 400) / 4, so a width of 1080 gives 170.
            val layoutParams:RelativeLayout.LayoutParams = itemView.findViewById<RoundedImageView>(R.id.chat_avatar).layoutParams as RelativeLayout.LayoutParams
            layoutParams.width=((ScreenUtil.getScreenWidth()-400)/4.0f).toInt()
            layoutParams.height=((ScreenUtil.getScreenWidth()-400)/4.0f).toInt()
            itemView.findViewById<RoundedImageView>(R.id.chat_avatar).layoutParams=layoutParams
        }

        fun setupView(data: UserRoleModel) {

           // A null or empty note name falls back to the nickname, which may itself be null.
           var userName: String? = data.friendNotename
            if (userName.isNullOrEmpty()) {
                userName=data.friendNickname
            }
            itemView.tv_nick_name.text=userName
            // The unread badge is hidden on every bind.
            itemView.tv_unread_count.visibility=View.GONE

            GlideApp.with(itemView)
                .load(data.friendProfileImg)
                .centerCrop()
                .into(itemView.chat_avatar)
        }


    }
}
