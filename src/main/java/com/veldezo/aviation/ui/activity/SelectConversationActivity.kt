/*
 * Lets the user pick a private or group chat and sends it an image of a generated QR code. The
 * pick comes from the recent-conversation list or from the friend and group picker screens. The
 * "type" extra sets the mode. In TYPE_GROUP_QR mode the code encodes the groupId extra, and the
 * screen finishes once the image is sent. In the other mode it encodes the user's role id, and
 * after the image is sent it posts a notification request to the same target before finishing.
 * sendMessage must store the target fields before any send, because the send callbacks read them
 * later.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.view.View

import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectConversationProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.QRCodeModel
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.NotifyPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.FileUtils
import com.veldezo.aviation.utils.QRCodeUtils
import com.veldezo.aviation.utils.Toasts

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import io.rong.message.ImageMessage

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_select_conversation.*

import me.drakeet.multitype.MultiTypeAdapter

class SelectConversationActivity : BaseActivity(), OnActionListListener {

    /**
     * Target of the current send, set in sendMessage and read later by sendImageMessage,
     * sendInvite and the MessageContent overload.
     */
    private var mSelectTargetId: String? = null
    private var mSelectConversationType: Conversation.ConversationType? = null

    companion object {
        /**
         * Only type is required; workType and groupId are optional and are stored as null extras
         * when omitted.
         */
        fun start(context: Context, type: Int, workType: String? = null, groupId: String? = null) {
            context.startActivity(Intent(context, SelectConversationActivity::class.java).apply {
                putExtra("type", type)
                putExtra("workType", workType)
                putExtra("groupId", groupId)
            })
        }

        /**
         * Values for the "type" extra; any other value falls into the non-group-QR branches.
         */
        const val TYPE_GROUP_QR = 1
        const val TYPE_JOB_OR = 2
    }

    @Inject
    lateinit var mUserStore: UserStore

    override fun getLayoutId(): Int {
        return R.layout.activity_select_conversation
    }

    /**
     * Passed unchanged to the notification request in sendInvite.
     */
    private val workType by lazy {
        intent.getStringExtra("workType")
    }

    /**
     * Falls back to TYPE_GROUP_QR when the intent carries no "type" extra.
     */
    private val mType: Int by lazy {
        intent.getIntExtra("type", TYPE_GROUP_QR)
    }

    /**
     * Backs the adapter directly, so every change here must be followed by a notify call on
     * mMultiTypeAdapter.
     */
    private val mItems by lazy {
        ArrayList<Conversation>()
    }
    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mItems)
    }
    private val mNotifyPresenter by lazy {
        NotifyPresenter(this)
    }
    private val mFilePresenter by lazy {
        FilePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers before super.onCreate so the onEventMainThread handlers are in place while the
        // screen is being built; the check avoids registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Injection runs before super.onCreate, so mUserStore is set before any lifecycle code
        // that runs from there.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Android calls this after the content view is set, so the layout's views can be reached here.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        // The conversation list is shown only in group QR mode. In the other mode only the friend
        // and group buttons remain, though the list is still loaded below.
        if (mType == TYPE_GROUP_QR) {
            title = "分享二维码"
            recycler_view.visibility = View.VISIBLE
        } else {
            title = "选择会话"
            recycler_view.visibility = View.GONE
        }

        mMultiTypeAdapter.register(Conversation::class.java, SelectConversationProvider(this))
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        btn_friend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In job mode the friend picker also gets an extra argument of 1.
                if (mType == TYPE_JOB_OR) {
                    SelectFriendActivity.start(this@SelectConversationActivity, CODE_FRIEND, 1)
                } else {
                    SelectFriendActivity.start(this@SelectConversationActivity, CODE_FRIEND)
                }
            }
        })

        btn_group.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SelectGroupActivity.start(this@SelectConversationActivity, CODE_GROUP)
            }
        })

        // Loads the list each time the content view changes.
        getConversationList()
    }

    private fun getConversationList() {
        // Asks only for private and group conversations. The two varargs after the callback set
        // which types come back.
        RongIM.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(conversations: List<Conversation>?) {
                // Clears first, so a null or empty result leaves an empty list instead of stale
                // rows.
                mItems.clear()
                conversations?.let {
                    if (!conversations.isEmpty()) {
                        mItems.addAll(conversations)
                    }
                }
                mMultiTypeAdapter.notifyDataSetChanged()
            }

            // On failure the list keeps whatever it held before, and only a log line is written.
            override fun onError(e: RongIMClient.ErrorCode) {
                Logger.e("onError : ${e.message}")
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP)
    }

    override fun onActionList(action: String, position: Int, any: Any?) {
        // Only the list-click action is handled; any other action string is ignored.
        if (action == "SelectConversationProvider.ACTION_CLICK") {
            val conversation = mItems[position]
            // Row clicks only send in group QR mode. In the other mode the list is hidden, so no
            // row can be clicked.
            if (mType == TYPE_GROUP_QR) {
                sendMessage(conversation.targetId, conversation.conversationType)
            }
        }
    }

    private fun sendMessage(targetId: String, conversationType: Conversation.ConversationType) {
        // Saved before sending because the asynchronous callbacks read these fields instead of the
        // parameters.
        mSelectTargetId = targetId
        mSelectConversationType = conversationType

        if (mType == TYPE_GROUP_QR) {
            progressbar.visibility = View.VISIBLE
            // The JSON of this model becomes the QR content, drawn as a 200 by 200 bitmap and
            // written to a file. That file's URI is used for both the thumbnail and the local
            // image.
            val model = QRCodeModel("2", intent.getStringExtra("groupId"))
            val createQRCodeBitmap = QRCodeUtils.createQRCodeBitmap(Gson().toJson(model), 200, 200)
            val file = FileUtils.bitmapToFile(createQRCodeBitmap)
            val message = ImageMessage.obtain(Uri.fromFile(File(file)), Uri.fromFile(File(file)))

            sendImageMessage(message);
        } else {
            progressbar.visibility = View.VISIBLE
            val user = mUserStore.user
            // The model gets "4" when isCompanyAuthed equals 1 and "3" for any other value, with
            // the user's role id in both cases.
            val model: QRCodeModel = if (user.isCompanyAuthed == 1) {
                QRCodeModel("4", mUserStore.userRole.id)
            } else {
                QRCodeModel("3", mUserStore.userRole.id)
            }
            val createQRCodeBitmap = QRCodeUtils.createQRCodeBitmap(Gson().toJson(model), 200, 200)
            val file = FileUtils.bitmapToFile(createQRCodeBitmap)
            val message = ImageMessage.obtain(Uri.fromFile(File(file)), Uri.fromFile(File(file)))

            sendImageMessage(message)

        }
    }

    private fun sendImageMessage(imageMessage: ImageMessage) {
        // The two nulls are passed where push content and push data would go.
        RongIM.getInstance().sendImageMessage(mSelectConversationType, mSelectTargetId, imageMessage, null, null, object : RongIMClient.SendImageMessageCallback() {
            override fun onAttached(message: Message) {
                Logger.i("onAttached")
            }

            // The progress bar is hidden and nothing else is done on error, so the screen stays
            // open for another try.
            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                Logger.i("onError ${errorCode.message}")
                progressbar.visibility = View.GONE
            }

            override fun onSuccess(message: Message) {
                Logger.i("onSuccess")

                // In job mode the image is only the first step. Sending continues into sendInvite
                // with the same target, and the screen does not finish yet.
                if (mType != TYPE_GROUP_QR) {
                    progressbar.visibility = View.VISIBLE
                    // A private target is sent as a role id; any other type is sent as a chat
                    // group id.
                    if (mSelectConversationType == Conversation.ConversationType.PRIVATE) {
                        sendInvite(roleIds = listOf(mSelectTargetId.toString()))
                    } else {
                        sendInvite(chatGroupIds = listOf(mSelectTargetId.toString()))
                    }
                } else {
                    Toasts.show("成功")
                    finish()
                }
            }

            override fun onProgress(message: Message, i: Int) {

            }
        })
    }

    /**
     * Request codes used by the picker buttons and matched in onActivityResult.
     */
    private val CODE_FRIEND = 1
    private val CODE_GROUP = 2

    /**
     * Exactly one of the lists is expected to be non-null, matching the target type chosen in
     * sendImageMessage.
     */
    private fun sendInvite(roleIds: List<String>? = null, chatGroupIds: List<String>? = null) {
        val user = mUserStore.user
        addSubscribe(mNotifyPresenter.addWorkEvaluateNotify(user.getCurrentCompanyId(), workType, toRoleIds = roleIds, toChatGroupIds = chatGroupIds)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    Toasts.show("发送成功")
                    finish()
                }, Consumer {
                    ExceptionHandler.capture(it)
                }))
    }

    private fun sendMessage(message: MessageContent) {
        // Builds the message from the stored target fields, so it sends to whatever sendMessage
        // last selected.
        val msg = Message.obtain(mSelectTargetId, mSelectConversationType, message)

        RongIM.getInstance().sendMessage(msg, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(p0: Message?) {
                Logger.i("onAttached")
            }

            override fun onSuccess(p0: Message?) {
                Logger.i("onSuccess$p0")
            }

            override fun onError(p0: Message?, p1: RongIMClient.ErrorCode?) {
                Logger.i("onError ${p1?.message}")
                // Only the error path shows a toast; success just logs.
                Toasts.show("分享失败，请稍后再试")
            }

        })
    }

    private fun uploadImage(path: String) {
        val file = File(path)
        progressbar.visibility = View.VISIBLE
        // Uploads the file, then sends an image message built from the returned URL, used for both
        // URIs, to the stored target.
        addSubscribe(mFilePresenter.upload(file).doOnTerminate {
            progressbar.visibility = View.GONE
        }.subscribe(Consumer { url ->
            val message = ImageMessage.obtain(Uri.parse(url), Uri.parse(url))
            sendImageMessage(message)
        }, Consumer {
            ExceptionHandler.capture(it)
        }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A picker reply counts only with RESULT_OK and data present. Cancelling either picker
        // sends nothing.
        if (requestCode == CODE_FRIEND && resultCode == Activity.RESULT_OK && data != null) {
            val targetId = data.getStringExtra("targetId")
            // The friend picker's targetId is treated as a private chat and the group picker's as
            // a group chat, then the same send path is used.
            sendMessage(targetId, Conversation.ConversationType.PRIVATE)
        } else if (requestCode == CODE_GROUP && resultCode == Activity.RESULT_OK && data != null) {
            val targetId = data.getStringExtra("targetId")
            sendMessage(targetId, Conversation.ConversationType.GROUP)
        }
    }

    /**
     * Refreshes every private row whose target id matches the updated user, so its provider can
     * redraw with the new user info.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        mItems.forEachIndexed { index, conversation ->
            if (conversation.conversationType == Conversation.ConversationType.PRIVATE && conversation.targetId == userInfo.userId) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Matches only GROUP rows by group id, so a private chat sharing the same id string is not
     * refreshed.
     */
    fun onEventMainThread(group: Group) {
        mItems.forEachIndexed { index, conversation ->
            if (conversation.conversationType == Conversation.ConversationType.GROUP && conversation.targetId == group.id) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
