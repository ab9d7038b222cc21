/*
 * Shows a paged feed of circle posts in a recycler list whose row 0 is always a header model
 * filled with tree-card data. onViewCreated picks the user and role ids, either from the arguments
 * or from the stored user when no roleId was passed. It then registers the two row types and loads
 * the header cards, and onResume loads the first page of posts. Swipe-to-refresh and append
 * listeners request either page one again or the next page. Row actions from CircleProvider come
 * back through onActionList, and results from the detail screen update or remove rows. A UserInfo
 * event on the EventBus reloads the header and redraws the rows involving that user.
 */
package com.veldezo.aviation.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.CircleProvider
import com.veldezo.aviation.adapter.cell.CellCircleHeaderProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CircleHeaderModel
import com.veldezo.aviation.model.CircleModel
import com.veldezo.aviation.presenter.CirclePresenter
import com.veldezo.aviation.presenter.TreePresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.AddCircleActivity
import com.veldezo.aviation.ui.activity.CircleDetailActivity
import com.veldezo.aviation.utils.DialogUtils
import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.fragment_friend_circle.*
import me.drakeet.multitype.MultiTypeAdapter
import javax.inject.Inject

class FriendCircleFragment : BaseFragment(), OnActionListListener {

    @Inject
    lateinit var mUserStore: UserStore

    /**
     * Tags CircleDetailActivity launches so onActivityResult can pick out their result.
     */
    private val REQUEST_CODE_DETAIL = 1
    private val mMultiTypeAdapter by lazy { MultiTypeAdapter() }
    private val mCirclePresenter by lazy { CirclePresenter(context!!) }
    private val mTreePresenter by lazy { TreePresenter(context!!) }
    /**
     * These lazy reads use arguments!!, so the fragment needs an arguments bundle (newInstance
     * sets one), or the first read throws.
     */
    private val isActivity by lazy { arguments!!.getBoolean("isActivity") }
    private val mUserId by lazy { arguments!!.getString("userId") }
    private val mRoleId by lazy { arguments!!.getString("roleId") }
    private val mCircleHeaderModel by lazy { CircleHeaderModel() }
    /**
     * Every presenter call sends these ids; they stay empty until onViewCreated or a UserInfo
     * event fills them.
     */
    private var userid = ""
    private var roleid = ""

    companion object {
        /**
         * Stores the values under the same keys the lazy fields read; the default isActivity false
         * hides the toolbar navigation icon.
         */
        fun newInstance(isActivity: Boolean = false, userId: String? = null, roleId: String? = null): FriendCircleFragment {
            val friendCircleFragment = FriendCircleFragment()

            val bundle = Bundle()
            bundle.putBoolean("isActivity", isActivity)
            bundle.putString("userId", userId)
            bundle.putString("roleId", roleId)
            friendCircleFragment.arguments = bundle

            return friendCircleFragment
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
        // The guard keeps a reattach from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Handles UserInfo events posted on the EventBus by recomputing the ids, refetching header
     * cards and redrawing matching rows.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        // Same choice as in onViewCreated: an empty roleId argument means the logged-in user's own
        // circle.
        if (TextUtils.isEmpty(mRoleId)) {
            userid = mUserStore.user.id;
            roleid = mUserStore.userRole.id
        } else {
            userid = mUserId
            roleid = mRoleId
        }

        getTreeCards()

        // Index 0 is skipped because it holds the header. A post is redrawn once for its author
        // matching and once per matching reply, so a post written by that user with two replies
        // from them is notified three times.
        for (i in recycler_view.items.indices) {
            if (i != 0) {
                val obj = recycler_view.items[i]
                if (obj is CircleModel) {
                    if (obj.roleId == userInfo.userId) {
                        mMultiTypeAdapter.notifyItemChanged(i)
                    }
                    if (obj.replies != null) {
                        for (replie in obj.replies!!) {
                            if (replie.replyRoleId == userInfo.userId) {
                                mMultiTypeAdapter.notifyItemChanged(i)
                            } else if (replie.roleId == userInfo.userId) {
                                mMultiTypeAdapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.fragment_friend_circle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (TextUtils.isEmpty(mRoleId)) {
            userid = mUserStore.user.id;
            roleid = mUserStore.userRole.id
        } else {
            userid = mUserId
            roleid = mRoleId
        }

        // The back arrow only appears when the fragment is hosted as its own activity.
        if (isActivity) {
            toolbar.setNavigationOnClickListener { activity?.finish() }
        } else {
            toolbar.setNavigationIcon(null)
        }
        // The compose button appears only when the viewed role is the logged-in role.
        if (roleid == UserStore(context).userRole.id) {
            setImgRight(R.drawable.ic_menu_camera)
            img_toolbar_right.setOnClickListener { AddCircleActivity.start(context!!) }
        }
        setTitle(getString(R.string.friends_circle))
        // One provider per model class: CircleHeaderModel for row 0 and CircleModel for posts.
        mMultiTypeAdapter.register(CircleHeaderModel::class.java, CellCircleHeaderProvider())
        mMultiTypeAdapter.register(CircleModel::class.java, CircleProvider(context!!, this))
        recycler_view.adapter = mMultiTypeAdapter
        // Appending starts stopped; getCircleList turns it back on through resetLoadState only
        // while more pages remain.
        recycler_view.stopLoading()
        //下拉刷新监听
        layout_swipe_refresh.setOnRefreshListener { getCircleList() }
        //上拉加载监听
        recycler_view.setOnAppendableListener { getCircleList(false) }
        //顶部个人信息列表
        recycler_view.add(0, mCircleHeaderModel)

        // The list stays hidden behind the spinner until the first getCircleList call terminates
        // and shows it.
        recycler_view.visibility = View.GONE
        progressbar.visibility = View.VISIBLE

        //获取卡片信息
        getTreeCards()
    }

    /**
     * Reloads page one each time the fragment resumes, including on return from AddCircleActivity
     * or the detail screen.
     */
    override fun onResume() {
        super.onResume()

        //获取列表信息
        getCircleList()
    }

    /**
     * 获取卡片信息
     */
    private fun getTreeCards() {
        // On success the header model takes the result and row 0 is redrawn; doOnTerminate hides
        // the spinner on both success and error.
        progressbar.visibility = View.VISIBLE
        addSubscribe(mTreePresenter.getTreeCards(userid, roleid)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    mCircleHeaderModel.wishUserModel = it
                    mMultiTypeAdapter.notifyItemChanged(0)
                }, Consumer { ExceptionHandler.capture(it) })
        )
    }

    /**
     * 获取列表信息
     */
    private fun getCircleList(isRefresh: Boolean = true) {
        // A refresh replaces the list and puts the header back at index 0, so posts start at 1.
        // Paging continues while offset < totalPage: offset 2 with totalPage 3 keeps appending on,
        // and offset 3 stops it.
        addSubscribe(mCirclePresenter.getCircleList(isRefresh, userid, roleid)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                    recycler_view.visibility = View.VISIBLE
                    layout_swipe_refresh.isRefreshing = false
                }
                .subscribe(Consumer {
                    if (isRefresh) {
                        recycler_view.resetList(it.data)
                        //顶部个人信息列表
                        recycler_view.add(0, mCircleHeaderModel)
                    } else {
                        recycler_view.appendList(it.data)
                    }
                    if (it.offset < it.totalPage) {
                        recycler_view.resetLoadState()
                    } else {
                        recycler_view.stopLoading()
                    }

                }, Consumer { ExceptionHandler.capture(it) })
        )
    }

    /**
     * 删除动态
     */
    private fun deleteCircle(circleId: String, positon: Int) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mCirclePresenter.deleteCircle(circleId)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    // The position comes from the adapter and already counts the header, so it
                    // indexes items directly.
                    recycler_view.items.removeAt(positon)
                    mMultiTypeAdapter.notifyItemRemoved(positon)
                }, Consumer { ExceptionHandler.capture(it) })
        )
    }

