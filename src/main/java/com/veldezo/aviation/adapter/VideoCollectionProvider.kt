/*
 * Binds collected-video CollectModel items into RecyclerView rows. Each bind reads data.content as
 * a JSON list of MoreMessageModel and takes the first entry's URL and creation time. It then
 * starts a frame fetch through ObservableUtils and sets a placeholder image until that fetch
 * finishes. It also builds a "collected from" caption from the collectFrom field and a user or
 * group lookup in RongUserInfoManager. isEdit and isSelect decide whether the delete button and
 * the selection styling appear, and the save and cancel buttons report to the optional listener.
 */
package com.veldezo.aviation.adapter

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.utils.FileUtils
import com.veldezo.aviation.utils.ObservableUtils
import com.veldezo.aviation.utils.StringUtils

import io.rong.imkit.userInfoCache.RongUserInfoManager

import kotlinx.android.synthetic.main.item_video_collection.view.*

import me.drakeet.multitype.ItemViewBinder

class VideoCollectionProvider(val isSelect: Boolean = false, val onActionListListener: OnActionListListener? = null) :
        ItemViewBinder<CollectModel, VideoCollectionProvider.ViewHolder>() {
    var isEdit = false

    var isClick = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_video_collection, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CollectModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var bitmap: Bitmap?=null

        fun setupView(data: CollectModel) {
            // The save bar appears only on the first row, and only when that item is marked
            // isConfirm.
            if (adapterPosition==0 && data.isConfirm) {
                itemView.li_save.visibility=View.VISIBLE
            }else{
                itemView.li_save.visibility=View.GONE
            }
            val context=itemView.context
            // Expects data.content to be a JSON array with at least one entry, because the code
            // reads only index 0.
            val listFile =Gson().fromJson<ArrayList<MoreMessageModel>>(data.content, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
            bitmap = null
            val url = listFile[0].url
            // Tagging the image view with the URL lets the finished fetch check that this holder
            // has not since been rebound to another item.
            itemView.img_video.tag = url
            var frame: Bitmap? = null
           ObservableUtils(itemView.context).getBasic(object :ObservableUtils.ObservableListener{
                override fun onMethod() {
                    frame = FileUtils.getNetVideoBitmap(url)
                }
            }).doOnTerminate {
               // A recycled holder whose tag now holds a different URL ignores this stale frame.
               if (itemView.img_video.tag != url) return@doOnTerminate
               bitmap = frame

               if(bitmap!=null){
                   itemView.img_video.setImageBitmap(bitmap)
               }else{
                   itemView.img_video.setImageBitmap(null)
               }
            }.subscribe()

            // The hint icon shows in both branches. The image is the fetched bitmap if the fetch
            // has already finished; otherwise it is the placeholder.
            if(bitmap!=null){
                itemView.iv_video_hint.visibility=View.VISIBLE
                itemView.img_video.setImageBitmap(bitmap)
            }else{
                itemView.iv_video_hint.visibility=View.VISIBLE
                itemView.img_video.setImageResource(R.drawable.ic_video_placeholder)
            }

            var collectFrom = data?.collectFrom
            // collectFrom is split on "_": part 0 is a user or group id, and part 1 picks the
            // kind. For example, "abc_1" looks up user "abc", and any other suffix looks up a
            // group.
            var listCollect = collectFrom?.split("_")
            var time=StringUtils.formatTime(listFile[0].createTime, "yyyy/MM/dd")
            // When no cached user or group info exists, a fixed chat-type label takes the place of
            // the name in the caption.
            var text = if (listCollect!![1] == "1") {
                val userInfo = RongUserInfoManager.getInstance().getUserInfo(listCollect[0])

                if (userInfo == null) {
                    context.getString(R.string.from_collection, "单聊", time)
                } else {
                    context.getString(R.string.from_collection, userInfo!!.name, time)
                }

            } else {
                val groupInfo = RongUserInfoManager.getInstance().getGroupInfo(listCollect[0])

                if (groupInfo == null) {
                    context.getString(R.string.from_collection, "群聊", time)
                } else {
                    context.getString(R.string.from_collection, groupInfo!!.name, time)
                }
            }
            itemView.tv_collection_form.text=text
            // Both buttons send position 0 and a null payload, so a listener must be set before
            // these buttons are tapped.
            itemView.img_cancel_save.setOnClickListener {
                onActionListListener!!.onActionList("CollectProvider.CANCLE",0, null)
            }
            itemView.img_confirm_save.setOnClickListener {
                onActionListListener!!.onActionList("CollectProvider.SAVE",0, null)
            }
            if (isEdit) {
                itemView.btn_delete.visibility=View.VISIBLE
            }else{
                itemView.btn_delete.visibility=View.GONE
            }
            // Only providers built with isSelect change the background and the check mark; other
            // providers leave both as the layout defines them.
            if (isSelect) {
                if (data.isSelect) {
                    itemView.rl_layout.setBackgroundResource(R.drawable.ic_file_bg_2)
                    itemView.iv_select.visibility = View.VISIBLE
                } else {
                    itemView.rl_layout.setBackgroundResource(R.drawable.ic_file_bg)
                    itemView.iv_select.visibility = View.GONE
                }
            }
        }
    }
}
