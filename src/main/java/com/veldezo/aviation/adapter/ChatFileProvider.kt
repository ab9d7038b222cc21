/*
 * Binds a file message into a list row that shows the file name, a type icon, the send time, the
 * size and the sender. A tap on the row does one of two things: in edit mode it toggles the
 * message id in the binder-wide mSelect list and ticks the checkbox, otherwise it starts an
 * open-file intent inside this app's package. Both the delete button and a selection report to
 * onActionListListener with an action string, the adapter position and the message. Every row
 * reads the same isEdit and mSelect, so a change to isEdit only reaches rows when they are bound
 * again.
 */
package com.veldezo.aviation.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.widget.MaskImageView
import com.veldezo.aviation.widget.SwipeItemLayout

import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imkit.utils.FileTypeUtils
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.FileMessage

import me.drakeet.multitype.ItemViewBinder

/**
 * The conversation type defaults to PRIVATE and only decides whether rows can be swiped.
 */
class ChatFileProvider(val onActionListListener: OnActionListListener, val mConversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE) : ItemViewBinder<Message, ChatFileProvider.ViewHolder>() {


    /**
     * Holds the messageId values of selected rows, and toggling keeps each id at most once.
     */
    var mSelect = arrayListOf<Int>()

    /**
     * Read both at bind time and at click time, so a click follows the current mode even before
     * the row is rebound.
     */
    public var isEdit: Boolean = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_chat_file, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, item: Message) {
        holder.setupView(item)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        public fun setupView(data: Message) {
            // Only FileMessage content is accepted here, and any other content type fails this
            // cast.
            val fileMessage = data.content as FileMessage
            itemView.findViewById<TextView>(R.id.tv_title).text = fileMessage.name

            itemView.findViewById<MaskImageView>(R.id.img_delete_option).setOnClickListener {
                // adapterPosition is read when the click happens, so it gives the row's position
                // at that moment.
                onActionListListener.onActionList("delete", adapterPosition, data)
            }
            val iv_avatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
            iv_avatar.setImageResource(FileTypeUtils.fileTypeImageId(fileMessage.name))

            itemView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatTime(data.sentTime, "yyyy-MM-dd HH:mm")

            val size = StringUtils.getFileSize(fileMessage.size)
            val userInfo = RongUserInfoManager.getInstance().getUserInfo(data.senderUserId)
            // Falls back to the raw sender id when the user cache has no entry for it.
            val source = if (userInfo == null) data.senderUserId else userInfo.name
            // The label text combines the formatted size and the sender's name or id.
            val string = String.format("大小：%s  来自：%s", size, source)
            itemView.findViewById<TextView>(R.id.tv_data).text = string
            itemView.findViewById<RelativeLayout>(R.id.main).setOnClickListener {
                // Example: with mSelect holding 5, a tap on message 5 removes it and clears the
                // box, and a tap on message 7 adds 7 and ticks the box.
                if (isEdit) {
                    if (mSelect.contains(data.messageId)) {
                        mSelect.remove(data.messageId)
                    } else {
                        mSelect.add(data.messageId)
                    }
                    itemView.findViewById<CheckBox>(R.id.check_box).isChecked = mSelect.contains(data.messageId)
                    onActionListListener.onActionList("select", adapterPosition, data)
                } else {
                    // Setting the package limits the intent to activities in this app, and it
                    // carries both the FileMessage and the full Message.
                    val i = Intent("io.rong.imkit.intent.action.openfile")
                    i.setPackage(itemView.context.packageName)
                    i.putExtra("FileMessage", fileMessage)
                    i.putExtra("Message", data)
                    itemView.context.startActivity(i)
                }

            }
            // Swiping is switched off for every conversation type except private chats
            itemView.findViewById<SwipeItemLayout>(R.id.rl_swipe_Item).isOff(mConversationType != Conversation.ConversationType.PRIVATE)

            // Recycled holders keep their old checkbox state, so the checked state and visibility
            // are set again on every bind.
            if (isEdit) {
                itemView.findViewById<CheckBox>(R.id.check_box).isChecked = mSelect.contains(data.messageId)
                itemView.findViewById<CheckBox>(R.id.check_box).visibility = View.VISIBLE
            } else
            {
                itemView.findViewById<CheckBox>(R.id.check_box).visibility = View.GONE
            }
        }


    }


}
