/*
 * Shows a friend leaderboard: the signed-in user's avatar and nickname come from UserStore, while
 * TreePresenter streams supply the user's rank, experience value and a paged list of WishUserModel
 * rows. Setup runs in onContentChanged, after the layout exists, and starts three requests that
 * each show the progress bar and hide it when they end. The list stays hidden until the first page
 * ends, and later pages are appended when the list asks for more. Between onCreate and onDestroy
 * the activity listens on the EventBus so user-info updates can redraw matching rows.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.WishLeaderBoardProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.WishUserModel
import com.veldezo.aviation.presenter.TreePresenter
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.Utils

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_friend_rank.*

import me.drakeet.multitype.MultiTypeAdapter

class FriendRankActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FriendRankActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var mUserStore: UserStore

    override fun getLayoutId(): Int = R.layout.activity_friend_rank

    private val mMultiTypeAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter() }

    private val mTreePresenter: TreePresenter by lazy { TreePresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so mUserStore is set before any content callback,
        // such as onContentChanged, reads it.
        component().inject(this)
        // The check keeps this instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        Utils.setStatusTextColor(true, this)
        setTitle(getString(R.string.friend_leaderboard))
        findViewById<RelativeLayout>(R.id.rl_toolbar)
                .setBackgroundResource(R.color.background_transparent)
        GlideApp.with(this).load(mUserStore.userRole.userProfileImg).centerCrop()
                .into(findViewById<RoundedImageView>(R.id.iv_avatar))
        findViewById<TextView>(R.id.tv_name).text = mUserStore.userRole.userNickname

        // The provider is registered before the adapter is attached, so every WishUserModel item
        // has a view binder when rows are bound.
        mMultiTypeAdapter.register(WishUserModel::class.java, WishLeaderBoardProvider(1))
        rly_friend_leaderboard.adapter = mMultiTypeAdapter
        // Paging calls pass false, so the next page is appended instead of replacing the list.
        rly_friend_leaderboard.setOnAppendableListener {
            getTreeTop(false)
        }

        getRoleRank()
        getTreeCards()

        // The list stays hidden until the first page has loaded
        rly_friend_leaderboard.visibility = View.GONE
        getTreeTop()
    }

    private fun getTreeCards() {
        progressbar.visibility = View.VISIBLE
        mTreePresenter.getTreeCards(mUserStore.user.id, mUserStore.userRole.id)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer<WishUserModel> {
                    tv_xp.text = "经验值：${it.xpValue}"
                }, ExceptionHandler::capture).let(::addSubscribe)
    }

    private fun getRoleRank() {
        progressbar.visibility = View.VISIBLE
        mTreePresenter.getRoleRank()
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer<Int> {
                    tv_rank.text = "名次：$it"
                }, ExceptionHandler::capture).let(::addSubscribe)
    }

    /**
     * The default of true makes the first load reset the list.
     */
    private fun getTreeTop(isRefresh: Boolean = true) {
        progressbar.visibility = View.VISIBLE
        mTreePresenter.getTreeTop(isRefresh)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                    // This runs on errors as well, so the list is shown even if the first page
                    // fails.
                    rly_friend_leaderboard.visibility = View.VISIBLE
                }
                .subscribe(Consumer<ListData<WishUserModel>> { data ->
                    if (isRefresh) rly_friend_leaderboard.resetList(data.data)
                    else rly_friend_leaderboard.appendList(data.data)
                    // For example, offset 2 with totalPage 5 re-arms loading for another append,
                    // while offset 5 with totalPage 5 stops further loads.
                    if (data.offset < data.totalPage)
                        rly_friend_leaderboard.resetLoadState()
                    else rly_friend_leaderboard.stopLoading()
                }, ExceptionHandler::capture).let(::addSubscribe)
    }

    /**
     * The EventBus calls this on the main thread for each UserInfo event, and only rows whose
     * roleId equals the event's userId are rebound, without changing the list itself.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        rly_friend_leaderboard.items.forEachIndexed { index, item ->
            if (item is WishUserModel && item.roleId == userInfo.userId) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDestroy() {
        // Unregistering releases the bus's reference to this destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
