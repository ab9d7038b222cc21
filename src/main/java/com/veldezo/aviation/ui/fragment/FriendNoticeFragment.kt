/*
 * Shows a list of notifications chosen by a type argument, and reloads it on resume, on
 * pull-to-refresh, on event code 1001, and after each delete or notice request succeeds. The
 * adapter reports row actions as a position plus an action code, and each code either opens a
 * verification screen, sends a notice, or asks for confirmation and then deletes. The list held
 * here is the same instance the adapter reads, so reloads change it in place and then notify the
 * adapter. Each request is passed to addSubscribe and hides the progress bar when it terminates.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.support.v7.widget.LinearLayoutManager
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.NewFriendAdapter
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnNoticeMsgListener
import com.veldezo.aviation.model.DelNotify
import com.veldezo.aviation.model.MsgListModel
import com.veldezo.aviation.presenter.NotifyPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.AcceptInvitationActivity
import com.veldezo.aviation.ui.activity.AddGroupVerificationActivity
import com.veldezo.aviation.ui.activity.FriendVerificationActivity
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.widget.SwipeItemLayout
import io.rong.eventbus.EventBus
import kotlinx.android.synthetic.main.fragment_friend_notice.*
import javax.inject.Inject

/**
 * @describe 通讯录/新朋友通知
 */
class FriendNoticeFragment : BaseFragment() {

  var mListener: IndexListener? = null

  /**
   * Created on first use with context!!, so it must first be used while the fragment is attached.
   */
  private val mNotifyPresenter: NotifyPresenter by lazy { NotifyPresenter(context!!) }

  /**
   * Read once from the arguments that newInstance sets; without them the !! throws on first
   * access.
   */
  private val type: Int by lazy {
    arguments!!.getInt("type")
  }

  /**
   * This same instance is given to the adapter, so it must be cleared and refilled, never
   * reassigned, or the adapter keeps showing the old rows.
   */
  private val msgListModels by lazy { arrayListOf<MsgListModel>() }

  private val adapter: NewFriendAdapter by lazy { NewFriendAdapter(context, msgListModels) }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    rly_friend_notification.layoutManager = LinearLayoutManager(context)
    rly_friend_notification.adapter = adapter
    layout_swipe_refresh.setOnRefreshListener {
      getMsgList()
    }
    rly_friend_notification.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
    adapter.setOnNoticeMsgListener(object : OnNoticeMsgListener {
      // The type parameter here shadows the fragment's type property; it is the row action code
      // from 1 to 6, and any other value does nothing.
      override fun OnNoticeListener(position: Int, type: Int, msgId: Long?) {
        val msgListModel = msgListModels.get(position)
        when (type) {
          //删除
          1 -> {
            // Deletion runs only on confirm; msgId must be non-null for action 1 or the !! throws.
            DialogUtils(context!!).showDialog(getString(R.string.is_delete), object : DialogUtils.OnDialogClickListener {
              override fun confirm() {
                deleteMsg(msgId!!)
                mListener?.onIndexListener()
              }

              override fun cancel() {
              }
            })

          }
          //同意
          2 -> {
            FriendVerificationActivity.start(context, msgListModel)
            mListener?.onIndexListener()
          }
          //通知
          3 -> {
            // Action 3 passes the row's toUserId, while action 5 below passes an empty string for
            // the same call.
            sendNotice(msgListModel, msgListModel.toUserId)
            mListener?.onIndexListener()
          }
          //同意加群
          4 -> {
            AddGroupVerificationActivity.start(context, msgListModel.toGroupId, 2,msgListModel)
            mListener?.onIndexListener()
          }
          //通知
          5 -> {
            sendNotice(msgListModel, "")
            mListener?.onIndexListener()
          }

          //同意邀请入群
          6 -> {
            AcceptInvitationActivity.start(context, msgListModels.get(position))
            mListener?.onIndexListener()
          }

        }
      }
    })


  }


  fun setIndexListener(listener: IndexListener) {
    mListener = listener
  }

  /**
   * 通知
   * @param msgListModel
   * @param toUserId
   */
  fun sendNotice(msgListModel: MsgListModel, toUserId: String) {
    (progressbar as ProgressBar).visibility = View.VISIBLE
    // On success the list is reloaded, and on error the exception is captured; the progress bar is
    // hidden in both cases.
    addSubscribe(mNotifyPresenter.opNotify(msgListModel.id, toUserId, 2)
            .doOnTerminate {
              (progressbar as ProgressBar).visibility = View.GONE
            }
            .subscribe(
                    { getMsgList() },
                    { ExceptionHandler.capture(it) }))
  }

  override fun onResume() {
    super.onResume()
    getMsgList()
  }


  override fun onAttach(context: Context?) {
    super.onAttach(context)
    (context as BaseActivity).component().inject(this)

    // The check keeps a repeated attach from registering this fragment a second time.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  /**
   * Reached through the event bus registration in onAttach; code 1001 reloads the list and all
   * other codes are ignored.
   */
  fun onEventMainThread(event: Event<*>) {
    when (event.code) {
      1001 -> {
        getMsgList()
      }
    }

  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Unregisters when the view goes away, so events no longer reach views that have been torn
    // down; the check in onAttach allows registering again later.
    EventBus.getDefault().unregister(this)
  }

  interface IndexListener {
    fun onIndexListener()
  }

  private fun getMsgList() {
    addSubscribe(
            mNotifyPresenter.getList(type)
                    .doOnTerminate {
                      (progressbar as ProgressBar).visibility = View.GONE
                      // This runs on both success and error, so the pull-to-refresh spinner always
                      // stops.
                      layout_swipe_refresh.isRefreshing = false
                      layout_swipe_refresh.visibility = View.VISIBLE
                    }
                    .subscribe(
                            {
                              // Replaces the rows in the shared list in place, then redraws the
                              // whole list.
                              msgListModels.clear()
                              msgListModels.addAll(it)
                              adapter.notifyDataSetChanged()
                            },
                            { ExceptionHandler.capture(it) }))
  }


  @Inject
  lateinit var mUserStore: UserStore

  fun deleteMsg(msgId: Long) {
    // The delete request takes a list; here it holds one entry pairing the notice id with the
    // logged-in user's id, and mUserStore.user must be non-null.
    val delNotifies = arrayListOf<DelNotify>()
    val delnotify = DelNotify()
    delnotify.notifyId = msgId
    delnotify.userId = mUserStore.user!!.id
    delNotifies.add(delnotify)

    (progressbar as ProgressBar).visibility = View.VISIBLE
    addSubscribe(
            mNotifyPresenter.delNotify(delNotifies)
                    .doOnTerminate { (progressbar as ProgressBar).visibility = View.GONE }
                    .subscribe({
                      getMsgList()
                    }, {
                      ExceptionHandler.capture(it)
                    }))

  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_friend_notice
  }

  companion object {
    /**
     * Stores type in the arguments, where the lazy type property reads it.
     */
    fun newInstance(type: Int): FriendNoticeFragment {
      val fragment = FriendNoticeFragment()
      val toBundle = Bundle()
      toBundle.putInt("type", type)
      fragment.arguments = toBundle
      return fragment
    }
  }
}
