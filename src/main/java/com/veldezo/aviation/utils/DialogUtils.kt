/*
 * Builds three small modal dialogs on the given Context. Each one inflates its own layout, shows
 * it through AlertDialog with a transparent style, and then fills in the text views and wires the
 * buttons. Every button handler calls the optional listener first and dismisses the dialog
 * afterwards, so callers get their callback before the dialog closes. The text-entry variant will
 * not close on empty input, and it hides the keyboard before passing the content on.
 */
package com.veldezo.aviation.utils

import android.content.Context
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.widget.MaskTextView

class DialogUtils(val mContext: Context) {

    /**
     * Confirm/cancel dialog. With a null listener either button still dismisses it, and the button
     * labels fall back to the default strings.
     */
    fun showDialog(message: String, onDialogClickListener: OnDialogClickListener? = null, confirm: String = "确认", cancel: String = "取消") {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple, null)
        // show() runs before the views are filled, so the text and click handlers are set on a
        // dialog that is already visible.
        val dialog = AlertDialog.Builder(mContext, R.style.dialogTransparent)
                .setView(view)
                .show()
        val mTvMessage = view!!.findViewById<TextView>(R.id.tv_message)
        mTvMessage.text = message
        val mBtnComfirm = view.findViewById<MaskTextView>(R.id.btn_comfirm)
        mBtnComfirm.text = confirm
        view.findViewById<MaskTextView>(R.id.btn_comfirm)?.setOnClickListener {
            onDialogClickListener?.confirm()
            dialog?.dismiss()
        }
        val mBtnCancel = view.findViewById<MaskTextView>(R.id.btn_cancel)
        mBtnCancel.text = cancel
        view.findViewById<MaskTextView>(R.id.btn_cancel)?.setOnClickListener {
            onDialogClickListener?.cancel()
            dialog?.dismiss()
        }
    }

    /**
     * Single-button notice. setCancelable(false) stops a back press or an outside tap from closing
     * it, so only the button closes it.
     */
    fun showDialog2(message: String, confirm: String = "知道了", onActionListener: OnActionListener? = null) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple_3, null)
        val dialog = AlertDialog.Builder(mContext, R.style.dialogTransparent)
                .setCancelable(false)
                .setView(view)
                .show()
        val mTvMessage = view!!.findViewById<TextView>(R.id.tv_message)
        val mBtnComfirm = view.findViewById<TextView>(R.id.btn_confirm)
        mTvMessage.text = message
        mBtnComfirm.text = confirm
        mBtnComfirm.setOnClickListener {
            // The listener gets two empty strings because this dialog carries no data.
            onActionListener?.onAction("", "")
            dialog?.dismiss()
        }
    }

    /**
     * Text-entry dialog. The hint replaces the layout's own hint only when it is neither null nor
     * empty.
     */
    fun showDialog(onDialogClickListener: OnEditListener? = null, title: String = "评论", confirm: String = "确认", cancel: String = "取消", hint: String? = null) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple_2, null)
        val dialog = AlertDialog.Builder(mContext, R.style.dialogTransparent)
                .setView(view)

                .show()
        val mTvTitle = view!!.findViewById<TextView>(R.id.tv_title)
        mTvTitle.text = title
        val mEtContent = view.findViewById<EditText>(R.id.edit_content)
        if (!TextUtils.isEmpty(hint))
            mEtContent.hint = hint
        val mBtnComfirm = view.findViewById<MaskTextView>(R.id.btn_confirm)
        mBtnComfirm.text = confirm
        mBtnComfirm.setOnClickListener {
            // Input is read at click time, so the latest text is passed on. Whitespace such as "
            // " is not empty and passes the check.
            val content = view.findViewById<EditText>(R.id.edit_content).text.toString()
            if (content.isEmpty()) {
                Toasts.show("请输入内容")
                return@setOnClickListener
            }
            // The keyboard is closed before the callback and before dismissal.
            KeyBoardUtils.closeKeybord(mEtContent, mContext)
            onDialogClickListener?.confirm(content)
            dialog?.dismiss()
        }
        val mBtnCancel = view.findViewById<MaskTextView>(R.id.btn_cacel)
        mBtnCancel.text = cancel
        mBtnCancel.setOnClickListener {
            onDialogClickListener?.cancel()
            dialog?.dismiss()
        }
    }

    /**
     * Callbacks for the message dialog. Each button calls one of these and then dismisses the
     * dialog.
     */
    interface OnDialogClickListener {
        fun confirm()

        fun cancel()
    }

    /**
     * Callbacks for the text-entry dialog. confirm fires only with non-empty content.
     */
    interface OnEditListener {
        fun confirm(content: String)

        fun cancel()
    }
}
