/*
 * Shows the favourites in one collection group as a full-screen popup, three items per page, in a
 * view pager of recycler views, with a page indicator below. The init block wires touch handling,
 * puts the shared item providers into edit mode, shows the progress bar and starts loading; each
 * successful load or move refills mItems and calls updateData, which rebuilds every page. Tapping
 * an item opens a viewer chosen by its type. A long press starts a drag shown by a floating image,
 * and dropping it outside the pager moves the item to group "0". Renaming the group in the title
 * field is sent when the keyboard closes.
 */
package com.veldezo.aviation.pop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.CagegoryViewPagerAdapter
import com.veldezo.aviation.adapter.ChatCollectionProvider
import com.veldezo.aviation.adapter.EmptyCollectionProvider
import com.veldezo.aviation.adapter.FileConfirmationProvider
import com.veldezo.aviation.adapter.FriendsCircleCollectionProvider
import com.veldezo.aviation.adapter.ImageCollectionProvider
import com.veldezo.aviation.adapter.MoreMessageModel
import com.veldezo.aviation.adapter.VideoCollectionProvider
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.model.CollectGroupModel
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.ui.activity.ChatRecordShareActivity
import com.veldezo.aviation.ui.activity.CircleDetailActivity
import com.veldezo.aviation.ui.activity.FileDownloadActivity
import com.veldezo.aviation.ui.activity.ViewPhotoActivity
import com.veldezo.aviation.utils.KeyBoardUtils
import com.veldezo.aviation.utils.UIUtils
import com.veldezo.aviation.widget.CustomViewPage
import com.veldezo.aviation.widget.IndicatorView

import me.drakeet.multitype.MultiTypeAdapter

