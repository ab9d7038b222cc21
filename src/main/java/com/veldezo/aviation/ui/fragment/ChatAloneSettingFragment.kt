/*
 * Shows and applies the settings of one private chat: a do-not-disturb toggle and a clear-history
 * action, keyed by the target id passed in the fragment arguments. On view creation it loads the
 * conversation through ChatPresenter, stores the model and wires the toggle from it. A toggle
 * change goes to the presenter first, and only on success is the RongIM notification status
 * changed. Clearing wipes remote history before local history, behind a confirm dialog.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ToggleButton

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.ChatConvrListModel
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Toasts

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Conversation.ConversationNotificationStatus

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_chat_alone_setting.*

class ChatAloneSettingFragment : BaseFragment() {

    // Read lazily from the arguments set by getFragment; a fragment built any other way throws
    // here on first use.
    private val targetId by lazy { arguments!!.getString("targetId") }

    // Stays null until getConvr succeeds, and opMuteMsg does nothing while it is null.
    private var mChatConvrListModel : ChatConvrListModel? = null

    private val mChatPresenter by lazy { ChatPresenter(context!!) }

    @Inject
    lateinit var mUserStore: UserStore

    // The host must be a BaseActivity, or the cast throws; injection fills mUserStore before any
    // view work.
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_chat_alone_setting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_clear_chat_record.setOnClickListener {
            DialogUtils(context!!).showDialog(getString(R.string.is_clear_private_chat_record), object : DialogUtils.OnDialogClickListener {
                override fun confirm() {
                    progressbar.visibility = View.VISIBLE
                    // The progress bar shown here is hidden only when the local clear succeeds.
                    clearMsgHistory()
                }

                override fun cancel() {}
            })
        }

        // The toggle listener is attached only after this load returns, so taps before then do not
        // reach opMuteMsg.
        getConvr()
    }

    /**
     * 免打扰
     */
    fun opMuteMsg(isMute: Int) {
        if(mChatConvrListModel == null) return
       progressbar.visibility = View.VISIBLE
        addSubscribe(mChatPresenter.opMuteMsg(0, mChatConvrListModel?.targetId, isMute)
                .doOnTerminate { }
                .subscribe ({
                    // The progress bar stays visible here and is hidden by the RongIM callback in
                    // setConverstionNotif.
                    if(isMute == 1){
                        setConverstionNotif(true)
                    }else{
                        setConverstionNotif(false)
                    }

                }, {
                    progressbar.visibility = View.GONE
                    val toggle = requireView().findViewById<ToggleButton>(R.id.tb_do_not_disturb)
                    // The listener is removed before the toggle is reverted so the revert does not
                    // call opMuteMsg again. For example, a failed request with 1 sets the toggle
                    // back to unchecked.
                    toggle.setOnCheckedChangeListener(null)
                    toggle.isChecked = isMute != 1
                    toggle.setOnCheckedChangeListener { buttonView, isChecked ->
                        opMuteMsg(if (isChecked) 1 else 0)
                    }
                    ExceptionHandler.capture(it)
                }))
    }

    /**
     * 获取会话信息
     */
    private fun getConvr() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mChatPresenter.getConvr(targetId,0)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe ({
                    mChatConvrListModel = it
                    // The checked state is set before the listener is attached, so loading the
                    // saved state does not send a request.
                    requireView().findViewById<ToggleButton>(R.id.tb_do_not_disturb).isChecked = it.isMute == 1
                    requireView().findViewById<ToggleButton>(R.id.tb_do_not_disturb).setOnCheckedChangeListener { buttonView, isChecked ->
                        opMuteMsg(if (isChecked) 1 else 0)
                    }
                }, ExceptionHandler::capture))
    }
    // *设置会话免打扰通知装填
    private fun setConverstionNotif(state: Boolean) {
        val until: ConversationNotificationStatus = if (state) {
            ConversationNotificationStatus.DO_NOT_DISTURB
        } else {
            ConversationNotificationStatus.NOTIFY
        }
        // The Rong callback's onSuccess chooses the toast from the status it returns, not from the
        // requested state; both callbacks hide the progress bar.
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, until, object : RongIMClient.ResultCallback<ConversationNotificationStatus>() {
            override fun onSuccess(conversationNotificationStatus: ConversationNotificationStatus) {
                if (conversationNotificationStatus == ConversationNotificationStatus.DO_NOT_DISTURB) {
                    Toasts.show("设置免打扰成功")
                } else if (conversationNotificationStatus == ConversationNotificationStatus.NOTIFY) {
                    Toasts.show("取消免打扰成功")
                }
                progressbar.visibility = View.GONE
            }
            override fun onError(errorCode: RongIMClient.ErrorCode) {
                progressbar.visibility = View.GONE
            }
        })
    }

    fun clearMsgHistory() {
        // Remote messages sent up to the current time are removed first, and the local copy is
        // cleared only if this succeeds.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, System.currentTimeMillis(), object : RongIMClient.OperationCallback() {
            override fun onSuccess() {
                clearLocalRecord()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Toasts.show(R.string.clear_failure)
            }
        })
    }

    private fun clearLocalRecord() {
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, object : RongIMClient.ResultCallback<Boolean?>() {
            override fun onSuccess(aBoolean: Boolean?) {
                // Only this success path hides the progress bar shown when the clear is confirmed.
                progressbar.visibility = View.GONE
                Toasts.show(R.string.clear_success)
            }
            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Toasts.show(R.string.clear_failure)
            }
        })
    }

    companion object {

        /**
         * Puts the id under the "targetId" key that the lazy targetId property reads.
         */
        fun getFragment(targetId: String): ChatAloneSettingFragment {
            val chatAloneSettingFragment = ChatAloneSettingFragment()
            val bundle = Bundle()
            bundle.putString("targetId", targetId)
            chatAloneSettingFragment.arguments = bundle
            return chatAloneSettingFragment
        }
    }
}
