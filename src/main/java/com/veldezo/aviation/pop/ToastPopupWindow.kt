/*
 * Builds a full-screen popup with a title, content text, a confirm button and a cancel button, all
 * filled from the constructor arguments. The companion show helper creates it from a view's
 * context, sets the listener and shows it at the window origin. Only confirm notifies the
 * listener, sending CONFIRM with an empty payload before dismissing. Cancel, or releasing a touch
 * outside the inner layout_pop box, just dismisses without any callback.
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

class ToastPopupWindow(context: Context,
                       title: String = "", hint: String = "",
                       content: String = "", confirm: String = "确定") : BasePopupWindow() {
   /**
    * Checked at click time, so it may be assigned after show returns; when it is null, confirm
    * behaves like cancel.
    */
   var onActionListener: OnActionListener? = null
    companion object {
        /**
         * Key sent to onAction on confirm; the same string is used by ToastOkPopupWindow.CONFIRM.
         */
        const val CONFIRM = "EditPopupWindow.CONFIRM"

        fun show(view: View, title: String = "", hint: String = "",
                 content: String = "", confirm: String = "确定",
                 onActionListener: OnActionListener? = null) :ToastPopupWindow{
            val edit = ToastPopupWindow(view.context,title, hint,content, confirm)
            edit.onActionListener = onActionListener
            // Anchored at the top-left of the view's window with no offset; the MATCH_PARENT size
            // makes it cover the window.
            edit.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
            return edit
        }
    }

    private val view: View

    init {
            val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // No parent is given when inflating, so the width and height set below decide the
            // popup size.
            view = inflater.inflate(R.layout.pop_toast, null)
            this.contentView = view
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.isFocusable = true
            this.animationStyle = R.style.AppTheme_PopStyle
            // ADJUST_RESIZE asks the window to resize rather than pan when a soft keyboard opens.
            this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // Dismiss when a touch is released outside the popup body
            view.setOnTouchListener { _, event ->
                val top = view.findViewById<LinearLayout>(R.id.layout_pop).top
                val bottom = view.findViewById<LinearLayout>(R.id.layout_pop).bottom
                val left = view.findViewById<LinearLayout>(R.id.layout_pop).left
                val right = view.findViewById<LinearLayout>(R.id.layout_pop).right
                val x = event.x
                val y = event.y
                // The bounds are the child's own left, top, right and bottom, compared directly
                // with the touch point on the root; a release at y 900 below a bottom of 800
                // dismisses the popup.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (x < left || x > right || y < top || y > bottom) {
                        dismiss()
                    }
                }
                // Returning true for every action, ACTION_DOWN included, keeps the gesture routed
                // here until its ACTION_UP.
                true
            }

            // Cancel closes the popup without calling the listener.
            view.findViewById<MaskTextView>(R.id.btn_cancel)
                    .setOnClickListener {
                       this@ToastPopupWindow.dismiss()
                    }
            view.findViewById<MaskTextView>(R.id.btn_confirm)
                .setOnClickListener {
                   // Notifying the listener before dismissing lets it react while the popup is
                   // still attached.
                   onActionListener?.onAction(CONFIRM, "")
                    this@ToastPopupWindow.dismiss()
                }
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<MaskTextView>(R.id.btn_confirm).text = confirm
    }
}
