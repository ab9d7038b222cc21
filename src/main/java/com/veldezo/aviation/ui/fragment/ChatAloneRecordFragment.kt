/*
 * Opens ChatRecordActivity for one chat target, with either a keyword search or a date picked on a
 * calendar. Both paths pass a begin and an end timestamp as "yyyy-MM-dd HH:mm:ss" strings. The
 * target id and chat type come from the bundle filled by getFragment and are read lazily on first
 * use. A keyword search covers the span from midnight today up to now, and a tapped date covers
 * that whole day. Month changes rewrite the header label.
 */
package com.veldezo.aviation.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.ui.activity.ChatRecordActivity
import com.veldezo.aviation.widget.MaskTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatAloneRecordFragment : BaseFragment(), CalendarView.OnCalendarSelectListener {

    /**
     * Read lazily, so the arguments set by getFragment must be present before the first search or
     * date tap.
     */
    private val mTargetId by lazy { arguments!!.getString("targetId") }

    private val chatType by lazy { arguments!!.getString("chatType") }

    override fun toStart() {}

    override fun onCalendarOutOfRange(calendar: Calendar?) {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_alone_record
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaskTextView>(R.id.btn_search).setOnClickListener {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // Builds the start from today's date with a zero time. A search at 14:05 therefore
            // covers 00:00:00 to 14:05 of the same day.
            val today = "${sdf1.format(Date(System.currentTimeMillis()))} 00:00:00"
            val end = sdf.format(Date(System.currentTimeMillis()))
            val key = view.findViewById<EditText>(R.id.et_key_words).text.toString()
            ChatRecordActivity.start(context!!, mTargetId, key, today, end, chatType)
        }

        // 赋值控件监听事件
        view.findViewById<CalendarView>(R.id.view_calendar).setOnCalendarSelectListener(this)

        // 设置月份变化
        view.findViewById<CalendarView>(R.id.view_calendar).setOnMonthChangeListener { year, month -> view.findViewById<TextView>(R.id.tv_month).text = "$year" + "年" + "$month" + "月" }
    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        // Selections reported with isClick false do not open records.
        if (isClick) {
            var month: String
            // Month and day are zero-padded to two digits to fit the yyyy-MM-dd form, so month 3
            // and day 7 become 03 and 07. The !! throws if the calendar is null.
            month = if (calendar?.month!! < 10) {
                "0${calendar.month}"
            } else {
                calendar.month.toString()
            }

            var day: String
            day = if (calendar.day < 10) {
                "0${calendar.day}"
            } else {
                calendar.day.toString()
            }
            // The range spans the chosen day from 00:00:00 to 23:59:59 and is passed with an empty
            // keyword.
            val begin = "${calendar.year}-$month-$day 00:00:00"
            val end = "${calendar.year}-$month-$day 23:59:59"
            ChatRecordActivity.start(context!!, mTargetId, "", begin, end, chatType)
        }
    }

    companion object {

        /**
         * Stores both values under the keys that the lazy fields read back.
         */
        fun getFragment(targetId: String, chatType: String): ChatAloneRecordFragment {
            val fragment = ChatAloneRecordFragment()
            val args = Bundle()
            args.putString("chatType", chatType)
            args.putString("targetId", targetId)
            fragment.arguments = args
            return fragment
        }
    }
}
