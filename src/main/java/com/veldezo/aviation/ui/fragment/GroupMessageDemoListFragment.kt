/*
 * Shows a group's message templates, fetched through NotePresenter, with one trailing "add" entry
 * after them. The DemoModel rows and the "add" String are drawn by different providers, and both
 * report taps back through onActionList. An add tap opens a name popup that leads to addModel. A
 * delete tap asks for confirmation before deleteModel runs. Every request goes through
 * addSubscribe and hides the progress bar when it terminates. The list keeps the "add" String as
 * its last item.
 */
package com.veldezo.aviation.ui.fragment

import android.os.Bundle
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.AddNoteTagProvider
import com.veldezo.aviation.adapter.MessageDemoProvider
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler.capture
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.DemoModel
import com.veldezo.aviation.pop.EditPopupWindow
import com.veldezo.aviation.presenter.NotePresenter
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.widget.SwipeItemLayout
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_group_message_demo_list.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 作用:模板页面
 */
class GroupMessageDemoListFragment : BaseFragment(), OnActionListListener {

    /**
     * This needs a non-null context, so it must first be used while the fragment is attached.
     */
    private val mNotePresenter by lazy { NotePresenter(context!!) }

    //群id
    private val mGroupId by lazy { arguments?.getString("groupId")!! }

    /**
     * Holds DemoModel rows followed by one "add" String. MultiTypeAdapter picks the provider for
     * each item by its class.
     */
    private val mItems by lazy { Items() }

    /**
     * The adapter is built over mItems, so changing mItems and then notifying is enough to update
     * the screen.
     */
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }


    companion object {

        /**
         * The group id is stored under the "groupId" key that mGroupId reads. A fragment created
         * without it fails when mGroupId is first read.
         */
        fun getFragment(groupId: String): GroupMessageDemoListFragment {
            val fragment = GroupMessageDemoListFragment()
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both providers get this fragment as their listener, so their taps arrive in
        // onActionList.
        mMultiTypeAdapter.register(DemoModel::class.java, MessageDemoProvider(this))
        mMultiTypeAdapter.register(String::class.java, AddNoteTagProvider(this))
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
        // The spinner is shown before the first load and hidden by that request's doOnTerminate.
        progressbar.visibility = View.VISIBLE
        getModelList()
    }


    /**
     * position is the tapped row's index in mItems, and it is only used for deletion.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        when (action) {
            "AddNoteTagProvider.ADD" -> {
                // On confirm, the popup passes the entered text as any, which is cast to String
                // for the template name.
                EditPopupWindow.show(recycler_view, "新增模板", "请输入模板名称", null, null,
                        object : OnActionListener {
                            override fun onAction(action: String, any: Any?) {
                                when (action) {
                                    "EditPopupWindow.CONFIRM" -> {
                                        addModel(any as String)
                                    }
                                }
                            }

                        })
            }
            "MessageDemoProvider.DELETE" -> {
                // Deletion runs only after the user confirms; cancel does nothing.
                val utils = DialogUtils(context!!)
                utils.showDialog(getString(R.string.is_delete), object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        deleteModel(position)
                    }

                    override fun cancel() {
                    }

                })


            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_message_demo_list
    }

    /**
     * 获取模板列表
     */
    private fun getModelList() {
        // doOnTerminate hides the spinner after both success and error.
        addSubscribe(mNotePresenter.getModelList(mGroupId).doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    mItems.clear()
                    mItems.addAll(it)
                    // The "add" entry is appended after the fetched templates so that it stays
                    // last.
                    mItems.add("add")
                    mMultiTypeAdapter.notifyDataSetChanged()
                }, Consumer {
                    // On failure the list still shows the "add" entry, so templates can still be
                    // created, and the error is passed to capture.
                    mItems.clear()
                    mItems.add("add")
                    mMultiTypeAdapter.notifyDataSetChanged()
                    capture(it)
                }))

    }

    /**
     * 增加模板
     */
    private fun addModel(modelName: String) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mNotePresenter.addModel(mGroupId, modelName).doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    // Inserting at size - 1 keeps "add" last. For example, with 3 templates plus
                    // "add" the size is 4, so the new template goes to index 3 and "add" moves to
                    // index 4.
                    mItems.add(mItems.size - 1, it)
                    mMultiTypeAdapter.notifyDataSetChanged()
                }, Consumer { capture(it) }))
    }


    /**
     * 删除模板
     */
    private fun deleteModel(position: Int) {
        // The position must point at a DemoModel; the "add" entry would fail this cast.
        val id = (mItems[position] as DemoModel).id
        addSubscribe(mNotePresenter.deleteModel(id).doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    // The row is removed at the position captured when the dialog opened, and only
                    // that row is notified.
                    mItems.removeAt(position)
                    mMultiTypeAdapter.notifyItemRemoved(position)
                }, Consumer { capture(it) }))

    }


}
