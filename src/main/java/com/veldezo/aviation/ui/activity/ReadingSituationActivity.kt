/*
 * Shows which group members have and have not read an announcement. start passes the announcement
 * id as an extra, and toStart sets up the list and loads it. getData asks ChatPresenter for the
 * unread members first. Only after they arrive does it ask for the read members, so one shared
 * list holds unread members followed by read ones.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.AnnouncementReadProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout
import com.veldezo.aviation.widget.ScalableRecyclerView
import io.reactivex.functions.Consumer
import me.drakeet.multitype.MultiTypeAdapter

class ReadingSituationActivity : BaseActivity() {
    /**
     * Shared by both requests. It is cleared when unread results arrive, so a refresh replaces the
     * old contents instead of adding to them.
     */
    private val list: ArrayList<GroupMemberInfoModel> by lazy { arrayListOf<GroupMemberInfoModel>() }
    /**
     * The non-null String type means this extra must be present, as start supplies it.
     */
    private val announcementId: String by lazy { intent.getStringExtra("announcementId") }
    private val mMultiTypeAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    private val mChatPresenter: ChatPresenter by lazy {
        ChatPresenter(this)
    }
    private val provider: AnnouncementReadProvider by lazy {
        AnnouncementReadProvider()
    }

    companion object {
        fun start(context: Context, announcementId: String) {

            context.startActivity(Intent(context, ReadingSituationActivity::class.java).apply {
                putExtra("announcementId", announcementId)
            })
        }


    }

    override fun getLayoutId(): Int = R.layout.activity_announcement_reading_situation
    override fun toStart() {
        setTitle(R.string.announcement_read_details)
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        this.mMultiTypeAdapter.register(GroupMemberInfoModel::class.java, provider)
        findViewById<ScalableRecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter
        // Pull-to-refresh reruns the whole two-step load.
        findViewById<NestedScrollSwipeRefreshLayout>(R.id.layout_swipe_refresh).setOnRefreshListener { getData() }
        getData()
    }

    private fun getData() {
        addSubscribe(mChatPresenter.getUnreadList(announcementId).subscribe(Consumer {
            // Unread members fill the front of list, so this count also marks the index where read
            // members begin.
            provider.unCount = it.size
            list.clear();list.addAll(it)
            mMultiTypeAdapter.notifyDataSetChanged()
             // Chained inside the unread callback so read members are appended after the unread
             // ones.
             addSubscribe(mChatPresenter.getReadList(announcementId).doOnTerminate {
                 findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                 findViewById<NestedScrollSwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = false
             }.subscribe(Consumer {
                 //已读
                 list.addAll(it)
                 mMultiTypeAdapter.items = list
                 mMultiTypeAdapter.notifyDataSetChanged()
             },Consumer { ExceptionHandler.capture(it)}))
        },Consumer {
            // The read request never starts on this path, so its doOnTerminate cannot hide the
            // loading indicators; they are cleared here.
            findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
            findViewById<NestedScrollSwipeRefreshLayout>(R.id.layout_swipe_refresh).isRefreshing = false
            ExceptionHandler.capture(it)}))
    }
}