    /**
     * 收藏或取消收藏动态
     */
    private fun collectCircle(circleId: String, position: Int) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mCirclePresenter.collectCircle(circleId)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe(Consumer {
                    // Toggles the favourite locally instead of reloading. collectUserIds is a
                    // comma-separated list of role ids. For "a,b" with role b, the count drops by
                    // one and the list becomes [a]. With role c, the count rises and c is
                    // appended. When the list is empty, it becomes the role id and the count
                    // becomes 1 more.
                    val roleId = UserStore(context!!).userRole.id
                    val model = recycler_view.items[position] as CircleModel
                    if (model.collectUserIds.isNullOrEmpty()) {
                        model.collectUserIds = roleId
                        model.collectCount += 1
                        recycler_view.items[position] = model
                        mMultiTypeAdapter.notifyDataSetChanged()
                    } else {
                        var result = ArrayList<String>();
                        val split = model.collectUserIds.split(",")
                        for (id in split) {
                            result.add(id)
                        }
                        if (result.contains(roleId)) {
                            model.collectCount -= 1
                            result.remove(roleId)
                        } else {
                            model.collectCount += 1
                            result.add(roleId)
                        }
                        model.collectUserIds = model.collectUserIdsToString(result)
                        recycler_view.items[position] = model
                        mMultiTypeAdapter.notifyDataSetChanged()
                    }

                }, Consumer { ExceptionHandler.capture(it) })
        )
    }

    /**
     * Action strings come from CircleProvider. CLICK passes the position on to the detail screen
     * so its result can target the same row, and DELETE asks for confirmation first.
     */
    override fun onActionList(action: String, position: Int, any: Any?) {
        if (action == "CircleProvider.CLICK") {
            val circleModel = any as CircleModel
            CircleDetailActivity.start(this@FriendCircleFragment, circleModel.id, position, REQUEST_CODE_DETAIL)
        } else if (action == "CircleProvider.DELETE") {
            val circleModel = any as CircleModel
            DialogUtils(context!!).showDialog("是否确认删除此动态？", object : DialogUtils.OnDialogClickListener {
                override fun confirm() {
                    deleteCircle(circleModel.id, position)
                }

                // Cancelling leaves the list unchanged.
                override fun cancel() {
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results carrying data are handled. A missing position defaults to 1, the first
        // post after the header. ACTION_UPDATE replaces that row, ACTION_DELETE removes it, and
        // any other status is ignored.
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            val position = data.getIntExtra("position", 1)
            val circleModel = data.getParcelableExtra("data") as CircleModel
            val status = data.getStringExtra("status")
            if (status == "ACTION_UPDATE") {
                recycler_view.items.set(position, circleModel)
                mMultiTypeAdapter.notifyDataSetChanged()
            } else if (status == "ACTION_DELETE") {
                recycler_view.items.removeAt(position)
                mMultiTypeAdapter.notifyItemRemoved(position)
            }
        }
    }
}
