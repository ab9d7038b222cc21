/*
 * Lets the user edit a remark profile for one friend and manage that friend's note groups. Fields
 * are a remark name, a company, up to three phone numbers, and a description with an image. On
 * each onStart it loads the friend's details and, once that call ends, the note groups. Each group
 * add, rename or delete, and each note add or delete, goes to NotePresenter and then reloads the
 * groups through getUserNote. mItems holds every group as a horizontal tab. mItems2 holds only the
 * selected group for the content list, and index tracks which tab is selected.
 */
package com.veldezo.aviation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SidebarTabProvider2
import com.veldezo.aviation.adapter.TemplateTitleProvider
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.model.SidebarTabModel
import com.veldezo.aviation.pop.EditPopupWindow
import com.veldezo.aviation.pop.NotePopupWindow
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.FriendPresenter
import com.veldezo.aviation.presenter.NotePresenter
import com.veldezo.aviation.utils.DensityUtils
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.NoteComparator
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.PinyinUtils
import com.veldezo.aviation.utils.Toasts
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_user_detail_remark.*
import me.drakeet.multitype.MultiTypeAdapter
import java.io.File
import java.util.Collections

class UserDetailRemarkFragment : BaseFragment(), OnActionListListener, OnActionListener {

    /**
     * Presenters are built lazily with context!!, so they must first be used while the fragment is
     * attached.
     */
    private val mFilePresenter by lazy { FilePresenter(context!!) }
    private val mFriendPresenter by lazy { FriendPresenter(context!!) }
    private val mNotePresenter by lazy { NotePresenter(context!!) }
    /**
     * Read from the arguments bundle that getFragment fills; it throws if the fragment was created
     * without those arguments.
     */
    private val friendRoleId by lazy { arguments!!.getString("friendRoleId") }
    /**
     * Image path from the friend detail response or from a finished upload; saveFriendInfo sends
     * it.
     */
    private var imagePath: String? = null
    /**
     * Empty until friendDetail succeeds. getUserNote also runs after a failed detail call, and
     * then it uses this empty value.
     */
    private var friendId = ""
    private val mItems by lazy { ArrayList<SidebarTabModel>() }
    /**
     * Built over mItems2, which holds the very group objects also in mItems, so sorting
     * mItems[index].notes changes what this adapter shows.
     */
    private val mTwoAdapter by lazy { MultiTypeAdapter(mItems2) }
    /**
     * Position of the selected tab in mItems; onActionList copies it from the title provider, and
     * deleteNoteGroup and getUserNote adjust it.
     */
    private var index = 0
    /**
     * Holds at most one group: getUserNote and SWITCH both clear it before adding one.
     */
    private val mItems2 by lazy { ArrayList<SidebarTabModel>() }
    private val mTemplateTitleProvider by lazy { TemplateTitleProvider(this) }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    /**
     * Counts sort taps per group id and passes each count to NoteComparator; it survives reloads,
     * so getUserNote reapplies the same order.
     */
    private val mSortMap by lazy { HashMap<String, Int>() }
    /**
     * Set when a group is added through rl_add, so the next reload selects and scrolls to the last
     * tab; getUserNote then resets it.
     */
    var isSwitch = false
    private val REQUEST_CODE_DESCRIPTION = 2
    private var mobileArray: List<String>? = null
    /**
     * Kept so onActivityResult can pass picker results on to the open note popup.
     */
    private var mNotePopupWindow: NotePopupWindow? = null
    /**
     * Group the note popup was opened for; a later SAVE adds the note to mItems[mGroupIndex].
     */
    private var mGroupIndex = 0

    override fun getLayoutId() = R.layout.fragment_user_detail_remark

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //保存设置
        save_set_info.setOnClickListener { getInputInfo() }

        // Opens a single-image picker; the chosen image comes back in onActivityResult under
        // REQUEST_CODE_DESCRIPTION.
        img_add_description.setOnClickListener { PictureSelectorConfig.initSingleConfig2(this)
            .forResult(REQUEST_CODE_DESCRIPTION) }

