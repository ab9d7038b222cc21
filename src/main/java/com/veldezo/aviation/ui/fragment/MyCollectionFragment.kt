/*
 * Shows the signed-in user's collected items in a list, with a horizontal strip of collection
 * groups above it, and manages them. The `collectModel` argument picks the mode. When it is null
 * the user can browse, filter, open, forward, delete and drag items, and can upload local images,
 * videos and files as new collections. When it is set, tapping a group (or the save action) stores
 * that model and closes the activity. Loading always runs `getCollectGroupList`, then
 * `getCollectList`, then `search`: the full server list goes into `mAllItems`, and `search` copies
 * the matching subset into `mItems`, which the adapter displays. Both event buses are registered
 * in `onAttach` and unregistered in `onDestroy`.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.ChatCollectionProvider
import com.veldezo.aviation.adapter.CollectGroupProvider
import com.veldezo.aviation.adapter.EmptyCollectionProvider
import com.veldezo.aviation.adapter.FileConfirmationProvider
import com.veldezo.aviation.adapter.FriendsCircleCollectionProvider
import com.veldezo.aviation.adapter.ImageCollectionProvider
import com.veldezo.aviation.adapter.MoreMessageModel
import com.veldezo.aviation.adapter.VideoCollectionProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.inter.OnRecyclerItemClickListener
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.model.CollectGroupModel
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.model.EventBusFile
import com.veldezo.aviation.model.EventBusImg
import com.veldezo.aviation.model.LocalBean
import com.veldezo.aviation.model.LocalToJson
import com.veldezo.aviation.pop.CollectAddPopupWindow
import com.veldezo.aviation.pop.CollectPopupWindow1
import com.veldezo.aviation.presenter.CirclePresenter
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.sheetdialog.WaitDialog
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.ChatRecordShareActivity
import com.veldezo.aviation.ui.activity.CircleDetailActivity
import com.veldezo.aviation.ui.activity.FileDownloadActivity
import com.veldezo.aviation.ui.activity.FileForwardActivity
import com.veldezo.aviation.ui.activity.ScreenCollectActivity
import com.veldezo.aviation.ui.activity.ViewPhotoActivity
import com.veldezo.aviation.utils.DensityUtils
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.ExceptionHandler
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.utils.UIUtils
import com.veldezo.aviation.widget.CustomItemDecoration
import com.veldezo.aviation.widget.SwipeItemLayout

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus
import io.rong.imkit.model.FileInfo
import io.rong.imlib.model.UserInfo

import java.io.File
import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_my_collection.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements both listener interfaces so that the item providers, the group provider and the popup
 * windows can pass their string-keyed actions back through `onActionList` and `onAction`.
 */
class MyCollectionFragment : BaseFragment(), OnActionListListener, OnActionListener {

    /**
     * Created lazily because `context` is only available after attach; touching either presenter
     * before then throws through `context!!`.
     */
    private val mUserPresenter by lazy { UserPresenter(context!!) }
    private val mCirclePresenter by lazy { CirclePresenter(context!!) }