class CollectPopupWindow(
        private val anchorView: View,
        context: Context,
        private val mGroup: CollectGroupModel
) : BasePopupWindow() {

    companion object {

        /**
         * Action keys passed to onActionListener: GROUP after a rename succeeds, COLLECT after an
         * item is moved out, CONFIRM when a page's add button is tapped.
         */
        const val GROUP = "CollectPopupWindow.GROUP"
        const val COLLECT = "CollectPopupWindow.COLLECT"
        const val CONFIRM = "CollectPopupWindow.CONFIRM"

        /**
         * Builds the popup for the anchor's context, sets the listener before showing, and shows
         * it at screen origin; with MATCH_PARENT size it covers the whole window.
         */
        fun show(view: View, group: CollectGroupModel, onActionListener: OnActionListener? = null): CollectPopupWindow {
            val collectPopupWindow = CollectPopupWindow(view, view.context, group)
            collectPopupWindow.onActionListener = onActionListener
            collectPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
            return collectPopupWindow
        }
    }

    private val mUserPresenter by lazy { UserPresenter(context) }
    private val mItems by lazy { ArrayList<CollectModel>() }
    private val mCollectViewPagerAdapter by lazy { CagegoryViewPagerAdapter() }
    private val inflater by lazy { LayoutInflater.from(context) }

    /**
     * Index of the selected pager page; kept across rebuilds so updateData can return to the same
     * page.
     */
    private var mViewPageIndex = 0;
    /**
     * Number of pages, always at least 1 after updateData so an empty group still shows one page
     * with its add button.
     */
    private var mPageCount = 1;

    /**
     * One instance of each provider is registered into every page's adapter, so the isEdit flags
     * set in init apply to all pages.
     */
    private val mFileConfirmationProvider by lazy { FileConfirmationProvider() }
    private val mImageCollectionProvider by lazy { ImageCollectionProvider() }
    private val mVideoCollectionProvider by lazy { VideoCollectionProvider() }
    private val mChatCollectionProvider by lazy { ChatCollectionProvider() }
    private val mFriendsCircleCollectionProvider by lazy { FriendsCircleCollectionProvider() }

    var onActionListener: OnActionListener? = null

    /**
     * Inflated before the init block runs, because Kotlin initializes properties and init blocks
     * in declaration order and init uses this view.
     */
    private val view: View = inflater.inflate(R.layout.pop_collect, null)

    init {
        //设置菜单布局
        contentView = view

        //设置宽高
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        //设置可获取焦点
        isFocusable = true
        animationStyle = R.style.AppTheme_PopStyle


        // Event coordinates are relative to the root view, the same frame as layout_pop's bounds,
        // so a finger lifted outside the panel dismisses the popup; returning true consumes every
        // touch on the backdrop.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {

                val height = view.findViewById<LinearLayout>(R.id.layout_pop).top
                val bottomheight = view.findViewById<LinearLayout>(R.id.layout_pop).bottom
                val left = view.findViewById<LinearLayout>(R.id.layout_pop).left
                val right = view.findViewById<LinearLayout>(R.id.layout_pop).right

                val y = event.y
                val x = event.x
                if (event.action == MotionEvent.ACTION_UP) {
                    if (x < left || x > right ||
                            y < height || y > bottomheight) {
                        dismiss()
                    }
                }
                return true
            }
        })

        val stickyPageAdapter = mCollectViewPagerAdapter
        view.findViewById<CustomViewPage>(R.id.view_page).adapter = stickyPageAdapter

        // Keeps mViewPageIndex and the indicator in step with swipes; move and updateData both
        // read mViewPageIndex.
        view.findViewById<CustomViewPage>(R.id.view_page).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mViewPageIndex = position
                view.findViewById<IndicatorView>(R.id.view_indicator).setCurrentIndicator(mViewPageIndex)

            }
        })

        view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        getCollectList()


        view.findViewById<EditText>(R.id.edit_title).setText(mGroup.groupName)

        view.findViewById<EditText>(R.id.edit_title).isCursorVisible = false

        // Watches the container's height: growing by more than 20 pixels after a previous layout
        // (oldBottom not 0) is treated as the keyboard closing, which hides the cursor and submits
        // the title; shrinking is treated as it opening and shows the cursor.
        view.findViewById<RelativeLayout>(R.id.layout_container).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (bottom - oldBottom > 20 && oldBottom != 0) {
                    KeyBoardUtils.closeKeybord(view.findViewById<EditText>(R.id.edit_title), context)
                    view.findViewById<EditText>(R.id.edit_title).isCursorVisible = false
                    editCollectGroup()
                } else if (bottom < oldBottom) {
                    view.findViewById<EditText>(R.id.edit_title).isCursorVisible = true
                }
            }
        })

        // Providers are switched to edit mode before any page exists, so every adapter later built
        // in updateData uses them in that mode.
        mFileConfirmationProvider.isEdit = true
        mImageCollectionProvider.isEdit = true
        mVideoCollectionProvider.isEdit = true
        mChatCollectionProvider.isEdit = true
        mFriendsCircleCollectionProvider.isEdit = true
        mCollectViewPagerAdapter.notifyDataSetChanged()
    }

    /**
     * Adapter position of the dragged item within its page's recycler view, so 0 to 2; set on long
     * press.
     */
    private var fromPos: Int = -1
    /**
     * True from a long press until the finger lifts; while true, paging is locked and touches are
     * consumed.
     */
    private var isDrag = false
    private var isEdit = false
    /**
     * One inflated page per pager page, in page order, rebuilt by updateData; move uses it to find
     * the current page's recycler view.
     */
    private val mViewList = ArrayList<View>()

    /**
     * Opens the item by type: 1 holds a JSON list of message models whose first entry picks a
     * photo viewer (2), the system video player (3) or the file download screen; 7 passes the raw
     * content to chat record sharing; 8 decodes a circle model for its detail screen. Other types
     * do nothing.
     */
    private fun onItemClick(data: CollectModel) {
        if (data.type == 1) {
            // The list is expected to hold at least one entry; only the first is used.
            val list = Gson().fromJson<List<MoreMessageModel>>(data.content, object : TypeToken<List<MoreMessageModel>>() {

            }.type)
            when (list[0].type) {
                2 -> {
                    view.context.let {
                        ViewPhotoActivity.start(it, list[0].url)
                    }
                }
                3 -> {
                    val uri = Uri.parse(list[0].url)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "video/*")
                    view.context.startActivity(intent)
                }
                else -> {
                    view.context.let {
                        FileDownloadActivity.start(it, list[0].url)
                    }
                }
            }
        }else if (data.type == 7) {
            view.context.let {
                ChatRecordShareActivity.start(it, data.content)
            }
        } else if (data.type == 8) {
            var circleModel: CircleModel =  Gson().fromJson(data.content, CircleModel::class.java)
            view.context.let {
                CircleDetailActivity.start(it, circleModel, true)
            }
        }
    }

    /**
     * Called for every touch on the pager or a page's recycler view; the floating image is centred
     * under the finger, with the status bar height taken off rawY so screen coordinates match the
     * popup's content.
     */
    private fun move(event: MotionEvent) {
        view!!.findViewById<ImageView>(R.id.tv_space).x = event.rawX - view!!.findViewById<ImageView>(R.id.tv_space).width / 2
        view!!.findViewById<ImageView>(R.id.tv_space).y = event.rawY - view!!.findViewById<ImageView>(R.id.tv_space).height / 2 - UIUtils.getStatusBarHeight(view!!.context)
        // On release during a drag, the drop point is tested against the pager's screen rectangle.
        // Outside it, the absolute item index is page times 3 plus fromPos, e.g. page 1 and
        // fromPos 2 give mItems index 5, and that item is moved out.
        if (event.action == MotionEvent.ACTION_UP && isDrag) {
            var x = event.rawX
            var y = event.rawY
            if (!UIUtils.calcViewScreenLocation(view!!.findViewById<CustomViewPage>(R.id.view_page)).contains(x, y)) {
                editCollect(view!!.findViewById<CustomViewPage>(R.id.view_page).currentItem * 3 + fromPos)
            } else {
                // Dropped inside the pager: the child hidden on long press is made visible again
                // on the current page.
                val mChild = mViewList[mViewPageIndex].findViewById<RecyclerView>(R.id.recycler_view)
                var currentHolder = mChild.findViewHolderForAdapterPosition(fromPos)
                if (currentHolder != null) {
                    currentHolder.itemView?.visibility = View.VISIBLE
                }
            }
            isDrag = false

            // Paging is unlocked again now that isDrag is false.
            view!!.findViewById<CustomViewPage>(R.id.view_page).setCanScroll(!isDrag)
        }
        // The floating image is shown only while a drag is active.
        if (isDrag) {
            view!!.findViewById<ImageView>(R.id.tv_space).visibility = View.VISIBLE

        } else {
            view!!.findViewById<ImageView>(R.id.tv_space).visibility = View.GONE
        }
    }

    /**
     * Rebuilds all pages from mItems. Page count is the ceiling of size over 3, so 7 items give 3
     * pages and 0 items give 0, bumped to 1.
     */
    fun updateData() {
        mPageCount = Math.ceil(mItems.size * 1.0 / 3.0).toInt()
        if(mPageCount == 0){
            mPageCount += 1
        }
        view!!.findViewById<CustomViewPage>(R.id.view_page).removeAllViews()
        mViewList.clear()
        for (i in 0 until mPageCount) {
            val pagerView = inflater
                    .inflate(R.layout.item_collect_view_pager, view!!.findViewById<CustomViewPage>(R.id.view_page), false)

            pagerView.findViewById<ImageView>(R.id.btn_add).setOnClickListener(View.OnClickListener {
                onActionListener?.onAction(CONFIRM, "")
            })

            // Page i gets the items with index from i*3 up to but not including (i+1)*3; for i = 1
            // that is indices 3, 4 and 5.
            val adapter = MultiTypeAdapter(mItems.filterIndexed { index, collectModel -> i * 3 <= index && (i + 1) * 3 > index })
            adapter.register(CollectModel::class.java).to(
                    mFileConfirmationProvider /*文件*/,
                    mImageCollectionProvider /*图片*/,
                    mVideoCollectionProvider /*视频*/,
                    mChatCollectionProvider /*聊天记录*/,
                    mFriendsCircleCollectionProvider/*朋友圈*/,
                    EmptyCollectionProvider())
                    .withClassLinker { position, collectModel ->
                        when (collectModel.type) {
                            1 -> FileConfirmationProvider::class.java
                            2 -> ImageCollectionProvider::class.java
                            3 -> VideoCollectionProvider::class.java
                            7 -> ChatCollectionProvider::class.java
                            8 -> FriendsCircleCollectionProvider::class.java
                            else -> EmptyCollectionProvider::class.java
                        }
                    }

            pagerView.findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false

            pagerView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

            // 单击打开收藏，长按开始拖动收藏
            pagerView.findViewById<RecyclerView>(R.id.recycler_view).addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                private val recyclerView = pagerView.findViewById<RecyclerView>(R.id.recycler_view)

                private val gestureDetector = GestureDetector(pagerView.context, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        // The position is local to this page's adapter, so the item is read from
                        // the page's own sublist, not from mItems.
                        val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
                        val position = recyclerView.getChildAdapterPosition(child)
                        if (position != RecyclerView.NO_POSITION) {
                            onItemClick((recyclerView.adapter as MultiTypeAdapter).items[position] as CollectModel)
                        }
                        return true
                    }

                    override fun onLongPress(e: MotionEvent) {
                        val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
                        val position = recyclerView.getChildAdapterPosition(child)
                        if (position == RecyclerView.NO_POSITION) {
                            return
                        }
                        // Records the page-local position for move to turn into an mItems index on
                        // release, and locks paging for the drag.
                        fromPos = position
                        isDrag = true
                        view.findViewById<CustomViewPage>(R.id.view_page).setCanScroll(!isDrag)
                        // The original child is hidden so only the floating copy appears to move;
                        // move shows it again if the drop lands inside the pager.
                        child.visibility = View.INVISIBLE
                        vibrate()
                    }
                })

                // Feeds the gesture detector but returns false, so the recycler view still
                // receives every event itself.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    gestureDetector.onTouchEvent(e)
                    return false
                }
            })


            pagerView.findViewById<RecyclerView>(R.id.recycler_view).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    move(event)
                    // Returning isDrag consumes touches during a drag so the list does not scroll
                    // under the finger.
                    return isDrag
                }
            })
            mViewList.add(pagerView);

        }

        mCollectViewPagerAdapter.setViewList(mViewList);
        mCollectViewPagerAdapter.notifyDataSetChanged();
        // If the page count shrank below the saved index, the last page is selected; e.g. index 2
        // with 2 remaining pages selects page 1.
        if (mViewPageIndex < mPageCount) {
            view!!.findViewById<CustomViewPage>(R.id.view_page).setCurrentItem(mViewPageIndex, false)
            view!!.findViewById<IndicatorView>(R.id.view_indicator).setCurrentIndicator(mViewPageIndex)
        } else {
            view!!.findViewById<CustomViewPage>(R.id.view_page).setCurrentItem(mPageCount - 1, false)
            view!!.findViewById<IndicatorView>(R.id.view_indicator).setCurrentIndicator(mPageCount - 1)
        }

        view!!.findViewById<IndicatorView>(R.id.view_indicator).setIndicatorCount(mPageCount)

        // Same drag handling on the pager itself, so moves outside a page's list still update the
        // floating image.
        view!!.findViewById<CustomViewPage>(R.id.view_page).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                move(event)
                return isDrag
            }
        })
    }

    fun refushData() {
        CollectPopupWindow@ getCollectList()
    }

    /**
     * doOnTerminate hides the progress bar on success or error; on success the list is replaced,
     * not appended, then every page is rebuilt.
     */
    private fun getCollectList() {

        val disposable = mUserPresenter.getCollectList(mGroup.id).doOnTerminate {
            view.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            mItems.clear()
            mItems.addAll(it)
            updateData()
        }, Throwable::printStackTrace)
        addSubscribe(disposable)

    }

    /**
     * An empty title makes no request and puts the current group name back; otherwise the new name
     * is sent and listeners are told with GROUP.
     */
    private fun editCollectGroup() {
        var str = view.findViewById<EditText>(R.id.edit_title).text.toString()
        if (str.isEmpty()) {
            view.findViewById<EditText>(R.id.edit_title).setText(mGroup.groupName)
            return
        }

        val disposable = mUserPresenter.editCollectGroup(mGroup.id, str).subscribe({
            mGroup.groupName
            this@CollectPopupWindow.onActionListener?.onAction(CollectPopupWindow.GROUP, "")
        }, Throwable::printStackTrace)
        addSubscribe(disposable)
    }

    /** 删除*/
    private fun deleteCollect(position: Int) {
        view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        val disposable = mUserPresenter.deleteCollect(mItems[position].id).doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            mItems.removeAt(position)
            updateData()
        }, Throwable::printStackTrace)
        addSubscribe(disposable)
    }

    /** 移动到默认组*/
    private fun editCollect(position: Int) {
        view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        val disposable = mUserPresenter.editCollect(mItems[position].id, "0").doOnTerminate {
            view!!.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            mItems.removeAt(position)
            updateData()
            this@CollectPopupWindow.onActionListener?.onAction(CollectPopupWindow.COLLECT, "")
        }, Throwable::printStackTrace)
        addSubscribe(disposable)
    }

    /**
     * Gives a 200 ms vibration to signal that a long press has started a drag.
     */
    private fun vibrate() {//震动
        val vib = contentView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vib!!.vibrate(200)
    }

}
