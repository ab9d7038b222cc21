/*
 * Presents a full-screen popup for creating or editing a note with a name, content, end time,
 * remark and up to nine pictures, and reports the result to an OnActionListener as SAVE or DELETE.
 * Construction inflates the layout, wires the buttons and date-time pickers, and fills fields from
 * an existing note or shows a sample note as hints. Pictures live in two parallel lists:
 * mPicUrlList holds uploaded URLs for saving, while mPicList feeds the grid and ends with an "add"
 * entry until nine pictures are present. The host must pass picker results to onActivityResult,
 * which uploads each compressed file and adds it on success.
 */
package com.veldezo.aviation.pop

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker

import com.luck.picture.lib.PictureSelector
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.NoteAddImageProvider
import com.veldezo.aviation.adapter.NoteImageProvider
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView

import java.io.File
import java.util.Calendar

import me.drakeet.multitype.MultiTypeAdapter

import org.joda.time.DateTime

class NotePopupWindow(
        val fragment: Fragment? = null,
        val activity: Activity? = null,
        oldNoteModel: NoteModel? = null,
        demoModel: NoteModel? = null,
        targetId: String? = null
) : BasePopupWindow(), OnActionListListener {

    /**
     * Set by show after construction, so the save and delete handlers read it only when clicked;
     * if it is null, both buttons just close the popup.
     */
    var onActionListener: OnActionListener?=null

    /**
     * Prefers the fragment's context; needs either fragment or activity to be non-null, or the !!
     * throws on first access, which happens during construction at the inflate below.
     */
    val mContext by lazy {
        if (fragment == null)
            activity!!
        else
            fragment.context!!
    }
    /**
     * Grid items: picture strings in the same order as mPicUrlList, followed by the "add" entry
     * while fewer than nine pictures are shown, so a grid position is also an index into
     * mPicUrlList.
     */
    private val mPicList by lazy {
        ArrayList<String>()
    }
    private val mPicUrlList by lazy {
        ArrayList<String>()
    }
    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mPicList)
    }

    private val mFilePresenter by lazy {
        FilePresenter(mContext)
    }

    /**
     * Inflated with a null parent so it can become the popup's contentView in init.
     */
    val view = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.pop_note, null)

    /**
     * Request code handed to forResult when opening the picker and checked again in
     * onActivityResult.
     */
    private val RESULT_CODE = 16

    init {
        contentView = view
        this.width = RelativeLayout.LayoutParams.MATCH_PARENT
        this.height = RelativeLayout.LayoutParams.MATCH_PARENT
        this.isFocusable = true
        animationStyle = R.style.AppTheme_PopStyle
        view.findViewById<MaskTextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        view.findViewById<MaskTextView>(R.id.btn_save).setOnClickListener {
            val name = view.findViewById<EditText>(R.id.edit_name).text.toString()
            val content = view.findViewById<EditText>(R.id.edit_content).text.toString()
            val time = view.findViewById<TextView>(R.id.tv_time).text.toString()
            val remark = view.findViewById<EditText>(R.id.edit_remark).text.toString()

            var imgs = ""
            // Joins URLs with "|", the separator split on when loading a note; ["a","b"] gives
            // "a|b", and no pictures leave an empty string.
            mPicUrlList.forEachIndexed { index, s ->
                imgs = if (index == 0)
                    s
                else
                    imgs + "|" + s
            }

            // An empty name stops the save, shows a toast and keeps the popup open.
            if (name.isEmpty()) {
                Toasts.show("请填写名称")
                return@setOnClickListener
            }

            val model = NoteModel()
            // Keeps the existing note's id when it has a non-empty one, otherwise falls back to
            // the sample note's id, which may be null.
            model.id = if (oldNoteModel?.id?.isNotEmpty() == true) {
                oldNoteModel?.id
            } else {
                demoModel?.id
            }
            model.userId = UserStore(mContext).user.id
            model.noteName = name
            model.noteContent = content
            model.endTime = time
            model.noteRemark = remark
            model.noteImg = imgs
            model.targetId = targetId


            onActionListener?.onAction(SAVE, model)

            dismiss()
        }

        view.findViewById<TextView>(R.id.btn_delete).setOnClickListener {
            onActionListener?.onAction(DELETE, oldNoteModel)
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_time).setOnClickListener {
            val calendar = Calendar.getInstance()
            val curYear = calendar.get(Calendar.YEAR)
            val curMonth = calendar.get(Calendar.MONTH)
            val curDay = calendar.get(Calendar.DAY_OF_MONTH)
            val curHour = calendar.get(Calendar.HOUR_OF_DAY)
            val curMinute = calendar.get(Calendar.MINUTE)

            // DatePicker months are zero-based while Joda DateTime takes 1 to 12, hence month + 1;
            // the time dialog opens only after a date is set, starts at the current time in
            // 24-hour mode, and seconds are always written as 00.
            val datePickerDialog = DatePickerDialog(mContext, OnDateSetListener { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                val timePickerDialog = TimePickerDialog(mContext, OnTimeSetListener { _: TimePicker?, hourOfDay: Int, minute: Int ->
                    val dateTime = DateTime(year, month + 1, dayOfMonth, hourOfDay, minute)
                    view.findViewById<TextView>(R.id.tv_time).text = dateTime.toString("yyyy-MM-dd HH:mm:ss")
                }, curHour, curMinute, true)
                timePickerDialog.show()
            }, curYear, curMonth, curDay)
            datePickerDialog.show()


        }

        // Registers two providers for String items; the linker sends the literal "add" to
        // NoteAddImageProvider and every other string to NoteImageProvider, and both report clicks
        // back through onActionList because they receive this.
        mMultiTypeAdapter.register(String::class.java)
                .to(NoteImageProvider(this), NoteAddImageProvider(this))
                .withClassLinker { _, any ->
                    if (any == "add")
                        NoteAddImageProvider::class.java
                    else
                        NoteImageProvider::class.java
                }

        val recyclerViewPicture = view.findViewById<RecyclerView>(R.id.recycler_view_picture)
        recyclerViewPicture.adapter = mMultiTypeAdapter
        // Starts the grid with only the "add" entry, so later inserts at index 0 place pictures
        // before it.
        mPicList.clear()
        mPicList.add("add")
        mMultiTypeAdapter.notifyDataSetChanged()


        if (oldNoteModel != null) {
            view.findViewById<TextView>(R.id.btn_delete).visibility = View.VISIBLE
            view.findViewById<EditText>(R.id.edit_name).setText(oldNoteModel.noteName)
            view.findViewById<EditText>(R.id.edit_content).setText(oldNoteModel.noteContent)
            view.findViewById<TextView>(R.id.tv_time).text = oldNoteModel.endTime
            view.findViewById<EditText>(R.id.edit_remark).setText(oldNoteModel.noteRemark)

            view.findViewById<EditText>(R.id.edit_name).setSelection(view.findViewById<EditText>(R.id.edit_name).text.length)
            view.findViewById<EditText>(R.id.edit_content).setSelection(view.findViewById<EditText>(R.id.edit_content).text.length)
            view.findViewById<EditText>(R.id.edit_remark).setSelection(view.findViewById<EditText>(R.id.edit_remark).text.length)

            if (!oldNoteModel.noteImg.isNullOrEmpty()) {
                val list = oldNoteModel.noteImg.split("|")
                mPicUrlList.addAll(list)
                mPicList.addAll(0, list)
                // Nine pictures plus "add" make ten entries, so the add entry is dropped once the
                // grid holds nine pictures.
                if (mPicList.size > 9) {
                    mPicList.remove("add")
                }
                mMultiTypeAdapter.notifyDataSetChanged()
            }
        }

        if (demoModel != null) {
            view.findViewById<TextView>(R.id.btn_delete).visibility = View.GONE
            view.findViewById<EditText>(R.id.edit_name).hint = demoModel.noteName
            view.findViewById<EditText>(R.id.edit_content).hint = demoModel.noteContent
            view.findViewById<TextView>(R.id.tv_time).hint = demoModel.endTime
            view.findViewById<EditText>(R.id.edit_remark).hint = demoModel.noteRemark

            // Sample pictures are loaded only when the existing note has none, which includes the
            // case where there is no existing note.
            if (oldNoteModel?.noteImg.isNullOrEmpty() && !demoModel.noteImg.isNullOrEmpty()) {
                val list = demoModel.noteImg.split("|")
                mPicUrlList.addAll(list)
                mPicList.addAll(0, list)
                if (mPicList.size > 9) {
                    mPicList.remove("add")
                }
                mMultiTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Not an override, so picker results arrive only if the hosting fragment or activity forwards
     * its own onActivityResult here.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == RESULT_CODE && data != null) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (localMedia in selectList) {
                //图片被压缩的路径 不是原图路径
                if (localMedia.isCompressed) {
                    val path = localMedia.compressPath
                    uploadImage(path)
                }
            }
        }
    }

    private fun uploadImage(path: String) {
        val file = File(path)
        view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        mFilePresenter.upload(file)
                .doOnTerminate {
                    view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }
                .subscribe(
                        {
                            // Results that arrive once nine URLs are stored are dropped, as the
                            // picker limit is computed before any upload finishes.
                            if (mPicUrlList.size >= 9) return@subscribe
                            mPicUrlList.add(it)
                            // Inserts right after the last image so the "add" sentinel, when
                            // present, stays last.
                            mPicList.add(mPicUrlList.size - 1, path)
                            if (mPicList.size > 9) {
                                mPicList.remove("add")
                            }
                            mMultiTypeAdapter.notifyDataSetChanged()
                        },
                        ExceptionHandler::capture)
                .run {
                    // Passes the subscription to the base class's addSubscribe.
                    addSubscribe(this)
                }
    }

    companion object {
        const val DELETE = "NotePopupWindow.DELETE"
        const val SAVE = "NotePopupWindow.SAVE"
        /**
         * Builds the popup, attaches the listener and shows it at the top-left of the window
         * holding view; since the size is MATCH_PARENT it covers the whole window.
         */
        fun show(view: View, fragment: Fragment? = null, activity: Activity? = null, noteModel: NoteModel? = null, demoModel: NoteModel? = null, listener: OnActionListener? = null, targetId: String? = null): NotePopupWindow {
            val notePopupWindow = NotePopupWindow(fragment, activity, noteModel, demoModel, targetId)
            notePopupWindow.onActionListener = listener
            notePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
            return notePopupWindow
        }
    }

    override fun onActionList(action: String, position: Int, any: Any?) {
        if (action == "NoteAddImageProvider.ADD") {
            if (fragment != null) {
                // mPicList.size counts the "add" entry, so 9 - size + 1 equals the free slots:
                // three pictures plus "add" give 9 - 4 + 1 = 6.
                PictureSelectorConfig.initMultiConfig2(fragment, 9 - mPicList.size + 1)
                        .forResult(RESULT_CODE)
            } else {
                PictureSelectorConfig.initMultiConfig2(activity, 9 - mPicList.size + 1)
                        .forResult(RESULT_CODE)
            }
        }else if (action=="NoteImageProvider.DELETE"){
            // When nine pictures fill the grid, the add entry is put back at the end before
            // removing one, so the grid returns to eight pictures plus "add".
            if (mPicList.size >= 9 && mPicList.last() != "add") {
                mPicList.add("add")
            }
            // The same position is valid in both lists because pictures share indices and "add" is
            // always last.
            mPicUrlList.removeAt(position)
            mPicList.removeAt(position)
            mMultiTypeAdapter.notifyDataSetChanged()
        }
    }
}
