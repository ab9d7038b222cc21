/*
 * Shows a map of nearby SOS posts around the user's current position and lets the user open, list
 * or start SOS entries. After view setup, onViewCreated asks for coarse location permission, and a
 * grant runs initMap, which configures a one-shot location client and registers the fragment as
 * the map's location source. Enabling the location layer makes the map call activate, which starts
 * the client. Each successful fix in onLocationChanged stores the coordinates, updates the toolbar
 * and camera, and calls getSosNearbyList to place markers. onResume and onHiddenChanged reload the
 * list only after coordinates have been set.
 */
package com.veldezo.aviation.ui.fragment

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.LocationSource
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.LatLngBounds
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.maps2d.model.MyLocationStyle
import com.orhanobut.logger.Logger
import com.yanzhenjie.permission.AndPermission
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.SosHelpModel
import com.veldezo.aviation.presenter.SosPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity
import com.veldezo.aviation.ui.activity.AddSosActivity
import com.veldezo.aviation.ui.activity.MySosActivity
import com.veldezo.aviation.ui.activity.SosDetailActivity
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.Toasts

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_sos.*

class SosFragment : BaseFragment(), AMapLocationListener, LocationSource {

    // Flipped by each title tap and decides whether layout_submit_sos is shown or gone.
    private var isShowSOS = false
    // Both coordinates stay 0.0 until the first successful fix, and the reload checks treat 0.0 as
    // "no fix yet".
    private var mLongitude = 0.0
    private var mLatitude = 0.0
    // Set in activate and cleared in deactivate; fixes are forwarded through it so the map can
    // draw its location dot.
    private var mLocationChangedListener: LocationSource.OnLocationChangedListener? = null

    // Border alpha 180 gives a mostly opaque ring, while fill alpha 10 leaves the accuracy circle
    // almost transparent.
    private val STROKE_COLOR = Color.argb(180, 3, 145, 255)
    private val FILL_COLOR = Color.argb(10, 0, 0, 180)

    @Inject
    lateinit var mUserStore: UserStore
    // Lazy because view_map only exists after the view is created, so first access must come after
    // onViewCreated.
    private val mAmap: AMap by lazy {
        view_map.map
    }
    private val mLocationOption: AMapLocationClientOption by lazy {
        AMapLocationClientOption()
    }
    private val mLocationClient: AMapLocationClient by lazy {
        AMapLocationClient(context)
    }

    // context!! throws if the presenter is first used while the fragment is detached.
    private val mSosPresenter: SosPresenter by lazy {
        SosPresenter(context!!)
    }

    override fun getLayoutId(): Int = R.layout.fragment_sos


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        (context as BaseActivity).component().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView needs its lifecycle forwarded: onCreate here, then onResume, onPause and
        // onDestroy in the matching fragment callbacks.
        view_map.onCreate(savedInstanceState)
        setTitle(getString(R.string.sos))
        setToolBarRight(getString(R.string.my_sos))
        tv_toolbar_right.setOnClickListener {
            MySosActivity.start(context!!, mUserStore.user.id, mUserStore.userRole.id)
        }

        tv_toolbar_title.setOnClickListener {
            isShowSOS = !isShowSOS
            if (isShowSOS) {
                layout_submit_sos.visibility = View.VISIBLE
            } else {
                layout_submit_sos.visibility = View.GONE
            }

        }

        layout_lose.setOnClickListener {
            // A value of 0 opens the verification prompt; any other value goes on to
            // AddSosActivity, which gets 0 from this button and 1 from layout_sos.
            if (mUserStore.user.isRealnameAuthed == 0) {
                showDialog()
            } else {
                AddSosActivity.start(this.context!!, 0)
            }
        }

