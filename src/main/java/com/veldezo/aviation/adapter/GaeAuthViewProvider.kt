/*
 * Binds each GaeAuthItemBean to a row showing its name and an image loaded from its file,
 * centre-cropped into the picture view. Tapping a row hands the whole bean to the OnActionListener
 * passed at construction, so the listener decides what choosing that option does.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.GaeAuthItemBean
import com.veldezo.aviation.utils.GlideApp

import me.drakeet.multitype.ItemViewBinder

class GaeAuthViewProvider(val onActionListener: OnActionListener) : ItemViewBinder<GaeAuthItemBean, GaeAuthViewProvider.ViewHolder>() {

    companion object {
        const val ITEM_CLICK = "1"
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_gae_auth_chose, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GaeAuthItemBean) {
        holder.setupView(item)
    }

    inner class ViewHolder : RecyclerView.ViewHolder {
        constructor(view: View) : super(view)

        fun setupView(data: GaeAuthItemBean) {
            itemView.findViewById<TextView>(R.id.tv_item).text = data.name
            GlideApp.with(itemView).load(data.file).centerCrop().into(itemView.findViewById<ImageView>(R.id.iv_pic))
            itemView.setOnClickListener {
                // The action key passed here is an empty string, so the listener has to tell
                // choices apart by the bean alone.
                onActionListener.onAction("", data)
            }
        }
    }

}
