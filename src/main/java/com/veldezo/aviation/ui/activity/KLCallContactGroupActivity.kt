/*
 * Shows the user's contact groups and keeps only the groups that contain friends. It reloads the
 * list on every resume, on a swipe refresh, and after any action in a group's popup. One ArrayList
 * backs the MultiTypeAdapter, and getFriendGroupList replaces its contents before notifying the
 * adapter. Each row's provider gets this activity as its OnActionListListener, so a row action
 * opens UserRoleGroupPopupWindow. The toolbar's right icon opens a menu that either closes the
 * screen or opens FriendEditActivity.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ContactGroupRoleProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.UserRoleGroupModel
import com.veldezo.aviation.pop.MorePopupWindow
import com.veldezo.aviation.pop.UserRoleGroupPopupWindow
import com.veldezo.aviation.presenter.FriendPresenter

import kotlinx.android.synthetic.main.activity_contact_group.*

import me.drakeet.multitype.MultiTypeAdapter

class KLCallContactGroupActivity : BaseActivity(), OnActionListListener {

    /**
     * Lazily created list that the adapter holds; only getFriendGroupList clears and refills it.
     */
    private val mGroupItems by lazy { ArrayList<UserRoleGroupModel>() }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mGroupItems) }
    private val mFriendPresenter by lazy { FriendPresenter(this) }

    /**
     * Setup happens here, after the content view is set, so the synthetic view references resolve.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        title = "KL通讯录"
        setImgRight(R.drawable.ic_img_toolbar_right)
        img_toolbar_right.setOnClickListener { _ ->
            val morePopupWindow = MorePopupWindow(this, object : OnActionListener {
                override fun onAction(action: String, any: Any?) {
                    if (TextUtils.equals(action, "MorePopupWindow.CHANGE")) {
                        finish()
                    } else if (TextUtils.equals(action, "MorePopupWindow.EDIT")) {
                        FriendEditActivity.start(this@KLCallContactGroupActivity)
                    }
                }
            })
            morePopupWindow.showAtLocation(layout_container, Gravity.NO_GRAVITY, 0, 0)
        }
        // The provider receives this activity, so row events come back through onActionList.
        mMultiTypeAdapter.register(UserRoleGroupModel::class.java, ContactGroupRoleProvider(this))
        recycler_view.adapter = mMultiTypeAdapter

        layout_swipe_refresh.setOnRefreshListener { getFriendGroupList() }
        // The spinner shows until the first load terminates.
        progressbar.visibility = View.VISIBLE
    }

    override fun onActionList(action: String, position: Int, any: Any?) {
        // The cast assumes the provider always passes a UserRoleGroupModel; action and position
        // are ignored.
        val model = any as UserRoleGroupModel
        val popupWindow = UserRoleGroupPopupWindow(this, model)
        popupWindow.onActionListener = object : OnActionListener {
            override fun onAction(action: String, any: Any?) {
                // Any popup action, whatever its string, triggers a full reload.
                getFriendGroupList()
            }
        }
        popupWindow.showAtLocation(layout_container, Gravity.NO_GRAVITY, 0, 0)
    }

    override fun onResume() {
        // Loading on each resume refreshes the list after returning from FriendEditActivity.
        getFriendGroupList()
        super.onResume()
    }

    /**
     * 获取通讯录列表
     */
    private fun getFriendGroupList() {
        // doOnTerminate fires on both success and error, so the spinner and refresh indicator are
        // cleared either way.
        val observable = mFriendPresenter.getFriendGroupList().doOnTerminate {
            progressbar.visibility = View.GONE
            layout_swipe_refresh.isRefreshing = false
        }
        addSubscribe(observable.subscribe({
            // The list is replaced, not appended. For groups with 3, 0 and null friends, only the
            // first is kept.
            mGroupItems.clear()
            for (entity in it) {
                if (entity.friends == null || entity.friends.isEmpty()) continue
                mGroupItems.add(entity)
            }
            mMultiTypeAdapter.notifyDataSetChanged()
            // An empty result hides the list entirely rather than showing empty rows.
            if (mGroupItems.isEmpty()) {
                recycler_view.visibility = View.GONE
            } else {
                recycler_view.visibility = View.VISIBLE
            }
        }) {
            // On error the previous items stay on screen and the error goes to ExceptionHandler.
            ExceptionHandler.capture(it)
        })
    }

    override fun getLayoutId() = R.layout.activity_contact_group

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, KLCallContactGroupActivity::class.java))
        }
    }
}
