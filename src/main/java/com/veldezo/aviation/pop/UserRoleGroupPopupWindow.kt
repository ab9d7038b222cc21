/*
 * Shows a full-screen popup listing one friend group's members, nine to a page, in a ViewPager of
 * RecyclerViews with a page indicator. A tap released outside the centred panel dismisses it. A
 * long press on an avatar starts a drag: a floating copy follows the finger, and releasing it
 * outside the pager moves that friend out of the group. Rename, move and delete go through
 * FriendPresenter; each success handler edits userRoleGroupModel.friends or the title, rebuilds
 * the pages with updateData when the list changed, and notifies onActionListener.
 */
package com.veldezo.aviation.pop

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.CagegoryViewPagerAdapter
import com.veldezo.aviation.adapter.UserRoleEntranceProvider
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.inter.OnRecyclerItemClickListener
import com.veldezo.aviation.manager.CustomLinearLayoutManager
import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.model.UserRoleGroupModel
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.presenter.FriendPresenter
import com.veldezo.aviation.ui.activity.PhoneContactDetailsActivity
import com.veldezo.aviation.ui.activity.UserDetailActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.UIUtils
import com.veldezo.aviation.widget.CustomViewPage
import com.veldezo.aviation.widget.IndicatorView
import com.veldezo.aviation.widget.ScreenUtil

import io.reactivex.functions.Consumer

import me.drakeet.multitype.MultiTypeAdapter

/**
 * Implements OnActionListListener so that the UserRoleEntranceProvider built with this instance
 * can report item clicks and deletes back to onActionList.
 */
@SuppressLint("ClickableViewAccessibility")
class UserRoleGroupPopupWindow(context: Context, val userRoleGroupModel: UserRoleGroupModel) : BasePopupWindow(), OnActionListListener {

    private val inflater by lazy { LayoutInflater.from(context) }
    private val mViewList by lazy { ArrayList<View>() }
    /**
     * Created on first use, which is the first rename, move or delete.
     */
    private val mFriendPresenter by lazy { FriendPresenter(context) }

    var onActionListener: OnActionListener? = null
    private lateinit var mCagegoryViewPagerAdapter: CagegoryViewPagerAdapter
    private lateinit var view: View

    /**
     * Page-local adapter position of the item being dragged; it stays -1 until the first long
     * press.
     */
    private var fromPos: Int = -1

    /**
     * Recomputed by every updateData call; a value of zero makes the popup dismiss itself.
     */
    private var mPageCount: Int = 1

    /**
     * Items per page; the handlers below use a literal 9 for the same offset, so both must change
     * together.
     */
    private val mPageSize: Int = 9

    /**
     * Kept in step with the pager by the page-change listener; it restores the page after a
     * rebuild and converts page-local positions into indices into friends.
     */
    private var mViewPageIndex: Int = 0

    /**
     * True from a long press until the next ACTION_UP seen by move or an onDownClick; the touch
     * listeners return it, so events are consumed only while dragging.
     */
    private var isDrag: Boolean = false
    private var isEdit: Boolean = false

    private val mEntranceProvider by lazy {
        UserRoleEntranceProvider(this)
    }

