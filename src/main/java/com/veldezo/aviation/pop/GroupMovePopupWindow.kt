/*
 * Shows the conversations of one group (a PacketBean) as a full-screen popup with a square card of
 * swipeable pages, nine conversations per page. The card also lets the user rename the group, open
 * a chat, or take conversations out of the group. Construction inflates the layout, registers a
 * broadcast receiver and builds the pages through updateData, which runs again after every change.
 * A first long press turns on edit mode. Later long presses start a drag whose touches all flow
 * into move, and a drop outside the pager removes that conversation. The conversation list passed
 * in is changed in place, and isDrag, isEdit, fromPos and mViewPageIndex carry state between touch
 * callbacks.
 */
package com.veldezo.aviation.pop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.CagegoryViewPagerAdapter
import com.veldezo.aviation.adapter.EntranceHomeProvider
import com.veldezo.aviation.greendao.entity.ConversationBean
import com.veldezo.aviation.greendao.entity.PacketBean
import com.veldezo.aviation.greendao.manager.ConversationManager
import com.veldezo.aviation.greendao.manager.PacketManager
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.inter.OnRecyclerItemClickListener
import com.veldezo.aviation.manager.CustomLinearLayoutManager
import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.receiver.ReceiverManager
import com.veldezo.aviation.ui.activity.ConversationActivity
import com.veldezo.aviation.ui.activity.PhoneContactDetailsActivity
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.utils.UIUtils
import com.veldezo.aviation.widget.CustomViewPage
import com.veldezo.aviation.widget.IndicatorView
import com.veldezo.aviation.widget.ScreenUtil

import io.rong.eventbus.EventBus
import io.rong.imkit.RongIM
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import me.drakeet.multitype.MultiTypeAdapter

/**
 * The constructor keeps a reference to the caller's list, so removeAt in editContact also shrinks
 * the list the caller holds; pos is only sent back in the rename event.
 */
@SuppressLint("ClickableViewAccessibility")
class GroupMovePopupWindow(val context: Context, val conversation: MutableList<ConversationBean>, private val packet: PacketBean, val pos: Int) : BasePopupWindow(), OnActionListListener, ReceiverManager.OnReceiverListener, PopupWindow.OnDismissListener {
    /**
     * Runs through the listener set at the end of init, so the receiver registered in init lives
     * exactly as long as the popup is shown.
     */
    override fun onDismiss() {
        ReceiverManager.getInstance().unRegisterReceiver(context, "com.veldezo.aviation.ACTION_PRIVATE_MESSAGE")
    }


    var onActionListener: OnActionListener? = null

    //正在拖动
    private var isDrag = false
    //是否为编辑模式
    private var isEdit = false
    /**
     * Index of the selected page, used to turn a page-relative adapter position into an index into
     * conversation.
     */
    private var mViewPageIndex = 0
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * One provider serves every page, so setEdit switches all pages at once; it gets this popup as
     * its OnActionListListener, which routes its clicks to onActionList.
     */
    private val mEntranceProvider by lazy { EntranceHomeProvider(this) }
    private val inflater: LayoutInflater by lazy { context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater }
    private val mViewList by lazy { arrayListOf<View>() }
    /**
     * Page-relative adapter position of the dragged item; it stays -1 until the first drag starts.
     */
    private var fromPos = -1
    private lateinit var mCagegoryViewPagerAdapter: CagegoryViewPagerAdapter
    /**
     * The position arithmetic below uses a literal 9, so that code has to change along with this
     * value.
     */
    private val mPageSize = 9
    private var mPageCount = 1

    /**
     * Inflated in a property initializer, which runs before init, so init can already use it; it
     * relies on the lazy inflater declared above.
     */
    private var view = inflater.inflate(R.layout.pop_home_group, null)

