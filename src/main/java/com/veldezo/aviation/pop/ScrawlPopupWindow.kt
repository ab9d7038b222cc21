/*
 * Shows a popup of caller-given height that holds a drawing view and a ten-swatch color list.
 * Tapping a swatch sets the paint color by its position. The send button saves the drawing only if
 * at least one path exists. The popup itself is the color list's callback. The drawing view is
 * added in a posted runnable, once the container has a size.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ScrawlColorProvider
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.widget.CustomScrawlView
import com.veldezo.aviation.widget.MaskTextView
import me.drakeet.multitype.MultiTypeAdapter

class ScrawlPopupWindow(context: Context, viewHeight: Int) : BasePopupWindow(), OnActionListListener {

    /**
     * This is read once, when the drawing view is created. It must be set before that first
     * access, or the drawing view never receives it.
     */
    var onActionListener: OnActionListener? = null

    // Sized to the scrawl container, so it is created only after layout
    private val mCustomScrawlView: CustomScrawlView by lazy {
        val view = contentView
        CustomScrawlView(context, view.findViewById<RelativeLayout>(R.id.view_scrawl).width, view.findViewById<RelativeLayout>(R.id.view_scrawl).height, onActionListener)
    }

    private val mScrawlColorProvider: ScrawlColorProvider by lazy { ScrawlColorProvider(this) }
    private val mMultiTypeAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }

    /**
     * The swatch's position becomes the paint color index; `action` and `any` are ignored.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        mCustomScrawlView.selectPaintColor(position)
    }

    init {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.pop_scrawl, null)
        contentView = view
        width = -1
        // Width fills the window, while height is the caller's `viewHeight`.
        height = viewHeight
        isFocusable = true
        animationStyle = R.style.AppTheme_PopStyle
        // Posting defers creation until layout has measured `view_scrawl`. Reading its size
        // earlier would give 0 by 0.
        view.post {
            view.findViewById<RelativeLayout>(R.id.view_scrawl).addView(mCustomScrawlView)
        }

        // The items are Strings, so Strings are routed to the color provider.
        mMultiTypeAdapter.register(String::class.java, mScrawlColorProvider)
        view.findViewById<RecyclerView>(R.id.recycler_view_color).adapter = mMultiTypeAdapter
        initColor()

        view.findViewById<MaskTextView>(R.id.btn_send).setOnClickListener {
            // With no drawn paths, a tap on send does nothing.
            if (mCustomScrawlView.savePath.size > 0) {
                mCustomScrawlView.saveToSDCard()
            }
        }
    }

    /**
     * Ten empty-string items carry no data. A swatch is known only by its position, 0 to 9, which
     * `onActionList` forwards.
     */
    private fun initColor() {
        val items = ArrayList<String>()
        for (i in 1 .. 10) {
            items.add("")
        }
        mMultiTypeAdapter.items = items
        mMultiTypeAdapter.notifyDataSetChanged()
    }
}
