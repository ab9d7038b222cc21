/*
 * Binds chat-history entries of type PersonFileHistoryModel into rows of a MultiType list, showing
 * the sender nickname, a one-line summary of the message and its time. Only text messages show
 * their own content. Other known RongCloud type names map to a fixed bracketed label, and any
 * other type maps to a fallback label.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.model.PersonFileHistoryModel
import com.veldezo.aviation.utils.TimeUtils

import me.drakeet.multitype.ItemViewBinder

class ChatRecordProvider: ItemViewBinder<PersonFileHistoryModel, ChatRecordProvider.ViewHolder>(){

    var chatType = ""

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_chat_record, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PersonFileHistoryModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun setupView(data: PersonFileHistoryModel) {
            // The nickname is taken directly from the record, with no user-cache lookup, unlike
            // the file and image rows.
            itemView.findViewById<TextView>(R.id.tv_name).text = data.fromRoleNickname
            // Summary text per RongCloud message type
            val s = when (data.msgTypeUs) {
                "RC:VcMsg" -> "[语音消息]"
                "RC:ContactNtf" -> "[添加联系人消息]"
                "RC:FileMsg" -> "[文件消息]"
                "RC:ImgTextMsg" -> "[图文消息]"
                "RC:CmdNtf" -> "[通用命令通知消息]"
                "RC:ImgMsg" -> "[图片消息]"
                "RC:LBSMsg" -> "[位置消息]"
                "RC:TxtMsg" -> data.msgContent
                "RC:SightMsg" -> "[视频消息]"
                "RC:ProfileNtf" -> "[资料通知消息]"
                "RC:InfoNtf" -> "[提示条通知消息]"
                else -> "[未知]"
           }
            // Every branch of the when yields a value, so the content view is always overwritten
            // and a recycled row never keeps an earlier summary.
            itemView.findViewById<TextView>(R.id.tv_content).text = s
            itemView.findViewById<TextView>(R.id.tv_time).text = TimeUtils.timeStamp2Date(data.createTime, 2)
        }
    }
}
