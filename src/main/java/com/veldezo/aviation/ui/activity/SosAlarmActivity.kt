/*
 * Shows a full-screen SOS alert that places the reported SOS point and the user's own position on
 * an AMap 2D map. After the layout is set, the location permission is requested, and only a grant
 * runs initMap. initMap makes this activity the map's location source, so the map calls activate,
 * which starts the location client. Each location callback stores the fix and then calls
 * getDetail, which loads the SOS record, adds its marker and fits the camera to both points. The
 * "TYPE_SOS" registration in ActivityStackUtils, added in onCreate and removed in onDestroy, is
 * what stops start from opening a second copy.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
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
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.model.SosHelpModel
import com.veldezo.aviation.presenter.SosPresenter
import com.veldezo.aviation.utils.ActivityStackUtils
import com.veldezo.aviation.utils.Toasts
import kotlinx.android.synthetic.main.activity_sos_alarm.*

class SosAlarmActivity : BaseActivity(), AMapLocationListener, LocationSource {

    companion object {
        /**
         * The id extra is read lazily as mId and passed to both the detail request and
         * SosDetailActivity.
         */
        fun start(context: Context, id: String) {
            // Only one SOS alarm screen is shown at a time
            if (ActivityStackUtils.count("TYPE_SOS") != 0) {
                return
            }
            val intent = Intent(context, SosAlarmActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    // Ring outline at alpha 180 of 255, about 70% opaque; the fill below uses alpha 10, so it is
    // almost transparent.
    private val STROKE_COLOR = Color.argb(180, 3, 145, 255)
    private val FILL_COLOR = Color.argb(10, 0, 0, 180)

    // Lazy because view_map exists only after the layout is set; first use is in initMap, after
    // permission is granted.
    private val mAmap by lazy { view_map.map }
    private val mLocationOption by lazy { AMapLocationClientOption() }
    private val mLocationClient by lazy { AMapLocationClient(this) }
    private val mSosPresenter by lazy { SosPresenter(this) }

    // Both stay 0.0 until a successful fix arrives, and getDetail reads them as the second bounds
    // point.
    private var mLatitude = 0.0
    private var mLongitude = 0.0
    private var mLocationChangedListener: LocationSource.OnLocationChangedListener? = null

    private val mId by lazy { intent.getStringExtra("id") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStackUtils.add("TYPE_SOS", this)
        view_map.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sos_alarm
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // The navigation icon is removed, so the only ways out are the two buttons.
        title = "WARNING!"
        toolbar.setNavigationIcon(null)
        btn_ignore.setOnClickListener { finish() }
        btn_see.setOnClickListener {
            SosDetailActivity.start(this, mId)
            finish()
        }
        initPermission()
    }

    private fun initMap() {
        mLocationClient.setLocationListener(this)
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // The 2000 ms interval is set, but isOnceLocation below asks the client for a single fix
        // per start.
        mLocationOption.interval = 2000
        mLocationOption.isOnceLocation = true
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption)

        mAmap.uiSettings.isScaleControlsEnabled = false
        mAmap.uiSettings.isZoomControlsEnabled = false
        mAmap.uiSettings.isScaleControlsEnabled = true
        // Zoom level 13 is only the starting view; getDetail later reframes the camera to the
        // bounds.
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(13f))
        // The marker's object is the SosHelpModel attached in getDetail. Returning true consumes
        // the click, so the map's default marker handling does not also run.
        mAmap.setOnMarkerClickListener { marker ->
            val value = marker.`object`
            val id = (value as SosHelpModel).id
            SosDetailActivity.start(this, id)
            true
        }

        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point))
        myLocationStyle.strokeWidth(5f)
        myLocationStyle.strokeColor(STROKE_COLOR)
        myLocationStyle.radiusFillColor(FILL_COLOR)
        mAmap.setMyLocationStyle(myLocationStyle)
        // Setting this activity as the source and enabling my-location makes the map call
        // activate, which starts locating.
        mAmap.setLocationSource(this)
        mAmap.isMyLocationEnabled = true
    }

    private fun getDetail() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(
                mSosPresenter.getDetail(mId)
                        .doOnTerminate {
                            progressbar.visibility = View.GONE
                        }
                        .subscribe(
                                {
                                    // The bounds cover both the SOS point and the stored position.
                                    // With no successful fix yet, that second point is (0.0, 0.0).
                                    val builder = LatLngBounds.Builder()
                                    val latLng = LatLng(it.latitude, it.longitude)
                                    val markerOptions = MarkerOptions()
                                    markerOptions.position(latLng)
                                    markerOptions.draggable(false)
                                    markerOptions.icon(BitmapDescriptorFactory
                                            .fromBitmap(
                                                    BitmapFactory
                                                            .decodeResource(
                                                                    resources,
                                                                    R.drawable.ic_mark_sos)))
                                    val marker = mAmap.addMarker(markerOptions)
                                    marker.`object` = it
                                    val currentLong = LatLng(mLatitude, mLongitude)
                                    builder.include(latLng)
                                    builder.include(currentLong)
                                    val latLongBounds = builder.build()
                                    // The 100 is padding in pixels around the bounds, so neither
                                    // marker sits on the screen edge.
                                    mAmap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLongBounds, 100))
                                },
                                ExceptionHandler::capture))
    }

    // The map calls this. The listener is kept so that onLocationChanged can pass fixes on to draw
    // the my-location icon.
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        mLocationChangedListener = listener
        //启动定位
        mLocationClient.startLocation()
    }

    override fun deactivate() {
        mLocationChangedListener = null
        mLocationClient.stopLocation()
        // Also releases the location client, after stopping it.
        mLocationClient.onDestroy()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation == null) {
            return
        }
        // An errorCode of 0 means a valid fix; any other value only logs the code and info.
        if (amapLocation.errorCode == 0) {
            mLatitude = amapLocation.latitude
            mLongitude = amapLocation.longitude
            // changeLatLng recenters without altering the zoom.
            mAmap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(amapLocation.latitude, amapLocation.longitude)))
            mLocationChangedListener?.onLocationChanged(amapLocation)
        } else {
            Logger.i("AmapError location Error, ErrCode:" + amapLocation.errorCode + ", errInfo:" + amapLocation.errorInfo)
        }
        // Runs for both successful and failed fixes. On failure, the bounds use the previously
        // stored coordinates.
        getDetail()
    }

    private fun initPermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .onGranted { initMap() }
                .onDenied { Toasts.show("获取权限失败") }
                .start()
    }

    override fun onDestroy() {
        // Unregistering here lets start open a new alarm screen later.
        ActivityStackUtils.remove("TYPE_SOS", this)
        view_map.onDestroy()
        super.onDestroy()
    }
}
