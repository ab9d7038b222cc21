/*
 * Phone-number login screen driven by an SMS verification code. onContentChanged wires the
 * buttons: the send-code path checks the number, calls SmsPresenter and, on success, starts a
 * once-per-second Handler countdown. The login path checks the inputs and the agreement flag,
 * calls UserPresenter, then chooses the next screen from the returned email. The fields mSecond
 * and isSending are shared between send() and the Handler, and they decide when a new code may be
 * requested. The activity joins ActivityStackUtils under "TYPE_LOGIN" and leaves it in onDestroy.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.SmsPresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.utils.ActivityStackUtils
import com.veldezo.aviation.utils.Toasts
import com.veldezo.aviation.utils.Utils

import kotlinx.android.synthetic.main.activity_login_mobile.*

/**
 * 手机登录
 */
class LoginMobileActivity : BaseActivity(){


    override fun getLayoutId(): Int {
        return R.layout.activity_login_mobile
    }
    companion object {

        fun start(context: Context) {
            val intent = Intent(context, LoginMobileActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val mUserPresenter: UserPresenter by lazy { UserPresenter(this) }

    private val mSmsPresenter:SmsPresenter by lazy { SmsPresenter(this) }
    // Starts true, so login passes the agreement check until the user taps tv_agree to uncheck it.
    private var isAgree = true //是否同意协议


    override fun onContentChanged() {
        super.onContentChanged()
        // The same "TYPE_LOGIN" key is passed to clear after a login with an email, and to remove
        // in onDestroy.
        ActivityStackUtils.add("TYPE_LOGIN", this)
        tv_password_login.setOnClickListener {
            finish()
        }
        btn_login.setOnClickListener { loginByCode() }

        btn_get_code.setOnClickListener{ send() }

        //是否同意协议
        tv_agree.setOnClickListener {
            // Each tap flips the flag and swaps the left drawable: gray means not agreed, and the
            // key drawable means agreed.
            if (isAgree) {
                isAgree = false
                tv_agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shortcut_gray_bg, 0, 0, 0)
            } else {
                isAgree = true
                tv_agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shortcut_key_bg, 0, 0, 0)
            }
        }

        //用户协议
        tv_agree1.setOnClickListener {
            WebComActivity.start(this@LoginMobileActivity, "user_notice")
        }

        //隐私政策
        tv_agree2.setOnClickListener {
            WebComActivity.start(this@LoginMobileActivity, "privacy_agt")
        }
    }

    //登录
    private fun loginByCode() {
        val mMobile = edit_mobile.text.toString()
        val mCode = edit_code.text.toString()
        if (mMobile.isEmpty()) {//判断手机号码是否为空
            Toasts.show("请输入手机号码")
            return
        }
        if (mCode.isEmpty()) {//判断验证码是否为空
            Toasts.show("请输入验证码")
            return
        }
        if (!isAgree) {//判断用户协议和隐私政策是否已同意
            Toasts.show("请同意《用户协议》和《隐私政策》")
            return
        }
        progressbar.visibility = View.VISIBLE
        // The progress bar is hidden in doOnTerminate, so it goes away on both success and error.
        addSubscribe(mUserPresenter.loginByCode(mMobile, mCode)
                .doOnTerminate({ progressbar.visibility = View.GONE })
                .subscribe({
                    val email = it.email
                    // A null or empty email opens PerfectInformationActivity and leaves the login
                    // group in place. Any other email opens MainActivity and clears "TYPE_LOGIN".
                    if (email.isNullOrEmpty()) {
                        PerfectInformationActivity.start(this)
                    } else {
                        MainActivity.start(this)
                        ActivityStackUtils.clear("TYPE_LOGIN")
                    }
                }, { ExceptionHandler.capture(it)  }))
    }

    //发送验证码
    private fun send(){
        val mMobile = edit_mobile.text.toString()
        if (TextUtils.isEmpty(mMobile)) {
            Toasts.show("请输入手机号码")
            return
        }
        if (!Utils.isChinaPhoneLegal(mMobile)) {
            Toasts.show("请输入正确手机号")
            return
        }
        // mSecond is 60 only when no countdown is running. After the first tick it is 59, so taps
        // are ignored until it resets. isSending blocks repeat taps while a request is in flight.
        if (mSecond != 60 || isSending) {
            return
        }
        isSending = true
        progressbar.visibility = View.VISIBLE
        addSubscribe(mSmsPresenter.send(mMobile)
                .doOnTerminate({
                    isSending = false
                    progressbar.visibility = View.GONE
                })
                .subscribe({
                    Toasts.show("验证码发送成功")
                    // Pending ticks are removed first so that two countdown chains never run at
                    // once.
                    mHandler.removeMessages(MESSAGE_START)
                    mHandler.sendEmptyMessage(MESSAGE_START)
                }, { ExceptionHandler.capture(it) }))
    }

    private var mSecond = 60
    private var isSending = false
    private val MESSAGE_START = 1

    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_START) {
                // Starting from 60, each tick decrements and reposts after 1000 ms. The tick that
                // reaches 0 shows 0, and the next tick resets mSecond to 60 and restores the
                // label, about 61 seconds in all.
                if (mSecond > 0) {
                    mSecond--
                    btn_get_code.text = getString(R.string.register_code, mSecond)
                    sendMessageDelayed(obtainMessage(MESSAGE_START), 1000)
                } else {
                    mSecond = 60
                    btn_get_code.setText(R.string.get_code)
                }
            }
        }
    }

    override fun onDestroy() {
        // Dropping pending ticks stops the Handler from updating btn_get_code after the activity
        // is destroyed.
        mHandler.removeMessages(MESSAGE_START)
        ActivityStackUtils.remove("TYPE_LOGIN", this)
        super.onDestroy()
    }

}
