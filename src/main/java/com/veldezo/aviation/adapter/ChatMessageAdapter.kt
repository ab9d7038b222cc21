/*
 * Lists messages held in mData, which grows only through setData, and loads each message's sender
 * portrait into the row's avatar with GlideApp. Text messages, recognised by their object name,
 * get view type 1, and every other message keeps the default type.
 */
package com.veldezo.aviation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.makeramen.roundedimageview.RoundedImageView
import com.orhanobut.logger.Logger
import com.veldezo.aviation.R
import com.veldezo.aviation.utils.GlideApp

import io.rong.imlib.model.Message

class ChatMessageAdapter(mContext: Context) : RecyclerView.Adapter<ChatMessageAdapter.ViewHolder>() {


    /**
     * Created lazily from the constructor's context on first use.
     */
    private val mLayoutInflater by lazy { LayoutInflater.from(mContext) }

    private val mData by lazy {
        arrayListOf<Message>()
    }

    /**
     * Appends to the existing items instead of replacing them, and it doesn't notify the adapter
     * itself.
     */
    public fun setData(data: List<Message>) {
        mData.addAll(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> ContentViewHolder(mLayoutInflater.inflate(R.layout.item_chat_myself_text, parent, false))
            else -> ContentViewHolder(mLayoutInflater.inflate(R.layout.item_chat_myself_text, parent, false))
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        (viewHolder as ContentViewHolder).setupView(position)
    }

    override fun getItemViewType(position: Int): Int {
        val message = mData[position]

        // The "RC:TxtMsg" object name maps to 1, and everything else gets what the base class
        // returns.
        return if (message.objectName == "RC:TxtMsg") 1 else super.getItemViewType(position)
    }


    override fun getItemCount(): Int = mData.size


    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    private inner class ContentViewHolder(itemView: View) : ViewHolder(itemView) {


        fun setupView(position: Int) {
            val message = mData[position]
            val messageContent = message.content
            val userInfo = messageContent.userInfo
            // The content may carry no user info, so the safe call leaves portraitUri null in that
            // case.
            val portraitUri = userInfo?.portraitUri
            Logger.i("$portraitUri ======= ")
            // centerCrop fills the avatar view while keeping the image's aspect ratio.
            GlideApp.with(itemView).load(portraitUri).centerCrop().into(itemView.findViewById<RoundedImageView>(R.id.iv_avatar))

        }

    }
}
