/*
 * Shows a full-window popup with a title, one text field and cancel and confirm buttons, and hands
 * the trimmed text to a listener. The constructor inflates the layout and wires the touch and
 * click handlers. It then fills in the title, hint, starting text and confirm label. The companion
 * `show` builds the popup, attaches the listener, displays it and returns it so the caller can
 * dismiss it later. The confirm handler reads `onActionListener` only when tapped, so the listener
 * can be set at any time before then.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView

class EditPopupWindow(context: Context,
                      title: String = "",
                      hint: String = "",
                      content: String = "",
                      confirm: String = "确定") : BasePopupWindow() {

    private val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.pop_edit, null)

    var onActionListener: OnActionListener? = null

    init {
        contentView = view
        // -1 is MATCH_PARENT, so the root covers the whole window. Taps outside `layout_pop`
        // therefore still land on the root and reach the dismiss check.
        width = -1
        height = -1
        // Focus is needed for the EditText to take keyboard input.
        isFocusable = true
        animationStyle = R.style.AppTheme_PopStyle
        // Resizing keeps the buttons visible above the soft keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Dismiss when a touch is released outside the popup's content layout
        view.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // `layout_pop`'s bounds are in its parent's coordinates, while `event.x` and
                // `event.y` are in the root's. The comparison is only correct if `layout_pop` is a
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
                // Every event is consumed, so the root keeps receiving the ACTION_UP that follows
                // its ACTION_DOWN.
                return true
            }
        })

        view.findViewById<MaskTextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<MaskTextView>(R.id.btn_confirm).setOnClickListener {
            val text = view.findViewById<EditText>(R.id.edit_content).text.toString()
            // Whitespace-only input shows a toast and leaves the popup open.
            if (text.trim().isEmpty()) {
                Toasts.show("请输入内容")
                return@setOnClickListener
            }
            // The listener gets the trimmed text, e.g. "  abc " becomes "abc". With no listener,
            // the popup still closes.
            onActionListener?.onAction(CONFIRM, text.trim())
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<EditText>(R.id.edit_content).hint = hint
        view.findViewById<EditText>(R.id.edit_content).setText(content)
        // This puts the caret after the prefilled text, e.g. content "abc" gives selection 3.
        view.findViewById<EditText>(R.id.edit_content).setSelection(view.findViewById<EditText>(R.id.edit_content).length())
        view.findViewById<MaskTextView>(R.id.btn_confirm).text = confirm
    }

    companion object {
        fun show(view: View,
                 title: String = "",
                 hint: String = "",
                 content: String? = "",
                 confirm: String? = "确定",
                 listener: OnActionListener? = null): EditPopupWindow {
            // A null content falls back to an empty field, and a null confirm falls back to the
            // default label.
            val editPopupWindow = EditPopupWindow(view.context, title, hint, content ?: "", confirm ?: "确定")
            editPopupWindow.onActionListener = listener
            // NO_GRAVITY at 0,0 places the popup at the top-left of the anchor's window. The
            // anchor supplies only the window.
            editPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
            return editPopupWindow
        }

        /**
         * This key is the first argument to `onAction` when the user confirms.
         */
        const val CONFIRM = "EditPopupWindow.CONFIRM"
    }
}
