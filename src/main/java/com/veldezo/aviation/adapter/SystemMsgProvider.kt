/*
 * Shows system messages in a MultiType-driven list, filling each row with the title, the creation
 * time as a date and the content. A tap opens the message's link in BrowserActivity when it has
 * one. The provider holds no state of its own. Every bind rewrites all three texts and replaces
 * the click listener, so a recycled row never keeps an earlier message.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.model.SystemMsgModel
import com.veldezo.aviation.ui.activity.BrowserActivity
import com.veldezo.aviation.utils.StringUtils

import me.drakeet.multitype.ItemViewBinder

class SystemMsgProvider : ItemViewBinder<SystemMsgModel, SystemMsgProvider.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_system_msg, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SystemMsgModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: SystemMsgModel) {
            itemView.findViewById<TextView>(R.id.tv_title).apply {
                text = data.title
            }
            itemView.findViewById<TextView>(R.id.tv_time).apply {
                // createTime goes through StringUtils.formatTime with a year-month-day pattern, so
                // only the date is shown, not the time of day.
                text = StringUtils.formatTime(data.createTime, "yyyy-MM-dd")
            }
            itemView.findViewById<TextView>(R.id.tv_content).apply {
                text = data.content
            }
            itemView.setOnClickListener {
                // Only messages carrying a link open the browser
                if (!data.url.isNullOrEmpty()) {
                    // The check above rules out null, so the !! here does not throw. The page
                    // title passed is a fixed string.
                    BrowserActivity.start(itemView.context, data.url!!, "消息详情")
                }
            }
        }
    }
}