    /**
     * `mItems` is the filtered list the adapter shows, while `mAllItems` keeps the last full
     * server result. Change the display only through `mItems` followed by a notify call.
     */
    private val mItems by lazy { Items() }
    private val mAllItems by lazy { Items() }
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }

    /**
     * Groups shown in `recycler_view_group`; this list is replaced wholesale by
     * `getCollectGroupList` and shrunk in place by `deleteCollectGroup`.
     */
    private val mGroupItems by lazy { ArrayList<CollectGroupModel>() }
    private val mGroupMultiTypeAdapter by lazy { MultiTypeAdapter(mGroupItems) }
    /**
     * Popup last opened for a group, kept so that `deleteCollect` can refresh it while it is still
     * showing.
     */
    private var collectPopupWindow: CollectPopupWindow1? = null

    /**
     * Read once from the arguments. Null selects manage mode, and a value selects save mode, in
     * which taps, searches and the category tiles are ignored.
     */
    private val collectModel by lazy { arguments!!.getParcelable<CollectModel>("collectModel") }
    /**
     * Time bounds applied by `search`; a value of 0 switches that bound off.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0

    /**
     * True from the start of a drag until ACTION_UP or ACTION_CANCEL; while it is set, the
     * recycler's touch listener consumes events.
     */
    private var isDrag = false
    private var mSearch = ""

    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0

    private val mFilePresenter by lazy { FilePresenter(context!!) }

    /**
     * The dialog text shows uploaded/total progress and is reset to "0/size" when each batch
     * starts.
     */
    internal val waitDialog: WaitDialog by lazy { WaitDialog(context!!, "0/0") }

    /**
     * Message code for the self-repeating autoscroll loop in `mHandler`.
     */
    private val MESSAGE_START = 0x01

    /**
     * These are assigned in `onViewCreated`, and every later `!!` on them assumes that method has
     * already run.
     */
    private var imageCollectionProvider: ImageCollectionProvider? = null
    private var fileConfirmationProvider: FileConfirmationProvider? = null
    private var videoCollectionProvider: VideoCollectionProvider? = null
    private var chatCollectionProvider: ChatCollectionProvider? = null
    private var friendsCircleCollectionProvider: FriendsCircleCollectionProvider? = null
    private var emptyCollectionProvider: EmptyCollectionProvider? = null

    /**
     * Told ("", true) when a long press switches the list into edit mode.
     */
    var onActionListener: OnActionListener? = null

    /**
     * Adapter position of the item being dragged, or -1 when no drag has started.
     */
    private var fromPos = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collection
    }

    /**
     * Injection fills `mUserStore`. The `isRegistered` guards stop a second registration when the
     * fragment is attached again. The Rong bus delivers `onEventMainThread(UserInfo)` and the
     * greenrobot bus delivers `popClick`.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
    }

    /**
     * 用户信息变更后改变界面信息
     *
     * @param userInfo UserInfo
     */
    fun onEventMainThread(userInfo: UserInfo) {
        // Rebinds only the rows that show the changed user. Types 7 and 1 store a JSON array of
        // `MoreMessageModel`, and the roleId of its first entry is compared. Other types compare
        // `collectFrom`. For example, a type 1 row whose first entry has roleId "42" is refreshed
        // when userId is "42".
        mItems.forEachIndexed { index, any ->
            if (any is CollectModel) {
                if (any.type == 7 || any.type == 1) {
                    // `temp[0]` requires the content array to contain at least one entry.
                    val temp = Gson().fromJson<List<MoreMessageModel>>(any.content, object : TypeToken<List<MoreMessageModel>>() {}.type)
                    if (temp[0].roleId == userInfo.userId) {
                        mMultiTypeAdapter.notifyItemChanged(index)
                    }
                } else if (any.collectFrom == userInfo.userId) {
                    mMultiTypeAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * EventBus解绑
     *
     */
    override fun onDestroy() {
        // Unregisters from both buses before `super.onDestroy()`.
        EventBus.getDefault().unregister(this)
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Calendar.MONTH is zero-based, so January is stored as 0.
        val c = Calendar.getInstance()
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)

        // The same six provider types are built in both modes, only with different constructor
        // arguments; they must exist before registration and the `setEdit`/`setClick` calls below.
        if (collectModel != null) {
            imageCollectionProvider = ImageCollectionProvider(false, this)
            fileConfirmationProvider = FileConfirmationProvider(false, this)
            videoCollectionProvider = VideoCollectionProvider(false, this)
            chatCollectionProvider = ChatCollectionProvider(false, this)
            friendsCircleCollectionProvider = FriendsCircleCollectionProvider(false, this)
            emptyCollectionProvider  = EmptyCollectionProvider(false, this)
        } else {
            imageCollectionProvider = ImageCollectionProvider()
            fileConfirmationProvider = FileConfirmationProvider()
            videoCollectionProvider = VideoCollectionProvider()
            chatCollectionProvider = ChatCollectionProvider()
            friendsCircleCollectionProvider = FriendsCircleCollectionProvider()
            emptyCollectionProvider  = EmptyCollectionProvider()
        }

        // Item clicks are enabled only in manage mode.
        if (collectModel == null) {
            setClick(true)
        } else {
            setClick(false)
        }

        // All six providers are registered for `CollectModel`, and the linker picks one per item.
        // Type 1 looks at the first entry's own type: 2 picks image, 3 picks video, anything else
        // picks file. Type 7 picks chat and type 8 picks friends circle; any other type picks the
        // empty provider. For example, a type 1 item with content [{"type":3,...}] is drawn by
        // `VideoCollectionProvider`.
        mMultiTypeAdapter.register(CollectModel::class.java)
                .to(fileConfirmationProvider, imageCollectionProvider, videoCollectionProvider, chatCollectionProvider, friendsCircleCollectionProvider, emptyCollectionProvider)
                .withClassLinker { _, model ->
                    // 按收藏类型选择展示方式
                    when (model.type) {
                        1 -> {
                            val temp = Gson().fromJson<List<MoreMessageModel>>(model.content, object : TypeToken<List<MoreMessageModel>>() {}.type)
                            when (temp[0].type) {
                                2 -> ImageCollectionProvider::class.java
                                3 -> VideoCollectionProvider::class.java
                                else -> FileConfirmationProvider::class.java
                            }
                        }
                        7 -> ChatCollectionProvider::class.java
                        8 -> FriendsCircleCollectionProvider::class.java
                        else -> EmptyCollectionProvider::class.java
                    }
                }
        recycler_view.adapter = mMultiTypeAdapter

        recycler_view.addItemDecoration(CustomItemDecoration(context))
        recycler_view.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
        // Gesture handling works only in manage mode. A long press outside edit mode turns edit
        // mode on and stops there. A long press while already editing starts a drag from that row.
        recycler_view.addOnItemTouchListener(object : OnRecyclerItemClickListener(recycler_view) {
            override fun onLongClick(vh: RecyclerView.ViewHolder?, event: MotionEvent) {
                if (collectModel == null) {
                    // `onViewCreated` ends with `setEdit(true)`, so this branch is reached only
                    // after a caller has used `setEdit(false)`.
                    if (!isEdit) {
                        isEdit = true
                        imageCollectionProvider!!.isEdit = isEdit
                        fileConfirmationProvider!!.isEdit = isEdit
                        videoCollectionProvider!!.isEdit = isEdit
                        chatCollectionProvider!!.isEdit = isEdit
                        friendsCircleCollectionProvider!!.isEdit = isEdit
                        emptyCollectionProvider!!.isEdit = isEdit
                        vibrate()
                        mMultiTypeAdapter.notifyDataSetChanged()
                        onActionListener?.onAction("", true)
                        return
                    }
                    // The pressed row's position becomes `fromPos`, and `tv_space` appears as the
                    // drag marker that `move` then follows.
                    val pos = recycler_view.getChildAdapterPosition(vh!!.itemView)
                    tv_space.visibility = View.VISIBLE
                    isDrag = true
                    vibrate()
                    fromPos = pos
                }
            }

            // Every new touch-down clears `isDrag`, so a drag left over from an earlier gesture
            // cannot keep consuming events.
            override fun onDownClick(vh: RecyclerView.ViewHolder?) {
                isDrag = false
            }

            // In save mode taps do nothing. Otherwise a tap inside the screen rectangle of
            // `tv_remind` (compared in raw screen coordinates) opens the forward/delete dialog,
            // and a tap anywhere else opens the item.
            override fun onItemClick(vh: RecyclerView.ViewHolder?, event: MotionEvent) {
                if (collectModel != null) {
                    return
                }
                val pos = recycler_view.getChildAdapterPosition(vh!!.itemView)
                // The cast holds because `search` puts only `CollectModel` instances into
                // `mItems`.
                val model = mItems[pos] as CollectModel
                if (UIUtils.calcViewScreenLocation(vh.itemView.findViewById(R.id.tv_remind))
                        .contains(event.rawX, event.rawY)) {// 转发，删除
                    showListDialog(model)
                } else {
                    onItemClick(model)
                }
            }

        })

        // `CollectGroupProvider` reports group taps and long presses back through `onActionList`.
        mGroupMultiTypeAdapter.register(CollectGroupModel::class.java, CollectGroupProvider(this))
        recycler_view_group.adapter = mGroupMultiTypeAdapter

        // Each category tile opens `ScreenCollectActivity` with its own code (1 to 4), and only in
        // manage mode.
        layout_document.setOnClickListener {
            if (collectModel == null) {
                ScreenCollectActivity.start(context!!, 1)
            }
        }

        layout_photo.setOnClickListener {
            if (collectModel == null) {
                ScreenCollectActivity.start(context!!, 2)
            }
        }

        layout_record.setOnClickListener {
            if (collectModel == null) {
                ScreenCollectActivity.start(context!!, 3)
            }
        }

        layout_other.setOnClickListener {
            if (collectModel == null) {
                ScreenCollectActivity.start(context!!, 4)
            }
        }

        // `move` sees every touch event. Returning true while dragging keeps the recycler from
        // scrolling under the finger, and returning false lets normal scrolling through.
        if (collectModel == null) {
            recycler_view.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    move(event)
                    if (isDrag) {
                        return true
                    } else {
                        return false
                    }
                }
            })
        }

        initSearch()

        // Every provider starts in edit state, with a full rebind.
        setEdit(true)

        tv_add.setOnClickListener(AddCollectClickListener(this))

    }

    /**
     * Pushes the flag to all six providers and rebinds every row so they redraw.
     */
    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        imageCollectionProvider!!.isEdit = isEdit
        fileConfirmationProvider!!.isEdit = isEdit
        videoCollectionProvider!!.isEdit = isEdit
        chatCollectionProvider!!.isEdit = isEdit
        friendsCircleCollectionProvider!!.isEdit = isEdit
        emptyCollectionProvider!!.isEdit = isEdit
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    private fun onItemClick(data: CollectModel) {
        if (data.type == 1) {// 文件
            val temp = Gson().fromJson<List<MoreMessageModel>>(data.content, object : TypeToken<List<MoreMessageModel>>() {}.type)
            when (temp[0].type) {
                2 -> ViewPhotoActivity.start(context!!, temp[0].url)
                3 -> {// 小视频
                    val uri = Uri.parse(temp[0].url)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "video/*")
                    context!!.startActivity(intent)
                }
                else -> {// 普通文件
                    if (!TextUtils.isEmpty(temp[0].url)) {
                        FileDownloadActivity.start(context!!, temp[0].url)
                    } else {
                        Toasts.show("文件出错，请删除后重新收藏")
                    }
                }
            }
        } else if (data.type == 7) {// 聊天记录
            ChatRecordShareActivity.start(context!!, data.content)
        } else if (data.type == 8) {// 朋友圈
            val circleModel = Gson().fromJson(data.content, CircleModel::class.java)
            CircleDetailActivity.start(context!!, circleModel, true)
        }
    }

    /**
     * Centres `tv_space` on the finger, shifted down by `getGroupHeight()` (0 with no groups,
     * 103dp otherwise). During a drag it also controls autoscroll and, on release, acts on the
     * drop.
     */
    private fun move(event: MotionEvent) {
        tv_space.x = event.x - tv_space.width / 2
        tv_space.y = event.y + getGroupHeight() - tv_space.height / 2
        if (event.action == MotionEvent.ACTION_MOVE && isDrag) {
            // The top and bottom 35dp bands start autoscroll. The `isMove` checks restart the loop
            // only when the zone changes, not on every move event. Example: with a 1000px list and
            // 105px bands, y=50 scrolls up, y=950 scrolls down (950 > 895), and y=500 stops
            // scrolling.
            if (event.y >= 0 && event.y <= DensityUtils.dp2px(context, 35f)) {// 上滑动
                if (isMove != -1) {
                    isMove = -1
                    mHandler.removeMessages(MESSAGE_START)
                    mHandler.sendEmptyMessage(MESSAGE_START)
                }
            } else if (event.y > recycler_view.height - DensityUtils.dp2px(context, 35f)) {// 下滑动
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
        if (event.action == MotionEvent.ACTION_UP && isDrag) {// 拖动结束
            // A negative y means the finger was released above the list, over the group strip. The
            // group is looked up at the same x and y=0, and the dragged item is moved into it.
            if (event.y < 0) {// 转移分组
                if (!mGroupItems.isEmpty()) {
                    var toPos = -1
                    val view = recycler_view_group.findChildViewUnder(event.x, 0f)
                    if (view != null) {
                        toPos = recycler_view_group.getChildAdapterPosition(view)
                        Logger.i("toPos = $toPos")
                    }
                    if (fromPos != -1 && toPos != -1) {
                        val fromModel = mItems[fromPos] as CollectModel
                        val toModel = mGroupItems[toPos] as CollectGroupModel
                        editCollect(fromModel.id, toModel.id)
                    }
                }
            } else {// 两个收藏合并为新分组
                // A release inside the list merges the dragged item with the item under the finger
                // into a new group. Releasing on the same row, or on no row, does nothing.
                val view = recycler_view.findChildViewUnder(event.x, event.y)
                var toPos = -1
                if (view != null) {
                    toPos = recycler_view.getChildAdapterPosition(view)
                }
                if (fromPos != -1 && toPos != -1 && fromPos != toPos) {
                    val fromModel = mItems[fromPos] as CollectModel
                    val toModel = mItems[toPos] as CollectModel
                    addCollectGroup(fromModel, toModel)
                }
            }
            // Stopping autoscroll and clearing the drag after any release keeps the next gesture
            // from starting in a drag state.
            isMove = 0
            mHandler.removeMessages(MESSAGE_START)
            isDrag = false
        }
        if (event.action == MotionEvent.ACTION_CANCEL) {// 拖动取消
            isMove = 0
            mHandler.removeMessages(MESSAGE_START)
            isDrag = false
        }
        if (isDrag) {// 拖动过程
            tv_space.visibility = View.VISIBLE
        } else {
            tv_space.visibility = View.GONE
        }
    }

    /**
     * Autoscroll loop: while `isMove` is not 0, it scrolls 100px in that direction and posts
     * itself again 30ms later. Setting `isMove` to 0 or removing MESSAGE_START ends it. Example:
     * with isMove = 1, the list scrolls down 100px about every 30ms.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_START && isMove != 0) {
                if (isMove == 1) {// 下滑动
                    recycler_view.smoothScrollBy(0, 100)
                } else {// 上滑动
                    recycler_view.smoothScrollBy(0, -100)

                }
                sendMessageDelayed(obtainMessage(MESSAGE_START), 30)
            }
        }
    }

    /**
     * -1 scrolls up, 1 scrolls down, and 0 means idle; only `move` writes it.
     */
    private var isMove = 0

    private var isEdit = false

    /**
     * Matches the visibility of the group strip: height 0 when there are no groups, 103dp
     * otherwise.
     */
    private fun getGroupHeight(): Int {
        return if (mGroupItems.isEmpty()) {// 没有分组
            0
        } else {
            DensityUtils.dp2px(context!!, 103f)
        }
    }

    /**
     * 震动
     *
     */
    private fun vibrate() {
        // Vibrates for 200ms as feedback when edit mode starts and when a drag starts.
        val vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    /**
     * 添加新分组并把选中的两者添加到新分组
     *
     * @param fromModel 第一个对象
     * @param toModel 第二个对象
     */
    private fun addCollectGroup(fromModel: CollectModel, toModel: CollectModel) {
        // Runs in sequence: create a group, remember it in `group`, move the first item into it,
        // then the second. On success it reloads groups and items and opens the popup for the new
        // group. An error at any step goes to `ExceptionHandler.capture` and the later steps are
        // skipped, so earlier moves stay as they are.
        var group: CollectGroupModel? = null
        addSubscribe(mUserPresenter.addCollectGroup().map { group = it }
                .flatMap { mUserPresenter.editCollect(fromModel.id, group!!.id) }
                .flatMap { mUserPresenter.editCollect(toModel.id, group!!.id) }
                .subscribe({
                    getCollectGroupList()
                    collectPopupWindow = CollectPopupWindow1.show(recycler_view_group, group!!, this)
                }, ExceptionHandler::capture))
    }

    /**
     * 保存本地收藏
     *
     * @param groupId 分组id
     */
    private fun saveCollection(groupId: String? = null) {
        // Save mode only. A non-empty group id is written to the model before it is sent. Type 8
        // posts are handed to `collectCircle`, and everything else goes through `addCollect3`.
        // Success shows a toast and finishes the host activity.
        if (!TextUtils.isEmpty(groupId)) {
            collectModel!!.groupId = groupId
        }
        if (collectModel!!.type == 8) {
            collectCircle(groupId)
            return
        }
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.addCollect3(collectModel!!)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    Toasts.show("收藏成功")
                    activity!!.finish()
                }, ExceptionHandler::capture))
    }

    /**
     * 收藏朋友圈
     *
     * @param groupId 分组id
     */
    private fun collectCircle(groupId: String? = "0") {
        // The "0" default applies only when no argument is given; `saveCollection` always passes
        // its own `groupId`, which may be null.
        if (!TextUtils.isEmpty(groupId)) {
            collectModel!!.groupId = groupId
        }
        progressbar.visibility = View.VISIBLE
        // For type 8 the content holds a JSON `CircleModel`, and only its id is sent with the
        // group id.
        val circleModel = Gson().fromJson(collectModel!!.content, CircleModel::class.java)
        addSubscribe(mCirclePresenter.collectCircle(circleModel.id, groupId)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    Toasts.show("收藏成功")
                    activity!!.finish()
                }, ExceptionHandler::capture))
    }

    /**
     * 搜索
     *
     */
    private fun initSearch() {
        // Removes the underline backgrounds of the SearchView's internal views and sets the text
        // size to 12sp. Both submit and every text change refilter the local list. Returning false
        // leaves the SearchView's default handling in place.
        search_contact.findViewById<View>(R.id.search_plate).background = null
        search_contact.findViewById<View>(R.id.submit_area).background = null
        search_contact.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        search_contact.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                mSearch = query
                if (collectModel == null) {
                    search()
                }
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                mSearch = newText
                if (collectModel == null) {
                    search()
                }
                return false
            }
        })
        btn_search_contact.setOnClickListener {
            if (collectModel == null) {
                search()
            }
        }
    }

    /**
     * 编辑收藏分组
     *
     * @param collectId 转移收藏的id
     * @param groupId 转移到的分组id
     */
    private fun editCollect(collectId: String, groupId: String) {
        // Moves one item into a group, then reloads groups, which in turn reloads items.
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.editCollect(collectId, groupId)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    getCollectGroupList()
                }, ExceptionHandler::capture))
    }

    /**
     * 获取收藏分组列表
     *
     */
    private fun getCollectGroupList() {
        // Replaces the whole group list and hides the strip when it is empty. It then chains to
        // `getCollectList`, so groups always load before items.
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.getCollectGroupList()
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer<List<CollectGroupModel>> {
                    mGroupItems.clear()
                    mGroupItems.addAll(it)
                    mGroupMultiTypeAdapter.notifyDataSetChanged()
                    if (mGroupItems.isEmpty()) {
                        recycler_view_group.visibility = View.GONE
                    } else {
                        recycler_view_group.visibility = View.VISIBLE
                    }
                    getCollectList()
                }, ExceptionHandler::capture))
    }

    /**
     * 按搜索内容和时间范围筛选收藏
     *
     */
    private fun search() {
        // Keeps a `CollectModel` when its stored content string contains `mSearch`
        // (case-sensitive). For uploaded items that string is the JSON built in
        // `upPic`/`upVideo`/`upFiles`. A start bound drops createTime < start, and an end bound
        // keeps only createTime <= end. Example: with bounds 1000 and 2000, 1500 is kept, while
        // 999 and 2001 are dropped.
        val temp = mAllItems.filter {
            if (it is CollectModel) {
                val model = it as CollectModel
                if (model.content.contains(mSearch)) {
                    var timeFlag = true
                    if (mStartTime != 0L) {
                        if (model.createTime < mStartTime) {
                            timeFlag = false
                        }
                    }
                    if (mEndTime != 0L) {
                        if (timeFlag && model.createTime <= mEndTime) {
                            timeFlag = true
                        } else {
                            timeFlag = false
                        }
                    }
                    timeFlag
                } else {
                    false
                }
            } else {
                false
            }
        }
        // In save mode, the model being saved is shown first, ahead of the filtered items.
        mItems.clear()
        if (collectModel != null) {
            mItems.add(collectModel)
        }
        mItems.addAll(temp)
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    /**
     * 设置是否能点击
     *
     * @param isClick true可点击
     */
    private fun setClick(isClick: Boolean) {
        // Passes the flag to five providers; `emptyCollectionProvider` is not touched.
        fileConfirmationProvider!!.isClick = isClick
        imageCollectionProvider!!.isClick = isClick
        chatCollectionProvider!!.isClick = isClick
        videoCollectionProvider!!.isClick = isClick
        friendsCircleCollectionProvider!!.isClick = isClick
    }

    /**
     * 删除收藏
     *
     * @param id 收藏id
     */
    private fun deleteCollect(id: String) {
        // After deletion only the item list is reloaded. An open group popup refreshes itself
        // through `refushData`.
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.deleteCollect(id)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    Toasts.show("删除成功")
                    getCollectList()
                    if (collectPopupWindow != null && collectPopupWindow!!.isShowing) {
                        collectPopupWindow!!.refushData()
                    }
                }, ExceptionHandler::capture))
    }

    /**
     * The group is removed from the local list by position instead of reloading groups, so
     * `position` must still point at the deleted group. Items are then reloaded.
     */
    private fun deleteCollectGroup(groupId: String, position: Int) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mUserPresenter.deleteCollectGroup(groupId)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    Toasts.show("删除成功")
                    mGroupItems.removeAt(position)
                    mGroupMultiTypeAdapter.notifyDataSetChanged()
                    getCollectList()
                    if (mGroupItems.isEmpty()) {
                        recycler_view_group.visibility = View.GONE
                    } else {
                        recycler_view_group.visibility = View.VISIBLE
                    }
                }, ExceptionHandler::capture))

    }

    /**
     * Popup callbacks: "CollectPopupWindow.GROUP" reloads groups and then items, and
     * "CollectPopupWindow.COLLECT" reloads items only.
     */
    override fun onAction(action: String, data: Any?) {
        when (action) {
            "CollectPopupWindow.GROUP" -> getCollectGroupList()
            "CollectPopupWindow.COLLECT" -> getCollectList()
            else -> {

            }
        }
    }

    /**
     * Provider actions. COLLECTION saves without a group, and CANCLE closes the activity. A group
     * tap opens its popup in manage mode, or saves into that group in save mode. Deleting an item
     * or a group asks for confirmation first.
     */
    override fun onActionList(action: String, position: Int, data: Any?) {
        when (action) {
            COLLECTION -> saveCollection()
            CANCLE -> activity!!.finish()
            "CollectGroupProvider.CLICK" -> {// 打开分组
                val model = mGroupItems[position]
                if (collectModel == null) {
                    collectPopupWindow = CollectPopupWindow1.show(recycler_view_group, model, this)
                } else {// 分组保存
                    saveCollection(model.id)
                }
            }
            "CollectProvider.DELETE" -> {// 删除
                DialogUtils(context!!).showDialog(getString(R.string.is_delete), object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        deleteCollect((data as CollectModel).id)
                    }

                    override fun cancel() {

                    }
                })
            }
            "CollectGroupProvider.LONGCLICK" -> {// 长按分组
                DialogUtils(context!!).showDialog("确定删除此分组吗？", object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        // The group is looked up when the user confirms, not when the dialog
                        // opens.
                        val model = mGroupItems[position]
                        deleteCollectGroup(model.id, position)
                    }

                    override fun cancel() {

                    }

                })
            }
            else -> {

            }
        }
    }

    /**
     * Runs on the main thread for greenrobot events, and is also called directly by
     * `AddCollectClickListener`. A `CollectModel` opens the action dialog. Image, video and file
     * batches each reset `upTag`, set `upSize`, show the progress dialog, append to their queue
     * and start the first upload. The batch must not be empty, because the queue is read at index
     * 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun popClick(any: Any?) {
        if (any is CollectModel) {// 点击事件
            showListDialog(any)
        } else if (any is EventBusImg) {// 上传
            upTag = 0
            upSize = any.pathList.size
            if (waitDialog != null && !waitDialog.isShowing) {
                waitDialog.setTime("0/$upSize")
                waitDialog.show()
            }
            imgs.addAll(any.pathList)
            upPic(imgs[0])
        } else if (any is List<*>) {// 上传
            upTag = 0
            any as List<LocalBean>
            upSize = any.size
            if (waitDialog != null && !waitDialog.isShowing) {
                waitDialog.setTime("0/$upSize")
                waitDialog.show()
            }
            videos.addAll(any)
            upVideo(videos[0])
        } else if (any is EventBusFile) {// 上传
            upTag = 0
            upSize = any.list.size
            if (waitDialog != null && !waitDialog.isShowing) {
                waitDialog.setTime("0/$upSize")
                waitDialog.show()
            }
            files.addAll(any.list)
            upFiles(files[0])
        }
    }

    /**
     * Each call takes the head of the video queue and uploads it as "<millis>local.mp4". `fileTag`
     * stays 0 unless the upload emits a result. `doOnTerminate` runs after `onNext`, so a 0 there
     * means nothing arrived: the dialog is closed and the list reloaded. On success it builds a
     * type 1 model holding a one-entry JSON array (entry type 3) and passes it to `collect` with
     * 2.
     */
    internal fun upVideo(any: LocalBean) {
        fileTag = 0
        val file = File(any.path)
        videos.remove(any)
        addSubscribe(mFilePresenter.uploadFile(file, "${System.currentTimeMillis()}local.mp4")
                .doOnTerminate {
                    if (fileTag == 0) {
                        if (waitDialog != null && waitDialog.isShowing) {
                            waitDialog.dismiss()
                        }
                        getCollectList()
                    }
                }
                .subscribe({
                    fileTag++
                    val model = CollectModel()
                    model.userId = mUserStore.user!!.id
                    model.roleId = mUserStore.userRole!!.id
                    model.type = 1
                    model.duration = any.duration.toString()
                    // For example, roleId "r9" gives collectFrom "r9_1".
                    model.collectFrom = "${model.roleId}_1"
                    val content = LocalToJson("[小视频]", any.duration, any.fileName, any.size, model.roleId, 3, it, System.currentTimeMillis())
                    val temp = ArrayList<LocalToJson>()
                    temp.add(content)
                    val json = Gson().toJson(temp)
                    model.content = json
                    collect(model, 2)
                }, ExceptionHandler::capture))
    }

    /**
     * Same flow as `upVideo` for images: the upload is named "<millis>local.png", the entry type
     * is 2, and the model goes to `collect` with 1.
     */
    internal fun upPic(any: String) {
        fileTag = 0
        val file = File(any)
        imgs.remove(any)
        addSubscribe(mFilePresenter.upload(file, "${System.currentTimeMillis()}local.png")
                .doOnTerminate {
                    if (fileTag == 0) {
                        if (waitDialog != null && waitDialog.isShowing) {
                            waitDialog.dismiss()
                        }
                        getCollectList()
                    }
                }
                .subscribe({
                    fileTag++
                    val model = CollectModel()
                    model.userId = mUserStore.user!!.id
                    model.roleId = mUserStore.userRole!!.id
                    model.type = 1
                    model.collectFrom = "${model.roleId}_1"
                    val content = LocalToJson("[图片]", model.roleId, 2, it, System.currentTimeMillis())
                    val temp = ArrayList<LocalToJson>()
                    temp.add(content)
                    val json = Gson().toJson(temp)
                    model.content = json
                    collect(model, 1)
                }, ExceptionHandler::capture))
    }

    /**
     * Same flow for files, using the original file name and entry type 1, and finishing through
     * `collect1`. When nothing is emitted, the list is reloaded only inside the branch that closes
     * a showing dialog.
     */
    internal fun upFiles(any: FileInfo) {
        fileTag = 0
        val file = File(any.filePath)
        files.remove(any)
        addSubscribe(mFilePresenter.uploadFile(file, any.fileName)
                .doOnTerminate {
                    if (fileTag == 0) {
                        if (waitDialog != null && waitDialog.isShowing) {
                            waitDialog.dismiss()
                            getCollectList()
                        }
                    }
                }
                .subscribe({
                    fileTag++
                    val model = CollectModel()
                    model.userId = mUserStore.user!!.id
                    model.roleId = mUserStore.userRole!!.id
                    model.type = 1
                    model.collectFrom = "${model.roleId}_1"
                    val content = LocalToJson("[文件]", any.fileName, any.fileSize, model.roleId, 1, it, System.currentTimeMillis())
                    val temp = ArrayList<LocalToJson>()
                    temp.add(content)
                    val json = Gson().toJson(temp)
                    model.content = json
                    collect1(model)
                }, ExceptionHandler::capture))
    }

    companion object {
        /**
         * Stores `collectModel` (which may be null) in the arguments, and the listener in a plain
         * field.
         */
        fun newInstance(collectModel: CollectModel?, onActionListener: OnActionListener? = null): MyCollectionFragment {
            val fragment = MyCollectionFragment()
            val bundle = Bundle()
            bundle.putParcelable("collectModel", collectModel)
            fragment.arguments = bundle
            fragment.onActionListener = onActionListener
            return fragment
        }

        /**
         * Action keys compared in `onActionList`; MORE has no case there.
         */
        const val MORE = "CollectProvider.MORE"
        const val COLLECTION = "CollectProvider.SAVE"
        const val CANCLE = "CollectProvider.CANCLE"
    }

    // 已提交收藏的数量
    var upTag = 0
    // 总上传文件数量
    var upSize = 0

    /**
     * Filled by injection in `onAttach`. The upload methods read the user and role ids from it
     * with `!!`.
     */
    @Inject
    lateinit var mUserStore: UserStore
    /**
     * Set to 0 before each upload and incremented when its result arrives, so `doOnTerminate` can
     * tell a finished upload from one that produced nothing.
     */
    var fileTag = 0

    /**
     * Pending upload queues. Each `upX` call removes its element before uploading.
     */
    var imgs = ArrayList<String>()
    var videos = ArrayList<LocalBean>()
    var files = ArrayList<FileInfo>()

    /**
     * Counts one more submitted collection, then hands the model and type to `CollectRunnable` on
     * a new thread.
     */
    private fun collect(model: CollectModel, type: Int) {
        upTag++
        val collect = Thread(CollectRunnable(this, model, type))
        collect.start()
    }

    /**
     * Same as `collect`, but for file collections through `CollectFileRunnable`.
     */
    private fun collect1(model: CollectModel) {
        upTag++
        val collect1 = Thread(CollectFileRunnable(this, model))
        collect1.start()
    }

    /**
     * Reloads groups, then items, each time the fragment resumes while visible. `onHiddenChanged`
     * covers show and hide switches, which do not trigger `onResume`.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            getCollectGroupList()
        }
    }

    override fun onPause() {
        super.onPause()
        // 清除搜索框得焦点
        search_contact.clearFocus()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getCollectGroupList()
        }
    }

    /**
     * 获取收藏列表
     *
     */
    internal fun getCollectList() {
        // Always requests with "0". The result replaces `mAllItems`, and the current query and
        // time bounds are applied again, so a filter survives reloads. This method does not show
        // the progress bar itself, only hides it when it ends.
        addSubscribe(mUserPresenter.getCollectList("0")
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    mAllItems.clear()
                    mAllItems.addAll(it)
                    search()
                }, ExceptionHandler::capture))
    }

    /**
     * Types 1, 7 and 8 offer forward and delete; any other type offers delete only. With two
     * entries, index 0 forwards and index 1 deletes. With one entry, index 0 deletes.
     */
    private fun showListDialog(data: CollectModel) {
        val type = data.type
        val items = if (type == 1 || type == 7 || type == 8) {
            arrayOf("转发", "删除")
        } else {
            arrayOf("删除")
        }
        val listDialog = AlertDialog.Builder(activity!!)
        listDialog.setItems(items) { _, which ->
            if (which == 0 && items.size == 2) {
                val intent = Intent(activity!!, FileForwardActivity::class.java)
                intent.putExtra("data", data)
                startActivity(intent)
            } else {
                deleteCollect(data.id)
            }
        }
        listDialog.create().show()
    }

    /**
     * Inner class so it can read `collectModel`. It opens the add popup only in manage mode, and
     * wraps the picked files, images or videos in the same objects `popClick` accepts, so local
     * picks use the same upload path as bus events. A null video list matches none of `popClick`'s
     * type checks and is ignored.
     */
    inner class AddCollectClickListener(private val onActionListListener: OnActionListListener) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (collectModel == null) {
                CollectAddPopupWindow.show(recycler_view_group, upAction = object :CollectAddPopupWindow.UpAction{
                    override fun upBtm() {
                    }

                    override fun upFile(list: List<FileInfo>) {
                        val eventBusFile = EventBusFile()
                        eventBusFile.list = list
                        popClick(eventBusFile)
                    }

                    override fun upImg(list: ArrayList<String>) {
                        val eventBusImg = EventBusImg()
                        eventBusImg.pathList = list
                        popClick(eventBusImg)
                    }

                    override fun upVideo(list: ArrayList<LocalBean>?) {
                        popClick(list)
                    }

                }, onActionListListener = onActionListListener)
            }
        }
    }

}
