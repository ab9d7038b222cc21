/*
 * Binds BlackUserModel entries to item_blacklist rows that show the blocked user's avatar and name
 * and a remove button. The avatar and name are looked up by blockRoleId in the IM client's
 * user-info cache rather than read from the model. Tapping remove passes the row's position and
 * model to the listener given at construction.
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
import com.veldezo.aviation.model.BlackUserModel
import com.veldezo.aviation.utils.GlideApp
import io.rong.imkit.userInfoCache.RongUserInfoManager
import me.drakeet.multitype.ItemViewBinder

class BlacklistProvider(val onActionListListener: OnActionListListener) : ItemViewBinder<BlackUserModel,
        BlacklistProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_blacklist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: BlackUserModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: BlackUserModel) {
            // Avatar and name come only from the IM client's cache. When it has no entry for
            // blockRoleId, both views are cleared on this bind.
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.blockRoleId)
            if (userInfo != null) {
                GlideApp.with(itemView)
                        .load(userInfo.portraitUri)
                        .centerCrop()
                        .into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = userInfo.name
            } else {
                GlideApp.with(itemView).clear(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))
                itemView.findViewById<TextView>(R.id.tv_name).text = ""
            }

            // adapterPosition is read when the tap happens, not at bind time, so it reflects later
            // inserts and removals. It is RecyclerView.NO_POSITION (-1) if the row is no longer
            // backed by an item.
            itemView.findViewById<TextView>(R.id.btn_remove).setOnClickListener { onActionListListener.onActionList("", adapterPosition, data) }
        }
    }
}
