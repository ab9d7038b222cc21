/*
 * Binds a collected-file entry to a list row: the entry's JSON content is decoded into
 * MoreMessageModel records, and the first record supplies the file name, formatted size, type icon
 * and date. collectFrom is split into an id and a kind, and the kind picks a user or a group
 * lookup for the "from" caption. Row position, isConfirm, isEdit and isSelect decide which
 * controls show, and save or cancel taps go to the listener as string action codes.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.widget.MaskImageView

import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imkit.utils.FileTypeUtils

import me.drakeet.multitype.ItemViewBinder

/**
 * isSelect is fixed for the binder's lifetime and turns the selection highlight on or off for
 * every row; onActionListListener receives the save and cancel actions.
 */
class FileConfirmationProvider(val isSelect: Boolean = false, val onActionListListener: OnActionListListener? = null) : ItemViewBinder<CollectModel, FileConfirmationProvider.ViewHolder>() {

    /**
     * Read only while a row is bound, so a change appears on rows only after they are rebound, for
     * example after the adapter is notified.
     */
    var isEdit: Boolean = false
    var isClick: Boolean = false
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_collection_confirmation, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CollectModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: CollectModel) {
            // The save/cancel bar shows only at adapter position 0 and only for an entry flagged
            // isConfirm. Every other row sets it to GONE, which also clears the bar on recycled
            // holders.
            if (adapterPosition==0&&data.isConfirm){
                itemView.findViewById<LinearLayout>(R.id.li_save).visibility=View.VISIBLE
            }else{
                itemView.findViewById<LinearLayout>(R.id.li_save).visibility=View.GONE
            }
            val context = itemView.context
            // content must decode to a JSON array with at least one element, because only index 0
            // is read below.
            val fileListBean :List<MoreMessageModel> = Gson().fromJson(data.content, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
            itemView.findViewById<TextView>(R.id.tv_file_name).text =fileListBean[0].fileName
            itemView.findViewById<TextView>(R.id.tv_file_size).text= FileTypeUtils.formatFileSize(fileListBean[0].fileSize)
            val fileImageView=itemView.findViewById<android.widget.ImageView>(R.id.img_file_photo)
            fileImageView!!.setImageResource(FileTypeUtils.fileTypeImageId(fileListBean[0].fileName))
            // collectFrom is read as id_kind: "42_1" gives id "42" and kind "1", a one-to-one chat
            // user. Any other kind is looked up as a group. A string with no underscore has no
            // index 1.
            val collectFrom=data.collectFrom.split("_")
            val date=StringUtils.formatTime(fileListBean[0].createTime,"yyyy/MM/dd")
            val collectStr  =  if (collectFrom[1]=="1"){
                //单聊
                val userInfo = RongUserInfoManager.getInstance().getUserInfo(collectFrom[0])
                // When the IM user manager returns no info for the id, a fixed label takes the
                // place of the name in the caption.
                if(userInfo!=null) {
                    context.getString(R.string.from_collection,  userInfo.name, date)
                }else{
                    context.getString(R.string.from_collection,  "单聊", date)
                }
            }else{
                //群聊
                val groupInfo = RongUserInfoManager.getInstance().getGroupInfo(collectFrom[0])
                if(groupInfo!=null) {
                    context.getString(R.string.from_collection,  groupInfo.name, date)
                }else{
                    context.getString(R.string.from_collection,  "群聊", date)
                }
            }
            itemView.findViewById<TextView>(R.id.tv_collection_form).text=collectStr
            // Both buttons send a fixed action code with index 0 and no payload, so the listener
            // cannot tell which row was tapped. A listener must be supplied wherever these buttons
            // can be tapped.
            itemView.findViewById<MaskImageView>(R.id.img_cancel_save).setOnClickListener { onActionListListener!!.onActionList("CollectProvider.CANCLE", 0, null) }
            itemView.findViewById<MaskImageView>(R.id.img_confirm_save).setOnClickListener {onActionListListener!!.onActionList("CollectProvider.SAVE", 0, null) }
            if (isEdit) {
                itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.btn_delete).visibility = View.GONE
            }
            // When the binder's isSelect is false, the background and tick stay as the layout
            // inflated them.
            if(isSelect){
                if (data.isSelect){
                    itemView.findViewById<RelativeLayout>(R.id.rl_file).setBackgroundResource(R.drawable.ic_file_bg_2)
                    itemView.findViewById<ImageView>(R.id.iv_select).setVisibility(View.VISIBLE)
                }else{
                    itemView.findViewById<RelativeLayout>(R.id.rl_file).setBackgroundResource(R.drawable.ic_file_bg)
                    itemView.findViewById<ImageView>(R.id.iv_select).setVisibility(View.GONE)
                }
            }
        }
    }
}
