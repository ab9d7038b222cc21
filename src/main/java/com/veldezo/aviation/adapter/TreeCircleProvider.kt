/*
 * Binds one TreeCircleModel post into the item_desire_msg row, showing the author's avatar and
 * name, the text, the date, a nested picture list and a nested, filtered reply list.
 * TreeCircleProvider inflates the row and hands each item to ViewHolder.setupView. setupView
 * builds new nested MultiTypeAdapters on every bind. Picture URLs go to PictureProvider, and
 * replies go to TreeCommentProvider. A tap on the comment icon is passed to the
 * OnActionListListener given to the constructor.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.TreeCircleModel
import com.veldezo.aviation.model.TreeCommentModel
import com.veldezo.aviation.store.preference.ConfigStore
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.widget.MaskImageView
import io.rong.imkit.userInfoCache.RongUserInfoManager
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Holds no state besides the listener, so each bind depends only on the item and on the shared
 * user, config and Rong IM stores.
 */
class TreeCircleProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<TreeCircleModel, TreeCircleProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_desire_msg, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TreeCircleModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: TreeCircleModel) {
            // The Rong IM user cache is used first. When it has no entry for roleId, the avatar
            // and name fall back to profileImg and nickname carried in the post itself.
            val targetUserInfo = RongUserInfoManager.getInstance().getUserInfo(data.roleId)
            if (targetUserInfo != null) {
                GlideApp.with(itemView)
                        .load(targetUserInfo.portraitUri)
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = targetUserInfo.name
            } else {
                GlideApp.with(itemView)
                        .load(data.profileImg)
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = data.nickname
            }

            itemView.findViewById<TextView>(R.id.tv_content).text = data.content
            // The yyyy-MM-dd pattern shows only the calendar day.
            itemView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatTime(data.createTime, "yyyy-MM-dd")
            //图片适配 adapter
            val pictureUrls: Items = Items()
            // A new adapter is made on each bind, so a recycled row cannot keep the previous
            // post's pictures. pictureUrls stays empty until after the adapter is attached.
            val pictureAdapter = MultiTypeAdapter(pictureUrls)
            val imgs: ArrayList<String> = ArrayList()
            // data.imgs is a single string of URLs joined by '|'. For example, "a.jpg|b.jpg"
            // splits into two entries. imgs is the list handed to PictureProvider.
            if (data.imgs != null && data.imgs!!.isNotEmpty()) {
                imgs.addAll(data.imgs!!.split("|"))
            }
            pictureAdapter.register(String::class.java, PictureProvider(imgs))
            itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).adapter = pictureAdapter
            // The same split fills the adapter's own items. A null or empty imgs string hides the
            // picture list instead of leaving an empty area.
            if (data.imgs != null && data.imgs!!.isNotEmpty()) {
                pictureUrls.addAll(data.imgs!!.split("|"))
                pictureAdapter.notifyDataSetChanged()
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RecyclerView>(R.id.recycler_view_picture).visibility = View.GONE
            }


            //评论adapter
            val msgItems = Items()
            val msgAdapter = MultiTypeAdapter(msgItems)
            msgAdapter.register(TreeCommentModel::class.java, TreeCommentProvider())
            itemView.findViewById<RecyclerView>(R.id.recycler_view_comment).adapter = msgAdapter
            // A reply is kept only if it was written by the current user's role or by a role in
            // ConfigStore.mFriendList. Replies from anyone else are dropped from the display.
            if (data.replies != null && data.replies!!.isNotEmpty()) {
                for (item in data.replies!!) {
                    if (item.roleId == UserStore(itemView.context).userRole.id) {
                        msgItems.add(item)
                    } else {
                        // If mFriendList is null, the safe call gives null, so only the user's own
                        // replies pass.
                        val findFirst = ConfigStore.mFriendList?.firstOrNull { it.friendRoleId == item.roleId }
                        if (findFirst != null) {
                            msgItems.add(item)
                        }
                    }
                }
                // view_space is shown or hidden together with the comment list, so the spacer
                // appears only when at least one reply passed the filter. If every reply is
                // filtered out, both are hidden, just as when there are no replies.
                if (!msgItems.isEmpty()) {
                    msgAdapter.notifyDataSetChanged()
                    itemView.findViewById<RecyclerView>(R.id.recycler_view_comment).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.view_space).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<RecyclerView>(R.id.recycler_view_comment).visibility = View.GONE
                    itemView.findViewById<View>(R.id.view_space).visibility = View.GONE
                }
            } else {
                itemView.findViewById<RecyclerView>(R.id.recycler_view_comment).visibility = View.GONE
                itemView.findViewById<View>(R.id.view_space).visibility = View.GONE
            }

            // adapterPosition is read when the tap happens, not when the row is bound, and it is
            // passed to the listener along with the bound post.
            itemView.findViewById<MaskImageView>(R.id.img_comment_msg).setOnClickListener {
                onActionListListener.onActionList("", adapterPosition, data)
            }
        }
    }
}
