/*
 * Shows a removable avatar for each bound user id string. Binding looks the id up in the RongCloud
 * user info cache and loads the portrait with Glide into a rounded image. It also wires the delete
 * icon to report DELETE, the position and the id to the shared listener.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.utils.GlideApp
import io.rong.imkit.userInfoCache.RongUserInfoManager
import me.drakeet.multitype.ItemViewBinder

class SelectAvatarCircleProvider(val onActionListListener: OnActionListListener) :
    ItemViewBinder<String, SelectAvatarCircleProvider.ViewHolder>() {

    companion object {
        /**
         * Action name sent with delete taps so the listener can tell them apart from other
         * actions.
         */
        const val DELETE = "SelectAvatarCircleProvider.DELETE"
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val root = inflater.inflate(R.layout.item_prohibited_list, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: String
    ) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: String) {
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data)
            // When the cache has no entry for the id, an empty string is loaded in place of a
            // portrait URI; the default avatar serves as both the placeholder and the error image.
            val portraitUri = userInfo?.portraitUri ?: ""
            GlideApp.with(itemView).load(portraitUri)
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(itemView.findViewById<RoundedImageView>(R.id.img_pic))
            itemView.findViewById<ImageView>(R.id.img_delete_photo).setOnClickListener {
                onActionListListener.onActionList(DELETE, adapterPosition, data)
            }
        }
    }
}
