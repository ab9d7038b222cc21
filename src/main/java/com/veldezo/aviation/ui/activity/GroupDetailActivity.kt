/*
 * Shows a group chat's details: a QR code carrying the group id, the viewer's nickname, the member
 * count with up to three avatars, the creation date, and actions to share, invite, manage or
 * leave. Two requests to ChatPresenter run when the content view is attached. The group-info reply
 * stores groupInfo and groupName and sets isLord, and the disband and quit button later reads
 * these. EventBus events refresh the title, the members or the group info, and one of two
 * removeMsg overloads deletes the local conversation and closes screens after the user leaves or
 * the group is gone.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.GroupMemberAvatarProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.APIException
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.model.QRCodeModel
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.QRCodeUtils
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Toasts

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus
import io.rong.imkit.RongIM
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.pop_group_detail.*

import me.drakeet.multitype.MultiTypeAdapter

import javax.inject.Inject

/**
 * 群组详情
 * 需要传入群聊id
 */
class GroupDetailActivity : BaseActivity() {
    @Inject
    lateinit var mUserStore: UserStore
    lateinit var groupName: String
    /**
     * Copied from the member's memberType in handlerGroupInfo. A value of 2 makes the quit dialog
     * use the plain hint without the group name.
     */
    var isLord: Int = -1//群成员类型
    private var groupInfo: GroupInfoModel? = null
    private var isConfirmed = false//群成员是否需要进行确认  0:需要1:不需要


    private val mChatPresenter: ChatPresenter by lazy {
        ChatPresenter(this)
    }
    private val mItems: ArrayList<GroupMemberInfoModel> by lazy { ArrayList<GroupMemberInfoModel>() }
    private val mMultiTypeAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    private val mGroupMemberInfoModel: GroupMemberInfoModel by lazy {
        GroupMemberInfoModel()
    }
    /**
     * Read on first access from the extra that start puts in the Intent, so the activity should be
     * opened through start.
     */
    private val mGroupId: String by lazy {
        intent.getStringExtra(EXTRA_GROUP_ID)
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_group_detail
    }

