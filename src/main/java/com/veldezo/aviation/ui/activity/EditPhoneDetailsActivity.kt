/*
 * Shows an editable contact form built from a ContactModel passed in by start, and saves the
 * edited fields back through ContactPresenter. toStart fills the views from the model and wires
 * every click, focus and text listener. Phone numbers live in rl_member_phone, with tv_phone first
 * and rows from addView after it; all of them are reformatted as the user types. The avatar path
 * runs through the picture selector, then onActivityResult and uploadImage, and ends in profile,
 * which the save handler reads. Saving joins the phones with commas, calls addContact, posts an
 * event on success and closes the screen.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.entity.City
import cn.addapp.pickers.entity.County
import cn.addapp.pickers.entity.Province
import cn.addapp.pickers.picker.SinglePicker

import com.luck.picture.lib.PictureSelector
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.presenter.ContactPresenter
import com.veldezo.aviation.presenter.FilePresenter
import com.veldezo.aviation.sheetdialog.SimpleSheetDialog
import com.veldezo.aviation.utils.AddressPickTask
import com.veldezo.aviation.utils.DensityUtils
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.GlideApp
import com.veldezo.aviation.utils.PictureSelectorConfig
import com.veldezo.aviation.utils.Toasts

import io.reactivex.functions.Consumer
import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.layout_add_details.*

import java.io.File
import java.util.Locale

class EditPhoneDetailsActivity : BaseActivity() {

    companion object {

        /**
         * The two extras written here are read back by the lazy model and mId properties under the
         * same keys.
         */
        fun start(context: Context, model: ContactModel, id: String) {
            val intent = Intent(context, EditPhoneDetailsActivity::class.java)
            intent.putExtra("model", model as Parcelable)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

    }

    /**
     * The cast fails when the "model" extra is missing, so the activity must be opened through
     * start.
     */
    private val model: ContactModel by lazy {
        intent.getParcelableExtra("model") as ContactModel
    }

    private val mContactPresenter: ContactPresenter by lazy {
        ContactPresenter(this)
    }

    private val mId: String? by lazy {
        intent.getStringExtra("id")
    }
    private val mFilePresenter: FilePresenter by lazy { FilePresenter(this) }

    /**
     * Holds the avatar URL sent on save: the model's existing profile at first, replaced by the
     * upload result once a new image is picked.
     */
    private var profile: String = ""

    override fun getLayoutId() = R.layout.layout_add_details
    override fun toStart() {



        setTitle(getString(R.string.phone_address_book_details))
        setToolBarRight(getString(R.string.save))

        imgl_phone_add.setOnClickListener {
            addView()
        }

        if (!TextUtils.isEmpty(model.profile)) {
            profile = model.profile!!
        }


        GlideApp.with(this).load(model.profile).placeholder(R.drawable.default_avatar).into(iv_avatar)
        tv_name.setText(model.name)
        // Maps the stored sex code to text: 0 gives "未知", 1 gives "男", and any other value gives
        // "女"; the save handler maps the text back to a code.
        tv_sex_show.text = if (model.sex == 0) "未知" else {
            if (model.sex == 1) "男" else "女"
        }
        tv_area.text = model.location
        tv_age.setText(model.age.toString())
        tv_constellation.text = model.constellation
        tv_remark.setText(model.note)

        rl_select_city.setOnClickListener {
            this.onAddressPicker()
        }

        rl_sex.setOnClickListener {
            SimpleSheetDialog.start(
                supportFragmentManager,
                object :
                    OnActionListener {
                    override fun onAction(action: String, any: Any?) {
                        val i = any as Int
                        tv_sex_show.text = resources.getStringArray(R.array.pick_sex)[i]
                    }
                },
                "TYPE_SEX"
            )

        }

        rl_change_constellation.setOnClickListener {
            selectConstellation()
        }

        // Clears focus from the text fields when the container grows taller by more than 20
        // pixels; oldBottom of 0 marks the first layout, which is skipped.
        layout_container.addOnLayoutChangeListener {
                v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->

            if((bottom - oldBottom) > 20){
                if (oldBottom != 0) {
                    tv_name.clearFocus()
                    tv_phone.clearFocus()
                    tv_age.clearFocus()
                    tv_remark.clearFocus()
                }
            }
        }


        tv_toolbar_right.setOnClickListener({

             val name = tv_name.text.toString()
             val address = tv_area.text.toString()
             val age = tv_age.text.toString().toIntOrNull()
             // Any label other than the two literals, including one from pick_sex that does not
             // match them, is saved as 2.
             val sex = if (tv_sex_show.text == "未知") 0 else if (tv_sex_show.text == "男") 1 else 2
             val cons = tv_constellation.text.toString()
             val note = tv_remark.text.toString()

            // Builds a comma-separated list: index 0 reads tv_phone directly, while later children
            // read their own et_item_phone. Any non-empty entry shorter than 13 characters aborts
            // the save with a toast, and empty entries are skipped.
            var mobile = ""
            for (i in 0 until rl_member_phone.childCount) {
                val childAt = rl_member_phone.getChildAt(i)
                if (i == 0) {
                    if (!TextUtils.isEmpty(tv_phone.text)) {
                        // 13 is the length of a formatted 11-digit number, for example "138 1234
                        // 5678", so any shorter entry fails.
                        if (tv_phone.text.toString().length < 13) {
                            Toasts.show("输入的手机格式不正确")
                            return@setOnClickListener
                        }
                        mobile += tv_phone.text.toString()
                    }
                } else {
                    val etPhone = childAt.findViewById<EditText>(R.id.et_item_phone)
                    if (!TextUtils.isEmpty(etPhone.text)) {
                        if (etPhone.text.toString().length < 13) {
                            Toasts.show("输入的手机格式不正确")
                            return@setOnClickListener
                        }
                        mobile += "," + etPhone.text.toString()
                    }
                }
            }
            // Removes the display spaces, so "138 1234 5678,139 0000 1111" is stored as
            // "13812345678,13900001111".
            mobile = mobile.replace(" ", "")
            addContact(name, mobile, note, sex, address, age,cons, profile)

        })


        layout_avatar.setOnClickListener {
            PictureSelectorConfig.initSingleConfig2(this)
                .enableCrop(true)// 是否裁剪 true or false
                .forResult(188)
        }

        tv_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // 按 3-4-4 的格式自动插入空格
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Rebuilds the text with spaces only after the 3rd and 7th digits. setText below
                // fires this listener again, but the second pass produces identical text and
                // stops.
                if (s == null || s.isEmpty()) {
                    return
                }
                val builder = StringBuilder()
                for (i in 0 until s.length) {
                    // 第 3、8 位保留原字符，其余位置的空格去掉
                    if (i == 3 || i == 8 || s[i] != ' ') {
                        builder.append(s[i])
                        // For example, typing the fourth digit of "1381" appends '1' at length 4,
                        // and a space is inserted before it to give "138 1".
                        if ((builder.length == 4 || builder.length == 9) && builder[builder.length - 1] != ' ') {
                            builder.insert(builder.length - 1, ' ')
                        }
                    }
                }
                // 判断是否有变化
                if (builder.toString() != s.toString()) {
                    // Places the cursor after the edited character, then skips over an inserted
                    // space or steps back over a removed one. In the "1381" case start is 3,
                    // builder[3] is a space and before is 0, so index goes from 4 to 5, which is
                    // the end of "138 1".
                    var index = start + 1
                    if (start < builder.length && builder[start] == ' ') {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else if (before == 1) {
                        index--
                    }
                    tv_phone.setText(builder.toString())
                    tv_phone.setSelection(minOf(index, builder.length))
                }
            }
        })


        // Stored numbers are comma-separated without spaces: the first goes to tv_phone and each
        // further one gets its own row, and the formatters re-add the spaces.
        if (!TextUtils.isEmpty(model.mobile)) {
            val split = model.mobile!!.split(",")
            for (index in 0 until split.size) {
                if (index == 0) {
                    tv_phone.setText(split[index])
                } else {
                    addView(split[index])
                }

            }
        }

    }

    /**
     * The spinner is hidden on either outcome. On success the local file is shown as the avatar
     * and the returned string becomes profile, which is then sent on save.
     */
    private fun uploadImage(path: String) {
        val file = File(path)
        progressbar.visibility = View.VISIBLE
        addSubscribe(mFilePresenter.upload(file)
            .doOnTerminate {
                progressbar.visibility = View.GONE
            }
            .subscribe(Consumer {
                GlideApp.with(this).load(path).centerCrop().placeholder(R.drawable.default_avatar).into(iv_avatar)
                profile = it!!
            }, Consumer {
                ExceptionHandler.capture(it)
            })
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first selected item is used, and its compressed path is the one that gets
        // uploaded.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            if (data != null) {
                val selected = PictureSelector.obtainMultipleResult(data)
                if (selected?.isNotEmpty() == true) {
                    val media = selected[0]
                    // 压缩路径
                    val compressPath = media?.compressPath
                    uploadImage(compressPath!!)
                }
            }
        }
    }

    private fun selectConstellation(){


        val locale = Locale.getDefault()
        // The Chinese constellation names are chosen when the default locale's display language
        // name contains "中文"; otherwise the English array is used, along with an English title.
        val isZh =  locale.displayLanguage.contains("中文")

        val mConstellation = if (isZh) {
            resources.getStringArray(R.array.array_constellation)
        } else {
            resources.getStringArray(R.array.constellation_en)
        }

        val picker = SinglePicker<String>(this,mConstellation)

        picker.setCanLoop(false); //禁用循环
        picker.setTopBackgroundColor(-0x111112); //顶部标题栏背景色
        picker.setTopHeight(50); //顶部标题栏高度
        picker.setTopLineColor(resources.getColor(R.color.maincolor)); //顶部分割线颜色
        picker.setTopLineHeight(1); //顶部分割线高度
        picker.setTitleText(if (isZh) "请选择" else "Please pick"); //标题文字
        picker.setTitleTextColor(-0x666667); //标题文字颜色
        picker.setTitleTextSize(12); //标题文字大小
        picker.setCancelTextColor(resources.getColor(R.color.maincolor)); //取消按钮文字颜色
        picker.setCancelTextSize(13); //取消按钮文字大小
        picker.setSubmitTextColor(resources.getColor(R.color.maincolor)); //确定按钮文字颜色
        picker.setSubmitTextSize(13); //确定按钮文字大小
        picker.setSelectedTextColor(resources.getColor(R.color.maincolor)); //选中项文字颜色
        picker.setUnSelectedTextColor(-0x666667); //未选中项文字颜色
        picker.setWheelModeEnable(false);
        picker.setLineConfig(LineConfig()); //线配置

        picker.setItemWidth(200) //条目宽度
        picker.setBackgroundColor(-0x1e1e1f); //窗口背景色

        picker.setSelectedIndex(0);
        // The picked item's text is written straight into tv_constellation and saved as is.
        picker.setOnItemPickListener { position, item ->
            tv_constellation.text = item

        }
        picker.show()
    }

    private fun onAddressPicker() {
        val task = AddressPickTask(this)
        task.setHideProvince(false)
        task.setHideCounty(false)
        task.setCallback(object : AddressPickTask.Callback {
            override fun onAddressInitFailed() {

            }

            override fun onAddressPicked(province: Province, city: City, county: County?) {
                // Joins the area names with hyphens, giving "province-city", or
                // "province-city-county" when a county is supplied.
                val address = if (county == null) {

                    "${province.areaName}" + "-" + "${city.areaName}"
                } else {
                    "${province.areaName}" + "-" + "${city.areaName}" + "-" +
                        "${county.areaName}"
                }
                tv_area.text = address
            }
        })
        // Passes three place names to the task along with its start.
        task.execute(*arrayOf("浙江", "杭州", "萧山区"))
    }

    /**
     * Sends the edits under the id from the intent. On success it posts Event(1020, null) and
     * finishes the activity; on failure the error goes to ExceptionHandler and the screen stays
     * open.
     */
    private fun addContact(
        name: String?,
        mobile: String?,
        remarks: String?,
        gender: Int?,
        address: String?,
        age: Int?,
        cons: String?,
        description: String?
    ) {
        progressbar.visibility = View.VISIBLE
        mContactPresenter.addContact(
            name,
            if (mobile.isNullOrEmpty()) model.mobile else mobile,
            remarks,
            mId,
            sex = gender,
            location = address,
            age = age,
            constellation = cons,
            profile = description
        )
            .doOnTerminate {
                progressbar.visibility = View.GONE
            }
            .subscribe(Consumer {
                EventBus.getDefault().post(Event(1020, null))
                finish()
            }, Consumer {
                ExceptionHandler.capture(it)
            }).let { addSubscribe(it) }
    }

    /**
     * Appends one removable phone row after tv_phone. Its position among rl_member_phone's
     * children decides where its number appears in the saved list.
     */
    private fun addView(mobile: String? = null) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_add_phone, null)
        rl_member_phone.addView(contentView)
        val rlPhoneShow = contentView.findViewById<RelativeLayout>(R.id.rl_phone_show)
        val editText = contentView.findViewById<EditText>(R.id.et_item_phone)
        val imgDeleteItemPhone = contentView.findViewById<ImageView>(R.id.img_delete_item)
        // Sets the row to 55dp high with a 15dp left margin, converted to pixels for this device.
        val rl_params = rlPhoneShow.layoutParams as LinearLayout.LayoutParams
        rl_params.height = DensityUtils.dp2px(this, 55f)
        rl_params.setMargins(DensityUtils.dp2px(this, 15f), 0, 0, 0)
        rlPhoneShow.layoutParams = rl_params


        // Uses the same 3-4-4 formatting as tv_phone, bound to this row's own EditText.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // 按 3-4-4 的格式自动插入空格
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s == null || s.isEmpty()) {
                    return
                }
                val builder = StringBuilder()
                for (i in 0 until s.length) {
                    // 第 3、8 位保留原字符，其余位置的空格去掉
                    if (i == 3 || i == 8 || s[i] != ' ') {
                        builder.append(s[i])
                        if ((builder.length == 4 || builder.length == 9) && builder[builder.length - 1] != ' ') {
                            builder.insert(builder.length - 1, ' ')
                        }
                    }
                }
                // 判断是否有变化
                if (builder.toString() != s.toString()) {
                    var index = start + 1
                    if (start < builder.length && builder[start] == ' ') {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else if (before == 1) {
                        index--
                    }
                    editText.setText(builder.toString())
                    editText.setSelection(minOf(index, builder.length))
                }
            }
        })


        // Prefilling goes through the formatter, so a stored "13900001111" is shown as "139 0000
        // 1111".
        if (!TextUtils.isEmpty(mobile)) {
            editText.setText(mobile)
        }


        imgDeleteItemPhone.setOnClickListener {

            // Removing the row also removes its number from the next save, because the save loop
            // only walks the current children.
            rl_member_phone.removeView(contentView)
        }

        editText.setOnClickListener {
            editText.requestFocus()
        }

        // Moves the cursor to the end of any prefilled text.
        editText.setSelection(editText.text.length)

    }
}
