/*
 * Shows one phone contact's details and the note groups kept for that contact, and lets the user
 * edit groups and notes, change the avatar and send an invite. toStart wires two adapters and the
 * click handlers, then calls getContactDetail. That call fills the header views and chains into
 * getMobileNoteGroup, which rebuilds mItems, the horizontal tab strip of all groups, and mItems2,
 * the single group shown in the content list. Every create, edit, delete or upload goes through a
 * presenter and ends by reloading, so the lists always mirror the server rather than being patched
 * locally. The selected group is tracked in index, copied from mTemplateTitleProvider, and
 * mContactModel must be loaded before any group is added.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.luck.picture.lib.PictureSelector
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SidebarTabProvider2
import com.veldezo.aviation.adapter.TemplateTitleProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.model.SidebarTabModel
import com.veldezo.aviation.pop.EditPopupWindow
import com.veldezo.aviation.pop.NotePopupWindow
import com.veldezo.aviation.presenter.ContactPresenter
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.NotePresenter
import com.veldezo.aviation.presenter.SystemPresenter
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.NoteComparator
import com.veldezo.aviation.utils.PinyinUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.utils.Utils

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_phone_contact_details.*

import me.drakeet.multitype.MultiTypeAdapter

import java.io.File
import java.util.Collections

/**
 * Acts as the listener for row actions from the list providers and for save/delete actions from
 * the note popup, dispatching both on string action keys.
 */