    init {
        contentView = view
        // -1 is MATCH_PARENT, so the popup covers the screen and the root touch listener also sees
        // taps outside the card.
        width = -1
        height = -1
        isFocusable = true
        animationStyle = R.style.AppTheme_PopStyle
        ReceiverManager.getInstance().registerReceiver(context, "com.veldezo.aviation.ACTION_PRIVATE_MESSAGE", this)
        // A release whose coordinates fall outside the layout_pop edges dismisses the popup;
        // returning true consumes every touch on the root.
        view.setOnTouchListener { _, event ->
            val top = view.findViewById<RelativeLayout>(R.id.layout_pop).top
            val bottom = view.findViewById<RelativeLayout>(R.id.layout_pop).bottom
            val left = view.findViewById<RelativeLayout>(R.id.layout_pop).left
            val right = view.findViewById<RelativeLayout>(R.id.layout_pop).right
            val x = event.x
            val y = event.y
            if (event.action == MotionEvent.ACTION_UP) {
                if ((x < left || x > right || y < top || y > bottom)) {
                    dismiss()
                }
            }

            true
        }
        // Width and height both come from the screen width, which keeps the card square.
        view.findViewById<RelativeLayout>(R.id.layout_pop).layoutParams.width = ScreenUtil.getScreenWidth() - 100
        view.findViewById<RelativeLayout>(R.id.layout_pop).layoutParams.height = ScreenUtil.getScreenWidth() - 100
        view.findViewById<TextView>(R.id.tv_group_name).text = packet.name
        mCagegoryViewPagerAdapter = CagegoryViewPagerAdapter()
        view.findViewById<CustomViewPage>(R.id.vpg_group_manage).adapter = mCagegoryViewPagerAdapter
        // Can dismiss right away when the list is empty, since updateData closes the popup when
        // there are zero pages.
        updateData()
        view.findViewById<CustomViewPage>(R.id.vpg_group_manage).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Keeps the stored page index and the indicator in step with swipes.
            override fun onPageSelected(position: Int) {
                mViewPageIndex = position
                view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).currentIndicator = position
            }
        })
        view.findViewById<TextView>(R.id.tv_group_name).setOnClickListener {
            DialogUtils(context).showDialog(object : DialogUtils.OnEditListener {
                override fun cancel() {
                }

                // The text entered in the dialog becomes the new group name through editGroup.
                override fun confirm(content: String) {
                    editGroup(content)
                }

            }, "\u4fee\u6539\u5206\u7ec4\u540d\u79f0")
        }
        // Registering through super makes onDismiss run, which unregisters the receiver.
        super.setOnDismissListener(this)
    }

    /**
     * Throws away all page views and rebuilds them from conversation, so every mutation must be
     * followed by a call here to show up.
     */
    private fun updateData() {
        view.findViewById<CustomViewPage>(R.id.vpg_group_manage).removeAllViews()
        mViewList.clear()
        // For example, 20 conversations give ceil(20 / 9.0) = 3 pages.
        mPageCount = Math.ceil((conversation.size * 1.0) / mPageSize).toInt()
        // No conversations left means there is nothing to show, so the popup closes.
        if (mPageCount == 0) {
            dismiss()
            return
        }
        (0 until mPageCount).forEach { i ->
            val view = inflater.inflate(R.layout.item_main_detailed_classification, this.view.findViewById<CustomViewPage>(R.id.vpg_group_manage), false) as RecyclerView
            view.layoutManager = CustomLinearLayoutManager(this.view.context, 3, false)
            // Keeps the slice [i * 9, min((i + 1) * 9, size)); with 20 items, page 2 gets indices
            // 18 and 19 because right = min(27, 20) = 20.
            val list = conversation.filterIndexed { index, data ->
                var isTag = false
                val right = Math.min((i + 1) * mPageSize, conversation.size)
                if (i < mPageCount && index >= i * mPageSize && index < right) {
                    isTag = true
                }
                isTag
            }
            // Replaced on every loop pass, so after the loop it holds the last page's adapter, the
            // one onReceiverAction refreshes.
            multiTypeAdapter = MultiTypeAdapter(list)
            multiTypeAdapter!!.register(ConversationBean::class.java, mEntranceProvider)
            view.adapter = multiTypeAdapter
            multiTypeAdapter!!.notifyDataSetChanged()
            view.isNestedScrollingEnabled = false
            view.addOnItemTouchListener(object : OnRecyclerItemClickListener(view) {
                // The first long press only turns on edit mode and rebuilds the pages; only later
                // long presses start a drag.
                override fun onLongClick(viewHolder: RecyclerView.ViewHolder?) {
                    if (!isEdit) {
                        isEdit = true
                        mEntranceProvider.setEdit(isEdit)
                        vibrate()
                        updateData()
                        return
                    }
                    val position = view.getChildAdapterPosition(viewHolder!!.itemView)
                    // position is relative to the current page, so add the page offset
                    val adapterPosition = position % 9 + mViewPageIndex * 9
                    // With page 2 selected, position 4 maps to 4 % 9 + 2 * 9 = 22. Type 1 takes
                    // the portrait from user info and any other type from group info, for the
                    // floating tv_space image.
                    val portraitUri = if (conversation[adapterPosition].type == 1) {
                        val userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation[adapterPosition].targetId)
                        userInfo?.portraitUri?.toString()
                    } else {
                        var groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation[adapterPosition].targetId)
                        groupInfo?.portraitUri?.toString()
                    }
                    GlideApp.with(context).load(portraitUri).placeholder(R.drawable.default_avatar).into(this@GroupMovePopupWindow.view.findViewById<RoundedImageView>(R.id.tv_space))
                    // Hides the original cell, shows the floating copy and locks pager scrolling,
                    // so finger movement drags the item instead of flipping pages.
                    isDrag = true
                    viewHolder.itemView.visibility = View.INVISIBLE
                    this@GroupMovePopupWindow.view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.VISIBLE
                    vibrate()
                    fromPos = position
                    this@GroupMovePopupWindow.view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCanScroll(!isDrag)
                }

                // A new touch-down cancels any drag and brings back the item that was hidden.
                override fun onDownClick(clickViewHolder: RecyclerView.ViewHolder?) {
                    isDrag = false
                    this@GroupMovePopupWindow.view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.GONE
                    clickViewHolder!!.itemView.visibility = View.VISIBLE
                }

                override fun onItemClick(viewHolder: RecyclerView.ViewHolder?, e: MotionEvent) {
                    // Adds the page offset, so position 2 on page 1 is conversation index 11.
                    val position = view.getChildAdapterPosition(viewHolder!!.itemView) + (mViewPageIndex * 9)
                    val img_clear = viewHolder.itemView.findViewById<ImageView>(R.id.img_clear)
                    val bounds = UIUtils.calcViewScreenLocation(img_clear)
                    // A tap outside the clear icon opens the chat, private for type 1 and group
                    // for type 3. Any other type opens nothing, but the popup still closes.
                    if (!bounds.contains(e.rawX, e.rawY)) {
                        if (conversation[position].type == 1) {
                            val userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation[position].targetId)
                            val userId = conversation[position].targetId
                            val name = userInfo?.name ?: ""
                            ConversationActivity.start(context, userId, name, Conversation.ConversationType.PRIVATE.value)
                        } else if (conversation[position].type == 3) {
                            val group = RongUserInfoManager.getInstance().getGroupInfo(conversation[position].targetId)
                            val id = conversation[position].targetId
                            val name = group?.name ?: ""
                            ConversationActivity.start(context, id, name, Conversation.ConversationType.GROUP.value)
                        }
                        dismiss()
                    } else {
                        // A tap on the clear icon takes the conversation out of the group and also
                        // deletes the chat itself.
                        editContact(position, true)
                    }
                }

            })
            // Feeds every touch to move. Returning isDrag means events are consumed only while a
            // drag is running, so normal clicks still reach the item listener.
            view.setOnTouchListener { view, event ->
                move(event)
                isDrag
            }
            mViewList.add(view)
        }
        // Removals can shrink the page count below the stored index; with the index at 2 and only
        // two pages left, the pager falls back to page 1.
        if (mViewPageIndex < mPageCount) {
            view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCurrentItem(mViewPageIndex, false)
            view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).currentIndicator = mViewPageIndex
        } else {
            view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCurrentItem(mPageCount - 1, false)
            view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).currentIndicator = (mPageCount - 1)
        }
        view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).setIndicatorCount(mPageCount)
        mCagegoryViewPagerAdapter.setViewList(mViewList)
        mCagegoryViewPagerAdapter.notifyDataSetChanged()
        // The pager forwards touches to move as well, so the drag continues when the finger is
        // over the pager itself.
        view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setOnTouchListener { view, event ->
            move(event)
            isDrag
        }

    }

    /**
     * Centers the floating image on the finger and subtracts the status bar height from the screen
     * y, because rawX and rawY are screen coordinates.
     */
    private fun move(event: MotionEvent) {
        view.findViewById<RoundedImageView>(R.id.tv_space).x = event.rawX - view.findViewById<RoundedImageView>(R.id.tv_space).width / 2
        view.findViewById<RoundedImageView>(R.id.tv_space).y = event.rawY - view.findViewById<RoundedImageView>(R.id.tv_space).height / 2 - UIUtils.getStatusBarHeight(view.context)
        // Dropping inside the pager cancels the drag and shows the item again. Dropping outside
        // removes the conversation from the group without deleting the chat.
        if (event.action == MotionEvent.ACTION_UP && isDrag) {
            val rawX = event.rawX
            val rawY = event.rawY
            if (UIUtils.calcViewScreenLocation(view.findViewById<CustomViewPage>(R.id.vpg_group_manage)).contains(rawX, rawY)) {
                (mViewList[mViewPageIndex] as RecyclerView).findViewHolderForAdapterPosition(fromPos)?.itemView?.visibility = View.VISIBLE
            } else {
                // Turns the page-relative fromPos back into a list index with the current page,
                // e.g. page 1 and fromPos 3 give 12.
                editContact(view.findViewById<CustomViewPage>(R.id.vpg_group_manage).currentItem * 9 + fromPos, false)
            }
            isDrag = false
            view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCanScroll(!isDrag)
        }
        // The floating image is visible exactly while isDrag is set.
        if (isDrag) {
            view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.VISIBLE
        } else {
            view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.GONE
        }
    }

    /**
     * When remove is true, the chat is also deleted from the IM service. With more than one
     * conversation left, only this record is deleted, code 1006 is posted, and the pages are
     * rebuilt. When it is the last one, the whole group is deleted instead, and the popup closes
     * once PacketManager reports back.
     */
    private fun editContact(fromPos: Int, remove: Boolean) {
        if (remove) {
            if (conversation[fromPos].type == 1) {
                val targetId = conversation[fromPos].targetId
                removeMsg(targetId, Conversation.ConversationType.PRIVATE)
            } else {
                val targetId = conversation[fromPos].targetId
                removeMsg(targetId, Conversation.ConversationType.GROUP)
            }
        }
        if (conversation.size != 1) {
            ConversationManager.deleteById(conversation[fromPos].id!!)
            EventBus.getDefault().post(Event(1006, null))
            conversation.removeAt(fromPos)
            updateData()
        } else {
            PacketManager.delete(packet.id, object : OnActionListener {
                override fun onAction(action: String, any: Any?) {
                    EventBus.getDefault().post(Event(1006, null))
                    dismiss()
                }
            })
        }
    }

    /**
     * Runs asynchronously, and the result is not waited for: editContact goes on with the local
     * removal either way. Success is ignored, and only an error shows a toast.
     */
    private fun removeMsg(targetId: String, CONVERSATION_TYPE: Conversation.ConversationType) {
        RongIM.getInstance().removeConversation(CONVERSATION_TYPE, targetId, object : RongIMClient.ResultCallback<Boolean>() {
            override fun onSuccess(success: Boolean?) {
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                Toasts.show(R.string.failed_delete)
            }

        })
    }

    /**
     * Any broadcast for the registered action only refreshes the stored adapter and does not
     * rebuild the pages.
     */
    override fun onReceiverAction(action: String?, intent: Intent?) {
        multiTypeAdapter!!.notifyDataSetChanged()
    }

    /**
     * Saves the new name, posts code 1007 with pos so the caller can find this group, then updates
     * the title shown in the popup.
     */
    internal fun editGroup(title: String) {
        packet.name = title
        PacketManager.update(packet)
        EventBus.getDefault().post(Event(1007, pos))
        view.findViewById<TextView>(R.id.tv_group_name).text = title
    }

    /**
     * Only the provider's click action is handled, and its payload must be a ContactModel, because
     * the cast throws for any other type.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        if (action == "EntranceProvider.CLICK") {
            val contactModel = any as ContactModel
            PhoneContactDetailsActivity.start(view.context, contactModel.id)
        }

    }

    /**
     * 震动
     */
    private fun vibrate() {
        // Vibrates for 200 ms; both long-press paths call this as touch feedback.
        val vibrator = contentView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

}
