/*
 * Shows a full-window popup with two options. Each option reports a fixed action key with an empty
 * payload to the constructor's listener, then closes the popup. Releasing a touch outside the
 * inner layout also closes it, by the same bounds check as the edit popup.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListener

class MorePopupWindow(val context: Context, onActionListener: OnActionListener) : BasePopupWindow() {

    /**
     * Initializers run in declaration order, and `view` below reads this delegate while being
     * built. The delegate must stay declared above `view`.
     */
    private val inflater: LayoutInflater by lazy {
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    private var view: View = inflater.inflate(R.layout.pop_more, null)

    init {
        contentView = view
        // -1 (MATCH_PARENT) lets the root receive touches outside `layout_pop`.
        width = -1
        height = -1
        isFocusable = true
        animationStyle = R.style.AppTheme_PopStyle

        // Dismiss when a touch is released outside the popup's content layout
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Bounds are in `layout_pop`'s parent's coordinates, so the check assumes it is a
                // direct child of the root.
                val layoutTop = view.findViewById<LinearLayout>(R.id.layout_pop).top
                val layoutBottom = view.findViewById<LinearLayout>(R.id.layout_pop).bottom
                val layoutLeft = view.findViewById<LinearLayout>(R.id.layout_pop).left
                val layoutRight = view.findViewById<LinearLayout>(R.id.layout_pop).right

                val x = event.x
                val y = event.y

                if (event.action == MotionEvent.ACTION_UP && (x < layoutLeft || x > layoutRight || y < layoutTop || y > layoutBottom)) {
                    dismiss()
                }
                // Consuming every event keeps the ACTION_UP coming to this listener.
                return true
            }
        })

        view.findViewById<TextView>(R.id.btn_cut_mode).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The payload is always empty, so receivers tell the options apart by key alone.
                onActionListener.onAction(CHANGE, "")
                dismiss()
            }
        })

        view.findViewById<TextView>(R.id.btn_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onActionListener.onAction(EDIT, "")
                dismiss()
            }
        })

    }

    companion object {
        /**
         * These keys are the first argument to `onAction` for the edit and switch-mode options.
         */
        const val EDIT = "MorePopupWindow.EDIT"
        const val CHANGE = "MorePopupWindow.CHANGE"
    }
}
