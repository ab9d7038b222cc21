/*
 * Shows one contact group's members in a popup as a pager of pages, each page a RecyclerView
 * holding up to nine contacts, and lets the user open, delete or drag out a contact and rename the
 * group. updateData rebuilds every page from contactGroupModel.contacts, so each successful server
 * call first changes that list and then calls updateData. A first long press turns on edit mode; a
 * later long press starts a drag, in which a floating avatar follows the finger through move()
 * until the finger lifts. The state isEdit, isDrag, fromPos and mViewPageIndex is shared by the
 * touch listeners of every page and of the pager. Page-relative positions are turned into list
 * indices as page index times nine plus position.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.CagegoryViewPagerAdapter
import com.veldezo.aviation.adapter.EntranceProvider
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.inter.OnRecyclerItemClickListener
import com.veldezo.aviation.manager.CustomLinearLayoutManager
import com.veldezo.aviation.model.ContactGroupModel
import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.presenter.ContactPresenter
import com.veldezo.aviation.ui.activity.PhoneContactDetailsActivity
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.UIUtils
import com.veldezo.aviation.widget.CustomViewPage
import com.veldezo.aviation.widget.IndicatorView
import com.veldezo.aviation.widget.ScreenUtil

import me.drakeet.multitype.MultiTypeAdapter

/**
 * Also acts as the OnActionListListener for EntranceProvider, whose click and delete callbacks
 * arrive in onActionList.
 */
