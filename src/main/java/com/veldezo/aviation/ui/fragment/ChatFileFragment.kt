/*
 * Shows the file messages of one RongIM conversation in a list that can be filtered, searched and
 * batch-deleted. getHistoryMessages loads every file message into mAllItems, a master copy, and
 * mItems is the subset that mMultiTypeAdapter displays. Each filter, search or reload rebuilds
 * mItems from mAllItems and then clears the selection. Selection state is held in
 * ChatFileProvider.mSelect as message ids, and deletions go through RongIM before the whole list
 * is reloaded. The fragment registers with RongIM's EventBus while attached, so sender profile
 * updates redraw the matching rows.
 */
package com.veldezo.aviation.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.orhanobut.logger.Logger
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ChatFileProvider
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView
import com.veldezo.aviation.widget.SwipeItemLayout

import io.rong.eventbus.EventBus
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.FileMessage

import me.drakeet.multitype.MultiTypeAdapter

import org.joda.time.DateTime

import java.util.ArrayList
import java.util.Calendar

/**
 * Implements OnActionListListener so that ChatFileProvider can report per-row "delete" and
 * "select" actions, given as a position into mItems.
 */
class ChatFileFragment : BaseFragment(), OnActionListListener {
    /**
     * The lazy delegates call arguments!!, so the fragment must be built through getFragment, or
     * these reads throw.
     */
    private val mTargetId: String? by lazy { arguments!!.getString("targetId") }
    private val mConversationType: Conversation.ConversationType by lazy { Conversation.ConversationType.setValue(arguments!!.getInt("conversationType")) }
    private val mItems: ArrayList<Message> by lazy { ArrayList<Message>() }
    /**
     * Holds the full loaded history; every filter reads from here, so filters never stack.
     */
    private val mAllItems: ArrayList<Message> by lazy { ArrayList<Message>() }
    private val mMultiTypeAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    private val mChatFileProvider: ChatFileProvider by lazy { ChatFileProvider(this@ChatFileFragment, mConversationType) }
    /**
     * A value of 0 means no lower bound for the search; mEndTime uses 0 the same way for the upper
     * bound.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0
    private var mMonth: Int = 0
    private var mYear: Int = 0
    private var mDay: Int = 0
    private var mSearch: String = ""

    companion object {
        /**
         * Stores the conversation type as its int value, and mConversationType turns it back with
         * ConversationType.setValue.
         */
        fun getFragment(targetId: String, conversationType: Conversation.ConversationType): ChatFileFragment {
            val fragment = ChatFileFragment()
            val bundle = Bundle()
            bundle.putString("targetId", targetId)
            bundle.putInt("conversationType", conversationType.value)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Toggles multi-select mode for the provider and the bottom action bar. requireView makes this
     * setter throw if it is called before the view exists or after it is destroyed.
     */
    var isEdit: Boolean = false
        set(value) {
            field = value
            mChatFileProvider.isEdit = value
            resetSelect()
            mMultiTypeAdapter.notifyDataSetChanged()
            if (value) {
                requireView().findViewById<RelativeLayout>(R.id.layout_bottom).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.layout_bottom).visibility = View.GONE
            }
        }

