/*
 * Shows the user's contacts as a letter-indexed, swipeable list where entries can be selected and
 * deleted in bulk. Contacts are fetched through ContactPresenter, each given a display name and an
 * index letter from its pinyin, sorted with PinyinComparator and kept in mContacts, the same list
 * the adapter and the title decoration read. The selection lives in the adapter's selectData as
 * contact ids. The select-all box and item clicks keep that selection and the box in step, and
 * deleting sends those ids, clears them and reloads the list.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SortAdapter
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.presenter.ContactPresenter
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.utils.PinyinComparator
import com.veldezo.aviation.utils.PinyinUtils
import com.veldezo.aviation.widget.SwipeItemLayout
import com.veldezo.aviation.widget.WaveSideBar
import com.veldezo.aviation.widget.decoration.TitleItemDecoration
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_contact_edit.*
import java.util.Collections

class ContactEditActivity : BaseActivity() {

    private var mLinearLayoutManager: LinearLayoutManager? = null
    private val mContactPresenter by lazy { ContactPresenter(this) }
    /**
     * SortAdapter and TitleItemDecoration both hold this list by reference, so it is changed in
     * place with clear, add and sort. Assigning a new list would leave both showing old data.
     */
    private val mContacts by lazy { arrayListOf<ContactModel>() }
    private val mContactAdapter by lazy { SortAdapter(this, mContacts) }
    private val mComparator by lazy { PinyinComparator() }

    /**
     * This runs after the content view is set, so the synthetic views exist. initView must attach
     * the adapter before getContactList fills the list.
     */
    override fun onContentChanged() {
        super.onContentChanged()

        setTitle(getString(R.string.phone_address_book))

        initView()

        progressbar.visibility = View.GONE

        getContactList()

        btn_delete.setOnClickListener {
            deleteContactList()
        }

        // The click toggles select-all. A checked box is replaced by an empty selection and
        // unchecked; otherwise every loaded contact's id is selected. The box state is set by hand
        // here rather than by the click.
        layout_check_box.setOnClickListener {
            if (check_box_1.isChecked) {
                mContactAdapter.selectData = arrayListOf()
                mContactAdapter.notifyDataSetChanged()
                check_box_1.isChecked = false
            } else {
                val selectData = arrayListOf<String>()
                mContacts.forEach { model: ContactModel ->
                    selectData.add(model.id)
                }
                mContactAdapter.selectData = selectData
                mContactAdapter.notifyDataSetChanged()
                check_box_1.isChecked = true
            }
        }
    }

    private fun initView() {

        mLinearLayoutManager = LinearLayoutManager(this)
        this.mLinearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        recycler_view.layoutManager = mLinearLayoutManager
        recycler_view.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))

        mContactAdapter.setSelect(true)
        mContactAdapter.setOnActionListListener(object : OnActionListListener {
            override fun onActionList(action: String, position: Int, any: Any?) {
                if (action == "click") {
                    // The box shows checked only when the selected count equals the loaded count.
                    // For example, 5 of 5 selected checks it, and 4 of 5 clears it.
                    check_box_1.isChecked = mContactAdapter.selectData.size == mContacts.size
                }
            }
        })

        recycler_view.adapter = mContactAdapter

        //如果add两个，那么按照先后顺序，依次渲染。
        recycler_view.addItemDecoration(TitleItemDecoration(this, mContacts))
        recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        sidebar.setOnTouchLetterChangeListener(object : WaveSideBar.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String) {
                // The section is the character code of the touched letter's first character. A
                // result of -1 means no contact sits under that letter, so the list stays put;
                // otherwise that row scrolls to the top.
                val position = mContactAdapter.getPositionForSection(letter[0].code)
                if (position != -1) {
                    mLinearLayoutManager!!.scrollToPositionWithOffset(position, 0)
                }
            }
        })
    }

    private fun getContactList() {
        val observable = mContactPresenter.getContactList()
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
        // A blank name is replaced by a fixed placeholder. The first pinyin character,
        // upper-cased, becomes the index letter only if it is A to Z. So pinyin starting with 'w'
        // files under "W", and pinyin starting with '3' files under "#".
        val consumer = Consumer<ListData<ContactModel>> { data ->
            mContacts.clear()
            data.data.indices.forEach { i ->
                val contact = data.data[i]
                val name: String = if (TextUtils.isEmpty(data.data[i].name)) {
                    "未知"
                } else {
                    data.data[i].name
                }
                contact.name = name
                val pinYin: String = PinyinUtils.getPingYin(name)
                val sortString = pinYin.substring(0, 1).toUpperCase()
                if (sortString.matches("[A-Z]".toRegex())) {
                    contact.letters = sortString.toUpperCase()
                } else {
                    contact.letters = "#"
                }
                mContacts.add(contact)
            }

            // 根据a-z进行排序
            Collections.sort(mContacts, mComparator)

            // The notification comes after sorting, so rows and section titles are drawn in
            // comparator order.
            mContactAdapter.notifyDataSetChanged()
        }
        // Errors go to ExceptionHandler.capture and the consumer is skipped, so a failed load
        // leaves mContacts unchanged.
        addSubscribe(observable.subscribe(consumer, ExceptionHandler::capture))
    }

    private fun deleteContactList() {
        progressbar.visibility = View.GONE
        val observable: Observable<Any> = mContactPresenter.deleteContactList(mContactAdapter.selectData)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
        // On success the selection is emptied and the list is fetched again, so deleted contacts
        // disappear from the rows.
        val consumer = Consumer<Any> { _ ->
            mContactAdapter.selectData.clear()
            mContactAdapter.notifyDataSetChanged()
            getContactList()
        }
        addSubscribe(observable.subscribe(consumer, ExceptionHandler::capture))
    }

    companion object {

        /**
         * The intent carries no extras because the screen loads everything itself.
         */
        fun start(context: Context) {
            val starter = Intent(context, ContactEditActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * This layout supplies recycler_view, sidebar, check_box_1, progressbar and the buttons used
     * through synthetic properties.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_contact_edit
    }
}
