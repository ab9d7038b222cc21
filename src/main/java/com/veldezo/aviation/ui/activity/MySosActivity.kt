/*
 * Shows a paged list of SOS help records for the user and role passed in as extras, loaded through
 * SosPresenter. Dependencies are injected in onCreate, and onContentChanged then sets the title,
 * wires up the adapter, paging and pull-to-refresh, and loads the first page. selfPublishList
 * either replaces or extends the list, then keeps or stops paging by comparing the page counters.
 * User-info events from EventBus redraw the matching rows.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.MySosProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.SosHelpModel
import com.veldezo.aviation.presenter.SosPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.widget.CustomItemDecoration
import com.veldezo.aviation.widget.ScalablePlugin

import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_my_sos.*

import me.drakeet.multitype.MultiTypeAdapter

class MySosActivity : BaseActivity() {

    @Inject
    lateinit var mUserStore: UserStore

    companion object {
        /**
         * The extra keys must match the ones read by the lazy properties below.
         */
        fun start(context: Context, userId: String, roleId: String) = context.startActivity(Intent(context, MySosActivity::class.java).apply {
            putExtra("userId", userId)
            putExtra("roleId", roleId)
        })
    }

    private val mUserId by lazy { intent.getStringExtra("userId") }

    private val mRoleId by lazy { intent.getStringExtra("roleId") }

    private val mMultiTypeAdapter by lazy { MultiTypeAdapter() }

    private val mSosPresenter by lazy { SosPresenter(this) }

    override fun getLayoutId() = R.layout.activity_my_sos

    override fun onCreate(savedInstanceState: Bundle?) {
        // Skips registering a second time if this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // mUserStore must be injected before onContentChanged reads it.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    // Refresh every item belonging to the role whose user info was updated
    fun onEventMainThread(userInfo: UserInfo) {
        // The cast relies on SosHelpModel being the only type registered in the adapter. Each
        // row's roleId is compared with the event's userId.
        recycler_view.items.forEachIndexed { index, item ->
            if ((item as SosHelpModel).roleId == userInfo.userId) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onContentChanged() {
        super.onContentChanged()
        val mUser = mUserStore.getUser()
        // The own-SOS title and the preset action appear only when both the user id and the role
        // id match the stored user and role; any other case gets the other title.
        if (mUser.id == mUserId) {
            val mUserRole = mUserStore.getUserRole()
            if (mUserRole.id == mRoleId) {
                tv_toolbar_title.text = getString(R.string.my_sos)
                setToolBarRight("预录入信息")
                tv_toolbar_right.setOnClickListener {
                    SosPresetActivity.start(this)
                }
            } else {
                tv_toolbar_title.text = "他的SOS"
            }
        } else {
            tv_toolbar_title.text = "他的SOS"
        }

        mMultiTypeAdapter.register(SosHelpModel::class.java, MySosProvider())
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.addItemDecoration(CustomItemDecoration(this))
        // Reaching the end of the list loads the next page with isRefresh false, so rows are
        // appended.
        recycler_view
                .setOnAppendableListener(object : ScalablePlugin.OnAppendListener {
                    override fun onAppend() {
                        selfPublishList(false)
                    }
                })

        layout_swipe_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                selfPublishList()
            }
        })

        // Until the first request terminates, only the progress bar is visible.
        layout_swipe_refresh.visibility = View.GONE
        progressbar.visibility = View.VISIBLE

        selfPublishList()
    }

    /**
     * The default of true replaces the list, as in the initial load and pull-to-refresh.
     */
    private fun selfPublishList(isRefresh: Boolean = true) {
        addSubscribe(mSosPresenter
                .selfPublishList(isRefresh, mUserId, mRoleId)
                .doOnTerminate {
                    layout_swipe_refresh.visibility = View.VISIBLE
                    layout_swipe_refresh.isRefreshing = false
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    if (isRefresh) {
                        recycler_view.resetList(it.data)
                    } else {
                        recycler_view.appendList(it.data)
                    }
                    // For example, totalPage 3 with offset 2 re-enables appending, while offset 3
                    // stops further loads.
                    if (it.totalPage > it.offset) {
                        recycler_view.resetLoadState()
                    } else {
                        recycler_view.stopLoading()
                    }
                }, {
                    // On error the current list is left unchanged.
                    ExceptionHandler.capture(it)
                }))
    }
}
