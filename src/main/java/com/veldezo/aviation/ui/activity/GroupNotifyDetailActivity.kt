/*
 * Shows one group announcement followed by its paged reply list, and lets the user post a reply.
 * It runs in one of two modes, chosen by the launch extras. With a parcelled announcement under
 * "data", the announcement is known at once and its replies load straight away. With "mGroupId"
 * and "nId", the group's announcements are fetched first, and the one whose id equals nId is
 * stored in mGroupMsgModel before its replies load. Every refresh, append and submit branches on
 * whether mGroupId is empty, and the activity also handles user-info events and image-save events
 * from two event buses.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.AnncCommentProvider
import com.veldezo.aviation.adapter.cell.CellGroupAnncProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.AnncCommentModel
import com.veldezo.aviation.model.EventEnty
import com.veldezo.aviation.model.GroupAnncModel
import com.veldezo.aviation.pop.ToastPopupWindow
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.utils.DownloadUtil
import com.veldezo.aviation.utils.FileUtils
import com.veldezo.aviation.utils.ImageUtils
import com.veldezo.aviation.utils.Toasts

import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_group_notify_detail.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupNotifyDetailActivity : BaseActivity() {

    companion object {
        /**
         * Starts the activity in parcel mode: no "mGroupId" extra is set, so every branch below
         * takes the methods without the _New suffix.
         */
        fun start(context: Context, data: GroupAnncModel) {
            val intent = Intent(context, GroupNotifyDetailActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
        /**
         * Starts the activity in id mode: nothing can be shown or posted until getAnncList has
         * found the announcement whose id equals nId.
         */
        fun start(context: Context,mGroupId:String,nId:String) {
            val intent = Intent(context, GroupNotifyDetailActivity::class.java)
            intent.putExtra("mGroupId",mGroupId)
            intent.putExtra("nId",nId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_notify_detail
    }

    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }

    /**
     * Null in id mode, because that launch sets no "data" extra.
     */
    private val mGroupAnncModel: GroupAnncModel? by lazy {
        intent.getParcelableExtra<GroupAnncModel>("data")
    }

    private val mCellGroupAnncPresenter: CellGroupAnncProvider by lazy {
        CellGroupAnncProvider()
    }

    private val mChatPresenter: ChatPresenter by lazy {
        ChatPresenter(this)
    }

    /**
     * Both lazies read null in parcel mode, which makes TextUtils.isEmpty true and routes all
     * calls to the parcel-mode methods.
     */
    private val mGroupId by lazy { intent.getStringExtra("mGroupId") }
    private val nId by lazy { intent.getStringExtra("nId") }

    /**
     * Assigned only inside getAnncList when an id matches nId, so the _New methods must check
     * isInitialized before using it.
     */
    private lateinit var mGroupMsgModel: GroupAnncModel
    /**
     * Holds the last announcement list fetched by getAnncList; the loop variable there shadows
     * this name.
     */
    private val model by lazy {
        ArrayList<GroupAnncModel>()
    }

    override fun toStart() {
        tv_toolbar_title.text = "群公告详情"

        recycler_view.isFocusableInTouchMode = false
        recycler_view.requestFocus()

        mMultiTypeAdapter.register(GroupAnncModel::class.java, mCellGroupAnncPresenter)
        mMultiTypeAdapter.register(AnncCommentModel::class.java, AnncCommentProvider())
        recycler_view.adapter = mMultiTypeAdapter

        // The submit, append and refresh listeners all use the same test on mGroupId to choose the
        // mode.
        btn_submit.setOnClickListener {
            if (!TextUtils.isEmpty(mGroupId)) {
                addAnncReply_New()
            } else {
                addAnncReply()
            }
        }
        // Passes false so the next page is appended to the existing rows rather than replacing
        // them.
        recycler_view.setOnAppendableListener {
            if (!TextUtils.isEmpty(mGroupId)) {
                getAnncReplyList_New(false)
            } else {
                getAnncReplyList(false)
            }
        }

        layout_swipe_refresh.setOnRefreshListener {
            if(!TextUtils.isEmpty(mGroupId)){
                getAnncReplyList_New()
            }else{
                getAnncReplyList()
            }

        }
        // Paging stays off until a reply response reports further pages and resetLoadState turns
        // it back on.
        recycler_view.stopLoading()

        // In parcel mode the announcement becomes row 0 and its first reply page is requested at
        // once.
        if (mGroupAnncModel != null) {
            recycler_view.add(0, mGroupAnncModel)
            getAnncReplyList()
        }
        // The spinner is hidden by the doOnTerminate of whichever request runs next.
        progressbar.visibility = View.VISIBLE
        if(!TextUtils.isEmpty(mGroupId)){
            getAnncList()
        }
    }
    /**
     * Fetches the group's announcements with the presenter, passing mGroupId and 999 as given.
     */
    private fun getAnncList(isRefresh: Boolean = true) {
        addSubscribe(
            mChatPresenter.getAnncList(isRefresh, mGroupId, 999)
                .doOnTerminate {
                    progressbar.visibility = View.GONE;
                }
                .subscribe({
                    model.clear()
                    model.addAll(it.data)
                    // Each announcement whose id equals nId is inserted at row 0, and its replies
                    // are refreshed; when nothing matches, mGroupMsgModel stays unset and no
                    // replies load.
                    for (model in model) {
                        if (model.id == nId) {
                            mGroupMsgModel = model
                            recycler_view.add(0, mGroupMsgModel)
                            getAnncReplyList_New()
                        }
                    }
                }, ExceptionHandler::capture)
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers with both buses: onEventMainThread is reached through the io.rong bus and down
        // through the greenrobot bus, and the isRegistered checks prevent a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregisters from both buses before the activity is torn down, so no events reach
        // destroyed views.
        EventBus.getDefault().unregister(this)
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onEventMainThread(userInfo: UserInfo) {
        // The header check applies only in parcel mode, since mGroupAnncModel is null in id mode;
        // any comment row posted by the same user is redrawn as well.
        if (mGroupAnncModel?.roleId == userInfo.userId) {
            mMultiTypeAdapter.notifyItemChanged(0)
        }
        val items = recycler_view.items
        for ((position, value) in items.withIndex()) {
            if (value is AnncCommentModel) {
                if (userInfo.userId == value.roleId) {
                    mMultiTypeAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * A refresh replaces all rows with the first reply page and then re-adds the announcement at
     * row 0, because resetList drops it; an append adds the next page after the existing rows.
     */
    private fun getAnncReplyList(isRefresh: Boolean = true) {
        addSubscribe(
            mChatPresenter.getAnncReplyList(isRefresh, mGroupAnncModel!!.id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE;
                    layout_swipe_refresh.isRefreshing = false
                }
                .subscribe({
                    if (isRefresh) {
                        recycler_view.resetList(it.data)
                        recycler_view.add(0, mGroupAnncModel)
                    } else {
                        recycler_view.appendList(it.data)
                    }
                    // For example, with totalPage 3 and offset 1, loading is re-armed; with offset
                    // 3, paging stops.
                    if (it.totalPage > it.offset) {
                        recycler_view.resetLoadState()
                    } else {
                        recycler_view.stopLoading()
                    }
                }, ExceptionHandler::capture)
        )
    }
    private fun getAnncReplyList_New(isRefresh: Boolean = true) {
        // Returns early until getAnncList has found the announcement, clearing the refresh spinner
        // so a pull-to-refresh does not hang; otherwise it works like getAnncReplyList but uses
        // mGroupMsgModel.
        if (!::mGroupMsgModel.isInitialized) {
            layout_swipe_refresh.isRefreshing = false
            return
        }
        addSubscribe(
                mChatPresenter.getAnncReplyList(isRefresh, mGroupMsgModel.id)
                        .doOnTerminate {
                            progressbar.visibility = View.GONE;
                            layout_swipe_refresh.isRefreshing = false
                        }
                        .subscribe({
                            if (isRefresh) {
                                recycler_view.resetList(it.data)
                                recycler_view.add(0, mGroupMsgModel)
                            } else {
                                recycler_view.appendList(it.data)
                            }
                            if (it.totalPage > it.offset) {
                                recycler_view.resetLoadState()
                            } else {
                                recycler_view.stopLoading()
                            }
                        }, ExceptionHandler::capture)
        )
    }
    private fun addAnncReply() {
        // Empty input is rejected with a toast, but whitespace-only text is sent.
        val content = edit_comment.text.toString()
        if (content.isEmpty()) {
            Toasts.show("请输入内容")
            return
        }
        progressbar.visibility = View.VISIBLE;
        addSubscribe(
                mChatPresenter.addAnncReply(mGroupAnncModel!!.chatGroupId, mGroupAnncModel!!.id, content)
                        .doOnTerminate {
                            progressbar.visibility = View.GONE;
                        }
                        .subscribe({
                            Toasts.show("添加成功")
                            edit_comment.setText("")
                            // On success the input is cleared and the first reply page is
                            // reloaded, so the new reply appears in the list.
                            getAnncReplyList()
                        }, ExceptionHandler::capture)
        )
    }
    private fun addAnncReply_New() {
        // Returns silently while the announcement is still unknown in id mode.
        if (!::mGroupMsgModel.isInitialized) {
            return
        }
        val content = edit_comment.text.toString()
        if (content.isEmpty()) {
            Toasts.show("请输入内容")
            return
        }
        progressbar.visibility = View.VISIBLE;
        addSubscribe(
                mChatPresenter.addAnncReply(mGroupMsgModel.chatGroupId, mGroupMsgModel.id, content)
                        .doOnTerminate {
                            progressbar.visibility = View.GONE;
                        }
                        .subscribe({
                            Toasts.show("添加成功")
                            edit_comment.setText("")
                            getAnncReplyList_New()
                        }, ExceptionHandler::capture)
        )
    }

    /**
     * 该注解用于声明接收函数及放置在那个线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun down(enty: EventEnty) {
        // Only events of type 1 are handled: they ask whether to save the image at enty.path, and
        // the download starts for whatever action the popup passes back.
        if (enty.type == 1) {
            ToastPopupWindow.show(tv_toolbar_title, "提示", "", "是否保存此图到相册？", "确定",
                    object : OnActionListener {
                        override fun onAction(action: String, any: Any?) {
                            progressbar.visibility = View.VISIBLE
                            val fileName = FileUtils.getFileName(enty.path)
                            // The file goes into the download directory under the name taken from
                            // enty.path, and that same path plus fileName is later handed to
                            // galleryAddPic.
                            val path = FileUtils.getDownloadPath() + File.separator
                            DownloadUtil.get().download(enty.path, path, fileName, object : DownloadUtil.OnDownloadListener {
                                override fun onDownloadSuccess(file: File?) {
                                    // Both download callbacks wrap their view and toast updates in
                                    // runOnUiThread before touching the spinner.
                                    runOnUiThread {
                                        progressbar.visibility = View.GONE
                                        Toasts.show("保存成功")
                                        ImageUtils.galleryAddPic(this@GroupNotifyDetailActivity, path + fileName)
                                    }
                                }

                                // Progress updates are ignored; the spinner alone shows that the
                                // download is running.
                                override fun onDownloading(progress: Int) {
                                }

                                override fun onDownloadFailed(e: Exception?) {
                                    e?.printStackTrace()
                                    runOnUiThread {
                                        progressbar.visibility = View.GONE
                                        Toasts.show("保存失败")
                                    }
                                }
                            })
                        }
                    })
        }
    }
}
