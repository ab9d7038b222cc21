/*
 * Shows and edits one chat group's settings for the current user, with the visible rows chosen by
 * the isLord argument. toStart loads member settings (getGroupSet) and group settings
 * (getChatGroup) through ChatPresenter, and toggle listeners are attached only after each load
 * ends, so filling the toggles from loaded data sends nothing back. When the user flips a toggle,
 * the shared progress bar appears and a presenter update runs; its success re-sets the toggle.
 * memberId, filled by getGroupSet, is shared by the do-not-disturb and cross-owner toggles.
 * Quitting and clearing history each chain a server call into a Rong IM local step.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ToggleButton
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity
import com.veldezo.aviation.ui.activity.InitiateJobEvaluationActivity
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView
import io.rong.callkit.util.SPUtils
import io.rong.imkit.RongIM
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import javax.inject.Inject

class GroupLordSettingFragment : BaseFragment() {
    /**
     * Created on first use, which must come after attach, since context!! throws before then.
     */
    private val mChatPresenter by lazy { ChatPresenter(context!!) }
    /**
     * Both arguments come from the bundle built by getFragment, so the keys must match it. toStart
     * branches on isLord values 1 and 0, and the exit dialog also checks for 2.
     */
    private val mGroupId by lazy { arguments!!.getString("mGroupId") }
    private val isLord by lazy { arguments!!.getInt("isLord") }
    /**
     * Filled by the component injection in onAttach. toStart reads it through the job evaluation
     * check and getGroupSet, so injection has to happen first.
     */
    @Inject
    lateinit var mUserStore: UserStore

    /**
     * Stays 0 until getGroupSet succeeds. The editGroupConfig calls for do-not-disturb and
     * cross-owner adding send it as the member key. Their listeners are attached only after that
     * load ends, but if the load fails the value is still 0.
     */
    private var memberId = 0//当前用户在群中ID

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_lord_setting
    }

    override fun onAttach(context: Context?) {
        // The host must be a BaseActivity, or the cast throws. Injection runs here so that
        // mUserStore is set before toStart.
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
    }

    override fun toStart() {
        // Value 1 shows the review and add-friend rows and hides the exit button, and 0 does the
        // reverse. Any other value, such as 2, keeps the layout's own visibility. The expiration
        // row is hidden in both listed cases.
        when (isLord) {
            1 -> {
                view!!.findViewById<RelativeLayout>(R.id.rl_expiration_prompt).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.rl_review).visibility = View.VISIBLE
                view!!.findViewById<MaskTextView>(R.id.btn_exit_group).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.rl_add_friend).visibility = View.VISIBLE
                // The saved flag is a single device-wide key, not one per group, so it holds the
                // last value written from any group until getChatGroup sets this group's own value.
                // It is read only when isLord is 1.
                if (1 == SPUtils.get(context, "HK_CIRCLE_ADD_FRIENDS", 0)) {
                    view!!.findViewById<ToggleButton>(R.id.tb_add_friends).isChecked = true
                } else {
                    view!!.findViewById<ToggleButton>(R.id.tb_add_friends).isChecked = false
                }
            }
            0 -> {
                view!!.findViewById<RelativeLayout>(R.id.rl_expiration_prompt).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.rl_review).visibility = View.GONE
                view!!.findViewById<MaskTextView>(R.id.btn_exit_group).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.rl_add_friend).visibility = View.GONE
            }
        }

        // Both loads run at the same time and each shows the shared progress bar. Their toggle
        // listeners are attached when they end, in setStatus1 and setStatus.
        getGroupSet()
        getChatGroup()
        view!!.findViewById<MaskTextView>(R.id.btn_exit_group).setOnClickListener {
            val groupInfo = RongUserInfoManager.getInstance().getGroupInfo(mGroupId)
            // The generic hint is used when isLord is 2 or Rong has no cached info for the group.
            // Otherwise the second hint text is formatted with groupInfo.name.
            val string = if (isLord == 2 || groupInfo == null) {
                getString(R.string.quit_group_hint)
            } else {
                (getString(R.string.quit_group_hint_2)).format(groupInfo.name)
            }
            DialogUtils(context!!).showDialog(string, object : DialogUtils.OnDialogClickListener {
                override fun confirm() {
                    quitGroup()
                }

                override fun cancel() {
                }
            })
        }
        /*
        清除聊天记录
         */
        view!!.findViewById<RelativeLayout>(R.id.rl_clear_chat_record).setOnClickListener {
            val dialogUtils = DialogUtils(context!!)
            val string = getString(R.string.is_clear_all_group_record)
            dialogUtils.showDialog(string, object : DialogUtils.OnDialogClickListener {
                override fun confirm() {
                    // The bar is hidden again only when the local clear in clearLocalRecord
                    // succeeds.
                    view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
                    clearMsgHistory()
                }

                override fun cancel() {
                }
            })
        }
        /*
        发起工作评价
         */
        view!!.findViewById<RelativeLayout>(R.id.rl_job_evaluation).setOnClickListener {
            // Only exactly 1 counts as verified. Any other value offers a jump to the verification
            // screen instead.
            if (mUserStore.user.isRealnameAuthed == 1) {
                InitiateJobEvaluationActivity.start(context, mGroupId)
            } else {
                DialogUtils(context!!).showDialog("需要实名认证通过后，才能发起工作评价邀请，是否前往认证？",
                        object : DialogUtils.OnDialogClickListener {
                            override fun confirm() {
                                ActualNameVerifiedActivity.start(context!!)
                            }

                            override fun cancel() {
                            }
                        })
            }
        }

    }

    //清除聊天记录
    internal fun clearMsgHistory() {
        // Server-side group messages up to the current time are deleted first. The local copy is
        // cleared only after that succeeds, so a server failure leaves both copies in place and
        // shows a failure toast.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP,
                mGroupId, System.currentTimeMillis(), object : RongIMClient.OperationCallback() {
            override fun onSuccess() {
                clearLocalRecord()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Toasts.show(R.string.clear_failure)
            }
        })
    }

    /**
     * 清除会话消息
     */
    private fun clearLocalRecord() {
        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                mGroupId, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(aBoolean: Boolean?) {
                // Uses view?. because this callback can arrive after the fragment's view is gone.
                view?.findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.GONE
                Toasts.show(R.string.clear_success)
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Toasts.show(R.string.clear_failure)
            }
        })
    }

    /*
    设置入群审核
     */
    private fun isIncomingAudit(audit: String, isTrue: Boolean) {
        // The audit value is the inverse of the switch: "0" turns audit off while the switch is
        // checked. This matches getChatGroup's isIncomingAudit == "0" check.
        addSubscribe(mChatPresenter.groupUpDate(mGroupId, isIncomingAudit = audit).doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            // Setting a ToggleButton to the value it already holds does not call its
            // checked-change listener, so this confirms the state without sending a second
            // request.
            view!!.findViewById<ToggleButton>(R.id.tb_group_switch).isChecked = isTrue
        }) { ExceptionHandler.capture(it) })
    }

    /**
     * 设置成员群好友互加
     * 0代表关闭。1代表开启
     */
    private fun upAddFriends(state: Int) {
        addSubscribe(mChatPresenter.upAddFriends(mGroupId, state).doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            // After the server accepts, the state is stored under the device-wide key that toStart
            // reads for lords on the next open. 0 stores 0, and any other value stores 1.
            if (state == 0) {
                view!!.findViewById<ToggleButton>(R.id.tb_add_friends).isChecked = false
                SPUtils.put(context, "HK_CIRCLE_ADD_FRIENDS", 0)
            } else {
                view!!.findViewById<ToggleButton>(R.id.tb_add_friends).isChecked = true
                SPUtils.put(context, "HK_CIRCLE_ADD_FRIENDS", 1)
            }
        }) { ExceptionHandler.capture(it) })
    }

    /*
    设置群到期提醒
     */
    private fun isExpirationPrompt(expirationPrompt: String, isTrue: Boolean) {
        addSubscribe(mChatPresenter.groupUpDate(mGroupId, isExpirationPrompt = expirationPrompt).doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            view!!.findViewById<ToggleButton>(R.id.tb_is_expirationprompt).isChecked = isTrue
        }) { ExceptionHandler.capture(it) })
    }

    /**
     * 消息免打扰
     */
    private fun isUndisturbable(undisturbable: String, isTrue: Boolean) {
        // The doOnTerminate block is empty, so the progress bar stays up until
        // setConverstionNotif's Rong callback or the error branch below hides it.
        addSubscribe(mChatPresenter.editGroupConfig(memberId, mGroupId, undisturbable).doOnTerminate {

        }.subscribe({
            view!!.findViewById<ToggleButton>(R.id.tb_message_avoidance).isChecked = isTrue
            // Rong's local notification status is changed only after the server accepts, which
            // keeps the two in step.
            setConverstionNotif(isTrue)
        }) {
            // On failure the toggle is flipped back with its listener detached, so the revert
            // sends no request. setStatus1 then reattaches the listeners for both member toggles.
            view?.findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.GONE
            val toggle = view!!.findViewById<ToggleButton>(R.id.tb_message_avoidance)
            toggle.setOnCheckedChangeListener(null)
            toggle.isChecked = !isTrue
            setStatus1()
            ExceptionHandler.capture(it)
        })
    }

    /**
     * 设置免打扰会话
     */
    private fun setConverstionNotif(state: Boolean) {
        val conversationNotificationStatus: Conversation.ConversationNotificationStatus
        // true maps to DO_NOT_DISTURB and false to NOTIFY.
        conversationNotificationStatus = if (state) Conversation.ConversationNotificationStatus.DO_NOT_DISTURB else Conversation.ConversationNotificationStatus.NOTIFY
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroupId, conversationNotificationStatus, object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            override fun onSuccess(conversationNotificationStatus: Conversation.ConversationNotificationStatus) {
                // The toast follows the status Rong reports back, not the one requested. Any other
                // status shows no toast, but the bar is still hidden.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    Toasts.show("设置免打扰成功")
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    Toasts.show("取消免打扰成功")
                }
                view?.findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.GONE
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                view?.findViewById<ProgressBar>(R.id.progressbar)?.visibility = View.GONE
            }
        })
    }

    /**
     * 允许跨机主增减成员
     */
    private fun isAddable(addable: String, isTrue: Boolean) {
        // Sends the memberId loaded by getGroupSet, the same as isUndisturbable.
        addSubscribe(mChatPresenter.editGroupConfig(memberId, mGroupId, isAddable = addable).doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            view!!.findViewById<ToggleButton>(R.id.tb_isaddable).isChecked = isTrue
        }) { ExceptionHandler.capture(it) })
    }

    /**
     * Request body for quitGroup, created once and reused. Only the id key is ever put, so
     * repeated quits overwrite the same entry.
     */
    private val map by lazy { HashMap<String, String>() }

    /**
     * 退出群
     */
    internal fun quitGroup() {
        view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        map["id"] = mGroupId
        addSubscribe(mChatPresenter.quitGroup(map).doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            Toasts.show(R.string.quit_success)
            // The server quit happens first. The local conversation is removed only after it
            // succeeds.
            removeMsg(mGroupId, Conversation.ConversationType.GROUP)
        }) { ExceptionHandler.capture(it) })
    }

    /**
     * 删除本地会话
     */
    private fun removeMsg(groupId: String, type: Conversation.ConversationType) {
        RongIM.getInstance().removeConversation(type, groupId, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(aBoolean: Boolean?) {
                // Closes the chat screen by class name through the activity manager, then closes
                // the hosting activity, so the user does not land back in the conversation of the
                // group just left. Neither step runs if the local removal fails.
                AppDavikActivityMgr.getScreenManager().finishActivity(Class.forName("com.veldezo.aviation.ui.activity.ConversationActivity"))
                activity!!.finish()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Toasts.show(R.string.failed_delete)
            }
        })
    }

    /*
    获取群设置
     */
    private fun getGroupSet() {
        view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        // Fetches this user's member record in the group, keyed by the current role's id.
        addSubscribe(mChatPresenter.getMemberDetail(mUserStore.userRole.id, mGroupId).doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            memberId = it.id
            // A flag of 1 means on, and any other value shows the toggle off.
            view!!.findViewById<ToggleButton>(R.id.tb_message_avoidance).isChecked = it.isUndisturbable == 1
            view!!.findViewById<ToggleButton>(R.id.tb_isaddable).isChecked = it.isAddable == 1
            // Listeners are attached after the toggles are filled, on success and on failure
            // alike, so the loaded values do not trigger update requests.
            setStatus1()
        }) {
            setStatus1()
            ExceptionHandler.capture(it)
        })
    }

    //获取群组

    private fun getChatGroup() {
        view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mChatPresenter.getChatGroup(mGroupId).doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            // Checked means audit is off, so "0" turns the switch on. The add-friend value set
            // here replaces the device-wide value toStart showed.
            view!!.findViewById<ToggleButton>(R.id.tb_group_switch).isChecked = it.isIncomingAudit == "0"
            view!!.findViewById<ToggleButton>(R.id.tb_is_expirationprompt).isChecked = it.isExpirationPrompt == "1"
            view!!.findViewById<ToggleButton>(R.id.tb_add_friends).isChecked = it.isInsertFriends == 1
            setStatus()
        }) {
            setStatus()
            ExceptionHandler.capture(it)
        })
    }

    /*
    监听开关
     */
    private fun setStatus() {
        // Each listener shows the progress bar first. The matching update hides it when its
        // request ends.
        view!!.findViewById<ToggleButton>(R.id.tb_group_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
            if (isChecked) {
                //关闭入群审核
                isIncomingAudit("0", true)
            } else {
                //打开入群审核
                isIncomingAudit("1", false)
            }
        }
        view!!.findViewById<ToggleButton>(R.id.tb_is_expirationprompt).setOnCheckedChangeListener { buttonView, isChecked ->
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
            if (isChecked) {
                //打开过期提醒
                isExpirationPrompt("1", true)
            } else {
                //关闭过期提醒
                isExpirationPrompt("0", false)
            }
        }

        /* 设置成员群好友互加
         */
        view!!.findViewById<ToggleButton>(R.id.tb_add_friends).setOnCheckedChangeListener { buttonView, isChecked ->
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
            // Checked sends 1 and unchecked sends 0, the same encoding that upAddFriends stores
            // locally.
            if (isChecked) {
                //打开好友互加
                upAddFriends(1)
            } else {
                //关闭好友互加
                upAddFriends(0)
            }
        }
    }

    /**
     * 是否允许跨机主添加
     */
    private fun setStatus1() {
        // Also called from isUndisturbable's error branch to reattach the do-not-disturb listener
        // it detached. The cross-owner listener is replaced with an equivalent one.
        view!!.findViewById<ToggleButton>(R.id.tb_message_avoidance).setOnCheckedChangeListener { buttonView, isChecked ->
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
            if (isChecked) {
                //打开消息免打扰
                isUndisturbable("1", true)
            } else {
                //关闭消息免打扰
                isUndisturbable("0", false)
            }
        }
        view!!.findViewById<ToggleButton>(R.id.tb_isaddable).setOnCheckedChangeListener { buttonView, isChecked ->
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
            if (isChecked) {
                //打开跨机主增减成员
                isAddable("1", true)
            } else {
                //关闭跨机主增减成员
                isAddable("0", false)
            }
        }
    }

    companion object {
        /**
         * Builds the only argument bundle that the lazy fields read. The keys "mGroupId" and
         * "isLord" must match them exactly.
         */
        fun getFragment(mGroupId: String, isLord: Int): GroupLordSettingFragment {
            val fragment = GroupLordSettingFragment()
            val bundle = Bundle()
            bundle.putString("mGroupId", mGroupId)
            bundle.putInt("isLord", isLord)
            fragment.arguments = bundle
            return fragment
        }
    }
}