    /**
     * The isRegistered check stops a second register call if the fragment is attached again before
     * onDestroy unregisters it.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_file
    }

    /**
     * Removes the SearchView's built-in underline backgrounds from its internal views and shrinks
     * the query text to 12sp.
     */
    private fun initSearch() {
        requireView().findViewById<SearchView>(R.id.search_contact)
                .findViewById<View>(R.id.search_plate).background = null
        requireView().findViewById<SearchView>(R.id.search_contact)
                .findViewById<View>(R.id.submit_area).background = null

        requireView().findViewById<SearchView>(R.id.search_contact)
                .findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The current date seeds both date pickers. Calendar.MONTH is zero-based, which matches
        // what DatePickerDialog expects.
        val instance = Calendar.getInstance()
        mYear = instance.get(Calendar.YEAR)
        mMonth = instance.get(Calendar.MONTH)
        mDay = instance.get(Calendar.DAY_OF_MONTH)

        initSearch()
        getHistoryMessages()
        mMultiTypeAdapter.register(Message::class.java, mChatFileProvider)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))

        // The "document" tab shows every loaded file with no filter, and it resets selection
        // because old ids may no longer be visible.
        requireView().findViewById<LinearLayout>(R.id.layout_document).setOnClickListener {
            mItems.clear()
            mItems.addAll(mAllItems)
            resetSelect()
            mMultiTypeAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<LinearLayout>(R.id.layout_video).setOnClickListener {
            val collection = mAllItems.filter {
                // This cast relies on getHistoryMessages asking only for "RC:FileMsg" messages.
                val content = it.content as FileMessage
                screenFile(2, content.name)
            }
            mItems.clear()
            mItems.addAll(collection)
            resetSelect()
            mMultiTypeAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<LinearLayout>(R.id.layout_photo).setOnClickListener {
            val collection = mAllItems.filter {
                val content = it.content as FileMessage
                screenFile(3, content.name)
            }
            mItems.clear()
            mItems.addAll(collection)
            resetSelect()
            mMultiTypeAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<LinearLayout>(R.id.layout_other).setOnClickListener {
            val collection = mAllItems.filter {
                val content = it.content as FileMessage
                screenFile(4, content.name)
            }
            mItems.clear()
            mItems.addAll(collection)
            resetSelect()
            mMultiTypeAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            DatePickerDialog(context!!, DatePickerDialog.OnDateSetListener { _, i, i1, i2 ->
                val dateTime = DateTime(i, i1 + 1, i2, 0, 0)
                mStartTime = dateTime.millis
                requireView().findViewById<TextView>(R.id.tv_start_time).text = dateTime.toString("yyyy-MM-dd")
            }, mYear, mMonth, mDay).show()
        }
        requireView().findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            DatePickerDialog(context!!, DatePickerDialog.OnDateSetListener { _, i, i1, i2 ->
                val dateTime = DateTime(i, i1 + 1, i2, 23, 59)
                mEndTime = dateTime.millis
                // An end date before the start is rejected: the end bound goes back to 0
                // (unbounded), and the label keeps its previous text.
                if (mEndTime < mStartTime) {
                    Toasts.show("结束时间需在起始时间之后")
                    mEndTime = 0
                } else {
                    requireView().findViewById<TextView>(R.id.tv_end_time).text = dateTime.toString("yyyy-MM-dd")
                }
            }, mYear, mMonth, mDay).show()
        }
        requireView().findViewById<SearchView>(R.id.search_contact).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Only records the query; the filter runs when the search button is clicked.
            override fun onQueryTextChange(newText: String?): Boolean {
                mSearch = newText!!
                return false
            }
        })
        requireView().findViewById<MaskTextView>(R.id.btn_search_contact).setOnClickListener {
            // Keeps a message only if its file name contains mSearch (case-sensitive) and its
            // sentTime lies within the non-zero bounds. With an empty query every name matches, so
            // only the dates filter.
            val collection = mAllItems.filter {
                val content = it.content as FileMessage
                val match = content.name.contains(mSearch)
                if (match) {
                    if (mStartTime != 0L && it.sentTime < mStartTime) {
                        false
                    } else if (mEndTime != 0L && it.sentTime > mEndTime) {
                        false
                    } else {
                        true
                    }
                } else {
                    false
                }
            }
            mItems.clear()
            mItems.addAll(collection)
            resetSelect()
            mMultiTypeAdapter.notifyDataSetChanged()
        }
        // The checkbox is the select-all toggle. Checking it selects the ids of the currently
        // visible mItems only, not the hidden ones in mAllItems.
        requireView().findViewById<LinearLayout>(R.id.layout_check_box).setOnClickListener {
            if (requireView().findViewById<CheckBox>(R.id.check_box_1).isChecked) {
                mChatFileProvider.mSelect.clear()
                mMultiTypeAdapter.notifyDataSetChanged()
                requireView().findViewById<CheckBox>(R.id.check_box_1).isChecked = false
            } else {
                val list = arrayListOf<Int>()
                mItems.forEach {
                    list.add(it.messageId)
                }
                mChatFileProvider.mSelect = list
                mMultiTypeAdapter.notifyDataSetChanged()
                requireView().findViewById<CheckBox>(R.id.check_box_1).isChecked = true
            }
        }
        requireView().findViewById<Button>(R.id.btn_delete).setOnClickListener {
            // Deletes every selected id in one call; an empty selection passes an empty array.
            deleteMessages(mChatFileProvider.mSelect.toIntArray())
        }
    }

    private fun deleteMessages(ids: IntArray) {
        RongIM.getInstance().deleteMessages(ids, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(aBoolean: Boolean?) {
                // On success the whole history is reloaded, which also discards any active tab or
                // search filter and clears the selection.
                if (aBoolean == true) {
                    getHistoryMessages()
                } else {
                    Toasts.show("删除失败，稍后再试")
                }
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                Toasts.show("删除失败，稍后再试")
            }
        })
    }

    override fun onActionList(action: String, position: Int, any: Any?) {
        when (action) {
            "delete" -> {
                deleteMessages(intArrayOf(mItems[position].messageId))
            }
            "select" -> {
                // Keeps the select-all checkbox in sync. For example, with 3 visible rows it
                // becomes checked once mSelect holds 3 ids and unchecks when one is deselected.
                requireView().findViewById<CheckBox>(R.id.check_box_1).isChecked = mChatFileProvider.mSelect.size == mItems.size
            }
        }
    }

    /**
     * Called after every change to mItems or to edit mode, so selected ids never refer to rows
     * that are no longer shown.
     */
    private fun resetSelect() {
        mChatFileProvider.mSelect.clear()
        requireView().findViewById<CheckBox>(R.id.check_box_1).isChecked = false

    }


    /**
     * RongIM's EventBus delivers UserInfo updates here on the main thread. Only rows whose sender
     * matches are redrawn, not the whole list.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        mItems.forEachIndexed { index, message ->
            if (userInfo.userId == message.senderUserId) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    private fun getHistoryMessages() {
        // Requests file messages from the newest position (0) with a count of Int.MAX_VALUE,
        // meaning the entire file history in one call.
        RongIM.getInstance().getHistoryMessages(mConversationType, mTargetId, "RC:FileMsg", 0, Int.MAX_VALUE, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Logger.i("onError")
            }

            override fun onSuccess(messages: List<Message>?) {
                // The callback can arrive after the view is destroyed, and resetSelect would then
                // throw from requireView.
                if (view == null) return
                mAllItems.clear()
                mItems.clear()
                messages?.let {
                    mAllItems.addAll(messages)
                    mItems.addAll(messages)
                }
                resetSelect()
                mMultiTypeAdapter.notifyDataSetChanged()
            }
        })
    }

    // type: 1 = any file, 2 = video, 3 = image, otherwise = neither video nor image
    private fun screenFile(type: Int, name: String): Boolean {
        // Matching is a case-sensitive suffix check with no dot required. For example, "clip.MP4"
        // is not a video, and with type 4 it lands in "other" because it matches neither list.
        return when (type) {
            1 -> {
                true
            }
            2 -> {
                arrayOf("avi", "rm", "rmvb", "mov", "mtv", "flv", "3gp", "mp4").any {
                    name.endsWith(it)
                }
            }
            3 -> {
                arrayOf("png", "jpg", "jpeg", "gif").any {
                    name.endsWith(it)
                }
            }
            else -> {
                // For "notes.pdf", both checks return false, so type 4 returns true.
                !(screenFile(2, name) || screenFile(3, name))
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onAttach so the bus does not keep a reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