        tv_add_telephone_number.setOnClickListener {
            val childView: LinearLayout = li_father_view
            // Each child is one phone row, so a count above 2 means three rows exist and a fourth
            // is refused.
            if (childView.childCount > 2) {
                Toasts.show("最多保存3个电话")
            } else {
                addView("")
            }

        }

        // Each tap raises this group's count by one, and NoteComparator sorts by that count. Only
        // the content list is refreshed, because the tabs do not change.
        img_sort.setOnClickListener {
            if (mItems.size > 0) {
                val model = mItems[index]
                mSortMap[model.id] = (mSortMap[model.id] ?: 0) + 1
                Collections.sort(mItems[index].notes, NoteComparator(mSortMap[model.id] ?: 0))
                mTwoAdapter.notifyDataSetChanged()
            }
        }

        rl_add.setOnClickListener {
            // The name typed in comes back as the String in `any`. isSwitch makes the reload after
            // creation select the new tab.
            EditPopupWindow.show(layout_container, "新增标题", "请输入标题", listener = object : OnActionListener {
                override fun onAction(action: String, any: Any?) {
                    val groupName = any as String
                    isSwitch = true
                    addNoteGroup(groupName.trim())
                }
            })
        }

        // Both providers get this fragment, which receives their actions through onActionList.
        mTwoAdapter.register(SidebarTabModel::class.java, SidebarTabProvider2(this))
        recycler_view_content.adapter = mTwoAdapter

