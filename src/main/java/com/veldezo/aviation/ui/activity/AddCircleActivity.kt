/*
 * Lets the user post a circle entry with text, up to nine images, a visibility level and the
 * device's coordinates. toStart wires the image grid, visibility picker, submit button and
 * character counter, then asks for location permission and, if granted, runs one battery-saving
 * location fix. Picked images come back through onActivityResult and are uploaded one by one; each
 * success appends to both image lists. Submitting sends text, uploaded paths, level, selected
 * users and coordinates to mCirclePresenter and closes the screen on success.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.luck.picture.lib.PictureSelector
import com.orhanobut.logger.Logger
import com.yanzhenjie.permission.AndPermission
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectImageAdapter
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.CirclePresenter
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts
import kotlinx.android.synthetic.main.activity_add_circle.*
import java.io.File

/**
 * 发布动态
 */
class AddCircleActivity : BaseActivity(), AMapLocationListener {

    /**
     * Any value other than 1, 2 or 3, including this starting 0, shows the third visibility label.
     */
    private var mLimitedLevel: Int = 0
    private var mSelectUser: ArrayList<String>? = null
    /**
     * Local paths shown by the grid; index-aligned with mPicUrlList because uploadImage appends to
     * both in one callback.
     */
    private val mPicList by lazy { arrayListOf<String>() }
    private val mPicUrlList by lazy { arrayListOf<String>() }
    private val mGridViewAddImgAdapter by lazy { SelectImageAdapter(this, mPicList) }

    override fun getLayoutId() = R.layout.activity_add_circle

    private val mCirclePresenter by lazy { CirclePresenter(this) }
    private val mFilePresenter by lazy { FilePresenter(this) }

    /**
     * Stay 0.0 until a successful fix, so a post sent earlier or after denied permission carries
     * 0.0, 0.0.
     */
    private var mLongitude = 0.0
    private var mLatitude = 0.0

    private val REQUEST_CODE_SEE = 1

    override fun toStart() {
        tv_toolbar_title.text = "发布好友圈"
        setToolBarRight(getString(R.string.submit))
        mGridViewAddImgAdapter.setOnItemClickListener(object : SelectImageAdapter.OnItemOnClickListener {
            override fun onItemClick(position: Int) {
                // Only the last adapter position opens the picker; other positions do nothing
                // here.
                if (position == mGridViewAddImgAdapter.itemCount - 1) {
                    if (mPicList.size != 9) {
                        // Requests only the remaining slots: with 3 images the picker allows 6,
                        // and at 9 it never opens.
                        PictureSelectorConfig.initMultiConfig(this@AddCircleActivity, 9 - mPicList.size)
                    }
                }
            }

            // Removes the uploaded path at the tapped index, relying on both lists sharing order.
            override fun onDeleteClick(position: Int) {
                mPicUrlList.removeAt(position)
            }
        })
        recycler_view!!.adapter = mGridViewAddImgAdapter
        layout_permission.setOnClickListener { _ -> WhoCanSeeActivity.start(this@AddCircleActivity, REQUEST_CODE_SEE) }
        tv_toolbar_right.setOnClickListener { _ -> addCircle() }
        edit_content!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 300, e.g. 42 characters gives 42/300.
                tv_length!!.text = s?.length.toString() + "/300"
            }
        })
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .onGranted { permissions ->
                    //注册监听函数
                    initMap()
                }
                .onDenied { permissions -> Toasts.show("获取权限失败") }
                .start()
    }

    /**
     * 声明AMapLocationClient对象
     */
    private val mAMapLocationClient: AMapLocationClient by lazy { AMapLocationClient(this) }
    /**
     * 声明AMapLocationClientOption对象
     */
    private val mAMapLocationClientOption: AMapLocationClientOption by lazy { AMapLocationClientOption() }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {

        if (aMapLocation != null) {
            // Error code 0 means a valid fix; otherwise the error is logged and previous
            // coordinates are kept.
            if (aMapLocation.errorCode == 0) {
                mLongitude = aMapLocation.longitude
                mLatitude = aMapLocation.latitude
            } else {
                Logger.e(aMapLocation.errorInfo)
            }
        }
    }

    private fun initMap() {
        //设置定位回调监听
        mAMapLocationClient.setLocationListener(this)
        //设置定位模式为低功耗模式
        mAMapLocationClientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        //设置定位间隔，以及只定位一次
        mAMapLocationClientOption.interval = 2000
        // Asks for a single result rather than repeated updates at the interval.
        mAMapLocationClientOption.isOnceLocation = true

        //给定位客户端对象设置定位参数
        mAMapLocationClient.setLocationOption(mAMapLocationClientOption)
        //启动定位
        mAMapLocationClient.startLocation()
    }

    /**
     * 发表动态
     */
    private fun addCircle() {
        // Trimmed, so whitespace-only text counts as empty and is rejected before any request.
        val content = edit_content!!.text.toString().trim()
        if (content.isEmpty()) {
            Toasts.show("请输入内容")
            return
        }
        progressbar!!.visibility = View.VISIBLE
        // Only images whose upload succeeded are sent; doOnTerminate hides the progress bar on
        // success or error.
        val disposable = mCirclePresenter.addCircle(content, mPicUrlList, mLimitedLevel, mSelectUser, mLongitude, mLatitude)
                .doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({ _ ->
                    Toasts.show("发布成功")
                    // The screen closes only on success; on error the content stays for another
                    // try.
                    finish()
                }) { throwable -> ExceptionHandler.capture(throwable) }
        addSubscribe(disposable)
    }

    /**
     * 上传图像

     * @param compressPath
     */
    private fun uploadImage(compressPath: String) {
        val file = File(compressPath)
        progressbar!!.visibility = View.VISIBLE
        // The lists and grid change only when the server returns a path, so a failed upload leaves
        // no entry in either list.
        val disposable = mFilePresenter.upload(file).doOnTerminate { progressbar!!.visibility = View.GONE }
                .subscribe({ path ->
                    mPicUrlList.add(path)
                    mPicList.add(compressPath)
                    mGridViewAddImgAdapter.notifyDataSetChanged()
                }) { throwable ->
                    ExceptionHandler.capture(throwable)
                }
        addSubscribe(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST && data != null) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (localMedia in selectList) {
                // Only compressed media are uploaded, from the compressed path; others in the
                // selection are skipped.
                if (localMedia.isCompressed) {
                    uploadImage(localMedia.compressPath)
                }
            }
        } else if (requestCode == REQUEST_CODE_SEE && resultCode == Activity.RESULT_OK && data != null) {
            // Keeps the current level if the extra is missing.
            mLimitedLevel = data.getIntExtra("mLimitedLevel", mLimitedLevel)

            mSelectUser = data.getStringArrayListExtra("mSelectUser")
            when {
                mLimitedLevel== 1 -> tv_limited!!.text = "私密"
                mLimitedLevel == 2|| mLimitedLevel==3 -> tv_limited!!.text = "部分可见"
                else -> tv_limited!!.text = "全部可见"

            }
        }
    }

    override fun onDestroy() {
        // Stops location updates before releasing the client, then lets the base class finish
        // teardown.
        mAMapLocationClient.stopLocation()
        mAMapLocationClient.onDestroy()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, AddCircleActivity::class.java)
            context.startActivity(starter)
        }
    }

}
