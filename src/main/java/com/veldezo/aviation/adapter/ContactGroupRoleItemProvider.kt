/*
 * Binds a UserRoleModel to the same avatar cell as ContactGroupItemProvider, with the same fixed
 * height. Glide loads `friendProfileImg`, cropped to fill the cell. No placeholder is set, so the
 * cell shows nothing while the image loads.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.veldezo.aviation.R
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.widget.ScreenUtil

import kotlinx.android.synthetic.main.item_group_member.view.*

import me.drakeet.multitype.ItemViewBinder

class ContactGroupRoleItemProvider : ItemViewBinder<UserRoleModel, ContactGroupRoleItemProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_group_member, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UserRoleModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.run {
                // The height is screen width / 3.8 / 3, so a 720 px wide screen gives 720 / 3.8 ≈
                // 189.5, then / 3 ≈ 63.2, truncated to 63 px.
                itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenWidth() / 3.8f / 3.0f).toInt())
            }
        }

        fun setupView(data: UserRoleModel) {
            itemView.run {
                // Glide is tied to the item view, so the request follows that view's lifecycle.
                GlideApp
                        .with(itemView)
                        .load(data.friendProfileImg)
                        .centerCrop()
                        .into(itemView.chat_avatar)
            }
        }
    }
}
