/*
 * Shows the note-group template tied to one message, either for the current user to fill in or,
 * when the message's notifyType is 12, for a reviewer to approve or reject. onContentChanged wires
 * the list and buttons, then loads the group through getModelGroupList, whose doOnTerminate chains
 * into getModelNote so saved answers are merged into the already loaded group. In fill-in mode,
 * clicking a note opens NotePopupWindow, and its SAVE action writes the answer back into mItems.
 * submitModelNote copies every group and answer into a DemoModel and sends it, while
 * verifyNoteModel only sends an approve or reject state; both close the screen on success.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SidebarTabProvider2
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.DemoModel
import com.veldezo.aviation.model.MsgListModel
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.model.SidebarTabModel
import com.veldezo.aviation.pop.NotePopupWindow
import com.veldezo.aviation.presenter.NotePresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView

import me.drakeet.multitype.MultiTypeAdapter

class EditMessageDemoActivity : BaseActivity(), OnActionListListener, OnActionListener {


    /**
     * Read lazily on first use, from the extra that start stores under the same "messageModel"
     * key.
     */
    private val mMessageModel: MsgListModel by lazy {
        intent.getParcelableExtra<MsgListModel>("messageModel")
    }

    /**
     * Set only in onContentChanged; onActionList checks it so review mode never opens the edit
     * popup.
     */
    private var isEdit = false
    /**
     * The adapter holds the mItems list itself, so the code changes that list in place and then
     * calls notifyDataSetChanged instead of swapping in a new list.
     */
    internal val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mItems)
    }

    internal val mItems by lazy {
        ArrayList<SidebarTabModel>()
    }

    private val mNotePresenter by lazy {
        NotePresenter(this)
    }

    override fun getLayoutId(): Int =
        R.layout.activity_edit_message_demo

    override fun onContentChanged() {
        super.onContentChanged()

        // The provider is registered before the adapter is attached to the RecyclerView.
        mMultiTypeAdapter.register(SidebarTabModel::class.java, SidebarTabProvider2(this, "SidebarTabProvider2.TYPE_FILL_IN"))

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = mMultiTypeAdapter

        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE

        getModelGroupList()

        // Review mode gets a reject button and an approve handler, while the other mode hides the
        // reject button and submits answers.
        if (mMessageModel.notifyType == 12) {
            title = "审核信息"

            isEdit = false

            findViewById<MaskTextView>(R.id.btn_reject).visibility = View.VISIBLE
            findViewById<MaskTextView>(R.id.btn_submit).text = "通过"

            findViewById<MaskTextView>(R.id.btn_submit).setOnClickListener {
                // The approve button sends state 1 and the reject button sends state 0.
                verifyNoteModel(1)
            }

            findViewById<MaskTextView>(R.id.btn_reject).setOnClickListener {
                verifyNoteModel(0)
            }
        } else {
            title = "填写信息"

            isEdit = true

            // 填写信息
            findViewById<MaskTextView>(R.id.btn_reject).visibility = View.GONE
            findViewById<MaskTextView>(R.id.btn_submit).text = "立即提交"
            findViewById<MaskTextView>(R.id.btn_submit).setOnClickListener {
                submitModelNote()
            }
        }
    }

    private fun getModelGroupList() {
        // doOnTerminate runs on both success and error, so getModelNote runs even if this load
        // fails or returns no group, and mItems may then still be empty when answers arrive.
        addSubscribe(mNotePresenter.getVerify(mMessageModel.relateNoteGroupId)
                .doOnTerminate {
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                    getModelNote()
                }
                .subscribe({
                    // A null group shows a dialog, and confirming it closes the screen.
                    if (it == null) {
                        DialogUtils(this).showDialog2("该模板已被删除", "确定", object : OnActionListener {
                            override fun onAction(action: String, any: Any?) {
                                finish()
                            }
                        })
                    } else {
                        // The list is replaced by exactly one group, the one returned for
                        // relateNoteGroupId.
                        mItems.clear()
                        mItems.add(it)

                        mMultiTypeAdapter.notifyDataSetChanged()
                    }
                }, {
                    ExceptionHandler.capture(it)
                }))
    }

    private fun getModelNote() {
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE

        // The answers are looked up by role: in review mode that is the message's fromRoleId,
        // otherwise the logged-in user's role id from UserStore.
        var userRoleId = ""
        if (mMessageModel.notifyType == 12) {
            userRoleId = mMessageModel.fromRoleId

        } else {

            val userStore = UserStore(this)
            userRoleId = userStore.userRole.id
        }

        addSubscribe(mNotePresenter.getModelNote(mMessageModel.id.toString(), userRoleId)
                        .doOnTerminate {
                            findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                        }
                        .subscribe({
                            // Each returned note is matched by id against every note slot in
                            // mItems and set as that slot's noteModel. Returned notes with no
                            // matching slot are ignored. For example, if the group has slots A and
                            // B and only B comes back, A's noteModel stays unset, and submitting
                            // will stop there.
                            for (item in it) {
                                for (note in item.notes) {
                                    mItems.forEachIndexed { index, sidebarTabModel ->
                                        sidebarTabModel.notes.forEachIndexed { index1,  noteModel ->
                                            if (note.id == noteModel.id) {
                                                mItems[index].notes[index1].noteModel = note
                                            }
                                        }
                                    }
                                }
                            }

                            mMultiTypeAdapter.notifyDataSetChanged()
                        }, {
                            ExceptionHandler.capture(it)
                        })
        )
    }

    /**
     * Builds fresh SidebarTabModel copies instead of sending mItems, filling the user fields from
     * UserStore. The first slot without an answer shows a toast and returns before the progress
     * bar or any request, and the partly built modelData is dropped.
     */
    private fun submitModelNote() {
        val userStore = UserStore(this)
        val modelData = DemoModel()
        modelData.notifyId = mMessageModel.id.toString()
        modelData.roleId = userStore.userRole.id
        modelData.modelId = mMessageModel.fromModelId
        modelData.groupId = mMessageModel.fromGroupId
        for (model in mItems) {
            val sidebarTabModel = SidebarTabModel()
            sidebarTabModel.id = model.id
            sidebarTabModel.userId = userStore.user.id
            sidebarTabModel.groupName = model.groupName
            sidebarTabModel.targetId = model.targetId
            // The target role is always the submitting user's role, not a value from the loaded
            // group.
            sidebarTabModel.targetRoleId = userStore.userRole.id
            sidebarTabModel.noteType = model.noteType

            for (noteModel in model.notes) {
                if (noteModel.noteModel == null) {
                    Toasts.show("请填写完整信息。")
                    return
                }

                // Only the answer objects are sent, not the template slots that hold them.
                sidebarTabModel.notes.add(noteModel.noteModel)
            }

            modelData.groups.add(sidebarTabModel)
        }

        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mNotePresenter.submitModelNote(modelData)
                .doOnTerminate {
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }
                .subscribe({
                    Toasts.show("已提交")
                    finish()
                }, {
                    ExceptionHandler.capture(it)
                }))
    }

    private fun verifyNoteModel(state: Int) {
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mNotePresenter.verifyNote(mMessageModel.relateNoteGroupId, state)
                .doOnTerminate {
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }
                .subscribe({
                    finish()
                }, {
                    ExceptionHandler.capture(it)
                }))
    }


    /**
     * Kept so onActivityResult can pass results to the open popup. It is replaced each time a note
     * is clicked.
     */
    private var mNotePopupWindow: NotePopupWindow? = null

    override fun onActionList(action: String, position: Int, any: Any?) {

        when (action) {
            "SidebarContentProvider.CLICK" -> {
                if (!isEdit) return

                val noteModel = any as NoteModel
                // The popup gets the slot's current answer, which may be null if it has none yet,
                // together with the slot itself, and reports back through onAction.
                mNotePopupWindow = NotePopupWindow.show(findViewById<RelativeLayout>(R.id.layout_container), activity = this, noteModel = noteModel.noteModel, demoModel = noteModel, listener = this)
            }
        }
    }

    override fun onAction(action: String, any: Any?) {
        when (action) {
            "NotePopupWindow.SAVE" -> {  // 有修改的记录
                val noteModel = any as NoteModel
                mItems.forEachIndexed { index, sidebarTabModel ->
                    sidebarTabModel.notes.forEachIndexed { index1,  note ->
                        if (noteModel.id == note.id) {
                            // The saved object goes into every slot whose id matches, in the same
                            // way as the merge in getModelNote.
                            mItems[index].notes[index1].noteModel = noteModel
                        }
                    }
                }

                mMultiTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 将结果转交给弹窗处理
        mNotePopupWindow?.onActivityResult(requestCode, resultCode, data)
    }


    companion object {

        /**
         * The model must be put under "messageModel", because the lazy mMessageModel field reads
         * that key.
         */
        fun start(context: Context, messageModel: MsgListModel) {
            val intent = Intent(context, EditMessageDemoActivity::class.java)
            intent.putExtra("messageModel", messageModel)
            context.startActivity(intent)
        }
    }
}