        mMultiTypeAdapter.register(SidebarTabModel::class.java, mTemplateTitleProvider)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = mMultiTypeAdapter
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so coming back to the fragment reloads both the details and,
        // through friendDetail's chain, the notes.
        friendDetail()

    }

    override fun onResume() {
        super.onResume()
        Log.e("ddd", "===>onResume")
    }

    private fun newTemplate() {
        // Only called when the server returns no groups. It creates a group, which then gets its
        // default note and reloads.
        addNoteGroup("标题")
    }

    /**
     * Inflates one phone row and attaches a live formatter. setText triggers that formatter, so an
     * initial number is formatted too. The row is then appended to li_father_view at a height of
     * 50dp.
     */
    fun addView(mobile: String) {
        val layoutParam: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtils.dp2px(context, 50f)
        )
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.layout_dynamic_mobile, null)
        val et_mobile: EditText = view.findViewById(R.id.ed_mobile)

        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Formats the number as "xxx xxxx xxxx" while typing
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isEmpty()) return
                    // Spaces are dropped except at original positions 3 and 8, and a space goes
                    // before the 4th and 9th kept characters. Trace: "13812345678" becomes "138 1"
                    // at the 4th char, "138 1234 5" at the 9th, and ends as "138 1234 5678".
                    val sb = StringBuilder()
                    for (i in it.indices) {
                        if (i != 3 && i != 8 && it[i] == ' ') {
                            continue
                        } else {
                            sb.append(it[i])
                            if (sb.length == 4 || sb.length == 9) {
                                if (sb[sb.length - 1] != ' ') {
                                    sb.insert(sb.length - 1, ' ')
                                }
                            }
                        }
                    }
                    // setText fires this watcher again. The formatted text then rebuilds to
                    // itself, so this check ends the recursion.
                    if (sb.toString() != it.toString()) {
                        var index = start + 1
                        // Keeps the cursor next to the edit. If the new text has a space where the
                        // edit began, typing skips past it and deleting steps back before it.
                        // Trace: typing "1" after "138" gives start 3 and "138 1", so the cursor
                        // goes to 5, after the digit.
                        if (start < sb.length && sb[start] == ' ') {
                            if (before == 0) {
                                index++
                            } else {
                                index--
                            }
                        } else {
                            if (before == 1) {
                                index--
                            }
                        }
                        et_mobile.setText(sb.toString())
                        et_mobile.setSelection(minOf(index, sb.length))

                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        et_mobile.setText(mobile)
        li_father_view.addView(view, layoutParam)
    }

    override fun onActionList(action: String, position: Int, any: Any?) {
        // The selected tab is read from the title provider before every action, so EDIT, SORT,
        // SWITCH and ADD act on that tab. DELETE takes the section that comes with it.
        index = mTemplateTitleProvider.index
        // Each branch reads mItems[index], so index must point at an existing tab.
        when (action) {
            "SidebarTabProvider2.EDIT" -> {
                // Passing group.id makes addNoteGroup rename the group instead of creating one.
                val group = mItems[index]
                EditPopupWindow.show(layout_container, "编辑标题", "请输入标题", group.groupName, listener = object : OnActionListener {
                    override fun onAction(action: String, any: Any?) {
                        val groupName = any as String
                        addNoteGroup(groupName, group.id)
                    }
                })
            }
            "SidebarTabProvider2.SORT" -> {
                val model = mItems[index]
                mSortMap[model.id] = (mSortMap[model.id] ?: 0) + 1
                Collections.sort(mItems[index].notes, NoteComparator(mSortMap[model.id] ?: 0))
                mTwoAdapter.notifyDataSetChanged()
            }
            "SidebarTabProvider2.DELETE" -> {
                DialogUtils(context!!).showDialog(
                    getString(R.string.is_delete),
                    object : DialogUtils.OnDialogClickListener {
                        override fun confirm() {
                            val model = any as SidebarTabModel
                            // `any` is the group the provider acted on. Its position in mItems
                            // lets deleteNoteGroup move the selection.
                            deleteNoteGroup(model.id, mItems.indexOf(model))
                        }

                        override fun cancel() {

                        }
                    }
                )
            }
            "SidebarTabProvider2.SWITCH" -> {
                // Shows the selected tab's group as the single item of the content list.
                mItems2.clear()
                mItems2.add(mItems[index])
                mTwoAdapter.notifyDataSetChanged()
            }
            "SidebarContentProvider.CLICK" -> {
                // `any` is the tapped note. The popup reports SAVE or DELETE back to onAction,
                // which uses mGroupIndex to find the group.
                val note = any as NoteModel
                mGroupIndex = index
                mNotePopupWindow = NotePopupWindow.show(layout_container, this, noteModel = note, listener = this)
            }
            "SidebarTabProvider2.ADD" -> {
                mGroupIndex = index
                // The popup opens with no note, to create a new one in the selected group.
                mNotePopupWindow = NotePopupWindow.show(layout_container, this, listener = this)
            }
        }
    }

    override fun onAction(action: String, any: Any?) {
        if (action == "NotePopupWindow.SAVE") {
            val note = any as NoteModel
            // Adds the note to the group remembered when the popup opened; addNote then reloads.
            addNote(mItems[mGroupIndex].id, note)
        } else if (action == "NotePopupWindow.DELETE") {
            DialogUtils(context!!).showDialog(
                getString(R.string.is_delete),
                object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        val note = any as NoteModel
                        // Deletes by note id after confirmation, then reloads.
                        deleteNote(note.id)
                    }

                    override fun cancel() {

                    }
                }
            )
        }
    }

    private fun getInputInfo() {
        //昵称
        val ed_remark_name = ed_remark_name.text.toString()

        //公司
        val ed_company = ed_company.text.toString()

        // Joins non-empty rows with commas after their spaces are removed. Trace: rows "138 1234
        // 5678", "" and "139 0000 1111" give "13812345678,13900001111"; empty rows add nothing, so
        // no empty entries appear. friendDetail splits on the same comma.
        var mobile = ""
        li_father_view.let {
            for (i in 0 until it.childCount) {
                val et_mobile: EditText = it.getChildAt(i).findViewById(R.id.ed_mobile)
                var mobileStr = et_mobile.text.toString()
                //去除空格，因为 号码输入加入了空格
                mobileStr = mobileStr.trim().replace(" ", "")
                if (!TextUtils.isEmpty(mobileStr)) {
                    if (TextUtils.isEmpty(mobile)) {
                        mobile += mobileStr
                    } else {
                        mobile = "$mobile,$mobileStr"
                    }
                }

            }
        }

        //描述
        val ed_description = ed_description.text.toString()


        saveFriendInfo(ed_remark_name, ed_company, mobile, ed_description)
    }

    //好友信息
    private fun friendDetail() {
        progressbar.visibility = View.VISIBLE
        // doOnTerminate runs after success or error, so the notes always load after this call,
        // with friendId already set when it succeeded.
        addSubscribe(mFriendPresenter.friendDetail(friendRoleId)
            .doOnTerminate {
                progressbar.visibility = View.GONE

                getUserNote()
            }
            .subscribe(
                Consumer { friend ->
                    friendId = friend.id
                    // The form is filled only when a remark name exists. Without one, the fields
                    // stay as they are, though friendId is still set.
                    if (friend.friendNotename != null) {
                        ed_remark_name.setText(friend.friendNotename)
                        ed_company.setText(friend.companyName)
                        // Clears the old rows first, so repeated loads from onStart or after
                        // saving do not duplicate phone rows.
                        li_father_view.removeAllViews()
                        if (!TextUtils.isEmpty(friend.mobile)) {
                            mobileArray = friend.mobile.split(",")
                            mobileArray?.forEach {
                                addView(it)
                            }
                        }
                        ed_description.setText(friend.description)
                        imagePath = friend.describeImg

                        GlideApp.with(this).load(imagePath).into(img_add_description)
                    }
                },
                ExceptionHandler::capture
            ))
    }

    private fun getUserNote() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(
            mNotePresenter.getUserNoteGroup(friendId, friendRoleId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(
                Consumer {
                    // Replaces all groups with the server's list on every reload.
                    mItems.clear()
                    it.forEachIndexed { i, group ->
                        group.notes.forEachIndexed { ii, note ->
                            val pinyin = PinyinUtils.getPingYin(note.noteName)
                            // Uppercases the first pinyin letter as the note's index letter.
                            // Anything outside A–Z, such as a digit or symbol, becomes "#".
                            var letters = pinyin.substring(0, 1)
                            letters = letters.toUpperCase()
                            letters = if (letters matches Regex("[A-Z]")) {
                                letters.toUpperCase()
                            } else {
                                "#"
                            }
                            note.letters = letters
                            it[i].notes[ii] = note
                        }
                        // Sorts with the stored tap count, so a group's chosen order survives each
                        // reload.
                        Collections.sort(group.notes, NoteComparator(mSortMap[group.id] ?: 0))
                    }

                    if (it.isNotEmpty()) {
                        mItems.addAll(it)
                    } else {
                        newTemplate()
                    }

                    mItems2.clear()
                    // After a new group is added, the last tab becomes selected in both this
                    // fragment and the title provider.
                    if (isSwitch) {
                        index = mItems.size - 1
                        mTemplateTitleProvider.index = mItems.size - 1
                    }
                    if (it.isNotEmpty()) {
                        // Uses it[index], so index must already be within the new list;
                        // deleteNoteGroup moves it back before reloading.
                        mItems2.add(it[index])
                    }
                    mTwoAdapter.notifyDataSetChanged()
                    mMultiTypeAdapter.notifyDataSetChanged()

                    if (isSwitch) {
                        // Scrolls the tab bar to its end, so the newly selected last tab is
                        // visible.
                        recycler_view.scrollToPosition(mMultiTypeAdapter.itemCount - 1)
                        isSwitch = false
                    }

                },
                ExceptionHandler::capture
            )
        )
    }

    private fun addNoteGroup(groupName: String, groupId: String? = null) {
        progressbar.visibility = View.VISIBLE
        // A null groupId creates a group, and any other value renames the group with that id.
        addSubscribe(
            mNotePresenter.addNoteGroup(
                friendId,
                friendRoleId,
                groupName,
                0,
                id = groupId
            )
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(
                Consumer {
                    // A rename only needs a reload. A new group instead gets a default note first,
                    // using the id in the response.
                    if (groupId != null) {
                        getUserNote()
                        return@Consumer
                    }
                    val note = NoteModel()
                    note.noteName = "名称"
                    // A new group gets a note named "名称", and addNote then reloads.
                    addNote(it.value.id, note)
                },
                ExceptionHandler::capture
            )
        )
    }

    private fun deleteNoteGroup(groupId: String, groupIndex: Int) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(
            mNotePresenter.deleteNoteGroup(groupId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(
                Consumer {
                    // Deleting a tab at or before the selection moves the selection back by one,
                    // but never below 0. Example: with the selection on 2, deleting 1 gives 1, the
                    // same group. Deleting 2 also gives 1, the previous tab. Deleting tab 0 while
                    // it is selected keeps 0, which is then the next group.
                    if (groupIndex <= index) {
                        index = if (index != 0) {
                            index.minus(1)
                        } else {
                            index
                        }
                        mTemplateTitleProvider.index = index
                    }

                    getUserNote()
                },
                ExceptionHandler::capture
            )
        )
    }

    private fun deleteNote(id: String) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(
            mNotePresenter.deleteNote(id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(
                Consumer {
                    // Reloads the groups so the removed note disappears.
                    getUserNote()
                },
                ExceptionHandler::capture
            )
        )
    }

    private fun addNote(groupId: String, note: NoteModel) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(
            mNotePresenter.addNote(groupId, note)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(
                Consumer {
                    // Reloads after saving, so the note appears sorted and with its letter.
                    getUserNote()
                },
                ExceptionHandler::capture
            )
        )
    }

    //获取拍照返回地址
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passed on first so the note popup gets results from its own picker; the description
        // branch below runs only for its request code.
        mNotePopupWindow?.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_DESCRIPTION) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    val images = PictureSelector.obtainMultipleResult(it)
                    if (!images.isNullOrEmpty()) {
                        val image = images[0]
                        // The compressed image is uploaded and shown at once. imagePath changes
                        // only when the upload succeeds, so saving earlier sends the previous
                        // path.
                        val path = image.compressPath
                        uploadFile(path, 0)

                        Glide.with(this)
                            .load(image.compressPath)
                            .into(img_add_description)
                    }
                }
            }
        }

    }

    /**
     * 上传图片
     *
     * @param urlPath
     */
    private fun uploadFile(urlPath: String, type: Int = 0) {
        val file = File(urlPath)
        progressbar.visibility = View.VISIBLE
        addSubscribe(
            mFilePresenter.upload(file)
                .doOnTerminate {
                    progressbar.visibility = View.GONE

                }.subscribe(
                    Consumer {
                        // Only type 0 stores the returned path, and it is the only type used here.
                        if (type == 0) {
                            imagePath = it
                        }

                    },
                    ExceptionHandler::capture
                )
        )
    }

    private fun saveFriendInfo(
        remarkName: String,
        companyName: String,
        edMobile: String,
        edDescription: String
    ) {
        progressbar.visibility = View.VISIBLE
        // Sends the current imagePath with the typed fields. On success it clears focus, shows a
        // toast, and reloads the details, which also reloads the notes.
        addSubscribe(
            mFriendPresenter.updateFriend(
                friendRoleId,
                remarkName,
                companyName,
                edMobile,
                edDescription,
                imagePath
            )
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(
                Consumer {
                    ed_remark_name.clearFocus()
                    ed_company.clearFocus()
                    ed_description.clearFocus()
                    Toasts.show("保存成功")
                    friendDetail()
                }, ExceptionHandler::capture
            )
        )

    }

    companion object {
        /**
         * Stores friendRoleId in the arguments bundle, where the lazy friendRoleId field reads it.
         */
        fun getFragment(friendRoleId: String): UserDetailRemarkFragment {
            val userDetailRemarkFragment = UserDetailRemarkFragment()
            val bundle = Bundle()
            bundle.putString("friendRoleId", friendRoleId)
            userDetailRemarkFragment.arguments = bundle
            return userDetailRemarkFragment
        }

    }
}
