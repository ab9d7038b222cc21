/*
 * Shows a non-cancelable note editor whose single inflated view is reused by every showDialog
 * call. showDialog detaches that view from any earlier dialog and, when given a NoteModel, fills
 * the fields from it. It then rebinds the click handlers, so only the most recent listener is
 * called. setImageUrl stores a picked URL and previews it, and confirm prefers that URL over the
 * note's own image. Nothing in this class clears mImageUrl, so it is shared across shows.
 */
package com.veldezo.aviation.utils

import android.app.DatePickerDialog
import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.widget.MaskTextView
import org.joda.time.DateTime
import java.util.Calendar

class NoteDialog(val mContext: Context) {

    /**
     * Inflated once on first use with no parent, so it can be attached to each new AlertDialog.
     */
    private val view: View by lazy {
        LayoutInflater.from(mContext).inflate(R.layout.dialog_note, null)
    }


    /**
     * Empty means no image has been set through setImageUrl.
     */
    private var mImageUrl = ""

    interface OnDialogClickListener {
        fun confirm(noteModel: NoteModel)
        fun pickImg()
    }


    fun setImageUrl(imageUrl: String) {
        mImageUrl = imageUrl
        val centerCrop = GlideApp.with(view).load(imageUrl)
                .centerCrop()
        centerCrop.into(view.findViewById<ImageView>(R.id.iv_img))
    }

    fun showDialog(listener: OnDialogClickListener? = null, data: NoteModel? = null) {
        (view.parent as? ViewGroup)?.removeView(view)
        val dialog = AlertDialog.Builder(mContext, R.style.dialogTransparent)
                .setCancelable(false).setView(view).show()
        // With no data the fields are not cleared, so they keep whatever text the view last held.
        data?.run {
            view.findViewById<EditText>(R.id.edit_content).setText(data.noteContent)
            view.findViewById<EditText>(R.id.edit_content_title).setText(data.noteName)
            view.findViewById<TextView>(R.id.tv_end_time).setText(data.endTime)
            view.findViewById<EditText>(R.id.edit_remark).setText(data.noteRemark)
            val centerCrop = GlideApp.with(view).load(data.noteImg)
                    .centerCrop()
            centerCrop.into(view.findViewById<ImageView>(R.id.iv_img))
        }
        view.findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            // The picker always opens on today's date, not on the date already shown in the field.
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            //date为DataPicker中的日期，month起始值为0,所以传参时候记得加1
            DatePickerDialog(mContext, DatePickerDialog.OnDateSetListener { _, y, m, d ->
                val time = DateTime(y, m + 1, d, 0, 0)
                view.findViewById<TextView>(R.id.tv_end_time).setText(time.toString("yyyy-MM-dd"))
            }, year, month, day).show()
        }



        view.findViewById<ImageView>(R.id.iv_img).setOnClickListener {
            listener?.pickImg()
        }

        view.findViewById<MaskTextView>(R.id.btn_comfirm).setOnClickListener {
            val content = view.findViewById<EditText>(R.id.edit_content).text.toString()
            val title = view.findViewById<EditText>(R.id.edit_content_title).text.toString()
            val time = view.findViewById<TextView>(R.id.tv_end_time).text.toString()
            val remark = view.findViewById<EditText>(R.id.edit_remark).text.toString()
            // Content is checked first, so with both fields empty only the content prompt appears
            // and the dialog stays open.
            when {
                content.isEmpty() -> Toasts.show("请输入证件内容")
                title.isEmpty() -> Toasts.show("请输入证件标题")
                else -> {
                    listener?.confirm(NoteModel().apply {
                        // This is null when no note was passed to showDialog.
                        this.id = data?.id
                        noteContent = content
                        noteName = title
                        endTime = time
                        noteRemark = remark
                        // The image is the URL last passed to setImageUrl, or the edited note's
                        // image (empty when there is none) if none was set.
                        noteImg = if (mImageUrl.isEmpty()) data?.noteImg ?: "" else mImageUrl
                    })
                    // The dialog closes only after the listener's confirm returns.
                    dialog.dismiss()
                }
            }

        }
        view.findViewById<MaskTextView>(R.id.btn_cancel).setOnClickListener {
            // Cancel closes without calling the listener, and mImageUrl keeps any URL already set.
            dialog.dismiss()
        }
    }
}
