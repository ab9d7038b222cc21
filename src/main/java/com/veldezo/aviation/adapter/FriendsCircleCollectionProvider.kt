/*
 * Renders one saved friends-circle post as a list row for the multitype adapter. Each bind decodes
 * the item's JSON content into a CircleModel and fills the avatar, source line and text from it.
 * Two switches shape the row. The constructor's isSelect turns on selection styling, which then
 * follows each item's own isSelect flag. The mutable isEdit shows the delete button. The first row
 * can also carry a confirm bar whose cancel and save buttons report string actions to the optional
 * listener.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.widget.MaskImageView

import me.drakeet.multitype.ItemViewBinder

/*
 * 收藏朋友圈
 *
 * */
class FriendsCircleCollectionProvider(val isSelect:Boolean = false,val onActionListListener : OnActionListListener? = null) : ItemViewBinder<CollectModel, FriendsCircleCollectionProvider.ViewHolder>() {

    var isClick = false
    /**
     * Read only at bind time, so after changing it the adapter must rebind the visible rows before
     * the delete button appears or hides.
     */
    var isEdit = false


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_friends_circle_collection, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CollectModel) {
        holder.setupView(item)
    }

    inner class ViewHolder: RecyclerView.ViewHolder {

            constructor(view: View):super(view)


        fun setupView(data: CollectModel) {
            // The save bar is shown only on the first row and only while that item awaits
            // confirmation. The else branch is needed because holders are recycled, and a reused
            // view would otherwise keep a visible bar.
            if (adapterPosition == 0 && data.isConfirm){
                itemView.findViewById<LinearLayout>(R.id.li_save).visibility=View.VISIBLE
            }else{
                itemView.findViewById<LinearLayout>(R.id.li_save).visibility=View.GONE
            }
            val context = itemView.context
            // The post is stored as JSON text in content and is decoded again on every bind. Every
            // field shown below comes from this parsed CircleModel.
            val circleModel = Gson().fromJson(data.content, CircleModel::class.java)
            // Without a profile image the view is hidden rather than left showing a picture from a
            // recycled holder.
            if (!TextUtils.isEmpty(circleModel.profileImg)){
                itemView.findViewById<ImageView>(R.id.img_file).visibility=View.VISIBLE
                GlideApp.with(context)
                        .load(circleModel.profileImg)
                        .placeholder(R.color.blue_1)
                        .into(itemView.findViewById<ImageView>(R.id.img_file))
            }else{
                itemView.findViewById<ImageView>(R.id.img_file).visibility=View.GONE
            }
            // The date is written as year/month/day with slashes. The nickname and this text then
            // fill the two arguments of the from_friends_circle_collection string.
            var createTime = StringUtils.formatTime(circleModel.createTime, "yyyy/MM/dd")
            var string = context.getString(R.string.from_friends_circle_collection, circleModel.nickname, createTime)
            itemView.findViewById<TextView>(R.id.tv_from).text=string
            itemView.findViewById<TextView>(R.id.tv_circle_content).text=circleModel.content
            itemView.findViewById<MaskImageView>(R.id.img_cancel_save).setOnClickListener(View.OnClickListener {
                // Both buttons send a fixed action string with index 0 and no payload, which fits
                // a bar that only shows on the first row. The listener is unwrapped with !!, so
                // these clicks need a binder built with a listener.
                onActionListListener!!.onActionList("CollectProvider.CANCLE",0,null)
            })
            itemView.findViewById<MaskImageView>(R.id.img_confirm_save).setOnClickListener(View.OnClickListener {
                onActionListListener!!.onActionList("CollectProvider.SAVE",0,null)
            })
            if (isEdit){
                itemView.findViewById<TextView>(R.id.btn_delete).visibility=View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.btn_delete).visibility=View.GONE
            }
            // When selection mode is off, the background and check icon are not set at all, so the
            // row keeps whatever the layout or an earlier bind gave it.
            if (isSelect){
                if (data.isSelect){
                    itemView.findViewById<RelativeLayout>(R.id.rl_layout).setBackgroundResource(R.drawable.ic_file_bg_2)
                    itemView.findViewById<ImageView>(R.id.iv_select).visibility=View.VISIBLE
                }else{
                    itemView.findViewById<RelativeLayout>(R.id.rl_layout).setBackgroundResource(R.drawable.ic_file_bg)
                    itemView.findViewById<ImageView>(R.id.iv_select).visibility=View.GONE
                }
            }
        }
    }
}