    companion object {
        private const val EXTRA_GROUP_ID = "groupId"

        /**
         * Opens the detail page with a slide-in animation; finish plays the matching reverse pair
         * when the page closes.
         */
        fun start(context: Activity, groupId: String) {
            val intent = Intent(context, GroupDetailActivity::class.java)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.activity_slide_enter, R.anim.activity_alpha_exit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and EventBus registration happen before super.onCreate, so both are ready
        // before the base class sets up the layout. The isRegistered check avoids registering this
        // activity twice.
        component().inject(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The content view is attached by now, so the synthetic view lookups used below resolve to
     * real views.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        val model = QRCodeModel("2", mGroupId)
        // The QR payload is the Gson JSON of a QRCodeModel holding the group id, drawn as a 480 by
        // 480 bitmap.
        val bitmap = QRCodeUtils.createQRCodeBitmap(Gson().toJson(model), 480, 480)
        img_qr_code.setImageBitmap(bitmap)
        layout_group_setting.setOnClickListener {
            GroupSettingActivity.start(this, groupInfo)
        }
        layout_group_file.setOnClickListener {
            ChatFileActivity.start(this, mGroupId, Conversation.ConversationType.GROUP)
        }
        layout_management_warehouse.setOnClickListener {
            ManageWareHouseActivity.start(this,groupInfo!!.chatGroupMembers.chatGroupRole)
        }
        img_add_people.setOnClickListener {
            StartGroupChatActivity.start(this, 2, mGroupId)
        }
        tv_group_nickname.setOnClickListener {
            SetGroupNickNameActivity.start(this, mGroupId, tv_group_nickname.text.toString(), 0)
        }
        img_disband_group.setOnClickListener {
            //群主解散群聊   其他人退出群聊
            if (img_disband_group.text == resources.getString(R.string.dissolution_group)) {
                val dialog = DialogUtils(this)
                dialog.showDialog(getString(R.string.del_group_hint), object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        delGroup()//解散群聊
                    }

                    override fun cancel() {

                    }
                })
            } else {
                var titileStr: String = ""
                // The group name is used in the hint only once handlerGroupInfo has set it and the
                // member is not type 2. Otherwise the generic quit hint is shown.
                if (isLord == 2 || !::groupName.isInitialized) {
                    titileStr = getString(R.string.quit_group_hint)
                } else {
                    titileStr = String.format(getString(R.string.quit_group_hint_2), groupName)
                }
                DialogUtils(this).showDialog(titileStr, object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        quitGroup()//退出群聊
                    }

                    override fun cancel() {
                    }
                })
            }
        }
        mMultiTypeAdapter.register(GroupMemberInfoModel::class.java, GroupMemberAvatarProvider())
        recycler_member.adapter = mMultiTypeAdapter
        getChatGroup()
        getGroupListMembers()
        // Uses Rong's cached group. If nothing is cached yet, initTitle returns at once, and the
        // Group event handler fills in the title when the group arrives.
        initTitle(RongUserInfoManager.getInstance().getGroupInfo(mGroupId))
        btn_share.setOnClickListener {
            SelectConversationActivity.start(this, 1, groupId = mGroupId)
        }

    }

    /**
     * 解散群聊
     */
    fun delGroup() {
        progressbar.visibility = View.VISIBLE
        // doOnTerminate hides the progress bar on both success and error. The success path posts
        // event 1011 and then removes the local conversation.
        addSubscribe(mChatPresenter.delGroup(mGroupId).doOnTerminate {
            progressbar.visibility = View.GONE
        }.subscribe(Consumer {
            EventBus.getDefault().post(Event<Any?>(1011, null))
            Toasts.show(R.string.disband_success)
            //移除该会话
            removeMsg(mGroupId, Conversation.ConversationType.GROUP)
        }, ExceptionHandler::capture))
    }

    fun quitGroup() {
        progressbar.visibility = View.VISIBLE
        val map = hashMapOf<String, String>()
        map.put("id", mGroupId)
        // The request body is a single "id" entry holding the group id. Otherwise this follows the
        // same flow as delGroup.
        addSubscribe(mChatPresenter.quitGroup(map).doOnTerminate {
            progressbar.visibility = View.GONE
        }.subscribe(Consumer {
            EventBus.getDefault().post(Event<Any?>(1011, null))
            Toasts.show(R.string.quit_success)
            //移除该会话
            removeMsg(mGroupId, Conversation.ConversationType.GROUP)
        }, ExceptionHandler::capture))
    }

    /**
     * 解散群或退出群后移除本地会话，返回群聊列表页
     */
    private fun removeMsg(groupId: String, type: Conversation.ConversationType) {
        // Only after Rong confirms the removal does it reopen the group list and finish this page.
        // On error, the page stays open and a toast is shown.
        RongIM.getInstance().removeConversation(type, groupId, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(aBoolean: Boolean?) {
                ChatGroupActivity.start(this@GroupDetailActivity)
                this@GroupDetailActivity.finish()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Toasts.show(R.string.failed_delete)
            }
        })
    }

    private fun getGroupListMembers() {
        progressbar.visibility = View.VISIBLE
        // For example, 10 members returned sets the count text to 10, but only the first three go
        // into mItems for the avatar strip. An empty list clears the strip and leaves the count
        // text unchanged.
        addSubscribe(mChatPresenter.getMembersList(mGroupId, 0)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe(Consumer { list ->
                    mItems.clear()
                    list.forEachIndexed { index, groupMemberInfoModel ->
                        tv_member_number.text = getString(R.string.group_member_number, list.size)
                        if (index < 3) {
                            mItems.add(groupMemberInfoModel)
                        }
                    }
                    mMultiTypeAdapter.notifyDataSetChanged()
                }, Consumer {
                    // Only an APIException whose message equals that exact server text is handled:
                    // it removes the conversation through the other overload. Any other error is
                    // ignored here.
                    if (it is APIException && it.rawData.message == "群组不存在") {
                        Toasts.show("群组不存在")
                        removeMsg(Conversation.ConversationType.GROUP, mGroupId)
                    }
                })
        )
    }

    /**
     * This overload is chosen by its argument order (type first). On success it closes any open
     * ConversationActivity through the activity manager instead of opening the group list.
     */
    private fun removeMsg(type: Conversation.ConversationType, targetId: String) {
        RongIM.getInstance().removeConversation(type, targetId, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(aBoolean: Boolean?) {
                AppDavikActivityMgr.getScreenManager().finishActivity(Class.forName("com.veldezo.aviation.ui.activity.ConversationActivity"))
                this@GroupDetailActivity.finish()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Toasts.show(R.string.failed_delete)
            }
        })
    }

    fun getChatGroup() {
        progressbar.visibility = View.VISIBLE
        // Results arrive through handlerGroupInfo, which also re-binds the click listeners. A 1013
        // event calls this again to refresh them.
        addSubscribe(mChatPresenter.getChatGroup(mGroupId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe(Consumer {
                    handlerGroupInfo(it)
                }, ExceptionHandler::capture))
    }

    private fun handlerGroupInfo(info: GroupInfoModel) {
        groupInfo = info
        // True whenever the member's isConfirmed value is anything other than 1.
        isConfirmed = info.chatGroupMembers.isConfirmed != 1
        mGroupMemberInfoModel.id = info.chatGroupMembers.id
        groupName = info.groupName
        info.chatGroupMembers.id
        if (info.chatGroupMembers.customMemberNickName != null) {
            tv_group_nickname.text = info.chatGroupMembers.customMemberNickName
        } else {
            tv_group_nickname.text = info.chatGroupMembers.memberNickName
        }
        isLord = info.chatGroupMembers.memberType
        // For example, memberType 1 shows the warehouse entry with the dissolution label, 0 hides
        // it with the exit label, and 2 shows it with the exit label. Any other value leaves both
        // views as they were.
        if (info.chatGroupMembers.memberType == 1) {
            layout_management_warehouse.visibility = View.VISIBLE
            img_disband_group.text = resources.getString(R.string.dissolution_group)
        } else if (info.chatGroupMembers.memberType == 0) {
            layout_management_warehouse.visibility = View.GONE
            img_disband_group.text = resources.getString(R.string.exit_group_chat)
        } else if (info.chatGroupMembers.memberType == 2) {
            layout_management_warehouse.visibility = View.VISIBLE
            img_disband_group.text = resources.getString(R.string.exit_group_chat)
        }
        tv_member_number.setOnClickListener {
            //群员列表
            GroupMemberListActivity.start(this, mGroupId,info.chatGroupMembers.memberType)
        }
        // createTime is formatted as yyyy-MM-dd and placed into the create_group_time string.
        val formatTime = StringUtils.formatTime(info.createTime, "yyyy-MM-dd")
        //创建群时间
        tv_create_time.text = getString(R.string.create_group_time, formatTime)
        // Owner rights require a non-null chatGroupRole whose isGroupOwner parses to 1. The result
        // becomes the flag passed to the notification list.
        val isManage = info.chatGroupMembers.chatGroupRole != null
                && Integer.parseInt(info.chatGroupMembers.chatGroupRole.isGroupOwner) == 1
        if (isManage) {  //群主拥有权限
            layout_group_notify.setOnClickListener {
                GroupNotifyListActivity.start(this, mGroupId, true)
            }
        } else {
            layout_group_notify.setOnClickListener {
                GroupNotifyListActivity.start(this, mGroupId, false)
            }
        }
    }

    private fun initTitle(group: Group?) {
        group ?: return
        tv_toolbar_title.text = group.name
        tv_group_name.text = group.name
        GlideApp.with(this)
                .load(group.portraitUri)
                .placeholder(R.drawable.group_bg)
                .centerCrop()
                .into(iv_avatar)
    }

    /**
     * Called on the main thread by EventBus when a Group is posted. Groups with other ids are
     * ignored.
     */
    fun onEventMainThread(group: Group) {
        if (group.id == mGroupId) {
            initTitle(group)
        }
    }

    /**
     * Code 1012 reloads the members, 1013 reloads the group info, and 1003 removes this activity
     * from the activity manager's list.
     */
    fun onEventMainThread(event: Event<*>) {
        if (event.code == 1012) {
            //刷新群成员列表
            getGroupListMembers()
        } else if (event.code == 1013) {
            //刷新群信息
            getChatGroup()
        } else if (event.code == 1003) {
            AppDavikActivityMgr.getScreenManager().removeActivity(this)
        }
    }

    /**
     * Refreshes only the avatar rows whose roleId, as text, matches the posted user's id, so
     * updated names or portraits redraw without rebuilding the list.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        mItems.forEachIndexed { index, groupMemberInfoModel ->

            if (groupMemberInfoModel.roleId.toString() == userInfo.userId) {
                mMultiTypeAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDestroy() {
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_alpha_enter, R.anim.activity_slide_exit)
    }
}