@SuppressLint("ClickableViewAccessibility")
class ContactGroupPopupWindow(context: Context, val contactGroupModel: ContactGroupModel) : BasePopupWindow(),
    OnActionListListener {

    /**
     * Gets "0" after a contact is dragged out of the group and "1" after a rename or a delete.
     */
    var onActionListener: OnActionListener? = null
    /**
     * A single provider instance is registered on every page's adapter, so setEdit switches edit
     * mode for all pages at once.
     */
    private val mEntranceProvider: EntranceProvider by lazy { EntranceProvider(this) }
    private val mContactPresenter: ContactPresenter by lazy { ContactPresenter(context) }
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    /**
     * Holds one RecyclerView per page; it is cleared and refilled on each updateData call.
     */
    private val mViewList: ArrayList<View> by lazy { arrayListOf<View>() }
    /**
     * Contacts per page; for example 20 contacts give ceil(20 / 9) = 3 pages holding 9, 9 and 2.
     */
    private val mPageSize = 9
    /**
     * While true, the page and pager touch listeners consume events and pager swiping is disabled.
     */
    private var isDrag: Boolean = false
    private var mPageCount = 1
    private var isEdit: Boolean = false
    /**
     * Position of the dragged item within its page, not in the whole list; it stays -1 until the
     * first drag starts.
     */
    private var fromPos = -1
    /**
     * Follows the pager's selected page and is used to turn page positions into list indices.
     */
    private var mViewPageIndex = 0
    private lateinit var view: View
    private lateinit var mCagegoryViewPagerAdapter: CagegoryViewPagerAdapter

    init {
        // Inflated with no parent, so the popup's own width and height below decide its size.
        view = inflater.inflate(R.layout.pop_contact_group, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        animationStyle = R.style.AppTheme_PopStyle

        // On finger lift outside the bounds of layout_pop the popup closes; returning true
        // consumes every touch that reaches the root view.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val top = view.findViewById<RelativeLayout>(R.id.layout_pop).top
                val bottom = view.findViewById<RelativeLayout>(R.id.layout_pop).bottom
                val left = view.findViewById<RelativeLayout>(R.id.layout_pop).left
                val right = view.findViewById<RelativeLayout>(R.id.layout_pop).right
                val x = event.x
                val y = event.y
                if (event.action == MotionEvent.ACTION_UP) {
                    if (x < left || x > right || y < top || y > bottom) {
                        dismiss()
                    }
                }
                return true
            }


        })
        // Makes the panel square, with both sides set to screen width minus 100 pixels.
        view.findViewById<RelativeLayout>(R.id.layout_pop).layoutParams.width = ScreenUtil.getScreenWidth() - 100
        view.findViewById<RelativeLayout>(R.id.layout_pop).layoutParams.height = ScreenUtil.getScreenWidth() - 100
        view.findViewById<TextView>(R.id.tv_group_name).text = contactGroupModel.groupName
        mCagegoryViewPagerAdapter = CagegoryViewPagerAdapter()
        view.findViewById<ViewPager>(R.id.vpg_group_manage).adapter = mCagegoryViewPagerAdapter
        // Builds the first set of pages before the page listener below is attached.
        updateData()
        view.findViewById<ViewPager>(R.id.vpg_group_manage).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mViewPageIndex = position
                view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).setCurrentIndicator(position)
            }
        })

        // Tapping the group name opens a rename dialog; only a confirm result sends the new name
        // to editGroup.
        view.findViewById<TextView>(R.id.tv_group_name).setOnClickListener {
            var editTextDialog = EditTextDialog(context, 1)
            editTextDialog.setParams("修改群组", contactGroupModel.groupName, "修改名称")
            editTextDialog.setOnActionListener({ s, i, any ->
                if (i == EditTextDialog.CONFIRM) {
                    editGroup(s)
                } else {
                    editTextDialog.dismiss()
                }
            })
            editTextDialog.show()
        }
    }

    /**
     * Rebuilds all pages from scratch; it is run again after each change to the contact list or to
     * edit mode.
     */
    private fun updateData() {
        view.findViewById<ViewPager>(R.id.vpg_group_manage).removeAllViews()
        mViewList.clear()

        // Rounds up so a partial last page still gets its own page.
        mPageCount = Math.ceil((contactGroupModel.contacts.size * 1.0 / mPageSize)).toInt()

        // An empty group has no pages, so the popup closes, for example after its last contact is
        // removed.
        if (mPageCount == 0) {
            dismiss()
            return
        }
        for (i in 0 until mPageCount) {
            val root =
                inflater.inflate(R.layout.item_main_detailed_classification, view.findViewById(R.id.vpg_group_manage), false)

            val recyclerView = root as RecyclerView
            recyclerView.layoutManager = CustomLinearLayoutManager(view.context, 3, false)
            // Keeps list indices from 9 * i up to but not including min(9 * (i + 1), size); with
            // 20 contacts, page 2 keeps indices 18 and 19.
            val adapter = MultiTypeAdapter(contactGroupModel.contacts.filterIndexed { index, contactModel ->
                val minOf = (Math.min(mPageSize * (i + 1), contactGroupModel.contacts.size))
                i < mPageCount && mPageSize * i <= index && minOf > index
            })
            adapter.register(ContactModel::class.java, mEntranceProvider)
            recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
            recyclerView.isNestedScrollingEnabled = false

            // Handles tap, long press and press for items on this page.
            recyclerView.addOnItemTouchListener(object : OnRecyclerItemClickListener(recyclerView) {
                override fun onItemClick(vh: RecyclerView.ViewHolder?, e: MotionEvent) {
                    // Turns the tapped row into a list index; row 4 on page 1 gives 4 + 1 * 9 =
                    // 13.
                    val position = recyclerView.getChildAdapterPosition(vh!!.itemView) + mViewPageIndex * mPageSize
                    var contactModel = contactGroupModel.contacts.get(position)
                    // A tap inside the on-screen bounds of the item's img_clear icon deletes the
                    // contact; any other tap opens its detail screen.
                    if (!UIUtils.calcViewScreenLocation(vh.itemView.findViewById<ImageView>(R.id.img_clear)).contains(e.rawX, e.rawY))
                        PhoneContactDetailsActivity.start(view.context, contactModel.id)
                    else
                        deleteContact(contactModel.id, position)
                }

                // The first long press only turns on edit mode and rebuilds the pages so the
                // provider redraws in edit style; the drag begins on a long press after that.
                override fun onLongClick(vh: RecyclerView.ViewHolder?) {
                    if (!isEdit) {
                        isEdit = true
                        mEntranceProvider.setEdit(isEdit)
                        vibrate()
                        updateData()
                    } else {
                        vh!!.let {
                            val pos = recyclerView.getChildAdapterPosition(it.itemView)
                            isDrag = true
                            // The real item is hidden while the floating tv_space avatar stands in
                            // for it under the finger.
                            it.itemView.visibility = View.INVISIBLE
                            view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.VISIBLE
                            GlideApp.with(view)
                                .load(contactGroupModel.contacts[pos + view.findViewById<CustomViewPage>(R.id.vpg_group_manage).currentItem * mPageSize])
                                .centerCrop()
                                .placeholder(R.drawable.default_avatar)
                                .into(view.findViewById<RoundedImageView>(R.id.tv_space))
                            vibrate()
                            fromPos = pos
                            // Locks pager swiping so horizontal drag moves do not turn the page.
                            view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCanScroll(!isDrag)
                        }
                    }
                }

                // A new press clears any leftover drag state and shows the item and the floating
                // avatar in their normal state.
                override fun onDownClick(holder: RecyclerView.ViewHolder) {
                    isDrag = false
                    view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.GONE
                    holder.itemView.visibility = View.VISIBLE
                }

            })

            recyclerView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    move(event)
                    // Touches are consumed only while a drag is in progress, so taps and scrolls
                    // work otherwise.
                    return isDrag
                }
            })
            mViewList.add(recyclerView)
        }
        // Keeps the last shown page when it still exists; if pages shrank, for example from 3 to 2
        // while on page 2, it moves to the last page, index 1.
        if (mViewPageIndex < mPageCount) {
            view.findViewById<ViewPager>(R.id.vpg_group_manage).setCurrentItem(mViewPageIndex, false)
            view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).setCurrentIndicator(mViewPageIndex)
        } else {
            view.findViewById<ViewPager>(R.id.vpg_group_manage).setCurrentItem(mPageCount - 1, false)
            view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).setCurrentIndicator(mPageCount - 1)
        }
        view.findViewById<IndicatorView>(R.id.main_home_entrance_indicator).setIndicatorCount(mPageCount)
        mCagegoryViewPagerAdapter.setViewList(mViewList)
        mCagegoryViewPagerAdapter.notifyDataSetChanged()
        // The pager gets the same drag handling, so the avatar keeps following the finger when it
        // leaves the page's list.
        view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                move(event)
                return isDrag
            }
        })
    }

    /**
     * Centres the floating avatar on the finger using screen coordinates, subtracting the status
     * bar height to move from screen to window coordinates.
     */
    private fun move(event: MotionEvent) {
        view.findViewById<RoundedImageView>(R.id.tv_space).x =
            event.rawX - view.findViewById<RoundedImageView>(R.id.tv_space).width / 2
        view.findViewById<RoundedImageView>(R.id.tv_space).y =
            event.rawY - view.findViewById<RoundedImageView>(R.id.tv_space).height / 2 - UIUtils.getStatusBarHeight(view.context)
        if (event.action == MotionEvent.ACTION_UP) {
            if (isDrag) {
                // Dropping outside the pager's screen bounds sends the contact to editContact;
                // dropping inside shows the hidden item again.
                if (!UIUtils.calcViewScreenLocation(view.findViewById<CustomViewPage>(R.id.vpg_group_manage))
                        .contains(event.rawX, event.rawY)
                ) {
                    editContact(view.findViewById<CustomViewPage>(R.id.vpg_group_manage).currentItem * mPageSize + fromPos)
                } else {
                    (mViewList[mViewPageIndex] as RecyclerView).findViewHolderForAdapterPosition(fromPos)?.itemView?.visibility =
                            View.VISIBLE
                }
                // The drag ends on every finger lift, whatever the drop place, and pager swiping
                // is allowed again.
                isDrag = false
                view.findViewById<CustomViewPage>(R.id.vpg_group_manage).setCanScroll(!isDrag)
            }
        }
        if (isDrag) view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.VISIBLE
        else view.findViewById<RoundedImageView>(R.id.tv_space).visibility = View.GONE
    }


    /**
     * Calls the presenter's addContact with three nulls and the contact id; only on success is the
     * contact removed locally and the pages rebuilt. Errors are printed and the list stays
     * unchanged.
     */
    private fun editContact(position: Int) {
        var contactModel = contactGroupModel.contacts.get(position)
        addSubscribe(
            mContactPresenter.addContact(null, null, null, contactModel.id).subscribe(
                {
                    contactGroupModel.contacts.removeAt(position)
                    updateData()
                    onActionListener?.onAction("0", "")
                },
                Throwable::printStackTrace
            )
        )
    }


    /**
     * Sends the group id and new title to the presenter; the shown name changes only after a
     * successful reply.
     */
    fun editGroup(title: String) {
        addSubscribe(
            mContactPresenter.addGroup(contactGroupModel.id, title).subscribe(
                {
                    view.findViewById<TextView>(R.id.tv_group_name).text = title
                    onActionListener?.onAction("1", "")
                },
                Throwable::printStackTrace
            )
        )
    }


    /**
     * Position must be the index in the full contacts list, not the page position, since it is
     * removed from that list on success.
     */
    private fun deleteContact(contactId: String, position: Int) {
        addSubscribe(
            mContactPresenter.deleteContact(contactId).subscribe(
                {
                    contactGroupModel.contacts.removeAt(position)
                    updateData()
                    onActionListener?.onAction("1", "")
                },
                Throwable::printStackTrace
            )
        )
    }

    /**
     * Callbacks from EntranceProvider; a delete reports a page-relative position, so it is offset
     * by the current page, for example position 2 on page 1 gives 11.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        if (action == "EntranceProvider.CLICK") {
            val contactModel = any as ContactModel
            PhoneContactDetailsActivity.start(view.context, contactModel.id)
        } else if (action == "EntranceProvider.DELETE") {
            val contactModel = any as ContactModel
            val realPos = mViewPageIndex * mPageSize + position
            deleteContact(contactModel.id, realPos)
        }
    }

    /**
     * Gives a 200 ms vibration as feedback when edit mode turns on and when a drag starts.
     */
    private fun vibrate() {
        (contentView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(200)
    }
}
