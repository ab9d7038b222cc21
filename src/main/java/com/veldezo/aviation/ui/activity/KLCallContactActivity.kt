/*
 * Shows an address book made of a sorted list of ungrouped contacts and, above it, a list of
 * non-empty contact groups that is shown only when there are groups. Long-pressing a contact
 * starts a drag. Dropping it above the contact list onto a group calls switchFriendGroup. Dropping
 * it on another contact calls addGroupByFriends for the pair. Both lists are reloaded from
 * FriendPresenter on every onResume, and the drag code reads them by adapter position, so
 * mContacts and mGroupItems must stay in step with their adapters. EventBus is registered in
 * onCreate and unregistered in onDestroy, so name changes arriving as UserInfo events redraw
 * matching rows.
 */
package com.veldezo.aviation.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View

import com.orhanobut.logger.Logger
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ContactGroupRoleProvider
import com.veldezo.aviation.adapter.KLContactSortAdapter
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.inter.OnRecyclerItemClickListener
import com.veldezo.aviation.model.UserRoleGroupModel
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.pop.MorePopupWindow
import com.veldezo.aviation.pop.UserRoleGroupPopupWindow
import com.veldezo.aviation.presenter.FriendPresenter
import com.veldezo.aviation.utils.DensityUtils
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.PinyinComparator
import com.veldezo.aviation.utils.PinyinUtils
import com.veldezo.aviation.utils.Utils
import com.veldezo.aviation.widget.decoration.KLTitleItemDecoration

import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo

import java.util.Collections

import kotlinx.android.synthetic.main.activity_kl_call_contact.*

import me.drakeet.multitype.MultiTypeAdapter

/**
 * Implements OnActionListListener and is passed as this to ContactGroupRoleProvider; onActionList
 * expects the object it receives to be a UserRoleGroupModel.
 */
class KLCallContactActivity : BaseActivity(), OnActionListListener {

