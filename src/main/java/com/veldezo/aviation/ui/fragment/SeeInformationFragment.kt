/*
 * Shows a group member's profile and lets the user manage that member's note groups and notes
 * inside a host activity. The profile comes from getMemberInfo and setInfo, with fallbacks from
 * the member data and UserStore. Note groups come from getMemNoteGroup: every group fills a
 * horizontal title list, and the selected group fills a second content list. Each add, edit,
 * delete, verify or submit request reloads the groups through getMemNoteGroup when it succeeds.
 * Which host activity holds the fragment decides which notes are shown, the submit button's label
 * and action, and whether new notes get groupMaster "1".
 */
package com.veldezo.aviation.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SidebarTabProvider2
import com.veldezo.aviation.adapter.TemplateTitleProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.model.MemberInfoModel
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.model.SidebarTabModel
import com.veldezo.aviation.pop.EditPopupWindow
import com.veldezo.aviation.pop.NotePopupWindow
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.presenter.NotePresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.GroupSettingActivity
import com.veldezo.aviation.ui.activity.MemberInfoMationActivity
import com.veldezo.aviation.ui.activity.SeeInformationActivity
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.NoteComparator
import com.veldezo.aviation.utils.PinyinUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.utils.Utils

import io.rong.eventbus.EventBus

import java.util.ArrayList
import java.util.Collections

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_see_info.*

import me.drakeet.multitype.MultiTypeAdapter

/**
 * Listens for actions from the list providers and popups through OnActionListListener and
 * OnActionListener, and for profile updates on EventBus through onEventMainThread.
 */
class SeeInformationFragment : BaseFragment(), OnActionListListener, OnActionListener {

    /**
     * Set to true just before a group is created. The next getMemNoteGroup then selects and
     * scrolls to the last group, and clears the flag again.
     */
    var isSwitch = false
    /**
     * Position in mItems of the selected group. It is copied from mTemplateTitleProvider.index
     * whenever a list action arrives.
     */
    private var index: Int = 0
    /**
     * Group that an open NotePopupWindow saves into. It is captured when the popup opens, so a
     * later selection change does not redirect the save.
     */
    private var mGroupIndex: Int = 0
    private var mNotePopupWindow: NotePopupWindow? = null
    @Inject
    lateinit var mUserStore: UserStore
    /**
     * Profile shown in the header. toStart gives it a blank instance, and it is replaced when the
     * server or event 1019 supplies one.
     */
    var model: MemberInfoModel? = null
    /**
     * Reads the arguments bundle, so the fragment must be built with getFragment or it fails on
     * first use.
     */
    private val mMenberInfoModel by lazy { arguments!!.getParcelable<GroupMemberInfoModel>("data")!! }
    private val mNotePresenter by lazy { NotePresenter(context!!) }
    private val mChatPresenter by lazy { ChatPresenter(context!!) }
    private val REQUEST_CODE_CITY = 0x01
    private val isEdit by lazy { arguments!!.getBoolean("isEdit") }
    private val list by lazy { ArrayList<String>() }
    private var isFocus = true
    /**
     * Every loaded group, one per title tab.
     */
    private val mItems by lazy { ArrayList<SidebarTabModel>() }
    /**
     * Holds at most one group, the selected one, for the content list. It holds the same object as
     * the matching mItems entry, so sorting that group's notes also changes what this list shows.
     */
    private val mItems2 by lazy { ArrayList<SidebarTabModel>() }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    private val mTwoAdapter by lazy { MultiTypeAdapter(mItems2) }
    private val mTemplateTitleProvider by lazy { TemplateTitleProvider(this) }
    /**
     * Number of sort taps per group id, passed to NoteComparator. It lives as long as the
     * fragment, so a group's sort survives reloads.
     */
    private val mSortMap by lazy { HashMap<String, Int>() }
    private var lastContentLength = 0
    private var name = ""
    private var sex = ""
    private var path = ""
    private var groupId = ""
    private val waitVerify by lazy { arguments!!.getBoolean("waitVerify") }

