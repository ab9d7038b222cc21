/*
 * Shows a group's announcements in a paged, pull-to-refresh list that ChatPresenter loads and
 * deletes. The group id and manage flag come from the intent that start builds, and the manage
 * flag decides whether the add button and delete action are wired. Each request restores the
 * progress and refresh views in doOnTerminate and is then passed to addSubscribe.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.GroupNotifyProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.GroupAnncModel
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.widget.ScalablePlugin
import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.activity_group_notify_list.*
import me.drakeet.multitype.MultiTypeAdapter
import java.io.Serializable

class GroupNotifyListActivity : BaseActivity() {

    private val mChatPresenter: ChatPresenter by lazy { return@lazy ChatPresenter(this) }

    private val mMultiTypeAdapter: MultiTypeAdapter by lazy { return@lazy MultiTypeAdapter() }

    /**
     * This is read lazily, so the intent must carry a groupId before first use; start always puts
     * one.
     */
    private val mGroupId: String by lazy { return@lazy intent.getStringExtra("groupId") }

    private val isManage: Boolean by lazy { return@lazy intent.getBooleanExtra("isManage", false) }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_notify_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The EventBus calls this on the main thread for each posted UserInfo. Only rows whose roleId
     * equals the event's userId are rebound.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        val notifyPosition = ArrayList<Int>()
        val items = recycler_view.items
        items.forEachIndexed { index, any ->
            if (any is GroupAnncModel) {
                if (userInfo.userId == any.roleId) {
                    notifyPosition.add(index)
                }
            }
        }
        notifyPosition.forEach {
            mMultiTypeAdapter.notifyItemChanged(it)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun toStart() {
        tv_toolbar_title.text = getString(R.string.group_notify)
        if (isManage) {
            //设置toolbar
            setImgRight(R.drawable.ic_add_group_notify)
            img_toolbar_right.setOnClickListener {
                //公告添加
                AddGroupNotifyActivity.start(this@GroupNotifyListActivity, mGroupId)
            }
        }
        // The action callback always asks for confirmation before deleting. The position it gets
        // is later used to remove the item.
        mMultiTypeAdapter.register(GroupAnncModel::class.java, GroupNotifyProvider(isManage, object : OnActionListListener {
            override fun onActionList(action: String, position: Int, any: Any?) {
                DialogUtils(this@GroupNotifyListActivity).showDialog("是否删除此公告", object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        deleteAnnc((any as GroupAnncModel).id, position)
                    }

                    override fun cancel() {

                    }
                })
            }
        }))

        recycler_view.adapter = mMultiTypeAdapter

        // Appending passes isRefresh = false, so the next page is appended to the list rather than
        // replacing it.
        recycler_view.setOnAppendableListener(object : ScalablePlugin.OnAppendListener {
            override fun onAppend() {
                //加载更多
                getAnncList(false)
            }
        })

        layout_swipe_refresh.setOnRefreshListener {
            getAnncList()
        }

        //进行初次请求
        progressbar.visibility = View.VISIBLE
        // Only the spinner shows until the first request terminates, and then the swipe layout
        // becomes visible.
        layout_swipe_refresh.visibility = View.GONE

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from AddGroupNotifyActivity reloads the list
        // from the first page.
        getAnncList()
    }

    private fun deleteAnnc(id: String, position: Int) {
        progressbar.visibility = View.VISIBLE
        val deleteAnnc = mChatPresenter.deleteAnnc(id).doOnTerminate({
            progressbar.visibility = View.GONE
        })
        // On success the item at the captured position is removed and the whole list is redrawn.
        // Errors go to ExceptionHandler.capture and leave the list unchanged.
        addSubscribe(deleteAnnc.subscribe({
            //删除成功
            recycler_view.items.removeAt(position)
            mMultiTypeAdapter.notifyDataSetChanged()
        }, ExceptionHandler::capture))
    }

    private fun getAnncList(isRefresh: Boolean = true) {
        // doOnTerminate runs on both success and error, so the spinner and refresh indicator are
        // cleared either way.
        val getAnncList = mChatPresenter.getAnncList(isRefresh, mGroupId).doOnTerminate({
            progressbar.visibility = View.GONE
            layout_swipe_refresh.visibility = View.VISIBLE
            layout_swipe_refresh.isRefreshing = false
        })
        addSubscribe(getAnncList.subscribe({
            if (isRefresh) {
                recycler_view.resetList(it.data)
            } else {
                recycler_view.appendList(it.data)
            }
            // More pages remain while totalPage exceeds offset. With totalPage 3 and offset 1,
            // loading stays enabled; at offset 3, stopLoading ends appending.
            if (it.totalPage > it.offset) {
                recycler_view.resetLoadState()
            } else {
                recycler_view.stopLoading()
            }
        }, ExceptionHandler::capture))
    }

    companion object {
        fun start(context: Context, groupId: String, isManage: Boolean?) {
            val intent = Intent(context, GroupNotifyListActivity::class.java)
            intent.putExtra("groupId", groupId)
            // The flag is cast to Serializable so that a null can be stored; getBooleanExtra then
            // reads it as false.
            intent.putExtra("isManage", isManage as Serializable?)
            context.startActivity(intent)
        }
    }

}
