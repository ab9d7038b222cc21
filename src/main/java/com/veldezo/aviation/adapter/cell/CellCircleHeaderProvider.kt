/*
 * Renders a header cell that summarises one user's wish-tree progress. Each ViewHolder gets a
 * UserStore injected from the hosting BaseActivity's component when it is built. setupView then
 * reads the model's wishUserModel to fill two rank labels, a tree image for the current stage, a
 * progress bar and an "xp/stage size" label. If wishUserModel is null, binding returns early and
 * the views keep whatever they last showed.
 */
package com.veldezo.aviation.adapter.cell

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.model.CircleHeaderModel
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.StringUtils
import me.drakeet.multitype.ItemViewBinder
import javax.inject.Inject

class CellCircleHeaderProvider : ItemViewBinder<CircleHeaderModel, CellCircleHeaderProvider.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.cell_header_circle, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CircleHeaderModel) {
        holder.setupView(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context = itemView.context

        @Inject
        lateinit var mUserStore: UserStore

        /**
         * This runs once per holder, before any setupView call. The cast throws if the item view's
         * context is not a BaseActivity.
         */
        init {
            (context as BaseActivity).component().inject(this)
        }

        fun setupView(data: CircleHeaderModel) {
            if (data.wishUserModel == null) return
            // The local copy lets the rest of the method read the model without further null
            // handling.
            val wishUserModel = data.wishUserModel!!
            val tvRankLeft = itemView.findViewById<TextView>(R.id.tv_rank_left)

            tvRankLeft.text = StringUtils.getTreeRank(wishUserModel.xpValue)

            val tvRankRight = itemView.findViewById<TextView>(R.id.tv_rank_right)

            // Both labels come from the same XP value, through getTreeRank and getTreeRank2.
            tvRankRight.text = StringUtils.getTreeRank2(wishUserModel.xpValue)
            // Progress within the current tree stage: 0-1000, 1000-4000, 4000-10000
            var subPro = ""
            var nextPro = 0
            if (wishUserModel.xpValue < 1000)
                            {
                subPro = "${wishUserModel.xpValue}/1000"
                // Integer division gives a whole percentage, for example xp 750 gives 750*100/1000
                // = 75.
                nextPro = wishUserModel.xpValue * 100 / 1000
                itemView.findViewById<ImageView>(R.id.img_sapling).setImageResource(R.drawable.ic_small_tree)}
            else if (wishUserModel.xpValue < 4000)
            {
                subPro = "${wishUserModel.xpValue - 1000}/3000"
                // The second stage is measured from 1000: xp 2500 gives the label "1500/3000" and
                // progress 1500*100/3000 = 50.
                nextPro = (wishUserModel.xpValue - 1000) * 100 / 3000
                itemView.findViewById<ImageView>(R.id.img_sapling).setImageResource(R.drawable.ic_small_tree_two)
            } else
            {
                subPro =
                        "${if ((wishUserModel.xpValue - 4000) > 6000) 6000 else (wishUserModel.xpValue - 4000)}/6000"
                nextPro = (wishUserModel.xpValue - 4000) * 100 / 6000
                itemView.findViewById<ImageView>(R.id.img_sapling).setImageResource(R.drawable.ic_small_tree_three)
            }

            val pbXp = itemView.findViewById<ProgressBar>(R.id.pb_xp)
            // nextPro is the percentage reached within the current stage, not of total XP.
            pbXp.progress = nextPro

            val tvProgress = itemView.findViewById<TextView>(R.id.tv_progress)
            tvProgress.text = subPro
        itemView.setOnClickListener {
        }
        }
    }
}
