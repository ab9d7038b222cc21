/*
 * Shows a paged list of nearby users around a one-shot location fix, and lets the user follow or
 * unfollow each of them. toStart wires the adapter, pull-to-refresh and append-on-scroll, then
 * asks for coarse location permission. Only after it is granted does initMap start the location
 * client. onLocationChanged then stores the coordinates and loads the first page through
 * getNearByCof. Row taps reach onActionList, which reads the stored follow ids to choose follow or
 * unfollow, and posted UserInfo events rebind matching rows.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.orhanobut.logger.Logger
import com.yanzhenjie.permission.AndPermission
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.NearbyPersonProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.UserRoleModel
import com.veldezo.aviation.presenter.FriendPresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Toasts
import io.rong.eventbus.EventBus
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.activity_list.*
import me.drakeet.multitype.MultiTypeAdapter
import javax.inject.Inject

class NearbyPersonActivity : BaseActivity(), OnActionListListener, AMapLocationListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NearbyPersonActivity::class.java))
        }
    }

    /**
     * Both coordinates stay 0.0 until a successful fix arrives, and every page request sends
     * whatever they hold at that moment.
     */
    private var mLatitude: Double = 0.toDouble() //纬度值。
    private var mLongitude: Double = 0.toDouble() //经度值。

    private val mFriendPresenter by lazy { FriendPresenter(this) }

    private val mUserPresenter by lazy { UserPresenter(this) }

    private val mMultiTypeAdapter by lazy { MultiTypeAdapter() }

    @Inject
    lateinit var mUserStore: UserStore

    //声明AMapLocationClient类对象，定位发起端
    private val mAMapLocationClient by lazy { AMapLocationClient(this) }

    //声明mLocationOption对象，定位参数
    private val mAMapLocationClientOption by lazy { AMapLocationClientOption() }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and event bus registration run before super.onCreate; the isRegistered check
        // keeps the same instance from being registered a second time.
        component().inject(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onCreate(savedInstanceState)
    }


    /**
     * The event bus calls this on the main thread for each posted UserInfo. The return inside
     * forEachIndexed exits the whole method, so scanning stops at the first item that is not a
     * UserRoleModel.
     */
    fun onEventMainThread(userInfo: UserInfo) {
        (recycler_view.items).forEachIndexed { index, any ->
            if (any !is UserRoleModel) return
            if (userInfo.userId == any.id)
                mMultiTypeAdapter.notifyItemChanged(index)
        }
    }

    override fun toStart() {
        tv_toolbar_title.text = getString(R.string.people_nearby)
        mMultiTypeAdapter.register(UserRoleModel::class.java, NearbyPersonProvider(this, this))
        recycler_view.adapter = mMultiTypeAdapter
        // Reaching the list end loads with isRefresh false, so the results are appended, while
        // pull-to-refresh uses the default true and replaces the list.
        recycler_view.setOnAppendableListener { getNearByCof(false) }

        layout_swipe_refresh.setOnRefreshListener { getNearByCof() }  //下拉刷新
        // The swipe layout stays hidden until a request terminates, and doOnTerminate in
        // getNearByCof makes it visible.
        layout_swipe_refresh.visibility = View.GONE
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .onGranted {
                    initMap()
                }
                .onDenied {
                    Toasts.show("获取权限失败")
                }
                .start()

        // The hint dialog appears only once, because the flag is saved before the dialog is shown.
        if (!UserStore(this).firstNearby) {
            UserStore(this).saveFirstNearby(true)
            DialogUtils(this).showDialog2("附近的人相互关注后就可以成为好友你喜欢的人或许正在默默的关注你快去关注吧!")

        }

    }

    private fun initMap() {
        // 设置定位监听
        mAMapLocationClient.setLocationListener(this)
        // 设置定位模式为低功耗模式
        mAMapLocationClientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        // 设置定位间隔
        mAMapLocationClientOption.interval = 2000
        // 获取一次定位结果
        mAMapLocationClientOption.isOnceLocation = true
        // The options must be applied before startLocation, and isOnceLocation set to true asks
        // for a single result per start.
        mAMapLocationClient.setLocationOption(mAMapLocationClientOption)

        //启动定位
        mAMapLocationClient.startLocation()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            // An errorCode of 0 means success. Otherwise the error is only logged, no request is
            // made, and the swipe layout stays hidden.
            if (amapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                mLongitude = amapLocation.longitude//获取经度
                mLatitude = amapLocation.latitude//获取纬度
                progressbar.visibility = View.VISIBLE
                getNearByCof()
            } else {
                //显示错误信息
                Logger.e(amapLocation.errorInfo)
            }
        }
    }

    override fun onActionList(action: String, position: Int, data: Any?) {
        // The cast throws if data is null or is not a UserRoleModel.
        val role = data as UserRoleModel
        // followIds is a comma-separated id string. For example, "a,b" with role id "b" yields
        // true, so the tap unfollows. A null string yields null, which counts as not followed.
        val roleIds = mUserStore.userRole.followIds?.split(",")?.contains(role.id)
        if (roleIds != null && roleIds) {
            unfollowRole(role.id)
        } else {
            followRole(role.id)
        }

    }

    private fun getNearByCof(isRefresh: Boolean = true) {
        val disposable = mFriendPresenter.getNearByCof(isRefresh, mLongitude, mLatitude)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                    layout_swipe_refresh.visibility = View.VISIBLE
                    layout_swipe_refresh.isRefreshing = false
                }.subscribe({
                    if (isRefresh) {
                        recycler_view.resetList(it.data)
                    } else {
                        recycler_view.appendList(it.data)
                    }
                    // With offset 2 and totalPage 3 the load state is reset so the next append can
                    // fire; once offset reaches totalPage, loading stops.
                    if (it.offset < it.totalPage) {
                        recycler_view.resetLoadState()
                    } else {
                        recycler_view.stopLoading()
                    }
                }, ExceptionHandler::capture)
        addSubscribe(disposable)
    }
    /**
     * 关注角色
     * @param toRoleId String
     */
    private fun followRole(toRoleId: String) {
        progressbar.visibility = View.VISIBLE
        val disposable = mUserPresenter.followRole(toRoleId)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .flatMap {
                    Toasts.show("关注成功")
                    mMultiTypeAdapter.notifyDataSetChanged()
                    mUserPresenter.addByFollow(toRoleId)
                }
                .subscribe({}, ExceptionHandler::capture)
        addSubscribe(disposable)
    }

    /**
     * 取消关注角色
     * @param toRoleId String
     */
    private fun unfollowRole(toRoleId: String) {
        progressbar.visibility = View.VISIBLE
        val disposable = mUserPresenter.unfollowRole(toRoleId)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    Toasts.show("取消关注成功")
                    // Every row is rebound, not just the one that was tapped.
                    mMultiTypeAdapter.notifyDataSetChanged()
                }, ExceptionHandler::capture)
        addSubscribe(disposable)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The client is stopped first and then destroyed, after the event bus registration from
        // onCreate is removed.
        mAMapLocationClient.stopLocation()
        mAMapLocationClient.onDestroy()
        super.onDestroy()
    }


}
