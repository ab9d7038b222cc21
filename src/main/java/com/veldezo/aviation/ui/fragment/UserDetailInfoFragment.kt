/*
 * Shows one role's profile details (sex, birthday, constellation, occupation and city) and lets
 * the user edit each one, saving every change to the server at once. When the fragment starts,
 * friendDetail loads the server copy for the role. Any field the server leaves blank falls back to
 * the userRole data in the UserModel that getFragment packed into the arguments. Dialogs, pickers
 * and a keyboard listener each write one field to the screen and pass only that field to
 * saveFriendInfo. isFocus is shared between the occupation field's focus listener and the
 * keyboard-hide callback.
 */
package com.veldezo.aviation.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.entity.City
import cn.addapp.pickers.entity.County
import cn.addapp.pickers.entity.Province
import cn.addapp.pickers.listeners.OnItemPickListener
import cn.addapp.pickers.picker.SinglePicker

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.UserModel
import com.veldezo.aviation.presenter.FriendPresenter
import com.veldezo.aviation.sheetdialog.SimpleSheetDialog
import com.veldezo.aviation.utils.AddressPickTask
import com.veldezo.aviation.utils.SoftKeyBoardListener
import com.veldezo.aviation.utils.ZodiacUtils

import kotlinx.android.synthetic.main.fragment_user_detail_info.*

import java.util.Calendar
import java.util.Locale

class UserDetailInfoFragment : BaseFragment() {
    /**
     * Reads the parcelable stored under "mUserModel" by getFragment; because of the `!!`, a
     * fragment built any other way crashes on first access.
     */
    private val mUserModel: UserModel by lazy {
        arguments!!.getParcelable<UserModel>("mUserModel")!!
    }
    /**
     * Built on first use, so it needs the fragment to be attached and have a context by then.
     */
    private val mFriendPresenter: FriendPresenter by lazy {
        FriendPresenter(context!!)
    }
    /**
     * Set by the occupation field's focus listener and read when the keyboard hides, to decide
     * whether the typed occupation should be saved.
     */
    private var isFocus = true