    private val mFriendPresenter by lazy { FriendPresenter(this) }
    private val mComparator by lazy { PinyinComparator() }
    /**
     * Holds only contacts whose userGroupId is "0", sorted by mComparator. The contact adapter,
     * the title decoration and the drag code all index this list directly by adapter position.
     */
    private val mContacts by lazy { arrayListOf<UserRoleModel>() }
    private val mKLContactSortAdapter by lazy { KLContactSortAdapter(this, mContacts) }
    /**
     * Filled by getFriendGroupList with groups whose friends list is not empty; its size decides
     * whether the group list is visible and what getGroupHeight returns.
     */
    private val mGroupItems by lazy { arrayListOf<UserRoleGroupModel>() }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mGroupItems) }
    /**
     * Updated on every keystroke, but it is sent to the server only on submit or when the search
     * button is pressed.
     */
    private var mSearch = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guards against registering twice, because EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs after the layout is set, so the synthetic view references used below already resolve
     * here.
     */
    override fun onContentChanged() {
        super.onContentChanged()

        setTitle(getString(R.string.kl_address_book))

        setImgRight(R.drawable.ic_img_toolbar_right)

        rl_toolbar.setBackgroundResource(R.drawable.toolbar_bg_2)

        Utils.setStatusTextColor(true, this)

        initSearch()

        initTouch()

        val linearLayoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = linearLayoutManager
        recycler_view.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recycler_view.addItemDecoration(KLTitleItemDecoration(this, mContacts))
        // The clicked position is used as an index into mContacts, which works because the adapter
        // is built on that same list.
        mKLContactSortAdapter.setOnItemClickListener { view, position ->
            val userId = mContacts[position].friendRoleId
            UserDetailActivity.start(this, userId)
        }
        recycler_view.adapter = mKLContactSortAdapter

        //中间的调用这个方法来进行查找
        sidebar.setOnTouchLetterChangeListener { letter ->
            val position = mKLContactSortAdapter.getPositionForSection(letter[0].code)
            if (position != -1) {
                linearLayoutManager.scrollToPositionWithOffset(position, 0)
            }
        }

        mMultiTypeAdapter.register(UserRoleGroupModel::class.java, ContactGroupRoleProvider(this))
        recycler_view_group.adapter = mMultiTypeAdapter

        img_toolbar_right.setOnClickListener {
            MorePopupWindow(this, object : OnActionListener {
                override fun onAction(action: String, any: Any?) {
                    if (TextUtils.equals(action, "MorePopupWindow.CHANGE")) {
                        //切换
                        KLCallContactGroupActivity.start(this@KLCallContactActivity)
                    } else if (TextUtils.equals(action, "MorePopupWindow.EDIT")) {
                        //编辑
                        FriendEditActivity.start(this@KLCallContactActivity)
                    }
                }
            }).showAtLocation(layout_container, Gravity.NO_GRAVITY, 0, 0)
        }

        li_new_friend.setOnClickListener { NotifyActivity.start(this) }

        li_phone_contact.setOnClickListener { CallHistoryActivity.start(this) }

        li_add_friend.setOnClickListener { AddFriendsActivity.start(this) }

        tv_evaluation_manag.setOnClickListener {
            FriendScoreActivity.start(this)
        }

        // Stays visible until the first getFriendList call terminates, since its doOnTerminate
        // hides it.
        progressbar.visibility = View.VISIBLE
    }


    private fun vibrate() {
        val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vib.vibrate(200)
    }

    /**
     * Auto-scroll direction during a drag: 0 idle, -1 scroll up, 1 scroll down.
     */
    private var isMove = 0
    private var isDrag = false
    private var fromPos = -1
    private val MESSAGE_START = 1
    /**
     * Self-repeating scroll loop: each MESSAGE_START scrolls 100px in the isMove direction and
     * reposts itself 30 ms later while isMove is non-zero. Removing pending messages, or setting
     * isMove to 0, stops it.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_START) {
                if (isMove != 0) {
                    if (isMove == 1) {
                        recycler_view.smoothScrollBy(0, 100)
                    } else {
                        recycler_view.smoothScrollBy(0, -100)
                    }
                    sendMessageDelayed(obtainMessage(MESSAGE_START), 30)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouch() {
        recycler_view.addOnItemTouchListener(object : OnRecyclerItemClickListener(recycler_view) {
            override fun onLongClick(viewHolder: RecyclerView.ViewHolder) {
                // The position is -1 when the holder is no longer bound to an adapter item, and
                // the drag is not started then.
                val position = recycler_view.getChildAdapterPosition(viewHolder.itemView)
                if (position != -1) {
                    isDrag = true
                    vibrate()
                    fromPos = position
                    // tv_space acts as the floating drag image, showing the dragged contact's
                    // avatar.
                    GlideApp.with(this@KLCallContactActivity).load(mContacts[fromPos].friendProfileImg).centerCrop().into(tv_space)
                }
            }

            override fun onDownClick(viewHolder: RecyclerView.ViewHolder) {
                isDrag = false
            }
        })
        // Event coordinates are relative to recycler_view. tv_space is centred on the finger and
        // shifted down by getGroupHeight() to allow for the group list above. This runs on every
        // event, even when no drag is active.
        recycler_view.setOnTouchListener { v, event ->
            tv_space.x = event.x - tv_space.width / 2
            tv_space.y = event.y + getGroupHeight() - tv_space.height / 2
            if (event.action == MotionEvent.ACTION_MOVE && isDrag) {
                // A band 35dp tall at the top triggers upward scrolling and one at the bottom
                // triggers downward scrolling; anywhere between stops it. For example, on a 1000px
                // list with a 105px band, y=50 scrolls up and y=950 scrolls down.
                if (event.y >= 0 && event.y <= DensityUtils.dp2px(this, 35f)) {
                    // Restarts the loop only when the direction changes, so repeated MOVE events
                    // in the same band don't queue extra scroll messages.
                    if (isMove != -1) {
                        isMove = -1
                        mHandler.removeMessages(MESSAGE_START)
                        mHandler.sendEmptyMessage(MESSAGE_START)
                    }
                } else if (event.y > recycler_view.height - DensityUtils.dp2px(this, 35f)) {
                    if (isMove != 1) {
                        isMove = 1
                        mHandler.removeMessages(MESSAGE_START)
                        mHandler.sendEmptyMessage(MESSAGE_START)
                    }
                } else {
                    isMove = 0
                    mHandler.removeMessages(MESSAGE_START)
                }
            }
            if (event.action == MotionEvent.ACTION_UP && isDrag) {
                // A negative y means the finger was released above the contact list, over the
                // group list. There only x matters, and the group under it is found at the group
                // list's top edge.
                if (event.y < 0) {
                    if (mGroupItems.isNotEmpty()) {
                        val mView = recycler_view_group.findChildViewUnder(event.x, 0f)
                        var toPos = -1
                        if (mView != null) {
                            toPos = recycler_view_group.getChildAdapterPosition(mView)
                            Logger.i("toPos = $toPos")
                        }
                        // Only a drop that hits a group row moves the contact; a release over
                        // empty space does nothing.
                        if (fromPos != -1 && toPos != -1) {
                            editContact(fromPos, toPos)
                        }
                    }
                } else {
                    val mView = recycler_view.findChildViewUnder(event.x, event.y)
                    val toPos = if (mView != null) recycler_view.getChildAdapterPosition(mView) else -1
                    Logger.i("fromPos = $fromPos  toPos = $toPos")
                    // Dropping a contact onto its own row is ignored.
                    if (fromPos != -1 && toPos != -1 && fromPos != toPos) {
                        addGroupByFriends(fromPos, toPos)
                    }
                }
                // Every release ends the drag and stops auto-scroll, whether or not a request was
                // sent.
                isMove = 0
                mHandler.removeMessages(MESSAGE_START)
                isDrag = false
            }
            if (event.action == MotionEvent.ACTION_CANCEL) {
                isMove = 0
                mHandler.removeMessages(MESSAGE_START)
                isDrag = false
            }
            if (isDrag) {
                tv_space.visibility = View.VISIBLE
            } else {
                tv_space.visibility = View.GONE
            }

            // Returning true while dragging consumes the events, so the list doesn't scroll or
            // click under the finger.
            return@setOnTouchListener isDrag
        }



    }

    private fun getGroupHeight(): Int {
        // Returns 0 when there are no groups, matching the group list being hidden then.
        return if (mGroupItems.isEmpty()) 0 else DensityUtils.dp2px(this, 150f)
    }

    private fun getFriendList() {
        addSubscribe(mFriendPresenter.getFriendList(false, mSearch)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({ list ->
                    mContacts.clear()
                    (0 until list.size).forEach { i ->
                        //根据用户名称去转换成拼音，然后赋值给letter属性
                        val pingYin = PinyinUtils.getPingYin(if (list.get(i).friendNickname.isNullOrEmpty()) "#" else list.get(i).friendNickname)
                        //抽取拼音的首字母
                        val sortString = pingYin.substring(0, 1).toUpperCase()
                        //判断sortString是否为英文字母，如果是则直接赋值，否则设置为#
                        if (sortString.matches("[A-Z]".toRegex())) {
                            list.get(i).setLetters(sortString.toUpperCase())
                        } else {
                            list.get(i).setLetters("#")
                        }
                        // Letters are set on every returned item, but only ungrouped contacts
                        // ("0") are kept for display.
                        if (list.get(i).userGroupId == "0") {
                            mContacts.add(list[i])
                        }
                    }
                    // Sorting happens after all letters are assigned.
                    Collections.sort(mContacts, mComparator)
                    mKLContactSortAdapter.notifyDataSetChanged()
                }, { ExceptionHandler.capture(it) }))
    }


    private fun addGroupByFriends(fromPos: Int, toPos: Int) {
        progressbar.visibility = View.VISIBLE
        val fromModel = mContacts[fromPos]
        val toModel = mContacts[toPos]
        // Shows progress here because the pair request starts from a drop, not from a screen load.
        addSubscribe(mFriendPresenter.addGroupByFriends(fromModel.id, toModel.id)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    // Removal is by object, not index, so removing fromModel first cannot shift
                    // which item toModel refers to.
                    mContacts.remove(fromModel)
                    mContacts.remove(toModel)
                    mKLContactSortAdapter.notifyDataSetChanged()
                    // The contact list is patched locally while the groups are reloaded from the
                    // server.
                    getFriendGroupList()
                }, { ExceptionHandler.capture(it) }))
    }


    private fun getFriendGroupList() {
        addSubscribe(mFriendPresenter.getFriendGroupList()
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    // The list is rebuilt from scratch on each result, so stale groups disappear.
                    mGroupItems.clear()
                    for (model in it) {
                        if (!model.friends.isNullOrEmpty()) {
                            //判断当前分组下是否有好友
                            mGroupItems.add(model)
                        }
                    }
                    mMultiTypeAdapter.notifyDataSetChanged()
                    // The visibility follows mGroupItems, which keeps it consistent with
                    // getGroupHeight and the drop-on-group check.
                    if (mGroupItems.isEmpty()) {
                        recycler_view_group.visibility = View.GONE
                    } else {
                        recycler_view_group.visibility = View.VISIBLE
                    }
                }, { ExceptionHandler.capture(it) }))
    }

    //从普通联系人转移到分组上面
    private fun editContact(fromPos: Int, toPos: Int) {
        // fromPos indexes mContacts and toPos indexes mGroupItems, both taken at drop time.
        val model = mContacts[fromPos]
        val toModel = mGroupItems[toPos]
        addSubscribe(mFriendPresenter.switchFriendGroup(model.id, toModel.id)
                .subscribe({
                    // The moved contact is removed by index and the group list is reloaded to show
                    // it in its new group.
                    mContacts.removeAt(fromPos)
                    mKLContactSortAdapter.notifyDataSetChanged()
                    getFriendGroupList()
                }, { ExceptionHandler.capture(it) }))
    }

    private fun initSearch() {
        //去掉搜索框的背景
        search_contact.findViewById<View>(R.id.search_plate).background = null
        // Also sets the query text to 12sp.
        search_contact.findViewById<View>(R.id.submit_area).background = null
        search_contact.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        search_contact.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the SearchView's default submit handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                mSearch = query
                getFriendList()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                mSearch = newText
                return false
            }
        })
        // Searches with whatever mSearch last held from onQueryTextChange.
        btn_search_contact.setOnClickListener { getFriendList() }
    }

    /**
     * Follows EventBus's main-thread naming convention for UserInfo events and rebinds every row
     * whose friendRoleId matches the event's userId.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        mContacts.forEachIndexed { index, model ->
            if (TextUtils.equals(model.friendRoleId, userInfo.userId)) {
                //备注的名称发生了变化,动态监听当前名称
                mKLContactSortAdapter.notifyItemChanged(index)
            }
        }
    }


    override fun onActionList(action: String, position: Int, any: Any?) {
        //点击了分组
        val model = any as UserRoleGroupModel
        val popupWindow = UserRoleGroupPopupWindow(this, model)
        popupWindow.onActionListener = object : OnActionListener {
            override fun onAction(action: String, any: Any?) {
                //分组已经发生了变化
                if (TextUtils.equals(action, "1")) {
                    getFriendGroupList()
                } else {
                    getFriendGroupList()
                    getFriendList()
                }
            }
        }
        popupWindow.showAtLocation(layout_container, Gravity.NO_GRAVITY, 0, 0)
    }


    /**
     * Reloading here refreshes both lists after returning from any screen opened from this one.
     * The two requests run independently, and each one hides the progress bar when it ends.
     */
    override fun onResume() {
        super.onResume()
        getFriendList()
        getFriendGroupList()
    }


    override fun getLayoutId() = R.layout.activity_kl_call_contact

    override fun onDestroy() {
        // Pairs with the registration in onCreate so the activity stops receiving events after
        // destruction.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Starts this screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, KLCallContactActivity::class.java))
        }
    }
}
