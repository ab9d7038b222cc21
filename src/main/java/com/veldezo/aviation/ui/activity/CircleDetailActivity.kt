/*
 * Shows one circle post with its stars, pictures and comments, and lets the viewer star it, reply
 * to it, collect it or delete it. The post comes either as a parcelled model in the intent, which
 * is rendered as is, or from the server by id through getCircleDetail, which keeps the result in
 * mCircleModel and passes it to handlerDetail. Each successful reply, star or collect fetches the
 * detail again, so the screen always redraws from server state. The reply-target fields are shared
 * state: handlerDetail and the layout listener set them to the post author, a tapped comment sets
 * them to its author, and addCircleReply sends them. finish hands status, model and position back
 * to the caller.
 */
package com.veldezo.aviation.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.content.Context

import com.google.gson.Gson
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.CircleCommentProvider
import com.veldezo.aviation.adapter.CircleVoteProvider
import com.veldezo.aviation.adapter.PictureProvider
import com.veldezo.aviation.adapter.cell.CellCircleVoteHeaderProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.CircleCommentModel
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.model.CircleVoteHeaderModel
import com.veldezo.aviation.model.CircleVoteModel
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.model.EventEnty
import com.veldezo.aviation.pop.ToastPopupWindow
import com.veldezo.aviation.presenter.CirclePresenter
import com.veldezo.aviation.store.preference.ConfigStore
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.DownloadUtil
import com.veldezo.aviation.utils.FileUtils
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.ImageUtils
import com.veldezo.aviation.utils.KeyBoardUtils
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Toasts

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.UserInfo

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_circle_detail.*

import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Function: 朋友圈详情
 */
class CircleDetailActivity : BaseActivity(), OnActionListListener {