    /**
     * Registers for EventBus once, even on a repeated attach. Then it injects mUserStore, which
     * requires the host to be a BaseActivity.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        (context as BaseActivity).component().inject(this)
    }

    companion object {

        /**
         * Only way the bundle keys read by the lazy fields ("isEdit", "data", "waitVerify") get
         * set.
         */
        fun getFragment(data: GroupMemberInfoModel, isEdit: Boolean, waitVerify: Boolean): SeeInformationFragment {
            val fragment = SeeInformationFragment()
            val bundle = Bundle()
            bundle.putBoolean("isEdit", isEdit)
            bundle.putParcelable("data", data)
            bundle.putBoolean("waitVerify", waitVerify)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_see_info
    }

    /**
     * Sets up both lists and the submit button, and starts the profile and note group loads. The
     * loads are asynchronous, so views are filled in when they finish.
     */
    override fun toStart() {
        model = MemberInfoModel()
        getMemberInfo()

        // Content list: the single group in mItems2, rendered by SidebarTabProvider2, whose
        // actions come back through onActionList.
        mTwoAdapter.register(SidebarTabModel::class.java, SidebarTabProvider2(this@SeeInformationFragment))
        recycler_view_content.adapter = mTwoAdapter


        // Title list: all groups in mItems, laid out horizontally. The provider keeps its own
        // selected index, which onActionList reads.
        mMultiTypeAdapter.register(SidebarTabModel::class.java, mTemplateTitleProvider)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler_view.layoutManager = linearLayoutManager
        recycler_view.adapter = mMultiTypeAdapter

        getMemNoteGroup()

        rl_add.setOnClickListener {
            isSwitch = true
            newTemplate()
        }

        // Each tap raises the counter for the selected group and re-sorts its notes. For example,
        // the first tap passes 1 to NoteComparator, the second passes 2, and so on.
        img_sort.setOnClickListener {
            if (mItems.size > 0) {
                val noteModel = mItems[index]
                mSortMap[noteModel.id] = (mSortMap[noteModel.id] ?: 0) + 1
                Collections.sort(mItems[index].notes, NoteComparator(mSortMap[noteModel.id] ?: 0))
                mTwoAdapter.notifyDataSetChanged()
            }
        }

        // Label and visibility depend on the host. Any other host leaves the button as the layout
        // defines it.
        if (context is GroupSettingActivity) {
            if (!mMenberInfoModel.isShow) {
                btn_submit_review.visibility = View.GONE
            } else {
                btn_submit_review.visibility = View.VISIBLE
                btn_submit_review.text = getString(R.string.submit_review)
            }
        } else if (context is SeeInformationActivity) {
            btn_submit_review.visibility = View.VISIBLE
            btn_submit_review.text = getString(R.string.examination_passed)
        }

        btn_submit_review.setOnClickListener {

            if (context is SeeInformationActivity) {
                verifyNoteModel()
            } else {
                submitModelNote()
            }
        }

        // Runs last, so when waitVerify is false the button is hidden whatever the host checks
        // above decided.
        if (!waitVerify)
            btn_submit_review.visibility = View.GONE
    }

    /**
     * Creating a group also adds a default note and then reloads, through addNoteGroup.
     */
    private fun newTemplate() {
        addNoteGroup("标题")
    }

