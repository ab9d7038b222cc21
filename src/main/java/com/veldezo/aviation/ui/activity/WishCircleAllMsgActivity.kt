/*
 * Shows the reply messages from TreePresenter in a RecyclerView with pull-to-refresh. It also
 * redraws rows when an updated UserInfo is posted on the EventBus. The adapter is built over
 * mItems, and both the event handler and getReplyList use that list. getReplyList replaces the
 * list's contents and then notifies the adapter. The activity registers on the EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.TreeMessageProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.TreeCommentModel
import com.veldezo.aviation.presenter.TreePresenter
import com.veldezo.aviation.widget.CustomItemDecoration
import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.activity_wish_all_msg.*
import me.drakeet.multitype.MultiTypeAdapter

class WishCircleAllMsgActivity : BaseActivity() {

    /**
     * The adapter wraps mItems, so the code changes that same list and then calls notify instead
     * of replacing the adapter's data.
     */
    private val mTreePresenter by lazy { TreePresenter(this) }
    private val mItems by lazy { ArrayList<TreeCommentModel>() }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The isRegistered check keeps a second register call from running. Registration happens
        // before super.onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * This is called on the main thread for each posted UserInfo. Every row whose replyRoleId
     * equals userId is redrawn; for example, if rows 0 and 3 match, both are notified.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        mItems.forEachIndexed { index, treeCommentModel ->
            if (treeCommentModel.replyRoleId == userInfo.userId) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onContentChanged() {
        super.onContentChanged()
        title = getString(R.string.msg_text)

        // The provider is registered before the adapter is attached, so TreeCommentModel items
        // have a binder when the first list arrives.
        mMultiTypeAdapter.register(TreeCommentModel::class.java, TreeMessageProvider())
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.addItemDecoration(CustomItemDecoration(this))

        layout_swipe_refresh.setOnRefreshListener {
            getReplyList()
        }

        // The progress bar shows only for the first load. Later refreshes use the swipe indicator
        // instead.
        progressbar.visibility = View.VISIBLE
        getReplyList()
    }

    private fun getReplyList() {
        // doOnTerminate runs on both success and error, so both loading indicators are cleared
        // either way.
        mTreePresenter.getReplyList().doOnTerminate {
            layout_swipe_refresh.isRefreshing = false
            progressbar.visibility = View.GONE
        }.subscribe({ resourceList ->
            mItems.clear()
            mItems.addAll(resourceList)
            mMultiTypeAdapter.notifyDataSetChanged()
        }, {
            // On failure the error is passed to ExceptionHandler and the old list stays on screen.
            ExceptionHandler.capture(it)
        }).apply { addSubscribe(this) }
    }

    override fun getLayoutId(): Int = R.layout.activity_wish_all_msg

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WishCircleAllMsgActivity::class.java)
            context.startActivity(intent)
        }
    }

}
