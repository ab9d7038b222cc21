/*
 * Binds each TreeXpModel to an experience-record row. onBindViewHolder hands the item to
 * ViewHolder.setupView, which fills in the gained experience and the time it was recorded.
 */
package com.veldezo.aviation.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.model.TreeXpModel
import com.veldezo.aviation.utils.StringUtils

import me.drakeet.multitype.ItemViewBinder

/**
 * 培养记录 item
 */
class CultivateRecordProvider : ItemViewBinder<TreeXpModel, CultivateRecordProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_experience_record, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TreeXpModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setupView(data: TreeXpModel) {
            // For an xpValue of 20 this builds "+20经验值".
            val content = "+" + data.xpValue + "经验值"
            itemView.findViewById<TextView>(R.id.tv_content).text = content
            // createTime is converted with toLong, then formatted with StringUtils.formatTime
            // using the pattern yyyy-MM-dd HH:mm.
            itemView.findViewById<TextView>(R.id.tv_time).text = StringUtils.formatTime(data.createTime.toLong(), "yyyy-MM-dd HH:mm")
        }
    }
}
