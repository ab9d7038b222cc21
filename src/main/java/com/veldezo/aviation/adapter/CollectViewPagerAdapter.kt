/*
 * Splits collected items into pages of three, where each page is an inflated view holding a
 * RecyclerView that a MultiTypeAdapter fills. `update` rebuilds every page view into `mViewList`,
 * and the PagerAdapter callbacks then attach and detach those prebuilt views. `getItemPosition`
 * returns POSITION_NONE, so a `notifyDataSetChanged` call after `update` makes the pager drop and
 * re-add every page.
 */
package com.veldezo.aviation.adapter

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.CollectModel

import kotlinx.android.synthetic.main.item_collect_view_pager.view.*

import me.drakeet.multitype.MultiTypeAdapter

class CollectViewPagerAdapter(private val mContext: Context, resultData: List<CollectModel>, val onActionListener: OnActionListener? = null) : PagerAdapter() {
    /**
     * Holds one view per page, in page order; the count and `instantiateItem` read positions
     * straight from it.
     */
    val mViewList = ArrayList<View>()

    init {
        update(resultData)
    }

    /**
     * 按每页三项分页加载数据
     */
    fun update(resultData: List<CollectModel>) {
        mViewList.clear()
        // The page count rounds up, so 7 items give ceil(7/3) = 3 pages, and an empty list gives
        // no pages.
        for (i in 0 until Math.ceil(resultData.size * 1.0 / 3).toInt()) {
            val item = LayoutInflater.from(mContext).inflate(R.layout.item_collect_view_pager, null)
            // Each page's add button reports two empty strings to the listener, and does nothing
            // if no listener was given.
            item.btn_add.setOnClickListener { onActionListener?.onAction("", "") }
            // Page i keeps indices 3i to 3i+2, so with 7 items page 2 keeps only index 6.
            val list = resultData.filterIndexed { index, _ ->
                i * 3 <= index && (i + 1) * 3 > index
            }
            val adapter = MultiTypeAdapter(list)
            adapter.register(CollectModel::class.java).to(
                    FileConfirmationProvider(),
                    ImageCollectionProvider(),
                    VideoCollectionProvider(),
                    ChatCollectionProvider(),
                    FriendsCircleCollectionProvider()
            ).withClassLinker { _, t ->
                when {
                    t.type == 1 -> {
                        // Type-1 items carry a JSON array in `content`, and only the first
                        // element's type picks the binder, so the array must have at least one
                        // element.
                        val message = Gson().fromJson<List<MoreMessageModel>>(t.content, object : TypeToken<ArrayList<MoreMessageModel>>() {}.type)
                        when (message[0].type) {
                            2 -> ImageCollectionProvider::class.java  //图片
                            3 -> VideoCollectionProvider::class.java    //视频
                            else -> FileConfirmationProvider::class.java   //文件
                        }
                    }
                    t.type == 7 -> ChatCollectionProvider::class.java    //聊天记录
                    else -> FriendsCircleCollectionProvider::class.java   //朋友圈
                }
            }
            item.recycler_view.adapter = adapter
            mViewList.add(item)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The same stored view is attached each time, not a new one.
        container.addView(mViewList[position])
        return mViewList[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Marks every page as changed, so any notify rebuilds them from `mViewList`.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    override fun getCount(): Int = mViewList.size

}
