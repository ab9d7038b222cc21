/*
 * Shows the note groups of one DemoModel and lets the user add, rename and delete groups, add and
 * delete notes inside them, and publish the model. Every change follows the same path: show the
 * progress bar, call NotePresenter, hide the bar when the call ends, then reload the whole list
 * through getModelGroupList. Row actions from SidebarTabProvider2 arrive in onActionList, and
 * NotePopupWindow results arrive in onAction. mGroupIndex carries the chosen group from the first
 * callback to the second. Activity results are passed on to the open note popup.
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
import com.veldezo.aviation.model.NoteModel
import com.veldezo.aviation.model.SidebarTabModel
import com.veldezo.aviation.pop.EditPopupWindow
import com.veldezo.aviation.pop.NotePopupWindow
import com.veldezo.aviation.presenter.NotePresenter
import com.veldezo.aviation.response.Response
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.widget.MaskTextView
import io.reactivex.functions.Consumer
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class GroupMessageDemoDetailActivity : BaseActivity(), OnActionListListener, OnActionListener {

    /**
     * Read lazily from the extra that start puts under the same "demoModel" key. Every presenter
     * call uses its id as the model id.
     */
    private val mDemoModel: DemoModel by lazy {
        intent.getParcelableExtra<DemoModel>("demoModel")
    }

    /**
     * Backing list of the adapter. Every read casts its entries to SidebarTabModel, so only that
     * type may be added, matching the single registration below.
     */
    private val mItems: Items by lazy { Items() }

    private val mMultiTypeAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }

    private val mNotePresenter: NotePresenter by lazy { NotePresenter(this) }

    /**
     * Keeps the most recent note popup so that onActivityResult can pass results on to it.
     */
    private var mNotePopupWindow: NotePopupWindow? = null

    /**
     * Position of the group whose note popup is open. It is set by SidebarTabProvider2.ADD and
     * SidebarContentProvider.CLICK, and read when NotePopupWindow.SAVE arrives in onAction.
     */
    private var mGroupIndex: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_group_message_demo_detail
    }

    override fun onContentChanged() {
        super.onContentChanged()

        setTitle(mDemoModel.modelName)
        setToolBarRight("新增标题")

        // The entered title goes to addNoteGroup without a group id, so a new group is created
        // rather than an existing one renamed.
        findViewById<MaskTextView>(R.id.tv_toolbar_right).setOnClickListener {

            val layoutContainer = findViewById<RelativeLayout>(R.id.layout_container)
            EditPopupWindow.show(layoutContainer, "新增标题","请输入标题", listener = object : OnActionListener{
                override fun onAction(action: String, any: Any?) {
                    addNoteGroup(any as String)
                }
            })
        }

        // Registered before the first load fills mItems, so every row type has a provider when the
        // adapter binds.
        mMultiTypeAdapter.register(SidebarTabModel::class.java, SidebarTabProvider2(this))

        findViewById<RecyclerView>(R.id.recycler_view).adapter = mMultiTypeAdapter

        // Shown here and hidden by doOnTerminate in getModelGroupList, which runs on both success
        // and error.
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        getModelGroupList()

        // Publishing is blocked unless there is at least one group and every group has at least
        // one note. For groups with 2, 0 and 1 notes, the loop stops at the second group, shows
        // the toast and leaves the listener.
        findViewById<MaskTextView>(R.id.btn_publish).setOnClickListener {
            if ( mItems.isEmpty() ){
                Toasts.show("至少需要添加一个标题")
                return@setOnClickListener
            }

            // Returning to the listener label ends the whole click handler, not just this
            // iteration, so publishNoteModel is never reached.
            mItems.forEach {
                if ( (it as SidebarTabModel).notes.isEmpty()){
                    Toasts.show("每个标题至少需要添加一个证件")
                    return@setOnClickListener
                }
            }

            publishNoteModel()
        }
    }

    /**
     * Replaces the list with the server copy instead of merging it. Positions handed out before a
     * reload refer to the old order.
     */
    private fun getModelGroupList() {
        addSubscribe(mNotePresenter.getModelGroupList(mDemoModel.id)
                .doOnTerminate { findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE }
                .subscribe(Consumer {
                    mItems.clear()
                    mItems.addAll(it)
                    mMultiTypeAdapter.notifyDataSetChanged()
                }, ExceptionHandler::capture))
    }

    /**
     * A null groupId creates a group. A non-null groupId, passed from the EDIT action, renames
     * that group. The model id is sent as both modelId and targetId.
     */
    private fun addNoteGroup(groupName: String, groupId: String? = null){
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mNotePresenter.addNoteGroup(modelId = mDemoModel.id, noteType = 3, groupName = groupName, targetId = mDemoModel.id, id = groupId)
                .doOnTerminate { findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE }
                .subscribe(Consumer<Response<NoteModel>> {
                    // A response whose value equals this fixed text is shown as a toast and skips
                    // the reload. Any other value is treated as success.
                    if( it.value.toString() == "模板正在流程中") {
                        Toasts.show(it.value.toString())
                        return@Consumer
                    }
                    getModelGroupList()
                }, ExceptionHandler::capture))
    }

    /**
     * Publishing changes no groups, so a success only shows a toast and does not reload.
     */
    private fun publishNoteModel(){
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mNotePresenter.publishNoteModel(id = mDemoModel.id)
                .doOnTerminate { findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE }
                .subscribe(Consumer<Response<Any>> {
                    if(it.value == "模板正在流程中"){
                        Toasts.show(it.value.toString())
                        return@Consumer
                    }
                    Toasts.show("发布成功")
                }, ExceptionHandler::capture))
    }

    /**
     * Same check-then-reload pattern as addNoteGroup, applied to removing a whole group by its id.
     */
    private fun deleteNoteGroup(groupId: String){
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mNotePresenter.deleteNoteGroup(id = groupId, modelId = mDemoModel.id)
                .doOnTerminate { findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE }
                .subscribe(Consumer<Response<Any>> {
                    if(it.value == "模板正在流程中") {
                        Toasts.show(it.value.toString())
                        return@Consumer
                    }
                    getModelGroupList()
                }, ExceptionHandler::capture))
    }

    /**
     * The group id comes from onAction, which reads it from mItems at the moment the popup saves.
     */
    private fun addNote(groupId: String, note: NoteModel){
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mNotePresenter.addNote(groupId = groupId, noteModel = note, modelId = mDemoModel.id)
                .doOnTerminate { findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE }
                .subscribe(Consumer<Response<Any>> {
                    if(it.value == "模板正在流程中") {
                        Toasts.show(it.value.toString())
                        return@Consumer
                    }
                    getModelGroupList()
                }, ExceptionHandler::capture))
    }

    /**
     * Deletes a single note by id. The group it belonged to is refreshed by the reload that
     * follows.
     */
    private fun deleteNote(noteId: String){
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mNotePresenter.deleteNote(id = noteId, modelId = mDemoModel.id)
                .doOnTerminate { findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE }
                .subscribe(Consumer<Response<Any>> {
                    if(it.value == "模板正在流程中") {
                        Toasts.show(it.value.toString())
                        return@Consumer
                    }
                    getModelGroupList()
                }, ExceptionHandler::capture))
    }

    /**
     * Receives results from NotePopupWindow. SAVE resolves the target group through mGroupIndex,
     * which must have been set by ADD or CLICK before the popup opened.
     */
    override fun onAction(action: String, any: Any?) {
        if ( action == "NotePopupWindow.SAVE"){
            val note = any as NoteModel
            addNote((mItems[mGroupIndex] as SidebarTabModel).id, note)
        }else if( action == "NotePopupWindow.DELETE"){
            val note = any as NoteModel
            deleteNote(note.id)
        }
    }

    /**
     * The position is an index into mItems as it stands when the row was tapped.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        when (action) {
            "SidebarTabProvider2.ADD" -> {
                mGroupIndex = position
                // No noteModel is passed, so the popup starts empty for a new note in the group at
                // this position.
                mNotePopupWindow = NotePopupWindow.show(findViewById(R.id.layout_container), activity = this, listener = this)
            }
            "SidebarTabProvider2.EDIT" -> {
                val model = mItems[position] as SidebarTabModel
                // The field is prefilled with the current name. Passing model.id makes
                // addNoteGroup rename this group instead of creating a new one.
                EditPopupWindow.show(findViewById(R.id.layout_container),"编辑标题","请输入标题",model.groupName, listener = object : OnActionListener{
                    override fun onAction(action: String, any: Any?) {
                        addNoteGroup(any as String, model.id)
                    }
                })
            }
            "SidebarTabProvider2.DELETE" -> {
                // Deletion is sent at once, with no confirmation step in this method.
                val model = mItems[position] as SidebarTabModel
                deleteNoteGroup(model.id)
            }
            "SidebarContentProvider.CLICK" -> {
                // This opens the popup on an existing note. Its SAVE and DELETE results come back
                // through onAction. An edit is saved back into the group that holds the note.
                mGroupIndex = mItems.indexOfFirst { (it as SidebarTabModel).notes.contains(any) }
                mNotePopupWindow = NotePopupWindow.show(findViewById(R.id.layout_container), activity = this, noteModel = any as NoteModel, listener = this)
            }
        }
    }

    /**
     * If no note popup has been shown yet, the result is not passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mNotePopupWindow?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * Entry point for this screen. The extra key must match the one read by mDemoModel.
         */
        fun start(context: Context, demoModel: DemoModel){
            val intent = Intent(context, GroupMessageDemoDetailActivity::class.java)
            intent.putExtra("demoModel", demoModel)
            context.startActivity(intent)
        }

    }
}