    /**
     * Shows the progress bar and requests details for currentRoleId; doOnTerminate hides the bar
     * on both success and error, and errors go to ExceptionHandler.
     */
    private fun friendDetail() {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mFriendPresenter.friendDetail(mUserModel.currentRoleId)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    val birthday = it.birthday
                    val sex = it.sex
                    val location = it.location
                    val constellation = it.constellation
                    val prefession = it.prefession
                    // Only codes 0, 1 and 2 set a label; any other value leaves the text as it was
                    // in the layout.
                    when (sex) {
                        0 -> {
                            tv_friend_sex.text = "未知"

                        }
                        1 -> {
                            tv_friend_sex.text = "男"
                        }
                        2 -> {
                            tv_friend_sex.text = "女"
                        }
                    }

                    // A server value wins; otherwise the birthday already held in the model's
                    // userRole is shown, with a placeholder only when that is null or empty.
                    if (!TextUtils.isEmpty(birthday)) {
                        tv_birthday.text = birthday
                    } else {
                        if (mUserModel.userRole.birthday == null || mUserModel.userRole.birthday.isEmpty()) {
                            tv_birthday.text = "未知"
                        } else {
                            tv_birthday.text = mUserModel.userRole.birthday
                        }
                    }
                    // Without a server constellation, it is derived from the model's own birthday
                    // through ZodiacUtils whenever that birthday is non-null.
                    if (!TextUtils.isEmpty(constellation)) {
                        tv_constellation.text = constellation
                    } else {
                        if (mUserModel.userRole.birthday != null) {
                            tv_constellation.text = ZodiacUtils.date2Constellation(mUserModel.userRole.birthday);
                        } else {
                            tv_constellation.text = "未知";
                        }
                    }
                    if (!TextUtils.isEmpty(prefession)) {
                        tv_occupation.setText(it.prefession)
                    } else {
                        tv_occupation.setText("未知")
                    }

                    if (!TextUtils.isEmpty(location)) {
                        tv_city.text = it.location
                    } else {
                        // The placeholder appears only when both province and city are empty;
                        // otherwise both go through the R.string.area_info format.
                        if (mUserModel.userRole.province.isNullOrEmpty() && mUserModel.userRole.city.isNullOrEmpty()) {
                            tv_city.text = "未知"
                        } else {
                            tv_city.text = java.lang.String.format(resources.getString(R.string.area_info), mUserModel.userRole.province, mUserModel.userRole.city)
                        }
                    }
                }, { ExceptionHandler.capture(it) }))
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_user_detail_info

    /**
     * Loads the details first, then wires each row's click handler; every handler updates the
     * screen and saves only its own field.
     */
    override fun toStart() {
        friendDetail()
        rl_sex.setOnClickListener {
            // The sheet returns the chosen position as Any. That position picks the label from
            // R.array.pick_sex and is also sent as the sex code, so the array order must match the
            // codes used in friendDetail.
            SimpleSheetDialog.start(fragmentManager!!, object : OnActionListener {
                override fun onAction(action: String, any: Any?) {
                    val index = any as Int
                    tv_friend_sex.text = resources.getStringArray(R.array.pick_sex)[index]
                    saveFriendInfo(sex = index)
                }
            }, "TYPE_SEX")
        }
        rl_birthday.setOnClickListener {
            // The dialog opens on the current year and month.
            val mCalendar = Calendar.getInstance()
            val mYear = mCalendar.get(Calendar.YEAR)
            val mMonth = mCalendar.get(Calendar.MONTH)
            var mDay = 0
            var days: String? = null
            DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                mDay = dayOfMonth
                // DatePicker months are zero-based, hence month + 1, and month and day are
                // zero-padded. For example, year 1990, month 2, day 5 gives "03-05" and then
                // "1990-03-05", which is shown and saved.
                if (month + 1 < 10) {
                    days = if (mDay < 10) "0" + (month + 1) + "-0" + mDay else "0" + (month + 1) + "-" + mDay
                } else {
                    days = if (mDay < 10) "${(month + 1)}-0" + mDay else "${(month + 1)}-$mDay"
                }
                val s = year.toString() + "-" + days
                tv_birthday.text = s
                saveFriendInfo(birthday = s)
            }, mYear, mMonth, mDay).show()
        }
        rl_constellation.setOnClickListener {
            selectConstellation()
        }

        rl_city.setOnClickListener {
            onAddressPicker()
        }
        // Tapping the occupation field asks the input method to show the keyboard for it.
        tv_occupation.setOnClickListener { _ ->
            val imm: InputMethodManager = tv_occupation.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(tv_occupation, InputMethodManager.SHOW_IMPLICIT)
        }
        tv_occupation.setOnFocusChangeListener { _, hasFocus ->
            isFocus = hasFocus
        }
        // Occupation has no save button: when the keyboard hides while the field has focus,
        // non-empty text is saved. The keyboard is then hidden and focus cleared, which makes the
        // focus listener set isFocus to false, so later keyboard hides do not save again.
        SoftKeyBoardListener.setListener(activity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {

            }

            override fun keyBoardHide(height: Int) {
                if (isFocus){
                    isFocus = true
                    if (!TextUtils.isEmpty(tv_occupation.text)){
                        saveFriendInfo(prefession = tv_occupation.text.toString())
                    }
                    val imm: InputMethodManager = tv_occupation.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(tv_occupation.windowToken, 0);
                    tv_occupation.clearFocus()
                }

            }

        })
    }

    /**
     * Starts the address task with province and county visible; an init failure is silently
     * ignored.
     */
    private fun onAddressPicker() {
        val task = AddressPickTask(activity)
        task.setHideProvince(false)
        task.setHideCounty(false)
        task.setCallback(object : AddressPickTask.Callback {
            override fun onAddressInitFailed() {
            }

            override fun onAddressPicked(province: Province, city: City, county: County?) {
                // Names are joined with hyphens, giving "province-city" when county is null and
                // "province-city-county" otherwise. The same string is shown and saved as
                // location.
                var address: String?;
                if (county == null) {
                    address = province.areaName + "-" + city.areaName
                } else {
                    address = province.areaName + "-" + city.areaName + "-" + county.areaName
                }
                tv_city.text = address
                saveFriendInfo(location = address)
            }

        })
        // The task is started with three fixed area names as its arguments.
        task.execute("浙江", "杭州", "萧山区")
    }

    /**
     * Callers pass exactly one named field, and the rest stay null. The update is sent for
     * currentRoleId, its success result is ignored, errors are captured, and the progress bar
     * covers the request.
     */
    private fun saveFriendInfo(sex: Int? = null, birthday: String? = null,
                               constellation: String? = null,
                               prefession: String? = null,
                               location: String? = null) {
        progressbar.visibility = View.VISIBLE
        addSubscribe(mFriendPresenter.updateFriend(mUserModel.currentRoleId,
                sex = sex,
                birthday = birthday, constellation = constellation,
                prefession = prefession, location = location)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({}, { ExceptionHandler.capture(it) }))
    }

    /**
     * Uses the Chinese constellation list when the default locale's display language name contains
     * "中文"; otherwise it uses the English list, and the title follows the same choice.
     */
    private fun selectConstellation() {
        var array: Array<out String>? = null
        var defaultLanguage = false
        val locale = Locale.getDefault()
        val language = locale.displayLanguage
        if (language.contains("中文")) {
            defaultLanguage = true
        }
        if (defaultLanguage) {
            array = context!!.resources.getStringArray(R.array.array_constellation)
        } else {
            array = context!!.resources.getStringArray(R.array.constellation_en)
        }
        // A non-looping picker that starts on the first entry, styled with the app's main colour
        // for its lines and buttons.
        val picker = SinglePicker<String>(activity, array)
        picker.canLoop = false// 禁用循环
        picker.topBackgroundColor = -0x111112
        picker.topHeight = 50// 顶部栏高度
        picker.setTopLineColor(activity!!.resources.getColor(R.color.maincolor))
        picker.setTopLineHeight(1)
        picker.titleText = if (defaultLanguage) "请选择" else "Please pick"
        picker.titleTextColor = -0x666667
        picker.titleTextSize = 12

        picker.cancelTextColor = activity!!.resources.getColor(R.color.maincolor)
        picker.cancelTextSize = 13
        picker.submitTextColor = activity!!.resources.getColor(R.color.maincolor)
        picker.submitTextSize = 13

        picker.selectedTextColor = activity!!.resources.getColor(R.color.maincolor)
        picker.unSelectedTextColor = -0x666667
        picker.wheelModeEnable = false
        val lineConfig = LineConfig()
        lineConfig.color = activity!!.resources.getColor(R.color.maincolor)
        picker.setLineConfig(lineConfig)

        picker.setItemWidth(200)
        picker.backgroundColor = -0x1e1e1f
        picker.selectedIndex = 0
        // The chosen label is saved as the constellation text, so the stored value is in whichever
        // language the list was shown in.
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String?) {
                tv_constellation.text = item
                saveFriendInfo(constellation = item)
            }
        })
        picker.show()// 显示弹窗
    }


    companion object {
        /**
         * Use this factory to create the fragment, because mUserModel can only be read from the
         * arguments it sets.
         */
        fun getFragment(mUserModel: UserModel): UserDetailInfoFragment = UserDetailInfoFragment().apply {
            arguments = Bundle().apply {
                putParcelable("mUserModel", mUserModel)
            }
        }
    }
}
