/*
 * Binds each GroupInfoModel to a nearby-group row: Glide loads the group image into a rounded
 * view, with group_bg as both placeholder and error image. The name is set directly, and the
 * distance is formatted through the group_distance string resource. A tap on the row casts the
 * context to NearbyActivity and calls jumpGroup with the group's id and name, so this binder works
 * only inside that activity.
 */
package com.veldezo.aviation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.ui.activity.NearbyActivity

import me.drakeet.multitype.ItemViewBinder

class NearbyProvider : ItemViewBinder<GroupInfoModel,NearbyProvider.ViewHolder>(){
    override fun onBindViewHolder(holder: ViewHolder, item: GroupInfoModel) {
        holder.setupView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_nearby_information, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Context and request options are built once per holder and reused by every bind.
         */
        private val context: Context = itemView.context
        private val options_g: RequestOptions = RequestOptions()
                .placeholder(R.drawable.group_bg)
                .error(R.drawable.group_bg)

        fun setupView(mode1: GroupInfoModel){
            // The listener is replaced on each bind so that it captures the current item rather
            // than the one a recycled holder showed earlier.
            itemView.setOnClickListener {
                (itemView.context as NearbyActivity).jumpGroup(mode1.id,mode1.groupName)
            }
            Glide.with(context)
                    .load(mode1.groupImageId)
                    .apply(options_g)
                    .into(itemView.findViewById<RoundedImageView>(R.id.img_group_avatar))

            itemView.findViewById<TextView>(R.id.tv_nearby_name).text = mode1.groupName
            // group_distance takes the distance as its single format argument.
            itemView.findViewById<TextView>(R.id.tv_distance).text = String.format(context.resources.getString(R.string.group_distance),mode1.distance)
        }
    }
}
