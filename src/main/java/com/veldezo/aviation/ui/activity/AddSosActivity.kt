/*
 * Lets the user compose and submit either a lost-person notice or an SOS call for help, with the
 * type chosen by an intent extra. toStart sets the labels for the type, wires the click handlers
 * and asks for coarse location permission. It also loads the last saved draft through getPreSos.
 * Picked images come back in onActivityResult and are uploaded one by one. Each upload adds its
 * local path to mPicList, which the grid shows, and its returned URL to mPicUrlList, which publish
 * sends, so the two lists stay index-aligned. The location callback stores coordinates that
 * publish reads later, after isPublish, isPublish2 and a confirm dialog all pass.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.orhanobut.logger.Logger
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.SelectImageAdapter
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.presenter.SosPresenter
import com.veldezo.aviation.sheetdialog.SimpleSheetDialog
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts
import kotlinx.android.synthetic.main.activity_add_sos.*
import java.io.File
import java.util.Calendar
import javax.inject.Inject
import org.joda.time.DateTime

class AddSosActivity:BaseActivity(), AMapLocationListener {

    companion object {
        const val TYPE_LOSE = 0
        const val TYPE_SOS = 1
        private const val KEY_TYPE = "KEY_TYPE"
        /**
         * Callers that omit the type get a lost-person notice; the value is carried as an int
         * extra and read back lazily through mType.
         */
        fun start(context: Context, type:Int = TYPE_LOSE){
            val intent = Intent(context,AddSosActivity::class.java)
            intent.putExtra(KEY_TYPE,type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_add_sos

    /**
     * Read once, on first access; a missing extra falls back to TYPE_LOSE, and any value other
     * than TYPE_SOS gets the lost-person labels in toStart.
     */
    private val mType by lazy {
        intent.getIntExtra(KEY_TYPE,TYPE_LOSE)
    }

    /**
     * Both stay 0.0 until a successful location fix arrives, and publish sends whatever they hold
     * at that moment.
     */
    private var mLatitude = 0.0
    private var mLongitude = 0.0

    @Inject
    lateinit var mUserStore:UserStore
    /**
     * 0 means not set, 1 male and 2 female, matching the mapping used when a draft is loaded and
     * when the sex sheet returns.
     */
    var mSex:Int = 0

    /**
     * The adapter is built on the same mPicList instance, so adding to that list and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private val mGridViewAddImgAdapter:SelectImageAdapter by lazy {
        SelectImageAdapter(this,mPicList)
    }

    private val mPicList:ArrayList<String> by lazy{
        arrayListOf<String>()
    }

    /**
     * Holds server URLs, one per entry of mPicList at the same index; only this list reaches the
     * server on publish.
     */
    private val mPicUrlList:ArrayList<String> by lazy{
        arrayListOf<String>()
    }

    private val mSosPresenter:SosPresenter by lazy{
        SosPresenter(this)
    }

    private val mFilePresenter:FilePresenter by lazy{
        FilePresenter(this)
    }

    //声明AMapLocationClient类对象
    private val mAMapLocationClient:AMapLocationClient by lazy {
        AMapLocationClient(this)
    }

    //声明AMapLocationClientOption对象
    private val mAMapLocationClientOption:AMapLocationClientOption by lazy {
        AMapLocationClientOption()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mUserStore is lateinit and is set only here, so reading it before injection throws
        // UninitializedPropertyAccessException.
        component().inject(this)
    }

    override fun onDestroy() {
        // Touching the lazy client here creates it even if location was never started, only to
        // stop and release it.
        mAMapLocationClient.stopLocation()
        mAMapLocationClient.onDestroy()
        super.onDestroy()

    }


    override fun toStart() {
        DialogUtils(this).showDialog2("注意安全，请先拨打110！\n发布虚假信息将取消此功能并需要承担相应责任")

        if(mType == TYPE_SOS){
            tv_toolbar_title.text = getString(R.string.person_sos)
            space_view_lose_time.text = "求救时间："
            edit_lose_time.hint = "请输入求救时间"
            space_view_lose_address.text = "求救地址："
            edit_lose_address.hint = "请输入求救地址"
        }else{
            tv_toolbar_title.text = getString(R.string.lose_child)
            space_view_lose_time.text = "丢失时间："
            edit_lose_time.hint = "请输入丢失时间"
            space_view_lose_address.text = "丢失地址："
            edit_lose_address.hint = "请输入丢失地址"
        }

        val time = DateTime()
        // Prefills the current local time, so the time check in isPublish passes unless the user
        // clears the field.
        edit_lose_time.text = time.toString("yyyy-MM-dd HH:mm:ss")
        setToolBarRight(getString(R.string.subit_btn_ok))

        mGridViewAddImgAdapter.setOnItemClickListener(object :SelectImageAdapter.OnItemOnClickListener{
            override fun onItemClick(position: Int) {
                // The last grid cell acts as the add action; with 3 images chosen, the picker
                // opens allowing 9 - 3 = 6 more, and at 9 nothing happens.
                if(position == mGridViewAddImgAdapter.itemCount -1){
                    // 最多可选9张图片
                    if(mPicList.size != 9){
                        PictureSelectorConfig.initMultiConfig(this@AddSosActivity,9 - mPicList.size)
                    }
                }
            }

            override fun onDeleteClick(position: Int) {
                // Relies on the grid position matching the index in mPicUrlList, which holds while
                // both lists are appended together.
                mPicUrlList.removeAt(position)
            }
        })
        recycler_view.adapter = mGridViewAddImgAdapter




        tv_toolbar_right.setOnClickListener{
            // isPublish runs first and short-circuits, so its toast is shown before any of the
            // physical-description checks in isPublish2.
            if (!isPublish() || !isPublish2()) return@setOnClickListener
            //显示提示
            DialogUtils(this).showDialog("提交SOS后，50千米范围内的用户会收到您的SOS求救，确定提交？", object : DialogUtils.OnDialogClickListener{
                override fun confirm() {
                    publish()
                }

                override fun cancel() {

                }

            })
        }

        tv_sex.setOnClickListener{
            SimpleSheetDialog.start(this.supportFragmentManager,object:OnActionListener{
                override fun onAction(action: String, any: Any?) {
                    val position = any as Int
                    // The sheet reports a position; position 0 becomes sex code 1 and any other
                    // position becomes 2.
                    mSex = if(position ==0) 1 else 2
                    tv_sex.text = if(position == 0) "男" else "女"

                }
            },"TYPE_SEX_2")
        }

        edit_lose_time.setOnClickListener {
            // 使用Calendar获取当前日期和时间
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)

            // 创建DatePickerDialog
            val datePickerDialog =
                DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    // 日期选择后的回调，在这里处理选择的日期

                    // 创建TimePickerDialog
                    val timePickerDialog = TimePickerDialog(this,
                        TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                            // 时间选择后的回调，在这里处理选择的时间
                            val time = DateTime(year,monthOfYear+1, dayOfMonth,hourOfDay, minute)
                            // The date picker's month is zero-based while Joda's is one-based, so
                            // picking January gives monthOfYear 0 and month 1 here; seconds are
                            // always 00.
                            edit_lose_time.text = time.toString("yyyy-MM-dd HH:mm:ss")
                        }, hour, minute, true)

                    // 显示TimePickerDialog
                    timePickerDialog.show()
                }, year, month, day)

            // 显示DatePickerDialog
            datePickerDialog.show()

        }

        // Location starts only if the permission is granted; on denial the coordinates stay 0.0
        // and tv_location keeps its text.
        AndPermission.with(this)
            .runtime()
            .permission("android.permission.ACCESS_COARSE_LOCATION")
            .onGranted(Action<List<String>> { initMap() })
            .onDenied(Action<List<String>> { Toasts.show("获取权限失败") })
            .start()


        //获取待发送的字段
        getPreSos()

    }


    /**
     * 开始请求定位用户当前位置
     */
    private fun initMap(){

        mAMapLocationClient.setLocationListener(this)
        mAMapLocationClientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
        mAMapLocationClientOption.interval = 2000
        // In once mode, each startLocation call delivers a single result to onLocationChanged.
        mAMapLocationClientOption.isOnceLocation = true

        mAMapLocationClient.setLocationOption(mAMapLocationClientOption)
        //启动定位
        mAMapLocationClient.startLocation()
    }


    /**
     * 定位结果回调
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            // Only error code 0 updates the coordinates and address; any other result is logged
            // and the previous values are kept.
            if (aMapLocation.errorCode == 0) {

                mLongitude = aMapLocation.longitude
                mLatitude = aMapLocation.latitude
                tv_location.text = aMapLocation.address
            } else {
                Logger.e(aMapLocation.errorInfo)
            }
        }
    }


    /**
     * 检查是否可以发布
     */
    private fun isPublish():Boolean{
        // Checks run in a fixed order and stop at the first empty field, showing one toast for it.
        val title = edit_title.text.toString()
        val content = edit_content.text.toString()
        val loseTime = edit_lose_time.text.toString()
        val loseAddress = edit_lose_address.text.toString()
        val loseName = edit_lose_name.text.toString()
        val loseMobile = edit_lose_mobile.text.toString()
        val name = edit_name.text.toString()

        if(title.isEmpty()){
            Toasts.show("请输入标题")
            return false
        }

        if(content.isEmpty()){
            Toasts.show("请输入描述")
            return false
        }

        if(mPicList.isEmpty()){
            Toasts.show("请选择图片")
            return false
        }

        if(loseTime.isEmpty()){
            Toasts.show("请输入丢失时间")
            return false
        }

        if(loseAddress.isEmpty()){
            // The toast reuses the hint, so it reads as asking for the help address or the loss
            // address, depending on the type set in toStart.
            Toasts.show(edit_lose_address.hint.toString())
            return false
        }

        if(loseMobile.isEmpty()){
            Toasts.show("请输入联系号码")
            return false
        }

        if(name.isEmpty()){
            Toasts.show("请输入姓名")
            return false
        }

        if(loseName.isEmpty()){
            Toasts.show("请输入联系人姓名")
            return false
        }

        return true
    }


    /**
     * 检查是否可以发布
     */
    private fun isPublish2():Boolean{
        val name = edit_name.text.toString()
        val old = edit_old.text.toString()
        val heig = edit_height.text.toString()
        val hair = edit_hair.text.toString()
        val weight = edit_weight.text.toString()
        // Any type other than 0 (TYPE_LOSE) skips the name, age, height, weight and hairdo checks,
        // so an SOS needs none of them.
        if(mType !=0){
            return true
        }

        if(name.isEmpty()){
            Toasts.show("请输入姓名")
            return false
        }
        if(old.isEmpty()){
            Toasts.show("请输入年龄")
            return false
        }
        if(heig.isEmpty()){
            Toasts.show("请输入身高")
            return false
        }
        if(weight.isEmpty()){
            Toasts.show("请输入体重")
            return false
        }
        if(hair.isEmpty()){
            Toasts.show("请输入发型")
            return false
        }

        return true
    }


    /**
     * 获取上次填写的求助信息
     */
    private fun getPreSos(){
        // The spinner is hidden in doOnTerminate, so it goes away after either success or error.
        progressbar.visibility = View.VISIBLE
        addSubscribe(mSosPresenter.getPreSos(mType)
            .doOnTerminate{
                progressbar.visibility = View.GONE
            }
            .subscribe({
                // A null value means there is no earlier submission of this type, and only the
                // contact number is prefilled from the logged-in user.
                if(it.value == null){
                    edit_lose_mobile.setText(mUserStore.getUser().mobile)
                }else{

                    val sos = it.value
                    mSex = sos.sex
                    val imgs = sos.imgs
                    // The draft holds images as one string, added as a single entry to both lists
                    // so their indexes stay aligned.
                    if(!imgs.isNullOrEmpty()){
                        mPicList.add(imgs)
                        mPicUrlList.add(imgs)
                        mGridViewAddImgAdapter.notifyDataSetChanged()
                    }

                    edit_name.setText(sos.name)
                    edit_name.setSelection(edit_name.text.toString().length)

                    edit_old.setText(sos.age.toString())
                    edit_old.setSelection(edit_old.text.toString().length)

                    edit_height.setText(sos.height)
                    edit_height.setSelection(edit_height.text.toString().length)

                    edit_weight.setText(sos.weight)
                    edit_weight.setSelection(edit_weight.text.toString().length)

                    edit_hair.setText(sos.hairdo)
                    edit_hair.setSelection(edit_hair.text.toString().length)

                    // Sex code 0 shows as unknown, 1 as male and any other value as female.
                    tv_sex.text = if(sos.sex==0) "未知" else if(sos.sex==1) "男" else "女"


                    edit_lose_name.setText(sos.nickname)
                    edit_lose_name.setSelection(edit_lose_name.text.toString().length)

                    val mobileNo = sos.mobileNo
                    // Falls back to the account's mobile number when the draft has none.
                    if(mobileNo.isNullOrEmpty()){
                        edit_lose_mobile.setText(mUserStore.getUser().mobile)
                    }else{
                        edit_lose_mobile.setText(sos.mobileNo)
                    }
                    edit_lose_mobile.setSelection(edit_lose_mobile.text.toString().length)

                }
            },{
                ExceptionHandler.capture(it)
            })
        )
    }


    /**
     * 执行发布
     */
    fun publish(){
        // Fields are read when the user confirms, not when validation ran, so edits made while the
        // dialog is open are included.
        val title = edit_title.text.toString()
        val content = edit_content.text.toString()
        val loseTime = edit_lose_time.text.toString()
        val loseAddress = edit_lose_address.text.toString()
        val location = tv_location.text.toString()
        val loseName = edit_lose_name.text.toString()
        val loseMobile = edit_lose_mobile.text.toString()
        val name = edit_name.text.toString()
        val old = edit_old.text.toString()
        val heig = edit_height.text.toString()
        val weight = edit_weight.text.toString()
        val hair = edit_hair.text.toString()


        progressbar.visibility = View.VISIBLE
        // Sends the uploaded URLs, not local paths, together with the last stored coordinates.
        addSubscribe(mSosPresenter.publish(mType,title,content,
            mPicUrlList,loseTime,loseAddress,location,mLongitude,mLatitude,loseName,loseMobile,
            name,mSex,old,hair,heig,weight)
            .doOnTerminate{
                progressbar.visibility = View.GONE
            }
            .subscribe({
                Toasts.show("发布成功")
                // The screen closes only on success; on error it stays open with all input kept.
                finish()
            },{
                ExceptionHandler.capture(it)
            }))
    }


    /**
     * 执行上传
     */
    private fun uploadImage(path:String){
        val file = File(path)
        progressbar.visibility = View.VISIBLE
        // Several uploads can run at once; both lists are appended in the same success callback,
        // so entries follow completion order and stay paired.
        addSubscribe(mFilePresenter.upload(file).doOnTerminate{
            progressbar.visibility = View.GONE
        }.subscribe({
            // Nothing is added when an upload fails, so a failed image is simply absent from the
            // grid and from the request.
            mPicUrlList.add(it)
            mPicList.add(path)
            mGridViewAddImgAdapter.notifyDataSetChanged()
        },{
            ExceptionHandler.capture(it)
        }))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 图片选择结果
            188-> {
                // A cancelled pick or a missing intent leaves the image lists unchanged.
                if(resultCode != Activity.RESULT_OK || data==null){
                    return
                }
                val selectList = PictureSelector.obtainMultipleResult(data)
                for (media: LocalMedia in selectList) {
                    // Only compressed media are uploaded, through their compressed path; any
                    // uncompressed item is skipped without notice.
                    if (media.isCompressed) {
                        val compressPath = media.compressPath
                        uploadImage(compressPath)
                    }
                }
            }
        }
    }
}
