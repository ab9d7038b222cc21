/*
 * Shows a full-screen popup describing one WishCardModel: a heading built from its rank, its
 * content, its creation date and an expiry date 30 days later. When the model has images, a
 * picture list is also shown. Everything is set once in init, and the popup has no listener. It
 * closes only when a touch is released outside the layout_pop box. The images are split from the
 * model's imgs string and given both to the PictureProvider and to the adapter's items before the
 * list is made visible.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.PictureProvider
import com.veldezo.aviation.model.WishCardModel
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Utils

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.joda.time.DateTime

class WishPopupWindow(context: Context, wishCardModel: WishCardModel) : BasePopupWindow() {
    init {

        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.pop_wish, null)
        this.contentView = view
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        this.animationStyle = R.style.AppTheme_PopStyle
        // A wish stays valid for 30 days after creation
        val type = DateTime(wishCardModel.createTime).plusDays(30)

        view.setOnTouchListener { _, event ->
            val top = view.findViewById<RelativeLayout>(R.id.layout_pop).top
            val bottom = view.findViewById<RelativeLayout>(R.id.layout_pop).bottom
            val left = view.findViewById<RelativeLayout>(R.id.layout_pop).left
            val right = view.findViewById<RelativeLayout>(R.id.layout_pop).right
            val x = event.x
            val y = event.y
            // Dismisses only on a release whose root-relative x or y falls outside layout_pop's
            // bounds; a release inside it is consumed and ignored.
            if (event.action == MotionEvent.ACTION_UP) {
                if (x < left || x > right || y < top || y > bottom) {
                    dismiss()
                }
            }
            // Consuming ACTION_DOWN too is what keeps the matching ACTION_UP arriving here.
            true
        }

        // rank is treated as zero-based, so rank 0 is shown with the numeral for 1 after the
        // prefix.
        val wishType = "愿望" + Utils.numberToChinese(wishCardModel.rank + 1)
        view.findViewById<TextView>(R.id.tv_number).text = wishType
        view.findViewById<TextView>(R.id.tv_content).text = wishCardModel.content
        view.findViewById<TextView>(R.id.tv_time).text = "发布时间：" + StringUtils.formatTime(wishCardModel.createTime, "yyyy-MM-dd")
        // Both dates use the yyyy-MM-dd pattern, so only the day part of each timestamp appears.
        view.findViewById<TextView>(R.id.tv_time_2).text = "有效时间：" + type.toString("yyyy-MM-dd")
        // Image list, "|"-separated in the model
        val items = Items()
        val adapter = MultiTypeAdapter(items)
        val itemsData = arrayListOf<String>()
        if (!wishCardModel.imgs.isNullOrEmpty()) {
            // split with a String delimiter matches "|" literally rather than as a regex, so
            // "a.jpg|b.jpg" gives two entries and a trailing "|" gives an empty last entry.
            itemsData.addAll(wishCardModel.imgs.split("|"))
        }
        // Every String item in the adapter is bound through PictureProvider, which also receives
        // the itemsData list.
        adapter.register(String::class.java, PictureProvider(itemsData))
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // With no images, the list is set to GONE so it takes no space in the layout.
        if (wishCardModel.imgs == null||wishCardModel.imgs.isEmpty())
        {
            view.findViewById<RecyclerView>(R.id.recycler_view).visibility= View.GONE
        }else{
            // items gets its own split copy, and notifyDataSetChanged is needed because the
            // adapter was attached while items was still empty.
            items.addAll(wishCardModel.imgs.split("|"))
            adapter.notifyDataSetChanged()
            view.findViewById<RecyclerView>(R.id.recycler_view).visibility= View.VISIBLE
        }
    }
}