    /**
     * Passes groupId, which is the first group's id from the latest getMemNoteGroup. On success it
     * reloads so the newly verified notes appear.
     */
    private fun verifyNoteModel() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.verifyNote(groupId, 1)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    getMemNoteGroup()
                }) {
                    it.printStackTrace()
                })
    }

    /**
     * Picks a fallback name, sex and avatar path before reading the server value, because both the
     * empty-profile branch and setInfo use them.
     */
    private fun getMemberInfo() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mChatPresenter.getMemberInfoGroup(mMenberInfoModel.id.toString())
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({ it ->
                    if (TextUtils.isEmpty(mMenberInfoModel.customMemberNickName)&&TextUtils.isEmpty(mMenberInfoModel.memberNickName)) {
                        name = mUserStore.userRole.userNickname
                        sex = resources.getStringArray(R.array.pick_sex)[mUserStore.user.sex]
                        path = mUserStore.userRole.userProfileImg
                    } else if (!TextUtils.isEmpty(mMenberInfoModel.memberNickName)) {
                        //修改会话昵称
                        name = mMenberInfoModel.memberNickName
                        sex = resources.getStringArray(R.array.pick_sex)[mMenberInfoModel.sex]
                        path = mMenberInfoModel.memberImageId
                    } else {
                        //自定义专属昵称
                        name = mMenberInfoModel.customMemberNickName
                        sex = resources.getStringArray(R.array.pick_sex)[mMenberInfoModel.sex]
                        path = mUserStore.userRole.userProfileImg
                    }
                    // With no stored profile, the default model is filled from the fallbacks. Sex
                    // "男" maps to "1", "女" to "2", and anything else to "0".
                    if (it.value == null) {
                        tv_user_name.text = name
                        tv_name_two.text = name
                        tv_sex.text = sex
                        GlideApp.with(context!!).load(path).placeholder(R.drawable.default_avatar)
                                .into(user_avatar)
                        model!!.nickName = name
                        // The stored value follows the same codes setInfo reads back.
                        model!!.sex = if (sex == "男") "1" else if (sex == "女") "2" else "0"
                        model!!.imgPath = path
                    } else {
                        // A non-null value is parsed as a JSON MemberInfoModel and replaces the
                        // blank model.
                        model = Gson().fromJson(it.value, MemberInfoModel::class.java)
                        setInfo(model!!)
                    }
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Avatar loading always uses the fallback path from getMemberInfo, not model.imgPath. Each
     * empty field falls back to the getMemberInfo value or to the placeholder text.
     */
    private fun setInfo(model: MemberInfoModel) {
        GlideApp.with(context!!).load(path).placeholder(R.drawable.default_avatar).into(user_avatar)

        if (TextUtils.isEmpty(model.nickName)) {
            tv_user_name.text = name
            tv_name_two.text = name
        } else {
            tv_user_name.text = model.nickName
            tv_name_two.text = model.nickName
        }

        if (TextUtils.isEmpty(model.sex)) {
            tv_sex.text = sex
        } else {
            // Decodes the same codes getMemberInfo writes. For example, "0" shows the unknown
            // text, "1" male, and any other value female.
            tv_sex.text = if (model.sex == "0") "未知" else if (model.sex == "1") "男" else "女"
        }

        if (TextUtils.isEmpty(model.address)) {
            tv_birthplace.text = "未知"
        } else {
            tv_birthplace.text = model.address
        }

        if (TextUtils.isEmpty(model.age)) {
            tv_age.text = "未知"
        } else {
            tv_age.text = model.age
        }

        if (TextUtils.isEmpty(model.constellatory)) {
            tv_constellation.text = "未知"
        } else {
            tv_constellation.text = model.constellatory
        }

        if (TextUtils.isEmpty(model.mobile)) {
            tv_telephone_number.text = "未知"
        } else {
            // Non-empty numbers are formatted into the view by Utils.mobileChanged rather than
            // assigned directly.
            Utils.mobileChanged(model.mobile, tv_telephone_number)
        }
        // Runs after rendering, so the caller's model leaves with imgPath set to the fallback
        // path.
        model.imgPath = path
    }


    //////////////////////Event///////////////////////////////

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Event code 1019 must carry a MemberInfoModel. It replaces the shown profile and re-renders
     * it without a server call.
     */
    fun onEventMainThread(event: Event<*>) {
        when (event.code) {
            1019 -> {
                model = event.data as MemberInfoModel
                setInfo(model!!)
            }
        }
    }

    /**
     * Syncs index from the title provider first, so every branch works on the group the user last
     * selected.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        index = mTemplateTitleProvider.index
        when (action) {
            "SidebarTabProvider2.SWITCH" -> {
                // The content list only ever holds the selected group, so switching clears it and
                // adds mItems[index].
                mItems2.clear()
                mItems2.add(mItems[index])
                mTwoAdapter.notifyDataSetChanged()
            }
            "SidebarTabProvider2.ADD" -> {
                mGroupIndex = index
                // Null arguments open the popup for a new note. A save comes back to onAction as
                // "NotePopupWindow.SAVE".
                mNotePopupWindow = NotePopupWindow.show(layout_container, this, null, null, null, this, null)
            }
            "SidebarContentProvider.CLICK" -> {
                val noteModel = any as NoteModel
                mGroupIndex = index
                // Passing the note and member id opens the popup on an existing note.
                mNotePopupWindow = NotePopupWindow.show(layout_container, this, null, noteModel, null, this, mMenberInfoModel.id.toString())
            }
            "SidebarTabProvider2.SORT" -> {
                // Same counter-and-sort step as the sort icon.
                val sidebarTabModel = mItems[index]
                mSortMap[sidebarTabModel.id] = (mSortMap[sidebarTabModel.id] ?: 0) + 1
                Collections.sort(mItems[index].notes, NoteComparator(mSortMap[sidebarTabModel.id] ?: 0))
                mTwoAdapter.notifyDataSetChanged()
            }
            "SidebarTabProvider2.EDIT" -> {
                val sidebarTabModel =  mItems[index]
                // Renames by sending the new title with the existing group id to addNoteGroup.
                // With an id present, that method only reloads and adds no default note.
                EditPopupWindow.show(layout_container, "编辑标题",
                        "请输入标题", sidebarTabModel.groupName, null, object : OnActionListener {
                    override fun onAction(action: String, any: Any?) {
                        addNoteGroup(any as String, sidebarTabModel.id)
                    }
                })
            }
            "SidebarTabProvider2.DELETE" -> {
                val dialogUtils = DialogUtils(context!!)
                dialogUtils.showDialog(getString(R.string.is_delete), object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        // deleteNoteGroup adjusts the selection from the deleted index.
                        val item = any as SidebarTabModel
                        // indexOf gives -1 when the item is not in mItems, and -1 is still
                        // compared against index in deleteNoteGroup.
                        deleteNoteGroup(item.id, mItems.indexOf(item))
                    }

                    override fun cancel() {}
                })
            }
        }
    }

    /**
     * Saving adds the note to the group captured in mGroupIndex, which needs mItems to still hold
     * that position.
     */
    override fun onAction(action: String, any: Any?) {
        if (action == "NotePopupWindow.SAVE") {
            val model = any as NoteModel
            val id = mItems[mGroupIndex].id
            if (context is SeeInformationActivity || context is MemberInfoMationActivity)
                model.groupMaster = "1"
            addNote(id, model)
        } else if (action == "NotePopupWindow.DELETE") {
            val dialogUtils = DialogUtils(context!!)
            dialogUtils.showDialog(getString(R.string.is_delete), object : DialogUtils.OnDialogClickListener {
                override fun confirm() {
                    val model = any as NoteModel
                    deleteNote(model.id)
                }

                override fun cancel() {}
            })
        }
    }

    /**
     * Rebuilds mItems and mItems2 from the server. Every add, delete, verify and submit ends here
     * to refresh the screen.
     */
    private fun getMemNoteGroup() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.getMemNoteGroup(mMenberInfoModel.id.toString(), mMenberInfoModel.userId.toString())
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({ it ->
                    if (it.isNotEmpty()) {
                        // The first group's id becomes the one verifyNoteModel sends. An empty
                        // result leaves the previous value in place.
                        groupId = it[0].id
                    }
                    mItems.clear()
                    val clearList = mutableListOf<SidebarTabModel>()
                    it.forEach {
                        val mList = mutableListOf<NoteModel>()
                        it.notes.forEach {
                            val pingYin = PinyinUtils.getPingYin(it.noteName)
                            // The first pinyin letter, upper-cased, becomes the note's index
                            // letter. Anything outside A–Z is filed under "#".
                            val pinyinUtils = pingYin.substring(0, 1).toUpperCase()
                            if (pinyinUtils.matches("[A-Z]".toRegex())) {
                                it.letters = (pinyinUtils.toUpperCase())
                            } else {
                                it.letters = ("#")
                            }
                            // The viewing hosts show reviewed notes (isVerify "1") and those
                            // waiting for review (isVerify "2", set by submitModelNote), which the
                            // owner passes there. GroupSettingActivity shows every note.
                            if ((context is SeeInformationActivity || context is MemberInfoMationActivity) && it.isVerify == "1") {//只显示审核过的
                                mList.add(it)
                            } else if (it.isVerify == "2" || (context is GroupSettingActivity)) {
                                mList.add(it)
                            }
                        }
                        it.notes = mList
                        // Re-applies the stored sort counter, so a reload keeps the order the user
                        // chose (0 when never sorted).
                        Collections.sort(it.notes, NoteComparator(mSortMap[it.id] ?: 0))
                        clearList.add(it)
                    }

                    if (it.isNotEmpty()) {
                        mItems.addAll(clearList)
                    } else {
                        // An empty result in the viewing hosts leaves the lists empty. Other hosts
                        // create a default group, which adds a note and reloads again.
                        if (context is SeeInformationActivity || context is MemberInfoMationActivity) {

                        } else {
                            newTemplate()
                        }
                    }


                    mItems2.clear()
                    // After a create, the new group is taken to be the last one. Both the local
                    // index and the provider's index move there.
                    if (isSwitch) {
                        mTemplateTitleProvider.index = mItems.size - 1
                        index = mItems.size - 1
                    }
                    if (it.isNotEmpty()) {
                        // index must be within the new list. deleteNoteGroup lowers it before
                        // reloading for this reason.
                        mItems2.add(clearList[index])
                    }

                    mTwoAdapter.notifyDataSetChanged()

                    mMultiTypeAdapter.notifyDataSetChanged()

                    if (isSwitch) {
                        recycler_view.scrollToPosition(mMultiTypeAdapter.itemCount - 1)
                        isSwitch = false
                    }
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * With a null groupId it creates a group and gives it a default note. With an id it updates
     * that group and just reloads. The parameter hides the groupId field inside this method.
     */
    internal fun addNoteGroup(title: String, groupId: String? = null) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.addNoteGroup(mMenberInfoModel.id.toString(), mMenberInfoModel.roleId.toString(),
                title, 1, null, mMenberInfoModel.userId.toString(), groupId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    if (groupId != null) {
                        getMemNoteGroup()
                        return@subscribe
                    }
                    val noteModel =
                            NoteModel()
                    noteModel.noteName = "名称"
                    if (context is SeeInformationActivity || context is MemberInfoMationActivity)
                        noteModel.groupMaster = "1"
                    // The new group's id comes from the response value. addNote then triggers the
                    // reload.
                    addNote(it.value.id, noteModel)
                }, {
                    it.printStackTrace()
                })
        )
    }

    private fun deleteNote(id: String) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.deleteNote(id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    getMemNoteGroup()
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Keeps the selection valid after removal. For example, with 3 groups and index 2, deleting
     * position 2 moves index to 1, so the reload reads clearList[1] from the 2 remaining groups.
     * Deleting at or before index 0 leaves index at 0.
     */
    private fun deleteNoteGroup(id: String, position: Int) {
        progressbar.visibility = View.VISIBLE

        addSubscribe(mNotePresenter.deleteNoteGroup(id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    if (position <= index) {
                        if (index != 0) index--
                        mTemplateTitleProvider.index = index
                    }
                    getMemNoteGroup()
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Adds the note to the group with the given id, then reloads.
     */
    private fun addNote(id: String, note: NoteModel) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.addNote(id, note)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    getMemNoteGroup()
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Submits the group selected in the title provider. Only notes with isSelect set are marked
     * isVerify "2" and isView "1". These flags change the local objects before the request is
     * sent.
     */
    private fun submitModelNote() {
        val userId = mUserStore.user.id
        val roleId = mUserStore.userRole.id
        val model = mItems[mTemplateTitleProvider.index]
        model.setIsVew("1")
        var isShow = false
        for (note in model.notes) {
            if (context is SeeInformationActivity || context is MemberInfoMationActivity)
                note.groupMaster = "1"
            if (note.isSelect) {
                note.isVerify = "2"
                note.setIsView("1")
                isShow = true
            }
        }

        // When no note is selected, only a toast is shown and no request is made.
        if (isShow) {
            progressbar.visibility = View.VISIBLE
            // Sends the chat group id, member id and the whole changed group. On success it
            // reloads and confirms with a toast.
            addSubscribe(mNotePresenter.submitNote(mMenberInfoModel.chatGroupId.toString(), mMenberInfoModel.id.toString(),
                    model).doOnTerminate {
                progressbar.visibility = View.GONE
            }
                    .subscribe({
                        getMemNoteGroup()
                        Toasts.show("已提交")
                    }, {
                        it.printStackTrace()
                    }))
        } else {
            Toasts.show("没有可提交的信息")
        }
    }

    /**
     * A REQUEST_CODE_CITY result with RESULT_OK is consumed here without action. Every other
     * result goes to the open note popup, if there is one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK) {

        } else {
            mNotePopupWindow?.onActivityResult(requestCode, resultCode, data)
        }
    }

}