class PhoneContactDetailsActivity : BaseActivity(),
        OnActionListListener, OnActionListener {

    companion object {
        /**
         * The contact id travels as the "id" extra and is read back lazily through mId.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, PhoneContactDetailsActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /**
     * Position in mItems of the selected group; it also picks which group mItems2 shows and is
     * refreshed from mTemplateTitleProvider.index at the start of every list action.
     */
    private var index = 0
    /**
     * Set just before a new group is created so the next reload selects and scrolls to the last
     * group; getMobileNoteGroup clears it again.
     */
    var isSwitch = false
    private val mId by lazy { intent.getStringExtra("id") }

    private val mContactPresenter by lazy { ContactPresenter(this) }
    private val mSystemPresenter by lazy { SystemPresenter(this) }
    private val mNotePresenter by lazy { NotePresenter(this) }
    private val mFilePresenter by lazy { FilePresenter(this) }

    /**
     * mItems2 holds at most one group, the one shown in recycler_view_content, while mItems holds
     * every group for the tab strip; after a reload both refer to the same group objects.
     */
    private val mItems2: ArrayList<SidebarTabModel> by lazy { ArrayList<SidebarTabModel>() }
    private val mItems: ArrayList<SidebarTabModel> by lazy { ArrayList<SidebarTabModel>() }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    private val mTwoAdapter by lazy { MultiTypeAdapter(mItems2) }
    /**
     * Per group id, how many times sort was tapped; NoteComparator receives this count, and
     * getMobileNoteGroup reapplies it so the chosen order survives reloads. For example, two taps
     * on a group store 2.
     */
    private val mSortMap by lazy { HashMap<String, Int>() }
    private val mTemplateTitleProvider by lazy { TemplateTitleProvider(this) }

    /**
     * Kept so onActivityResult can forward picker results to the open popup.
     */
    private var mNotePopupWindow: NotePopupWindow? = null
    /**
     * Group position captured when the note popup opens, so a later SAVE adds the note to that
     * group.
     */
    private var mGroupIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_contact_details
    }

    override fun toStart() {
        // The guard keeps a repeated toStart from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        tv_toolbar_title.text = getString(R.string.phone_address_book_details)
        setToolBarRight(getString(R.string.edit))
        mTwoAdapter.register(SidebarTabModel::class.java, SidebarTabProvider2(this@PhoneContactDetailsActivity))
        recycler_view_content.adapter = mTwoAdapter

        val layoutManager = LinearLayoutManager(this)
        mMultiTypeAdapter.register(SidebarTabModel::class.java, mTemplateTitleProvider)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = mMultiTypeAdapter

        // Bumps the selected group's sort count and sorts its notes in place; because mItems2
        // holds the same group object, only the content adapter needs a refresh.
        img_sort.setOnClickListener {
            if (mItems.size > 0) {
                val model = mItems[index]
                mSortMap[model.id] = (mSortMap[model.id] ?: 0) + 1
                Collections.sort(mItems[index].notes, NoteComparator(mSortMap[model.id] ?: 0))
                mTwoAdapter.notifyDataSetChanged()
            }
        }

        // Asks for a title, then marks isSwitch so the reload after creation lands on the new
        // group.
        rl_add.setOnClickListener {
            val layoutContainer = this@PhoneContactDetailsActivity.findViewById<RelativeLayout>(R.id.layout_container)
            EditPopupWindow.show(layoutContainer, "新增标题", "请输入标题", null, null, object : OnActionListener {
                override fun onAction(action: String, any: Any?) {
                    val title = any as String
                    isSwitch = true
                    addNoteGroup(title)
                }
            })
        }

        // Hands the loaded contact and its id to the edit screen.
        tv_toolbar_right.setOnClickListener {
            EditPhoneDetailsActivity.start(this, model!!, mId)
        }

        rl_remarks.visibility = View.VISIBLE

        getContactDetail()

        btn_action.setOnClickListener {
            sendInviteMsg(model!!.mobile)
        }
    }

    private var model: ContactModel? = null

    /**
     * The progress bar is hidden in doOnTerminate, so it clears on both success and error.
     */
    private fun getContactDetail() {
        progressbar!!.visibility = View.VISIBLE
        addSubscribe(mContactPresenter.getContactDetail(mId)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({
                    // Both fields receive the same object: model is used by the toolbar and invite
                    // handlers, mContactModel by addContact and addNoteGroup.
                    mContactModel = it
                    model = it

                    GlideApp.with(this)
                            .load(it.profile)
                            .placeholder(R.drawable.default_avatar)
                            .centerCrop()
                            .into(user_avatar)

                    tv_user_name.text = it.name
                    tv_name_two.text = it.name
                    // A value of 0 maps to the unknown label, 1 to male, and any other value to
                    // female.
                    tv_sex.text = if (it.sex == 0) "未知" else if (it.sex == 1) "男" else "女"

                    if (!TextUtils.isEmpty(it.mobile)) {
                        // mobile holds comma-separated numbers; the first fills the main field and
                        // each further one gets its own row.
                        val split = it.mobile.split(",")

                        // Values shorter than 11 characters are shown as-is; longer ones are
                        // passed to Utils.mobileChanged along with the view.
                        if (split[0].length < 11) {
                            tv_telephone_number.text = split[0]
                        } else {
                            Utils.mobileChanged(split[0], tv_telephone_number)
                        }
                        // Cleared first so a reload does not stack duplicate rows.
                        li_phone_list_show.removeAllViews()
                        // Numbering starts at 2 because the first number sits in the main field;
                        // for "a,b,c", b is labelled 2 and c is labelled 3.
                        var position = 2
                        for (mobile in split.withIndex()) {
                            if (mobile.index >= 1) {
                                addView(mobile.value, position++)
                            }
                        }
                    }

                    tv_birthplace.text = it.location
                    tv_age.text = it.age.toString()
                    tv_constellation.text = it.constellation

                    tv_remarks.text = it.note
                    // The note groups come after the contact: a default group is made from it.
                    getMobileNoteGroup()
                }, { ExceptionHandler.capture(it) }))
    }

    /**
     * Inflates one extra phone row, applies the same length rule as the main field, and appends it
     * to li_phone_list_show.
     */
    private fun addView(mobile: String, index: Int) {
        val view=LayoutInflater.from(this).inflate(R.layout.layout_add_contact_phone,null)
        val phone=view.findViewById<TextView>(R.id.tv_telephone_number)
        val number=view.findViewById<TextView>(R.id.tv_serial_number)

        if (mobile.length < 11) {
            phone.text = mobile
        } else {
            Utils.mobileChanged(mobile, phone)
        }

        number.text="手机号码${index}"

        li_phone_list_show.addView(view)
    }

    /**
     * Every field is optional. When mobile is null or empty, the loaded contact's mobile is sent,
     * so an update that carries only a profile keeps the existing numbers. A successful update
     * reloads the contact.
     */
    private fun addContact(name: String? = null, mobile: String? = null, note: String? = null,
                           sex: Int? = null, location: String? = null, age: Int? = null,
                           constellation: String? = null, profile: String? = null) {
        progressbar!!.visibility = View.VISIBLE
        addSubscribe(mContactPresenter.addContact(name, if (mobile.isNullOrEmpty()) mContactModel!!.mobile else mobile, note, mId,
                null, null, sex, location, age, constellation, profile)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({
                    getContactDetail()
                }, { ExceptionHandler.capture(it) }))
    }

    /**
     * The provider's selected tab is copied into index first, so every branch below acts on the
     * tab currently shown.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        index = mTemplateTitleProvider.index
        when (action) {
            "SidebarTabProvider2.ADD" -> {
                // Remembers the target group for the note the popup will save.
                mGroupIndex = index
                val layoutContainer = this@PhoneContactDetailsActivity.findViewById<RelativeLayout>(R.id.layout_container)
                mNotePopupWindow = NotePopupWindow.show(layoutContainer, null, this, null, null, this, null)
            }
            "SidebarTabProvider2.SWITCH" -> {
                // Replaces the single content item with the newly selected group.
                mItems2.clear()
                mItems2.add(mItems[index])
                mTwoAdapter.notifyDataSetChanged()
            }
            "SidebarTabProvider2.DELETE" -> {
                DialogUtils(this).showDialog(getString(R.string.is_delete), object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        // The position of the group in mItems lets deleteNoteGroup shift the
                        // selection afterwards.
                        val model = any as SidebarTabModel
                        deleteNoteGroup(model.id, mItems.indexOf(model))
                    }

                    override fun cancel() {
                    }

                })
            }
            "SidebarTabProvider2.SORT" -> {
                // Same sort step as the img_sort button, triggered from inside the content list.
                val model = mItems[index]
                mSortMap[model.id] = (mSortMap[model.id] ?: 0) + 1
                Collections.sort(mItems[index].notes, NoteComparator(mSortMap[model.id] ?: 0))
                mTwoAdapter.notifyDataSetChanged()
            }
            "SidebarContentProvider.CLICK" -> {
                // Opens the popup on an existing note; its SAVE also goes through addNote.
                val model = any as NoteModel
                mGroupIndex = index
                val layoutContainer = this@PhoneContactDetailsActivity.findViewById<RelativeLayout>(R.id.layout_container)
                mNotePopupWindow = NotePopupWindow.show(layoutContainer, null, this, model, null, this, null)
            }
            "SidebarTabProvider2.EDIT" -> {
                val model = mItems[index]
                val layoutContainer = this@PhoneContactDetailsActivity.findViewById<RelativeLayout>(R.id.layout_container)
                // Passing model.id makes addNoteGroup rename this group instead of creating a new
                // one.
                EditPopupWindow.show(layoutContainer, "编辑标题", "请输入标题", model.groupName, null, object : OnActionListener {
                    override fun onAction(action: String, any: Any?) {
                        val title = any as String
                        addNoteGroup(title, model.id)
                    }
                })
            }
        }
    }

    /**
     * Handles save and delete actions coming back from NotePopupWindow.
     */
    override fun onAction(action: String, any: Any?) {
        when (action) {
            "NotePopupWindow.SAVE" -> {
                val note = any as NoteModel
                // Saves into the group recorded when the popup opened, not necessarily the current
                // index.
                addNote(mItems[mGroupIndex].id, note)
            }
            "NotePopupWindow.DELETE" -> {
                DialogUtils(this).showDialog(getString(R.string.is_delete), object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        val model = any as NoteModel
                        deleteNote(model.id)
                    }

                    override fun cancel() {
                    }

                })
            }
        }
    }

    /**
     * With groupId null, a new group is created for this contact and seeded with one note named
     * "名称" under the returned id; addNote then reloads. With a groupId, the existing group is
     * updated and the lists are reloaded directly. The constant 2 is passed through unchanged.
     */
    private fun addNoteGroup(title: String, groupId: String? = null) {
        progressbar!!.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.addNoteGroup(mContactModel!!.id, null, title, 2, mContactModel!!.mobile, null, groupId, null)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({
                    if (groupId != null) {
                        getMobileNoteGroup()
                        return@subscribe
                    }
                    val note = NoteModel()
                    note.noteName = "名称"

                    addNote(it.value.id, note)
                }, { ExceptionHandler.capture(it) }))
    }

    /**
     * Uploads the picked file, shows the local image right away, and stores the value returned by
     * the upload as the contact's profile through addContact.
     */
    private fun uploadImage(path: String) {
        val file = File(path)
        progressbar!!.visibility = View.VISIBLE
        addSubscribe(mFilePresenter.upload(file)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({
                    GlideApp.with(this)
                            .load(path)
                            .centerCrop()
                            .placeholder(R.drawable.default_avatar)
                            .into(user_avatar)

                    addContact(profile = it)
                }, { ExceptionHandler.capture(it) }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The popup gets the result first so its own picker requests are handled.
        mNotePopupWindow?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the first selected item's compressPath is uploaded, and only when the result is
            // OK and the list is not empty.
            188 ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.isNotEmpty()) {
                        val path = selectList[0].compressPath
                        uploadImage(path)
                    }
                }
        }
    }

    /**
     * A successful delete is followed by a full reload of the groups.
     */
    private fun deleteNote(noteId: String) {
        progressbar!!.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.deleteNote(noteId)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({ getMobileNoteGroup() }, { ExceptionHandler.capture(it) }))
    }


    /**
     * If the deleted group was at or before the selection, index steps back one, never below 0,
     * and the provider is kept in sync. With index 3, deleting position 1 or 3 gives 2; with index
     * 0, deleting position 0 keeps 0.
     */
    private fun deleteNoteGroup(groupId: String, position: Int) {
        progressbar!!.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.deleteNoteGroup(groupId)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({
                    if (position <= index) {
                        if (index != 0) index--
                        mTemplateTitleProvider.index = index
                    }
                    getMobileNoteGroup()
                }, { ExceptionHandler.capture(it) }))
    }

    /**
     * Adds or updates a note under groupId, then reloads so the new note is lettered and sorted.
     */
    private fun addNote(groupId: String, note: NoteModel) {
        progressbar!!.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.addNote(groupId, note)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({ getMobileNoteGroup() }, { ExceptionHandler.capture(it) }))
    }

    private var mContactModel: ContactModel? = null

    /**
     * Rebuilds both lists from the server. Each note gets an index letter, each group is re-sorted
     * by its stored count, and then the selected group is placed in the content list.
     */
    private fun getMobileNoteGroup() {
        progressbar!!.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.getMobileNoteGroup(mId)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({

                    mItems.clear()
                    it.withIndex().forEach { model ->
                        model.value.notes.withIndex().forEach { note ->
                            val pingYin = PinyinUtils.getPingYin(note.value.noteName)
                            val letters = pingYin.substring(0, 1)
                            val letter = letters.toUpperCase()
                            val regex = Regex("[A-Z]")
                            if (regex.matches(letter)) {
                                note.value.letters = letter.toUpperCase()
                            } else {
                                note.value.letters = "#"
                            }
                            it[model.index].notes[note.index] = note.value
                        }

                        // Reapplies the group's sort count, with 0 when the group was never
                        // sorted.
                        Collections.sort(model.value.notes, NoteComparator(mSortMap[model.value.id] ?: 0))
                    }
                    if (it.isNotEmpty()) {
                        mItems.addAll(it)
                    } else {
                        // With no groups at all, a default group is created, and its creation
                        // triggers another reload.
                        newTemplate()
                    }
                    mItems2.clear()
                    // After an add, the last group, which is the new one, becomes the selection in
                    // both the tab strip and the content list.
                    if (isSwitch) {
                        // After a group is added, the tab strip and the content both show the
                        // last group, the new one.
                        mTemplateTitleProvider.index = mItems.size - 1
                        index = mItems.size - 1
                    }

                    // The content list shows the group at index.
                    if (it.isNotEmpty()) mItems2.add(it[index])
                    mTwoAdapter.notifyDataSetChanged()
                    mMultiTypeAdapter.notifyDataSetChanged()
                    if (isSwitch) {
                        // Scrolls the tab strip to the new last tab, then clears the flag so later
                        // reloads keep the current selection.
                        recycler_view.scrollToPosition(mMultiTypeAdapter.itemCount - 1)
                        isSwitch = false
                    }
                }, { ExceptionHandler.capture(it) }))
    }

    /**
     * Creates the default group titled "标题" without touching isSwitch.
     */
    private fun newTemplate() {
        addNoteGroup("标题")
    }

    /**
     * A null or empty number shows a toast and sends nothing; otherwise the whole mobile string is
     * passed to the invite request.
     */
    private fun sendInviteMsg(mobile: String?) {
        if (mobile.isNullOrEmpty()) {
            Toasts.show("对方手机号码不可为空")
            return
        }

        progressbar!!.visibility = View.VISIBLE
        addSubscribe(mSystemPresenter.sendInviteMsg(mobile)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({ Toasts.show("邀请发送成功") }, { ExceptionHandler.capture(it) }))
    }

    /**
     * 拨打电话
     */
    private fun callPhone(phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    /**
     * Event code 1020 reloads the contact, and through getContactDetail its note groups as well.
     */
    fun onEventMainThread(event: Event<*>) {
        when (event.code) {
            1020 -> {
                getContactDetail()
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no events reach the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this)

        super.onDestroy()
    }
}
