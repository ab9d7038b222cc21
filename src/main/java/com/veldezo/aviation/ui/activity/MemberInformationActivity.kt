/*
 * Shows one group chat member's profile from the MemberInfoModel in the launching intent, lets the
 * user edit it, and saves the edits through ChatPresenter. toStart injects dependencies, registers
 * with EventBus, fills the views from the model and wires each row to a picker or dialog that
 * writes straight into its text view. Saving reads those views back, maps the sex label to a code,
 * copies every value into the same model and sends the update. A renamed nickname arrives as an
 * EventBus event, so the registration made in toStart is paired with the unregister in onDestroy.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import cn.addapp.pickers.common.LineConfig
import cn.addapp.pickers.entity.City
import cn.addapp.pickers.entity.County
import cn.addapp.pickers.entity.Province
import cn.addapp.pickers.listeners.OnItemPickListener
import cn.addapp.pickers.picker.SinglePicker

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.MemberInfoModel
import com.veldezo.aviation.presenter.ChatPresenter
import com.veldezo.aviation.sheetdialog.SimpleSheetDialog
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.AddressPickTask
import com.veldezo.aviation.utils.Event
import com.veldezo.aviation.utils.GlideApp

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_member_info_title.*

import java.util.Locale

import javax.inject.Inject

class MemberInformationActivity : BaseActivity() {

    private var isFocus = false
    @Inject
    lateinit var mUserStore: UserStore
    private val mChatPresenter: ChatPresenter by lazy { ChatPresenter(this) }
    /**
     * Read lazily from the extra written by start; it is null if the activity was launched another
     * way.
     */
    private val chatGroupMembersId: String? by lazy { intent.getStringExtra("chatGroupMembersId") }
    /**
     * toStart and the save handler dereference this with !!, so callers must pass a non-null model
     * even though start accepts null.
     */
    private val model: MemberInfoModel? by lazy { intent.getParcelableExtra<MemberInfoModel>("model") }

    override fun toStart() {
        setTitle("成员信息")
        // Injection must come before setInfo, which reads the lateinit mUserStore when the
        // nickname or sex is empty.
        component().inject(this)
        // The guard keeps a second toStart call from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setToolBarRight(getString(R.string.save))
        init()
        // init runs first so the phone number that setInfo writes passes through the formatting
        // watcher.
        setInfo(model!!)
        rl_change_nickname.setOnClickListener {
            ChangeUserNameActivity.start(this, 2)
        }
        rl_birthplace.setOnClickListener {
            onAddressPicker()
        }
        rl_change_constellation.setOnClickListener {
            selectConstellation()
        }
        rl_change_sex.setOnClickListener {
            SimpleSheetDialog.start(supportFragmentManager!!, object : OnActionListener {
                override fun onAction(action: String, any: Any?) {
                    // any is the picked index into pick_sex; the cast fails if the dialog passes
                    // anything but an Int.
                    tv_member_sex.text = resources.getStringArray(R.array.pick_sex)[any as Int]
                }
            }, "TYPE_SEX")
        }
        tv_toolbar_right.setOnClickListener {
            val name = tv_member_name.text.toString()
            // Removes the spaces added by the phone watcher so only digits are saved.
            val phone = tv_phone.text.toString().replace(" ", "")
            val birthplace = tv_member_birthplace.text.toString()
            val age = tv_member_age.text.toString()
            val constellation = tv_member_constellation.text.toString()
            model!!.address = birthplace
            model!!.nickName = name
            model!!.mobile = phone
            // Maps the label to a code: "未知" gives "0", "男" gives "1", any other label gives "2",
            // and empty text stays "". setInfo reads the code back as an index into pick_sex.
            var sex = ""
            if (!TextUtils.isEmpty(tv_member_sex.text.toString())) {
                sex = tv_member_sex.text.toString()
                if (sex == "未知") {
                    sex = "0"
                } else if (sex == "男") {
                    sex = "1"
                } else {
                    sex = "2"
                }
            }
            model!!.sex = sex
            model!!.constellatory = constellation
            model!!.age = age
            // The model is changed in place before the request, so the 1019 event posted on
            // success carries the edited values.
            updataMemberInfo(name, sex, phone, birthplace, age, constellation)
        }
        // A bottom edge that moves down by more than 20 px drops focus from the two editable
        // fields; oldBottom of 0 is the first layout pass and is skipped.
        layout_container.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom - oldBottom > 20) {
                if (oldBottom != 0) {
                    tv_phone.clearFocus()
                    tv_member_age.clearFocus()
                }
            }
        }
    }

    /**
     * 初始化手机号码
     */
    private fun init() {
        tv_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Rebuilds the text as "xxx xxxx xxxx". Spaces are dropped except at positions 3 and
            // 8, and when the builder reaches length 4 or 9 without a trailing space, one is
            // inserted before the last character. Typing "1381" gives "138 1".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    return
                }
                val sb = StringBuilder()
                for (i in 0 until s.length) {
                    if (i == 3 || i == 8 || s[i] != ' ') {
                        sb.append(s[i])
                        if (sb.length == 4 || sb.length == 9) {
                            if (sb[sb.length - 1] != ' ') {
                                sb.insert(sb.length - 1, ' ')
                            }
                        }
                    }
                }
                if (sb.toString() != s.toString()) {
                    // Sets the cursor after the edit. Typing the fourth digit has start 3 and
                    // before 0, and sb[3] is a space, so index becomes 5, the end of "138 1".
                    var index = start + 1
                    if (start < sb.length && sb[start] == ' ') {
                        if (before == 0) {
                            index++
                        } else {
                            index--
                        }
                    } else {
                        if (before == 1) {
                            index--
                        }
                    }
                    // setText calls this watcher again, but the new text already matches its
                    // rebuilt form, so the recursion stops there.
                    tv_phone.setText(sb.toString())
                    // Clamps the cursor so it never passes the end of the shorter rebuilt text.
                    tv_phone.setSelection(minOf(index, sb.length))
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * 初始化基本信息
     */

    private fun setInfo(model: MemberInfoModel) {
        GlideApp.with(this).load(model.imgPath).placeholder(R.drawable.default_avatar).into(user_avatar)
        if (TextUtils.isEmpty(model.nickName)) {
            tv_member_name.text = mUserStore.userRole.userNickname
        } else {
            tv_member_name.text = model.nickName
        }
        if (TextUtils.isEmpty(model.sex)) {
            // With no sex on the model, this falls back to the logged-in user's sex as the index.
            // A non-numeric model.sex makes toInt throw.
            tv_member_sex.text = resources.getStringArray(R.array.pick_sex)[mUserStore.user.sex]
        } else {
            tv_member_sex.text = resources.getStringArray(R.array.pick_sex)[model.sex.toInt()]
        }
        if (TextUtils.isEmpty(model.address)) {
            // "未知" is written here as real text, so saving unchanged fields sends it back as the
            // value.
            tv_member_birthplace.text = "未知"
        } else {
            tv_member_birthplace.text = model.address
        }
        if (TextUtils.isEmpty(model.age)) {
            tv_member_age.setText("未知")
        } else {
            tv_member_age.setText(model.age)
        }
        if (TextUtils.isEmpty(model.constellatory)) {
            tv_member_constellation.text = "未知"
        } else {
            tv_member_constellation.text = model.constellatory
        }
        if (!TextUtils.isEmpty(model.mobile)) {
            tv_phone.setText(model.mobile)
        }
    }

    /**
     * 选择出生地
     */
    private fun onAddressPicker() {
        val task = AddressPickTask(this)
        task.setHideProvince(false)
        task.setHideCounty(false)
        task.setCallback(object : AddressPickTask.Callback {
            override fun onAddressInitFailed() {

            }

            override fun onAddressPicked(province: Province, city: City, county: County?) {
                val showAddress: String
                // county is null when no district is picked, which leaves a two-part
                // "province-city" string.
                if (county == null) {
                    showAddress = province.areaName + "-" + city.areaName
                } else {
                    showAddress = province.areaName + "-" + city.areaName + "-" + county.areaName
                }
                tv_member_birthplace.text = showAddress
            }
        })
        task.execute("浙江", "杭州", "萧山区")
    }


    /**
     * 选择星座
     */
    private fun selectConstellation() {
        val local = Locale.getDefault()
        val language = local.displayLanguage
        // Locale.getDefault().displayLanguage is named in the default locale, so the text contains
        // "中文" only when the device language is Chinese.
        val isCh = language.contains("中文")
        val picker = SinglePicker<String>(
                this@MemberInformationActivity,
                if (isCh) resources.getStringArray(R.array.array_constellation) else resources.getStringArray(R.array.constellation_en))
        picker.setCanLoop(false)
        picker.setTopBackgroundColor(-0x111112)
        picker.setTopHeight(50)
        picker.setTopLineColor(resources.getColor(R.color.maincolor))
        picker.setTopLineHeight(1)
        picker.setTitleText(if (isCh) "请选择" else "Please pick")
        picker.setTitleTextColor(-0x666667)
        picker.setTitleTextSize(12)
        picker.setCancelTextColor(resources.getColor(R.color.maincolor))
        picker.setCancelTextSize(13)
        picker.setSubmitTextColor(resources.getColor(R.color.maincolor))
        picker.setSubmitTextSize(13)
        picker.setSelectedTextColor(resources.getColor(R.color.maincolor))
        picker.setUnSelectedTextColor(-0x666667)
        picker.setWheelModeEnable(false)
        val lineConfig = LineConfig()
        lineConfig.setColor(resources.getColor(R.color.maincolor))// 线颜色
        picker.setLineConfig(lineConfig)
        picker.setItemWidth(200)
        picker.setBackgroundColor(-0x1E1E1F)
        // The wheel always opens on the first sign, whatever the field currently shows.
        picker.setSelectedIndex(0)
        picker.setOnItemPickListener(object : OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String) {
                tv_member_constellation.text = item
            }
        })
        picker.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member_info_title
    }

    companion object {
        /**
         * Keys must match the lazy reads of chatGroupMembersId and model.
         */
        fun start(context: Context, chatGroupMembersId: String, model: MemberInfoModel?) {
            val intent = Intent(context, MemberInformationActivity::class.java)
            intent.putExtra("chatGroupMembersId", chatGroupMembersId)
            intent.putExtra("model", model)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in toStart, so events stop reaching a finished screen.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接受 修改昵称的回调
     */
    fun onEventMainThread(event: Event<*>) {
        when (event.code) {
            1015 -> {
                // Code 1015 carries the new nickname as data and shows it in the name field.
                tv_member_name.text = event.data.toString()
            }
            1016 -> {
                event.data.toString()
            }

        }
    }

    private fun updataMemberInfo(memberName: String? = null, sex: String? = null,
                                 phone: String? = null, birthplace: String? = null,
                                 age: String? = null, constellation: String? = null) {
        progressbar.visibility = View.VISIBLE
        // doOnTerminate hides the progress bar after both success and error.
        val subscribe = mChatPresenter.updateMemberInfoGroup(chatGroupMembersId, memberName, sex, phone, birthplace, age, constellation)
                .doOnTerminate { progressbar.visibility = View.GONE }
                .subscribe({
                    // 1019 sends the edited model, and 1006 goes out only when a name was sent.
                    EventBus.getDefault().post(Event(1019, model))
                    if (!memberName.isNullOrEmpty()) {
                        EventBus.getDefault().post(Event(1006, null))
                    }
                    // The screen closes only on success; an error goes to ExceptionHandler.capture
                    // and the screen stays open for another try.
                    finish()
                }, ExceptionHandler::capture)
        addSubscribe(subscribe)
    }

}
