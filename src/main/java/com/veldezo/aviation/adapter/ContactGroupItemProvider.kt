/*
 * Binds a ContactModel to one avatar cell of the group-member layout. Each cell gets a fixed
 * height taken from the screen width. Glide loads the profile image, cropped to fill the cell,
 * with a default avatar as the placeholder.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.veldezo.aviation.R
import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.widget.ScreenUtil

import kotlinx.android.synthetic.main.item_group_member.view.*

import me.drakeet.multitype.ItemViewBinder

class ContactGroupItemProvider : ItemViewBinder<ContactModel, ContactGroupItemProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_group_member, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ContactModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.run {
                // The height is screen width / 3.8 / 3, so a 1080 px wide screen gives 1080 / 3.8
                // ≈ 284.2, then / 3 ≈ 94.7, truncated to 94 px.
                itemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenWidth() / 3.8f / 3.0f).toInt())
            }
        }

        fun setupView(data: ContactModel) {
            itemView.run {
                // The default avatar stays visible until the profile image has loaded.
                GlideApp
                        .with(itemView)
                        .load(data.profile)
                        .centerCrop()
                        .placeholder(R.drawable.default_avatar)
                        .into(itemView.chat_avatar)
            }
        }
    }
}
