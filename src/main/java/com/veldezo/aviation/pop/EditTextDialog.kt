/*
 * The creator calls setParams to fill title, text and hint, and setOnActionListener to hear both
 * buttons. type is passed back unchanged, letting one listener tell several dialogs apart.
 */
package com.veldezo.aviation.pop

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.veldezo.aviation.R

/**
 * Dialog with a title and one text field. Confirm reports (text, CONFIRM, type) and closes the
 * dialog; cancel reports (text, CANCEL, type) and leaves closing to the listener.
 */
class EditTextDialog(context: Context, private val type: Int) : Dialog(context, R.style.dialogTransparent) {

    private var onActionListener: ((String, Int, Any?) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_simple_2)
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            // The text is read before dismiss; with no listener set, confirm just closes.
            onActionListener?.invoke(text(), CONFIRM, type)
            dismiss()
        }
        // With no listener set, cancel does nothing and the dialog stays open.
        findViewById<TextView>(R.id.btn_cacel).setOnClickListener { onActionListener?.invoke(text(), CANCEL, type) }
    }

    fun setParams(title: String, content: String?, hint: String) {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<EditText>(R.id.edit_content).setText(content)
        findViewById<EditText>(R.id.edit_content).hint = hint
    }

    fun setOnActionListener(listener: (String, Int, Any?) -> Unit) {
        onActionListener = listener
    }

    private fun text() = findViewById<EditText>(R.id.edit_content).text.toString().trim()

    companion object {
        // Action codes passed as the listener's second argument.
        const val CONFIRM = 111
        const val CANCEL = 110
    }
}
