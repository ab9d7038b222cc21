/*
 * Builds a full-screen, single-button popup that shows a title, content text and a confirm label
 * taken from the constructor arguments. The companion show helper creates the popup from a view's
 * context, attaches the listener and then shows it, so the listener is in place before the user
 * can tap. Releasing a touch on the root outside the inner layout_pop box dismisses the popup.
 * Pressing confirm reports CONFIRM with an empty payload and then dismisses.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.widget.MaskTextView

class ToastOkPopupWindow(context: Context,
                         title: String = "", hint: String = "",
                         content: String = "", confirm: String = "确定") : BasePopupWindow() {
   /**
    * Read only when confirm is clicked, so it can be set or replaced after construction; when it
    * is null, confirm just dismisses.
    */
   var onActionListener: OnActionListener? = null
    companion object {
        /**
         * Key passed to onAction on confirm; ToastPopupWindow.CONFIRM holds the same string.
         */
        const val CONFIRM = "EditPopupWindow.CONFIRM"

        fun show(view: View, title: String = "", hint: String = "",
                 content: String = "", confirm: String = "确定",
                 onActionListener: OnActionListener? = null) :ToastOkPopupWindow{
            val edit = ToastOkPopupWindow(view.context, title, hint,content, confirm)
            edit.onActionListener = onActionListener
            // NO_GRAVITY with offsets 0,0 anchors the popup at the top-left of the window holding
            // the view; with MATCH_PARENT size it covers that window.
            edit.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
            return edit
        }
    }

    private val view: View

    init {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the popup size comes from width and height below, not from
        // the layout root's params.
        view = inflater.inflate(R.layout.pop_toast_ok, null)
        this.contentView = view
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable lets the popup take touches and key events away from the window beneath it.
        this.isFocusable = true
        this.animationStyle = R.style.AppTheme_PopStyle
        this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Dismiss when a touch is released outside the popup body
        view.setOnTouchListener { _, event ->
            val top = view.findViewById<LinearLayout>(R.id.layout_pop).top
            val bottom = view.findViewById<LinearLayout>(R.id.layout_pop).bottom
            val left = view.findViewById<LinearLayout>(R.id.layout_pop).left
            val right = view.findViewById<LinearLayout>(R.id.layout_pop).right
            val x = event.x
            val y = event.y
            // Only a release closes the popup; event.x and event.y are compared directly with
            // layout_pop's left, top, right and bottom, so a release at x 20 with left 40
            // dismisses it.
            if (event.action == MotionEvent.ACTION_UP) {
                if (x < left || x > right || y < top || y > bottom) {
                    dismiss()
                }
            }
            // Consuming every event, including ACTION_DOWN, keeps the later ACTION_UP coming to
            // this listener.
            true
        }

        view.findViewById<MaskTextView>(R.id.btn_confirm)
                .setOnClickListener {
                    // The listener runs before dismiss, while the popup is still showing.
                    onActionListener?.onAction(CONFIRM, "")
                    dismiss()
                }
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<MaskTextView>(R.id.btn_confirm).text = confirm
    }
}
