/*
 * Shows one kind of notification (friend, group or work) in a RecyclerView, where the user can
 * refresh, delete several at once, and accept or refuse requests. The kind comes from the fragment
 * arguments set by getFragment. It picks both the type code passed to NotifyFriendProvider and the
 * code sent to NotifyPresenter.getList. Loaded items go into msgListModels, and the provider's
 * positions index into that list. Selection lives in each model's isSelect flag, which deleteMsg
 * reads. A successful delete, or an EventBus event with code 1001, reloads the list through
 * request.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.SimpleItemAnimator
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.NotifyFriendProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnAllSelectListener
import com.veldezo.aviation.model.DelNotify
import com.veldezo.aviation.model.MsgListModel
import com.veldezo.aviation.presenter.FriendPresenter
import com.veldezo.aviation.presenter.NotifyPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.AcceptInvitationActivity
import com.veldezo.aviation.ui.activity.AddGroupVerificationActivity
import com.veldezo.aviation.ui.activity.FriendVerificationActivity
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.widget.SwipeItemLayout

import io.rong.eventbus.EventBus

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_notify_list.view.*

import me.drakeet.multitype.MultiTypeAdapter

class NotifyListFragment : BaseFragment() {

    @Inject
    lateinit var mUserStore: UserStore

    companion object {
        private const val KEY_TYPE = "KEY_TYPE"
        const val TYPE_FRIEND = "TYPE_FRIEND"
        const val TYPE_GROUP = "TYPE_GROUP"
        const val TYPE_WORK = "TYPE_WORK"

        /**
         * The kind is stored in the arguments Bundle so that mType can read it back lazily;
         * callers that pass nothing get TYPE_FRIEND.
         */
        fun getFragment(type: String = TYPE_FRIEND): NotifyListFragment {
            val fragment = NotifyListFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is null when no arguments were set; request then falls through to code 13, and the
     * provider gets type 0.
     */
    private val mType by lazy {
        arguments?.getString(KEY_TYPE)
    }
    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }
    private val mFriendPresenter by lazy {
        FriendPresenter(context!!)
    }
    private val mNotifyPresenter by lazy {
        NotifyPresenter(context!!)
    }

    private val mNotifyFriendProvider by lazy {
        NotifyFriendProvider()
    }
    private val msgListModels by lazy {
        arrayListOf<MsgListModel>()
    }


    override fun getLayoutId() = R.layout.fragment_notify_list
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
        // The guard keeps a repeated attach from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMultiTypeAdapter.register(MsgListModel::class.java, mNotifyFriendProvider)
        // Maps the kind to the provider's code, for example TYPE_GROUP gives 2 and any unknown or
        // null kind gives 0.
        mNotifyFriendProvider.setType(
                when(mType) {
                    TYPE_FRIEND -> 1
                    TYPE_GROUP -> 2
                    TYPE_WORK -> 3
                    else -> 0}
        )
        this.view.recycler_view.adapter = mMultiTypeAdapter
        val animator = this.view.recycler_view.itemAnimator
        (animator as SimpleItemAnimator).supportsChangeAnimations = false

        initData()
        this.view.recycler_view.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
        // Flips the select-all box and copies the new state to every model; for example, an
        // unchecked box becomes checked and all rows get isSelect true.
        this.view.rl_cbox.setOnClickListener {
            val status = !this.view.select_item_checkbox.isChecked
            this.view.select_item_checkbox.isChecked = status
            for (i in 0 until msgListModels.size) {
                msgListModels[i].isSelect = status
            }
            mMultiTypeAdapter.notifyDataSetChanged()
        }
        this.view.btn_delete_msg.setOnClickListener {
            deleteMsg()
        }
        //0 好友请求  1 --- 加群 2 -- 邀请
        mNotifyFriendProvider.setOnAgreeListener(object : NotifyFriendProvider.OnItemAgreeListener {
            // Accepting opens the screen that matches notifyType 0, 1 or 2, and any other type
            // does nothing. Refusing skips those screens and answers the server directly through
            // sendNotice.
            override fun onAgreeClick(postion: Int, staues: Boolean) {
                //同意或拒绝
                val model = msgListModels.get(postion)
                if (staues) {
                    when (model.notifyType) {
                        0 -> FriendVerificationActivity.start(context, msgListModels.get(postion))
                        1 -> AddGroupVerificationActivity.start(context,
                                model.toGroupId,
                                2,
                                model)
                        2 -> AcceptInvitationActivity.start(context, msgListModels.get(postion))
                    }
                } else {
                    sendNotice(postion, staues, model.notifyType)
                }
            }
        })
        // Any change reported by the provider clears the select-all box, whatever the reported
        // status.
        mNotifyFriendProvider.setOnAllSelectListener(object : OnAllSelectListener {
            override fun OnSelectListener(status: Boolean) {
                if (this@NotifyListFragment.view.select_item_checkbox.isChecked) {
                    this@NotifyListFragment.view.select_item_checkbox.isChecked = false
                }
            }
        })
    }

    /**
     * Builds one DelNotify for each selected row, carrying the current user's id from mUserStore,
     * which onAttach injects. With nothing selected, no request is made; on success the list is
     * fetched again.
     */
    fun deleteMsg() {
        val arrayList = arrayListOf<DelNotify>()
        for (i in 0 until msgListModels.size) {
            // A DelNotify is created on every pass, but only the ones for selected rows are added.
            val delNotify = DelNotify()
            if (msgListModels[i].isSelect) {
                delNotify.notifyId = msgListModels[i].id
                val user = mUserStore.getUser()
                delNotify.userId = user.id
                arrayList.add(delNotify)
            }
        }
        if (arrayList.size > 0) {
            view.progressbar.visibility = View.VISIBLE
            addSubscribe(
                    mNotifyPresenter.delNotify(arrayList)
                            .doOnTerminate {
                                view.progressbar.visibility = View.GONE
                            }.subscribe({
                                request()
                            }, { ExceptionHandler.capture(it) })
            )
        }
    }
    /**
     * The type is the server request code. For code 1, only notifyType 1 or 14 are kept, so a
     * result with types 1, 5 and 14 shows two rows.
     */
    private fun getMsgList(type: Int) {
        addSubscribe(
                mNotifyPresenter.getList(type)
                        .doOnTerminate {
                            // doOnTerminate runs after both success and error, so the spinner and
                            // refresh indicator are reset either way, and the swipe layout hidden
                            // by initData reappears.
                            view.progressbar.visibility = View.GONE
                            view.layout_swipe_refresh.setRefreshing(false)
                            view.layout_swipe_refresh.visibility = View.VISIBLE
                        }.subscribe({
                            // The list is cleared first so that a reload replaces the rows instead
                            // of appending to them.
                            msgListModels.clear()
                            if (type == 1) {
                                for (i in 0 until it.size) {
                                    if (it[i].notifyType == 1 || it[i].notifyType == 14) {
                                        msgListModels.add(it[i])
                                    }
                                }
                            } else {
                                msgListModels.addAll((it))
                            }

                            view.recycler_view.resetList(msgListModels)
                        }, ExceptionHandler::capture)
        )
    }

    private fun initData() {
        view.progressbar.visibility = View.VISIBLE
        view.layout_swipe_refresh.visibility = View.GONE
        request()
        view.recycler_view.stopLoading()
        // Pull-to-refresh repeats the mapping in request, but an unknown mType triggers no load
        // here, while request falls back to 13.
        view.layout_swipe_refresh.setOnRefreshListener {
            if (mType == TYPE_FRIEND) {
                getMsgList(0)
            } else if (mType == TYPE_GROUP) {
                getMsgList(1)
            } else if (mType == TYPE_WORK) {
                getMsgList(13)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers this on the main thread; only code 1001 is handled, as a reload, and other
     * codes are ignored.
     */
    fun onEventMainThread(event: Event<*>) {
        when (event.code) {
            1001 -> request()
        }
    }

    private fun request() {
        if (mType == TYPE_FRIEND) {
            getMsgList(0)
        } else if (mType == TYPE_GROUP){
            getMsgList(1)
        } else{
            getMsgList(13)
        }
    }


    /**
     * True means the next editMsg call enters edit mode.
     */
    private var isEdit = true
    /**
     * Toggles edit mode, showing or hiding the select-all bar and telling the provider. It returns
     * the new isEdit, so it returns false while editing.
     */
    fun editMsg(): Boolean {
        if (isEdit) {
            view.rl_all_select.visibility = View.VISIBLE
            mNotifyFriendProvider.setEdit(true)
            isEdit = false
            mMultiTypeAdapter.notifyDataSetChanged()
        } else {
            view.rl_all_select.visibility = View.GONE
            mNotifyFriendProvider.setEdit(false)

            isEdit = true
            mMultiTypeAdapter.notifyDataSetChanged()
        }
        return isEdit
    }

    /**
     * Runs when the fragment is hidden and when it is shown. Setting isEdit to false makes editMsg
     * always leave edit mode; all selections are then cleared.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isEdit = false
        editMsg()
        view.select_item_checkbox.isChecked = false
        for (i in 0 until msgListModels.size) {
            msgListModels[i].isSelect = false
        }
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    /**
     * toUserId is sent only for friend requests (type 0) and is empty otherwise. Status 1 means
     * accept and 2 means refuse; the one caller passes false, so 2 is sent. The id is
     * force-unwrapped, so a model without an id throws. On success the host activity is passed to
     * the screen manager's removeActivity.
     */
    private fun sendNotice(pos: Int, staues: Boolean, noticeType: Int) {
        val toUserId = if (noticeType == 0) msgListModels[pos].toUserId else ""
        var status = if (staues) 1 else 2
        addSubscribe(
                mNotifyPresenter.opNotify(msgListModels[pos].id!!, toUserId, status)
                        .doOnTerminate {
                            view.progressbar.visibility = View.GONE
                        }.subscribe({
                            AppDavikActivityMgr.getScreenManager().removeActivity(activity)
                        }, ExceptionHandler::capture)
        )
    }
}