    init {
        view = inflater.inflate(R.layout.pop_contact_group, null)

        contentView = view

        width = ViewGroup.LayoutParams.MATCH_PARENT

        height = ViewGroup.LayoutParams.MATCH_PARENT

        isFocusable = true
        animationStyle = R.style.AppTheme_PopStyle

        // Compares the release point in the root view's coordinates with the panel's edges and
        // dismisses only when the point falls outside them.
        view.setOnTouchListener { v, event ->

            val height = view.findViewById<RelativeLayout>(R.id.layout_pop).top

            val bottom = view.findViewById<RelativeLayout>(R.id.layout_pop).bottom

            val left = view.findViewById<RelativeLayout>(R.id.layout_pop).left

            val right = view.findViewById<RelativeLayout>(R.id.layout_pop).right

            val x = event.x

            val y = event.y

            if (event.action == MotionEvent.ACTION_UP) {

                if (x < left || x > right || y < height || y > bottom) {

                    dismiss()
                }
            }
            // Returning true makes the root consume every touch, including those inside the panel.
            true

        }
        // Makes the panel a square whose side is the screen width minus 100 pixels.
        view.findViewById<RelativeLayout>(R.id.layout_pop).layoutParams.width = ScreenUtil.getScreenWidth() - 100
        view.findViewById<RelativeLayout>(R.id.layout_pop).layoutParams.height = ScreenUtil.getScreenWidth() - 100
        view.findViewById<TextView>(R.id.tv_group_name).text = userRoleGroupModel.groupName

        mCagegoryViewPagerAdapter = CagegoryViewPagerAdapter()
        view.findViewById<CustomViewPage>(R.id.vpg_group_manage).adapter = mCagegoryViewPagerAdapter

        // The first build happens here, so a group with no friends dismisses as soon as it is
        // created.
        updateData()

        view.findViewById<CustomViewPage>(R.id.vpg_group_manage)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    mViewPageIndex = position
                    view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).setCurrentIndicator(position)
                }
            })

        // Opens the rename popup anchored below the group name and passes this instance to it.
        view.findViewById<TextView>(R.id.tv_group_name).setOnClickListener {
            EditGroupPopupWindow(context, userRoleGroupModel.groupName, this@UserRoleGroupPopupWindow).showAsDropDown(
                it
            )
        }
    }

    /**
     * Takes an absolute index into friends. The presenter call moves the friend to group "0", and
     * only on success is the entry removed, the pages rebuilt and action "0" reported.
     */
    private fun editContact(position: Int) {
        val contactModel = userRoleGroupModel.friends[position]
        addSubscribe(mFriendPresenter.switchFriendGroup(contactModel.id, "0")
            .subscribe(Consumer {
                userRoleGroupModel.friends.removeAt(position)
                updateData()
                onActionListener?.onAction("0", "")
            }, { it.printStackTrace() })
        )
    }

    /**
     * On success only the shown title changes; userRoleGroupModel.groupName keeps its old value.
     */
    fun editGroup(title: String) {
        addSubscribe(mFriendPresenter.updateFriendGroup(userRoleGroupModel.id, title)
            .subscribe(Consumer {
                view.findViewById<TextView>(R.id.tv_group_name).text = title
                onActionListener?.onAction("1", "")
            }, { it.printStackTrace() })
        )
    }

    /**
     * The entry at position is removed only after deleteBlack succeeds; the pages are then rebuilt
     * and action "1" is reported.
     */
    private fun deleteContact(contactId: String, position: Int) {
        addSubscribe(mFriendPresenter.deleteBlack(contactId)
            .subscribe(Consumer {
                userRoleGroupModel.friends.removeAt(position)
                updateData()
                onActionListener?.onAction("1", "")
            }, { it.printStackTrace() })
        )
    }

    /**
     * Rebuilds every page from scratch, so each removal also re-creates the adapters and touch
     * listeners.
     */
    private fun updateData() {
        view.findViewById<CustomViewPage>(R.id.vpg_group_manage).removeAllViews()
        mViewList.clear()
        // With 10 friends, ceil(10 / 9) gives 2 pages; with 9 friends it gives 1; with none it
        // gives 0.
        mPageCount = Math.ceil(userRoleGroupModel.friends.size * 1.0 / mPageSize).toInt()
        if (mPageCount == 0) {
            dismiss()
            return
        }
        for (i in 0 until mPageCount) {
            val recyclerView = inflater.inflate(
                R.layout.item_main_detailed_classification,
                view.findViewById<CustomViewPage>(R.id.vpg_group_manage),
                false
            ) as RecyclerView
            recyclerView.layoutManager =
                CustomLinearLayoutManager(view.context, 3, false)

            // Page i keeps the indices from 9i up to, but not including, min(9(i + 1), size). With
            // 10 friends, page 1 gets only index 9. The i < mPageCount test always holds inside
            // this loop.
            val list = userRoleGroupModel.friends.filterIndexed { index, userRoleModel ->
                val min = Math.min((i + 1) * mPageSize, userRoleGroupModel.friends.size)
                i < mPageCount && mPageSize * i <= index && min > index
            }

            val contactMultiTypeAdapter = MultiTypeAdapter(list)

            contactMultiTypeAdapter.register(
                UserRoleModel::class.java,
                mEntranceProvider
            )

            recyclerView.adapter = contactMultiTypeAdapter

            contactMultiTypeAdapter.notifyDataSetChanged()
            recyclerView.isNestedScrollingEnabled = false

            recyclerView.addOnItemTouchListener(object : OnRecyclerItemClickListener(recyclerView) {
                override fun onItemClick(vh: RecyclerView.ViewHolder?, e: MotionEvent) {
                    // Converts the page-local position to an index into friends: position 2 on
                    // page 1 gives 11.
                    val position = recyclerView.getChildAdapterPosition(vh!!.itemView) + mViewPageIndex * 9
                    val userRoleModel = userRoleGroupModel.friends[position]
                    UserDetailActivity.start(view.context, userRoleModel.friendRoleId)
                }

                // Hides the pressed item, shows the floating avatar, vibrates, records the
                // page-local position and locks pager swiping while the drag lasts.
                override fun onLongClick(vh: RecyclerView.ViewHolder?) {
                    val childAdapterPosition = recyclerView.getChildAdapterPosition(vh!!.itemView)
                    isDrag = true
                    vh.itemView.visibility = View.INVISIBLE
                    view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.VISIBLE
                    vibrate()
                    fromPos = childAdapterPosition
                    // The offset here comes from the pager's currentItem rather than
                    // mViewPageIndex.
                    GlideApp.with(vh.itemView)
                        .load(userRoleGroupModel.friends[fromPos + view.findViewById<CustomViewPage>(R.id.vpg_group_manage).currentItem * 9].friendProfileImg)
                        .centerCrop()
                        .into(view.findViewById<RoundedImageView>(R.id.tv_space))
                    view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCanScroll(!isDrag)
                }

                // A new press cancels any drag state and makes the item visible again.
                override fun onDownClick(vh: RecyclerView.ViewHolder) {
                    isDrag = false
                    view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.GONE
                    vh.itemView.visibility = View.VISIBLE
                }
            })


            // The list and the pager both forward touches to move, so the floating avatar follows
            // the finger on either view.
            recyclerView.setOnTouchListener { view, event -> move(event);this@UserRoleGroupPopupWindow.isDrag }

            mViewList.add(recyclerView)
        }
        // Clamps to the last page when a removal has emptied the current one. If page 1 was
        // showing and 9 friends remain, mPageCount is 1, so page 0 is shown.
        if (mViewPageIndex < mPageCount) {
            view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCurrentItem(mViewPageIndex, false)
            view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).setCurrentIndicator(mViewPageIndex)
        } else {
            view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCurrentItem(mPageCount - 1, false)
            view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).setCurrentIndicator(mPageCount - 1)
        }

        view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).setIndicatorCount(mPageCount)
        // The adapter receives the same list instance that updateData clears and refills.
        mCagegoryViewPagerAdapter.setViewList(mViewList)
        mCagegoryViewPagerAdapter.notifyDataSetChanged()

        view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setOnTouchListener { view, event ->
            move(event)
            this@UserRoleGroupPopupWindow.isDrag
        }
    }

    /**
     * Centres the floating avatar on the finger in raw screen coordinates, shifted up by the
     * status-bar height. This runs on every event, not only while dragging.
     */
    private fun move(event: MotionEvent) {
        view.findViewById<RoundedImageView>(R.id.tv_space).x =
            event.rawX - view.findViewById<RoundedImageView>(R.id.tv_space).width / 2
        view.findViewById<RoundedImageView>(R.id.tv_space).y =
            event.rawY - view.findViewById<RoundedImageView>(R.id.tv_space).height / 2 - UIUtils.getStatusBarHeight(
                view.context
            )
        // A release ends the drag. Outside the pager's on-screen bounds the friend is moved out of
        // the group; inside them the hidden item is shown again.
        if (event.action == MotionEvent.ACTION_UP && isDrag) {

            val x = event.rawX
            val y = event.rawY
            // Dropping the dragged avatar outside the pager moves the friend out of this group
            if (UIUtils.calcViewScreenLocation(view.findViewById<CustomViewPage>(R.id.vpg_group_manage))
                    .contains(
                        x,
                        y
                    ).not()
            ) {
                // Page-local fromPos plus currentItem times nine gives the friend's index: fromPos
                // 3 on page 1 gives 12.
                editContact(fromPos + view.findViewById<CustomViewPage>(R.id.vpg_group_manage).currentItem * 9)
            } else {
                (mViewList[mViewPageIndex] as RecyclerView).findViewHolderForAdapterPosition(fromPos)?.itemView?.visibility =
                        View.VISIBLE
            }
            // Pager swiping is re-enabled because isDrag is now false.
            isDrag = false
            view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCanScroll(!isDrag)
        }
        // After each event, the floating avatar is visible only while a drag is active.
        if (isDrag) {
            view.findViewById<RoundedImageView>(R.id.tv_space).visibility =
                    View.VISIBLE
        } else {
            view.findViewById<RoundedImageView>(R.id.tv_space).visibility =
                    View.GONE
        }
    }

    /**
     * Both actions cast any to ContactModel. A click opens the contact detail screen; a delete
     * converts the page-local position to an absolute index.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        if (action == "EntranceProvider.CLICK") {
            PhoneContactDetailsActivity.start(view.context, (any as ContactModel).id)

        } else if (action == "EntranceProvider.DELETE") {
            deleteContact(
                (any as ContactModel).id,
                position + mViewPageIndex * 9
            )
        }
    }

    /**
     * Vibrates for 200 milliseconds through the system vibrator service.
     */
    private fun vibrate() {
        val vibrator = contentView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }
}
