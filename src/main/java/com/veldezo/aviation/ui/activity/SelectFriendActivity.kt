/*
 * Shows the user's friends in a list and returns the tapped friend's role id to the caller as an
 * activity result. start launches it for a result with an optional type. onContentChanged wires
 * the adapter and loads friends through the presenter, filtering them when a type was passed. Row
 * clicks arrive through onActionList, and user-info events from the event bus refresh matching
 * rows between onCreate and onDestroy.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.text.TextUtils
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectFriendProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.presenter.FriendPresenter
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo

import java.io.Serializable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_select_friend.*

import me.drakeet.multitype.MultiTypeAdapter

class SelectFriendActivity : BaseActivity(), OnActionListListener {

    @Inject
    lateinit var mUserStore: UserStore
    private val mFriendPresenter: FriendPresenter by lazy { FriendPresenter(this) }

    /**
     * The adapter holds this same list, so each load clears and refills it in place rather than
     * replacing it.
     */
    private val mItems: ArrayList<UserRoleModel> by lazy { ArrayList<UserRoleModel>() }
    private val mMultiTypeAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }

    /**
     * Yields -1 both when no type was passed and when start stored a null, since a null extra
     * falls back to the default.
     */
    private val type: Int by lazy { intent.getIntExtra("type", -1) }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_friend
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // Injection runs before super.onCreate so mUserStore is ready for anything the base class
        // starts there.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        setTitle("选择好友")
        mMultiTypeAdapter.register(UserRoleModel::class.java, SelectFriendProvider(this))
        recycler_view.adapter = mMultiTypeAdapter

        recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        this.getFriendList()
    }

    private fun getFriendList() {
        progressbar.visibility = View.VISIBLE
        // doOnTerminate hides the spinner on both success and error.
        addSubscribe(mFriendPresenter.getFriendList(false)
                .doOnTerminate { progressbar.visibility = View.GONE }.subscribe(Consumer {
                    result ->
                    mItems.clear()
                    // When a type is given, keep only friends whose auth state matches the user's company authentication
                    if (this.type != -1) {
                        // Example: with isCompanyAuthed 0 and friends whose isAuth is "1", "2" and
                        // null, only the "2" friend is kept; with isCompanyAuthed 1, only the "1"
                        // friend is kept.
                        if (mUserStore.user.isCompanyAuthed == 1) {
                            for (i in result.indices) {
                                val isAuth = result[i].isAuth
                                if (!TextUtils.isEmpty(isAuth) && isAuth == "1") {
                                    mItems.add(result[i])
                                }
                            }
                        } else {
                            for (i in result.indices) {
                                val isAuth = result[i].isAuth
                                if (!TextUtils.isEmpty(isAuth) && isAuth == "2") {
                                    mItems.add(result[i])
                                }
                            }
                        }
                    } else {
                        mItems.addAll(result)
                    }
                    mMultiTypeAdapter.notifyDataSetChanged()
                }, Consumer {
                    error ->
                    ExceptionHandler.capture(error)
                }))
    }

    override fun onActionList(action: String, position: Int, any: Any?) {
        if (action == "SelectFriendProvider.ACTION_CLICK") {
            // position comes from the adapter, which shows mItems after filtering, so it selects
            // the friend that was tapped.
            val userRoleModel = mItems[position]
            val intent = Intent()
            intent.putExtra("targetId", userRoleModel.friendRoleId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Called by the event bus on the main thread; every row whose friendRoleId equals the event's
     * userId is redrawn.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        for (index in mItems.indices) {
            if (mItems[index].friendRoleId == userInfo.userId) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters without a check, pairing with the guarded register in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        fun start(activity: Activity, requestCode: Int, type: Int? = null) {
            val intent = Intent(activity, SelectFriendActivity::class.java)
            // The cast lets a null type be stored, and an Int is boxed as Integer, which
            // getIntExtra still reads.
            intent.putExtra("type", type as Serializable?)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