        layout_sos.setOnClickListener {
            if (mUserStore.user.isRealnameAuthed == 0) {
                showDialog()
            } else {
                AddSosActivity.start(this.context!!, 1)
            }
        }
        initPermission()
    }

    private fun showDialog() {
        DialogUtils(context!!).showDialog("需要实名认证后，才能发布SOS信息",
                object : DialogUtils.OnDialogClickListener {
                    // Confirm opens the verification screen, and cancel just closes the dialog.
                    override fun confirm() {
                        ActualNameVerifiedActivity.start(context!!)
                    }

                    override fun cancel() {
                    }
                },
                "立即认证")
    }

    private fun getSosNearbyList() {
        progressbar.visibility = View.VISIBLE
        val disposable = mSosPresenter.getSosNearbyList(mLongitude, mLatitude)
                .doOnTerminate {
                    progressbar.visibility = View.GONE
                }
                .subscribe({
                    //绘制附近
                    val builder = LatLngBounds.Builder()
                    //多个点集合
                    it.forEach {
                        val latLng = LatLng(it.latitude, it.longitude)
                        val markerOption = MarkerOptions()
                        markerOption.position(latLng)
                        markerOption.draggable(false)
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_mark_sos)))
                        val marker = mAmap.addMarker(markerOption)
                        // The model is kept on the marker so the marker click listener can cast it
                        // back and read its id.
                        marker.`object` = it
                        builder.include(marker.position)
                    }
                    // Including the user's position keeps the bounds non-empty when the list is
                    // empty. For example, one SOS at (31.2, 121.5) with the user at (31.3, 121.4)
                    // gives bounds spanning both points, fitted with 100 px padding.
                    builder.include(LatLng(mLatitude, mLongitude))   //把现在定位点也加进来
                    mAmap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
                }, {
                    ExceptionHandler.capture(it)
                })
        // The disposable is passed to addSubscribe instead of being dropped.
        addSubscribe(disposable)
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        mLocationClient.setLocationListener(this)//设置定位监听
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//高精度模式
        mLocationOption.interval = 2000 //定位间隔
        // With once-location set, each startLocation yields a single fix, so the 2000 ms interval
        // does not produce repeated updates.
        mLocationOption.isOnceLocation = true
        mLocationClient.setLocationOption(mLocationOption)
        mAmap.uiSettings.isZoomControlsEnabled = false// 隐藏缩放按钮
        mAmap.uiSettings.isScaleControlsEnabled = true// 改变地图的比例尺开关
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(13f))
        //点击事件
        mAmap.setOnMarkerClickListener {
            // The cast relies on getSosNearbyList, the only place here that adds markers, storing
            // a SosHelpModel on each one. Returning true marks the click as handled.
            val model = it.`object` as SosHelpModel
            SosDetailActivity.start(context!!, model.id)
            true
        }

        //自定义定位图标
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point))// 设置小蓝点的图标
        myLocationStyle.strokeWidth(5f)// 设置圆形的边框粗细
        myLocationStyle.strokeColor(STROKE_COLOR)// 设置圆形的边框颜色

        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR)

        mAmap.setMyLocationStyle(myLocationStyle)// 设置定位蓝点的样式
        mAmap.setLocationSource(this)// 设置定位监听
        // Turning the layer on is what leads the map to call activate and start locating.
        mAmap.isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    override fun onResume() {
        // Reloads on resume only when a fix exists and the fragment is not hidden.
        if (mLatitude != 0.0 && mLongitude != 0.0 && !isHidden) {
            getSosNearbyList()    //获取附近列表
        }
        super.onResume()
        view_map.onResume()
    }

    override fun onPause() {
        view_map.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        view_map.onDestroy()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads when the fragment becomes visible again, again only after a fix.
        if (mLatitude != 0.0 && mLongitude != 0.0 && !hidden) {
            getSosNearbyList()    //获取附近列表
        }
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        mLocationChangedListener = listener
        // The client reports to onLocationChanged, which was registered in initMap.
        mLocationClient.startLocation()
    }

    override fun deactivate() {
        mLocationChangedListener = null
        mLocationClient.stopLocation()
        // Stops the client and then releases it.
        mLocationClient.onDestroy()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (null == amapLocation) {
            return
        }
        // An error code of 0 means success; any other code is only logged, and the stored
        // coordinates stay unchanged.
        if (amapLocation.errorCode == 0) {
            mLatitude = amapLocation.latitude
            mLongitude = amapLocation.longitude
            // Builds the toolbar label as city, a dash, then district.
            val location = amapLocation.city + "-" + amapLocation.district
            tv_toolbar_left.text = location
            mAmap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(mLatitude, mLongitude)))
            mLocationChangedListener?.onLocationChanged(amapLocation)
            // Each successful fix triggers one nearby-list load.
            getSosNearbyList()    //获取附近列表
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            Logger.i("AmapError location Error, ErrCode:"
                    + amapLocation.errorCode + ", errInfo:"
                    + amapLocation.errorInfo)
        }
    }

    /**
     * 获取定位权限
     */
    private fun initPermission() {
        // If permission is denied, initMap never runs, so there is no location, no marker list and
        // no marker click handling.
        AndPermission.with(context)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .onGranted {
                    initMap()
                }
                .onDenied {
                    Toasts.show("获取权限失败")
                }
                .start()
    }

    companion object {
        /**
         * Attaches an empty arguments bundle.
         */
        fun newInstance(): SosFragment {
            val fragment = SosFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
