/*
 * Shows the user's friend list as a selectable list grouped by letter, and deletes the selected
 * entries. Setup runs in onContentChanged. First initView wires the adapter, dividers, letter
 * headers and side index bar. Then getContactList loads friends through the presenter, tags each
 * one with an index letter, sorts them and refreshes the adapter. The select-all box and item taps
 * keep the adapter's selected ids and the box state in step. The delete button sends those ids to
 * the presenter and reloads the list on success.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.KLContactSortAdapter
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.presenter.FriendPresenter
import com.veldezo.aviation.utils.PinyinComparator
import com.veldezo.aviation.utils.PinyinUtils
import com.veldezo.aviation.widget.SwipeItemLayout
import com.veldezo.aviation.widget.decoration.KLTitleItemDecoration

import kotlinx.android.synthetic.main.activity_contact_edit.*

import java.util.Collections

class FriendEditActivity : BaseActivity() {
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private val mFriendPresenter: FriendPresenter by lazy { FriendPresenter(this) }
    /**
     * The same list object is handed to both the adapter and the title decoration, and
     * getContactList clears and refills it in place rather than replacing it.
     */
    private val mContacts: ArrayList<UserRoleModel> by lazy { ArrayList<UserRoleModel>() }
    private val mKLContactSortAdapter: KLContactSortAdapter by lazy { KLContactSortAdapter(this, mContacts) }
    private val mComparator: PinyinComparator by lazy { PinyinComparator() }

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_edit
    }

    override fun onContentChanged() {
        super.onContentChanged()
        title = "KL联系人"
        initView()
        progressbar.visibility = View.GONE
        getContactList()

        btn_delete.setOnClickListener {
            //删除联系人
            deleteContactList()
        }
        // Toggles select-all. When the box is checked, the selection becomes an empty list and the
        // box unchecks; otherwise every contact id is selected and the box checks.
        layout_check_box.setOnClickListener {
            if (check_box_1.isChecked) {
                val selectData = arrayListOf<String>()
                mKLContactSortAdapter.setSelectData(selectData)
                mKLContactSortAdapter.notifyDataSetChanged()
                check_box_1.isChecked = false
            } else {
                val selectData = arrayListOf<String>()
                mContacts.forEach { selectData.add(it.id) }
                mKLContactSortAdapter.setSelectData(selectData)
                mKLContactSortAdapter.notifyDataSetChanged()
                check_box_1.isChecked = true
            }

        }
    }

    private fun initView() {
        mLinearLayoutManager = LinearLayoutManager(this)
        mLinearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        recycler_view.layoutManager = mLinearLayoutManager
        // 设置item左右滑动点击事件
        recycler_view.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        // 设置item
        mKLContactSortAdapter.setSelect(true)
        mKLContactSortAdapter.setType(1)
        // After an item tap the box is checked only when the selected count equals the contact
        // count: 3 of 3 selected checks it, 2 of 3 unchecks it.
        mKLContactSortAdapter.setOnItemClickListener { view, position ->
            check_box_1.isChecked = mKLContactSortAdapter.selectData.size == mContacts.size
        }
        recycler_view.adapter = mKLContactSortAdapter
        recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recycler_view.addItemDecoration(KLTitleItemDecoration(this, mContacts))

        //滑动事件
        sidebar.setOnTouchLetterChangeListener {
            // The first character of the touched letter is passed as a section code; a result of
            // -1 means no row matches, so no scroll happens.
            val position = mKLContactSortAdapter.getPositionForSection(it[0].code)
            if (position != -1) {
                mLinearLayoutManager!!.scrollToPositionWithOffset(position, 0)
            }
        }

    }

    /**
     * 查詢联系人列表
     */
    private fun getContactList(): Unit {
        val disposable = mFriendPresenter.getFriendList(false)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    /** 以下是排序    */
                    mContacts.clear()
                    var size = it.size
                    for (i in 0 until size) {
                        // A null or empty nickname is replaced by "#" before conversion, so such
                        // contacts still get a first character to test.
                        val pinyin = PinyinUtils.getPingYin(if (it[i].friendNickname.isNullOrEmpty()) "#" else it[i].friendNickname)
                        val substring = pinyin.substring(0, 1)
                        val upperCase = substring.toUpperCase()
                        // Only a single capital A to Z becomes the tag. For example, a pinyin
                        // starting with "z" is tagged "Z", while one starting with a digit is
                        // tagged "#".
                        if (upperCase.matches(Regex("[A-Z]"))) {
                            it[i].letters = upperCase.toUpperCase()
                        } else {
                            it[i].letters = "#"
                        }
                        mContacts.add(it[i])
                    }
                    // 根據a-z進行排序源數據
                    Collections.sort(mContacts, mComparator)
                    mKLContactSortAdapter.notifyDataSetChanged()

                }, { ExceptionHandler.capture(it) })
        // Both the load and delete requests register their disposable through addSubscribe on the
        // base activity.
        addSubscribe(disposable)
    }

    /**
     * 刪除联系人列表
     */
    private fun deleteContactList(): Unit {
        progressbar.visibility = View.GONE
        // Sends the adapter's current selected ids. On success the selection is cleared and the
        // list is fetched again so removed friends disappear.
        val disposable = mFriendPresenter.deleteContactList(mKLContactSortAdapter.selectData)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    mKLContactSortAdapter.selectData.clear()
                    mKLContactSortAdapter.notifyDataSetChanged()
                    getContactList()
                }, { ExceptionHandler.capture(it) })
        addSubscribe(disposable)
    }

    companion object {
        /**
         * Opens this screen with no extras, so a Context is all it needs.
         */
        fun start(context: Context) {


            context.startActivity(Intent(context, FriendEditActivity::class.java))
        }
    }

}
