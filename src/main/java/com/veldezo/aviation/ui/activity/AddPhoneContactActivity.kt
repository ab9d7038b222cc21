/*
 * Creates a phone contact or, when given an existing one, edits it along with its note groups and
 * notes. The optional contact from start() decides the mode: null means add mode with the note
 * section hidden; non-null means edit mode, where getContactDetail fills the form and then chains
 * into getMobileNoteGroup. Every group or note change goes to a presenter and, on success, reloads
 * the whole group list through getMobileNoteGroup. mGroupIndex links the two listener callbacks:
 * onActionList sets it when a note popup opens, and onAction reads it when that popup saves.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SidebarTabProvider2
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
import com.veldezo.aviation.presenter.NotePresenter
import com.veldezo.aviation.utils.NoteComparator
import com.veldezo.aviation.utils.PinyinUtils
import com.veldezo.aviation.utils.Toasts

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Collections

import kotlinx.android.synthetic.main.activity_add_phone_contact.*

import me.drakeet.multitype.MultiTypeAdapter

class AddPhoneContactActivity : BaseActivity(), OnActionListListener, OnActionListener {

    companion object {
        /**
         * Passing null opens the screen in add mode. A contact is sent as the "data" extra, which
         * onCreate reads back.
         */
        fun start(context: Context, data: ContactModel?){
            val intent = Intent(context, AddPhoneContactActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    private val mContactPresenter by lazy { ContactPresenter(this) }
    private val mNotePresenter by lazy { NotePresenter(this) }
    /**
     * Holds the most recently opened note popup so onActivityResult can forward results to it. It
     * is replaced each time a note is clicked or added.
     */
    private var mNotePopupWindow: NotePopupWindow? = null
    /**
     * Backs the adapter. getMobileNoteGroup clears and refills it from the server on every reload.
     */
    private val mItems by lazy { ArrayList<SidebarTabModel>() }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    /**
     * Null means add mode. In edit mode getContactDetail replaces it with the fetched contact, so
     * later calls use the server's id and mobile.
     */
    private var mContactModel: ContactModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_add_phone_contact
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the mode is already known by the time the base class's
        // onCreate runs.
        mContactModel = intent.getParcelableExtra("data")

        super.onCreate(savedInstanceState)
    }

    override fun toStart() {
        if (mContactModel == null){
            tv_toolbar_title.text = getString(R.string.add_phone_contact)
        }else{
            tv_toolbar_title.text = "编辑手机通讯录联系人"
        }

        initData()

        // The same right-hand button saves in both modes; initData sets its label to "next" or
        // "done".
        tv_toolbar_right.setOnClickListener {
            addContact()
        }

        btn_add_group.setOnClickListener {
            // No group id is passed here, so addNoteGroup sends the title with a null id.
            EditPopupWindow.show(layout_container, "新增标题", "请输入标题", null, null, object : OnActionListener {
                override fun onAction(innerAction: String, value: Any?) {
                    addNoteGroup(value as String)
                }
            })
        }

        mMultiTypeAdapter.register(SidebarTabModel::class.java, SidebarTabProvider2(this))
        recycler_view_content.adapter = mMultiTypeAdapter
    }

    private fun initData() {
        if (mContactModel == null){
            // Note group calls are keyed by the contact's id, so the note section stays hidden
            // until a contact exists.
            setToolBarRight("下一步")
            layout_note.visibility = View.GONE
        }else{
            setToolBarRight("完成")
            // This also loads the note groups once the detail request ends.
            getContactDetail()
            layout_note.visibility = View.VISIBLE
        }
    }

    override fun onActionList(action: String, position: Int, any: Any?) {
        when (action){
            "SidebarTabProvider2.EDIT" -> {
                val group = mItems[position]
                // Unlike the add button, this passes the tapped group's id through to addNoteGroup
                // along with the new title.
                EditPopupWindow.show(layout_container, "编辑标题", "请输入标题", group.groupName, null, object : OnActionListener {
                    override fun onAction(innerAction: String, value: Any?) {
                        addNoteGroup(value as String, group.id)
                    }
                })
            }
            "SidebarTabProvider2.SORT" -> {
                // Each tap raises the group's sort counter and re-sorts its notes locally with
                // that value. The order is lost when getMobileNoteGroup next rebuilds the list.
                mItems[position].sort = mItems[position].sort + 1
                Collections.sort(mItems[position].notes, NoteComparator(mItems[position].sort))
                mMultiTypeAdapter.notifyDataSetChanged()
            }
            "SidebarTabProvider2.DELETE" -> {
                val id = mItems[position].id

                deleteNoteGroup(id)
            }
            "SidebarContentProvider.CLICK" -> {
                // Finds the group that contains the clicked note so a later save is filed under
                // that group.
                mGroupIndex = mItems.indexOfFirst { it.notes.contains(any) }
                mNotePopupWindow = NotePopupWindow.show(layout_container, null, this, (any as NoteModel), null, this)
            }
            "SidebarTabProvider2.ADD" -> {
                // For a new note, the target group is the row whose add control was tapped.
                mGroupIndex = position
                mNotePopupWindow = NotePopupWindow.show(layout_container, null, this, null, null, this)
            }
        }
    }

    /**
     * Shared between onActionList, which writes it, and the SAVE branch of onAction, which reads
     * it. It starts at 0.
     */
    private var mGroupIndex = 0

    override fun onAction(action: String, any: Any?) {
        when(action){
            "NotePopupWindow.SAVE" -> {
                // The note is saved into the group at mGroupIndex, set by the last ADD tap or, for
                // an edit, to the group that holds the note.
                addNote(mItems[mGroupIndex].id, (any as NoteModel))
            }
            "NotePopupWindow.DELETE" -> {
                val id = (any as NoteModel).id
                deleteNote(id)
            }
        }
    }

    private fun addContact() {
        val name = edit_name.text.toString()
        val phone = edit_mobile.text.toString()
        val remark = edit_remark.text.toString()
        if (name.isEmpty()){
            Toasts.show("请输入姓名")
            return
        }
        // Only the length is checked. A 10-character entry such as "1380013800" is rejected, but
        // any 11 characters pass.
        if (phone.length != 11){
            Toasts.show("请输入正确的手机号码")
            return
        }

        progressbar.visibility = View.VISIBLE
        // In edit mode the existing id, groupId and groupName go along with the form; in add mode
        // all three are null. On success the details screen opens with the returned id and this
        // screen closes.
        addSubscribe(mContactPresenter.addContact(name, phone, remark, mContactModel?.id, mContactModel?.groupId, mContactModel?.groupName)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    PhoneContactDetailsActivity.start(this, it.id)

                    finish()
                }, ExceptionHandler::capture))
    }

    private fun getContactDetail() {
        progressbar.visibility = View.VISIBLE
        // The group load is chained in doOnTerminate, so it starts after the detail request ends,
        // whether it succeeded or failed.
        addSubscribe(mContactPresenter.getContactDetail(mContactModel!!.id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                    getMobileNoteGroup()
                }
                .subscribe(Consumer {
                    mContactModel = it
                    edit_name.setText(mContactModel?.name)
                    edit_mobile.setText(mContactModel?.mobile)
                    edit_remark.setText(mContactModel?.note)
                }, ExceptionHandler::capture))
    }

    private fun getMobileNoteGroup() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.getMobileNoteGroup(mContactModel!!.id)
                            .doOnTerminate {
                                progressbar.visibility = View.GONE
                            }
                            .subscribe(Consumer {
                                // Clearing first means a reload replaces the groups rather than
                                // appending duplicates.
                                mItems.clear()
                                for (item in it){
                                    for ((i2, item2) in item.notes.withIndex()){
                                        // Each note's index letter is the upper-cased first
                                        // character of its pinyin. For example, a pinyin of
                                        // "zhang" gives "Z", and a first character outside A–Z
                                        // gives "#".
                                        val py: String = PinyinUtils.getPingYin(item2.noteName)
                                        val first: String = py.substring(0, 1)
                                        val last: String = first.toUpperCase()
                                        if (last.matches(Regex("[A-Z]"))) {
                                            item2.letters = last.toUpperCase()
                                        } else {
                                            item2.letters = "#"
                                        }

                                        item.notes[i2] = item2
                                    }
                                }

                                mItems.addAll(it)

                                mMultiTypeAdapter.notifyDataSetChanged()
                            }, ExceptionHandler::capture))
    }

    private fun addNoteGroup(title: String, id: String? = null){
        progressbar.visibility = View.VISIBLE
        // The contact's id and mobile come from mContactModel, which getContactDetail has
        // refreshed. A null id comes from the add button, and a non-null id from the edit action.
        addSubscribe(mNotePresenter.addNoteGroup(mContactModel!!.id, null, title, 2, mContactModel!!.mobile, null, id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe(Consumer {
                    // The list is rebuilt from the server rather than patched locally, so letters
                    // and ordering are recomputed.
                    getMobileNoteGroup()
                }, ExceptionHandler::capture))
    }

    private fun deleteNoteGroup(groupId: String) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.deleteNoteGroup(groupId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe(Consumer {
                    // After a group is deleted, the list is refetched so the removed group
                    // disappears from the adapter.
                    getMobileNoteGroup()
                }, ExceptionHandler::capture))

    }

    private fun deleteNote(id: String) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.deleteNote(id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe(Consumer {
                    // The note list is reloaded after a delete, in the same way as for the other
                    // mutations.
                    getMobileNoteGroup()
                }, ExceptionHandler::capture))
    }

    private fun addNote(groupId: String, note: NoteModel) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.addNote(groupId, note)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe(Consumer {
                    // Reloading after a save shows the new or edited note with its recomputed
                    // index letter.
                    getMobileNoteGroup()
                }, ExceptionHandler::capture))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result is forwarded to the last note popup, if one was opened. Nothing is done when
        // none has been opened.
        mNotePopupWindow?.onActivityResult(requestCode, resultCode, data)
    }
}