    /**
     * Injected in onCreate, and used to check whether the current user or role wrote, starred or
     * collected the post.
     */
    @Inject
    lateinit var mUserStore: UserStore
    private val mPictureItems: Items by lazy {
        Items()
    }
    private val mPictureAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mPictureItems)
    }
    private val mVoteItems: Items by lazy {
        Items()
    }
    private val mVoteAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mVoteItems)
    }
    /**
     * The adapter is built on this exact list, so comments refresh by clearing it, refilling it
     * and then notifying the adapter.
     */
    private val mCommentItems: ArrayList<CircleCommentModel> by lazy {
        ArrayList<CircleCommentModel>()
    }
    /**
     * Set only by a successful getCircleDetail. It stays null while a parcelled model is shown,
     * and the delete, collect, star and comment-tap paths return early until then.
     */
    private var mCircleModel: CircleModel? = null
    /**
     * Filled from the "data" extra of the second start overload; when it is non-null, onResume
     * renders it without a network call.
     */
    private var mCollectCircleModel: CircleModel? = null
    private val mCommentAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mCommentItems)
    }
    /**
     * When true, onContentChanged returns before the star, submit and collect click listeners are
     * attached, so those views do nothing.
     */
    private val isClick: Boolean? by lazy {
        intent.getBooleanExtra("isClick", false)
    }
    /**
     * Only the fragment overload of start supplies this, and it is read lazily the first time a
     * presenter call needs it.
     */
    private val mId: String by lazy {
        intent.getStringExtra("id")
    }
    /**
     * Sent back unchanged in finish; it is 1 when the extra is missing.
     */
    private val mPosition: Int by lazy {
        intent.getIntExtra("position", 1)
    }
    private val mCirclePresenter: CirclePresenter by lazy {
        CirclePresenter(this)
    }
    private val mCircleCommentProvider: CircleCommentProvider by lazy {
        CircleCommentProvider(onActionListListener = this)
    }
    /**
     * Returned as "status" in finish, and changed to ACTION_DELETE only after a successful delete.
     */
    private var mStatus: String = ACTION_UPDATE
    /**
     * Reply target for addCircleReply: the post author by default, or the author of the comment
     * last tapped.
     */
    private var mReplyUserId: String? = null
    private var mReplyRoleId: String? = null
    private var mReplyNickname: String? = null

    /**
     * Injection and bus registration run before super.onCreate, so mUserStore is set before any
     * base-class setup that might reach onContentChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        component().inject(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Both a Rong bus (onEventMainThread) and a greenrobot bus (down) are used. The
        // isRegistered checks prevent a second registration when one is already active.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }
        mCollectCircleModel = intent.getParcelableExtra("data")
        super.onCreate(savedInstanceState)
    }

    /**
     * Called by the Rong bus when user info changes. The header is refreshed when the user is the
     * post's author, and any comment whose author or reply target matches is redrawn. Because of
     * the else-if, a comment that matches both ways is notified only once.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        if (userInfo.userId == mCircleModel?.roleId) {
            handlerUserInfo()
        }
        if (userInfo.userId == mCollectCircleModel?.roleId) {
            handlerUserInfo()
        }
        mCommentItems.forEachIndexed { index, circleCommentModel ->
            if (circleCommentModel.replyRoleId == userInfo.userId) {
                mCommentAdapter.notifyItemChanged(index)
            } else if (circleCommentModel.roleId == userInfo.userId) {
                mCommentAdapter.notifyItemChanged(index)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_circle_detail

    override fun onContentChanged() {
        super.onContentChanged()
        tv_toolbar_title.text = getString(R.string.detail)
        tv_circle_comment_count.visibility = View.GONE
        layout_detail_vote.visibility = View.VISIBLE
        recycler_view_vote.isFocusableInTouchMode = false
        recycler_view_vote.requestFocus()
        mVoteAdapter.register(CircleVoteHeaderModel::class.java, CellCircleVoteHeaderProvider())
        mVoteAdapter.register(CircleVoteModel::class.java, CircleVoteProvider())
        recycler_view_vote.adapter = mVoteAdapter
        // Star entries are laid out in a 10-column grid.
        val layoutManager = GridLayoutManager(this, 10)
        recycler_view_vote.layoutManager = layoutManager

        recycler_view_picture.isFocusableInTouchMode = false
        recycler_view_picture.requestFocus()
        // The picture provider starts with an empty list, and handlerDetail registers it again
        // with the real URLs once they are known.
        val mList = ArrayList<String>()
        mPictureAdapter.register(String::class.java, PictureProvider(mList))
        recycler_view_picture.adapter = mPictureAdapter
        recycler_view_comment.isFocusableInTouchMode = false
        recycler_view_comment.requestFocus()
        mCommentAdapter.register(CircleCommentModel::class.java, mCircleCommentProvider)
        recycler_view_comment.adapter = mCommentAdapter
        // When the container's bottom edge moves down, for example from 700 to 1200 as the resized
        // layout expands, the reply target goes back to the post author. Text typed after that
        // goes to the post instead of the comment tapped before.
        container.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom > oldBottom) {
                mReplyUserId = mCircleModel?.userId
                mReplyRoleId = mCircleModel?.roleId
                mReplyNickname = mCircleModel?.nickname
            }
        }
        if (isClick!!) return
        tv_circle_vote.setOnClickListener {
            starCircleStar()
        }
        btn_submit.setOnClickListener {
            addCircleReply()
        }
        tv_circle_collect.setOnClickListener {
            // collectUserIds is a comma list, so "a,b" becomes [a, b]. If the current user id is
            // in it, collectCircle calls the server. Otherwise the post, serialized to JSON as
            // type 8 in group "0", goes to the confirm screen.
            val collectUserIds = mCircleModel?.collectUserIds?.split(",")
            if (null != collectUserIds && collectUserIds.contains(mUserStore.user.id)) {
                collectCircle()
            } else {
                val collectModel = CollectModel()
                collectModel.content = Gson().toJson(mCircleModel)
                collectModel.collectFrom = "好友圈"
                collectModel.userId = mUserStore.user.id
                collectModel.roleId = mUserStore.userRole.id
                collectModel.type = 8
                collectModel.confirm = true
                collectModel.groupId = "0"
                MyCollectionConfirmActivity.start(this, collectModel)
            }
        }
    }

    /**
     * This runs every time the screen comes back, for example from the collect confirm screen, so
     * server-backed posts are fetched again.
     */
    override fun onResume() {
        super.onResume()
        if (mCollectCircleModel != null){
            layout_bottom.visibility = View.GONE
            handlerDetail(mCollectCircleModel!!)
        }else{
            layout_bottom.visibility = View.VISIBLE
            getCircleDetail()
        }
    }

    /**
     * 评论
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        // Ignored until the server detail has loaded. position indexes mCommentItems, which is the
        // adapter's own list, so the tapped row's author becomes the reply target.
        if (mCircleModel == null) return
        KeyBoardUtils.openKeybord(this)
        mReplyUserId = mCommentItems[position].userId
        mReplyRoleId = mCommentItems[position].roleId
        mReplyNickname = mCommentItems[position].nickname
    }

    private fun getCircleDetail() {
        progressbar.visibility = View.VISIBLE

        // doOnTerminate hides the spinner on success and on error alike. The model is stored
        // before handlerDetail runs, because the owner-only controls there need mCircleModel to be
        // non-null.
        addSubscribe(mCirclePresenter.getCircleDetail(mId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(Consumer {
                    mCircleModel = it
                    handlerDetail(it)
                }, Consumer {
                    ExceptionHandler.capture(it)
                }))
    }

    private fun addCircleReply() {
        val content = edit_comment.text.toString()
        // Only a truly empty field is rejected; text made only of spaces is sent.
        if (content.isEmpty()) {
            Toasts.show("请输入评论内容")
            return
        }
        progressbar.visibility = View.VISIBLE

        // The current reply target goes with the text. On success the field is cleared and the
        // detail is fetched again, which also redraws the comment list.
        addSubscribe(mCirclePresenter.addCircleReply(mId, mReplyUserId, mReplyRoleId, mReplyNickname, content)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(Consumer {
                    Toasts.show("评论成功")
                    edit_comment.setText("")
                    getCircleDetail()
                }, Consumer {
                    ExceptionHandler.capture(it)
                }))
    }

    private fun getCircleReplyList() {
        progressbar.visibility = View.VISIBLE

        // Replaces the comments with the server list and does no friend filtering. A null result
        // hides the section, but an empty non-null list still shows it.
        addSubscribe(mCirclePresenter.getCircleReplyList(mId)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(Consumer { data ->
                    mCommentItems.clear()
                    if (data != null) {
                        mCommentItems.addAll(data)
                        mCommentAdapter.notifyDataSetChanged()
                        layout_comment.visibility = View.VISIBLE
                    } else {
                        layout_comment.visibility = View.GONE
                    }
                }, Consumer {
                    ExceptionHandler.capture(it)
                }))
    }

    @SuppressLint("SetTextI18n")
    private fun handlerDetail(data: CircleModel) {
        // Gives the comment provider the author's role id. The next lines reset the reply target
        // to the author on each render.
        mCircleCommentProvider.mCircleRoleId = data.roleId
        mReplyUserId = data.userId
        mReplyRoleId = data.roleId
        mReplyNickname = data.nickname
        handlerUserInfo()
        tv_create_time.text = StringUtils.formatTime(data.createTime, "MM-dd")
        tv_content.text = data.content
        tv_circle_comment.text = data.replyCount.toString()
        tv_circle_vote.text = data.starCount.toString()
        tv_circle_collect.text = data.collectCount.toString()
        tv_content.setOnLongClickListener {
            StringUtils.setClipboard(this, data.content)
            true
        }
        // The limited label and delete button appear only when the current role wrote the post and
        // it came from the server, never for a parcelled model. limitedLevel 2 or 3 shows the
        // label text; any other value shows an empty label.
        if (mUserStore.userRole.id == data.roleId && mCircleModel != null) {
            tv_limited.visibility = View.VISIBLE
            tv_delete.visibility = View.VISIBLE
            tv_limited.text = if (data.limitedLevel == 2 || data.limitedLevel == 3) "部分可见" else ""
            tv_delete.setOnClickListener {
                DialogUtils(this).showDialog("是否确认删除此动态？", object : DialogUtils.OnDialogClickListener {
                    override fun confirm() {
                        deleteCircle()
                    }

                    override fun cancel() {

                    }
                })
            }
        } else {
            tv_limited.visibility = View.GONE
            tv_delete.visibility = View.GONE
            // An empty listener replaces any delete listener left over from an earlier render by
            // the owner.
            tv_delete.setOnClickListener {

            }
        }

        // The header item is always first in the list, yet the whole section is hidden when there
        // are no stars.
        mVoteItems.clear()
        mVoteItems.add(CircleVoteHeaderModel())
        if (data.stars != null && data.stars!!.isNotEmpty()) {
            mVoteItems.addAll(data.stars!!)
            mVoteAdapter.notifyDataSetChanged()
            layout_detail_vote.visibility = View.VISIBLE
        } else {
            layout_detail_vote.visibility = View.GONE
        }

        mPictureItems.clear()
        // imgs is separated by "|", so "a.jpg|b.jpg" gives two picture items. The provider is
        // registered again with its own copy of that list.
        if (data.imgs.isNullOrEmpty()) {
            recycler_view_picture.visibility = View.GONE
        } else {
            mPictureItems.addAll(data.imgs!!.split("|"))
            val mList = ArrayList<String>()
            mList.addAll(data.imgs!!.split("|"))
            mPictureAdapter.register(String::class.java, PictureProvider(mList))
            mPictureAdapter.notifyDataSetChanged()
            recycler_view_picture.visibility = View.VISIBLE
        }

        mCommentItems.clear()
        if (data.replies != null && data.replies!!.isNotEmpty()) {
            data.replies!!.forEach {
                when {
                    // Keeps comments by the current role and by roles found in
                    // ConfigStore.mFriendList and drops all others. A null friend list leaves only
                    // the user's own comments, and the section is hidden if none are left.
                    it.roleId == UserStore(this).userRole.id -> //自己
                        mCommentItems.add(it)
                    ConfigStore.mFriendList?.find{i->
                        i.friendRoleId == it.roleId
                    } != null -> //是好友
                        mCommentItems.add(it)
                    else -> //不是好友
                        Unit
                }
            }
            mCommentAdapter.notifyDataSetChanged()
            if (mCommentItems.isNotEmpty()){
                layout_comment.visibility = View.VISIBLE
            }else{
                layout_comment.visibility = View.GONE
            }
        } else {
            layout_comment.visibility = View.GONE
        }
    }

    private fun handlerUserInfo() {
        // The parcelled model's role id wins over the fetched one. If Rong has no cached info,
        // nothing changes until a matching UserInfo event calls this method again.
        val id: String? = if (null == mCollectCircleModel) mCircleModel?.roleId else mCollectCircleModel?.roleId
        val userInfo = RongUserInfoManager.getInstance().getUserInfo(id)
        if (userInfo != null) {
            GlideApp.with(this)
                    .load(userInfo.portraitUri)
                    .centerCrop()
                    .into(iv_avatar)
            tv_name.text = userInfo.name
        }

    }

    /**
     * 收藏好友圈
     */
    private fun collectCircle() {
        if (mCircleModel == null) return

        progressbar.visibility = View.VISIBLE
        // On success the detail is fetched again so the collect count and collectUserIds update.
        addSubscribe(mCirclePresenter.collectCircle(mCircleModel!!.id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(Consumer {
                    getCircleDetail()
                }, Consumer {
                    ExceptionHandler.capture(it)
                }))
    }

    /**
     * 删除好友圈
     */
    fun deleteCircle() {
        if (mCircleModel == null) return

        progressbar.visibility = View.VISIBLE
        addSubscribe(mCirclePresenter.deleteCircle(mCircleModel!!.id)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }.subscribe(Consumer {
                    // The status is set before finish, so the result tells the caller to remove
                    // the row at mPosition.
                    mStatus = ACTION_DELETE
                    Toasts.show("删除成功")
                    finish()
                }, Consumer {
                    ExceptionHandler.capture(it)
                }))
    }

    /**
     * 点赞好友圈
     */
    private fun starCircleStar() {
        if (mCircleModel == null) return

        var starId = ""
        var isStar = false
        // Looks for the current role among the stars; if it appears more than once, the last
        // match's id wins. A match removes that star, and no match adds one with the post id and
        // the author's user id. Both paths then fetch the detail again.
        mCircleModel!!.stars?.forEach {
            if (it.roleId == mUserStore.userRole.id) {
                isStar = true
                starId = it.id
            }
        }
        progressbar.visibility = View.VISIBLE
        if (isStar) {
            addSubscribe(mCirclePresenter.deleteCircleStar(starId)
                    .doOnTerminate {
                        progressbar.visibility = View.GONE
                    }.subscribe(Consumer {
                        Toasts.show("取消点赞成功")
                        getCircleDetail()
                    }, Consumer {
                        ExceptionHandler.capture(it)
                    }))
        } else {
            addSubscribe(mCirclePresenter.addCircleStar(mCircleModel!!.id, mCircleModel!!.userId)
                    .doOnTerminate {
                        progressbar.visibility = View.GONE
                    }.subscribe(Consumer {
                        Toasts.show("点赞成功")
                        getCircleDetail()
                    }, Consumer {
                        ExceptionHandler.capture(it)
                    }))
        }
    }

    /**
     * Runs on every finish, including the default back press. The result always carries status and
     * position, and the data is null when the screen showed only a parcelled model.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("status", mStatus)
        intent.putExtra("data", mCircleModel as Parcelable?)
        intent.putExtra("position", mPosition)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onDestroy() {
        // Both buses registered in onCreate are released here.
        EventBus.getDefault().unregister(this)
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only type-1 events, which carry an image path, are handled. After the user confirms, the
     * image is downloaded into the download directory under the name taken from the path. The
     * callbacks switch to the UI thread through runOnUiThread, and on success the saved path +
     * name is added to the gallery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun down(enty: EventEnty) {
        if (enty.type == 1) {//图片路径传递过来
            ToastPopupWindow.show(tv_toolbar_title, "提示",
                    "", "是否保存此图到相册？", "确定",
                    object : OnActionListener {
                        override fun onAction(action: String, any: Any?) {
                            progressbar.visibility = View.VISIBLE
                            val name = FileUtils.getFileName(enty.path!!)//获取图片名字
                            val path = FileUtils.getDownloadPath() + File.separator//保存文件路径
                            DownloadUtil.get().download(enty.path!!, path, name //保存图片
                                    , object : DownloadUtil.OnDownloadListener {
                                override fun onDownloadFailed(e: Exception?) {
                                    e?.printStackTrace()
                                    runOnUiThread {
                                        progressbar.visibility = View.GONE
                                        Toasts.show("保存失败")
                                    }
                                }

                                override fun onDownloadSuccess(file: File?) {
                                    runOnUiThread {
                                        progressbar.visibility = View.GONE
                                        Toasts.show("保存成功")
                                        ImageUtils.galleryAddPic(this@CircleDetailActivity, path + name) //将图片添加到相册中
                                    }
                                }

                                override fun onDownloading(progress: Int) {

                                }

                            }
                            )

                        }
                    })
        }
    }

    companion object {

        /**
         * Status values returned under "status" by finish.
         */
        const val ACTION_DELETE = "ACTION_DELETE"
        const val ACTION_UPDATE = "ACTION_UPDATE"

        /**
         * Opens the screen for a result with an id and a position but no "data", so the post is
         * loaded from the server.
         */
        fun start(fragment: Fragment, id: String, position: Int, requestCode: Int) {
            val intent = Intent(fragment.context, CircleDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("position", position)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Opens the screen with a parcelled model and no id or result, so it renders that model
         * with the bottom bar hidden.
         */
        fun start(context: Context, data: CircleModel, isClick: Boolean? = null) {
            val intent = Intent(context, CircleDetailActivity::class.java)
            intent.putExtra("data", data as Parcelable)
            intent.putExtra("isClick", isClick)
            context.startActivity(intent)
        }
    }

}
