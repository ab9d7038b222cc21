/*
 * Binds GroupMemberInfoModel rows into a list that the unCount field splits into two sections. The
 * first unCount positions form one section and the rest form another, and a title view is shown
 * only on the first row of each. Each row also shows the member's avatar, nickname and a role
 * label chosen from memberType. unCount must be set before the rows are bound, and changing it
 * does not affect rows already on screen until they bind again.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.utils.GlideApp
import me.drakeet.multitype.ItemViewBinder

class AnnouncementReadProvider : ItemViewBinder<GroupMemberInfoModel, AnnouncementReadProvider.ViewHolder>() {

    var unCount:Int = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_unread_announcement, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GroupMemberInfoModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: GroupMemberInfoModel) {
            GlideApp.with(itemView.context)
                    .load(data.memberImageId)
                    .placeholder(R.drawable.default_avatar)
                    .centerCrop()
                    .into(itemView.findViewById<RoundedImageView>(R.id.member_avatar))
            itemView.findViewById<TextView>(R.id.tv_member_nickname).text = data.memberNickName
            // Example with unCount = 3: positions 0 to 2 form the first section and only position
            // 0 shows the 未阅 title. Position 3 shows the 已阅 title, and positions 4 and later hide
            // it. With unCount = 0, position 0 takes the second title and the first title never
            // appears.
            if (adapterPosition < unCount){
                if (adapterPosition == 0) {
                    itemView.findViewById<TextView>(R.id.tv_unread_title).text = "未阅"
                    itemView.findViewById<TextView>(R.id.tv_unread_title).visibility = View.VISIBLE
                }else{
                    itemView.findViewById<TextView>(R.id.tv_unread_title).visibility = View.GONE
                }
            }else if (adapterPosition == unCount){
                itemView.findViewById<TextView>(R.id.tv_unread_title).text = "已阅"
                itemView.findViewById<TextView>(R.id.tv_unread_title).visibility = View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.tv_unread_title).visibility = View.GONE
            }
            // Values other than 0, 1 or 2 leave the tag text unchanged, so a recycled row can keep
            // the previous member's role.
            when (data.memberType) {
                0 -> itemView.findViewById<TextView>(R.id.tv_member_tag).text = itemView.context.getString(R.string.member)
                1 -> itemView.findViewById<TextView>(R.id.tv_member_tag).text = itemView.context.getString(R.string.group_lord)
                2 -> itemView.findViewById<TextView>(R.id.tv_member_tag).text = itemView.context.getString(R.string.group_manage)
            }
        }
    }
}
