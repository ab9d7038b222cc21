/*
 * Popup with a title, one prefilled field and two buttons, holding no state beyond its views.
 * Confirm rejects empty input with a toast and keeps the popup open; otherwise it calls editGroup
 * on the popup passed in and closes.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.utils.Toasts

/**
 * Renames a friend group: the field starts with the current name, and confirm hands the trimmed
 * new name to the group popup's editGroup.
 */
class EditGroupPopupWindow(context: Context, groupName: String?, groupPopupWindow: UserRoleGroupPopupWindow) : BasePopupWindow() {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_edit, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        view.findViewById<TextView>(R.id.tv_title).text = "修改分组"
        view.findViewById<EditText>(R.id.edit_content).setText(groupName)
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            // Trimming means "  Team  " is sent as "Team", and a field of only spaces counts as
            // empty.
            val title = view.findViewById<EditText>(R.id.edit_content).text.toString().trim()
            if (title.isEmpty()) {
                Toasts.show("请输入内容")
                return@setOnClickListener
            }
            // editGroup runs before dismiss, while this popup is still showing.
            groupPopupWindow.editGroup(title)
            dismiss()
        }
    }
}
