/*
 * Lets a user prove control of the account's phone number or email with a one-time code before
 * moving on to the screen that changes it. The "type" extra picks the channel: 1 means the phone
 * via SmsPresenter, and any other value means the email via UserPresenter. A successful send
 * starts a 60-second countdown on a main-looper Handler. mSecond and mSending act as shared guards
 * that block repeat sends. A successful code check opens ModifyPhoneNumberActivity or
 * ModifyMailboxActivity.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.Toasts
import kotlinx.android.synthetic.main.activity_verification_cellphone.*
import javax.inject.Inject

class VerificationCellphoneActivity : BaseActivity() {

    companion object {
        /**
         * Callers pass 1 for phone verification; every other value, including a missing extra,
         * takes the email paths.
         */
        fun start(context: Context, type: Int) {
            val starter = Intent(context, VerificationCellphoneActivity::class.java)
            starter.putExtra("type", type)
            context.startActivity(starter)
        }
    }

    @Inject lateinit var mUserStore : UserStore

    private val mSmsPresenter : SmsPresenter by lazy {
        SmsPresenter(this)
    }

    private val mUserPresenter : UserPresenter by lazy {
        UserPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verification_cellphone
    }

    /**
     * Read lazily from the launching intent, defaulting to -1, which falls into the email branch
     * everywhere.
     */
    private val type: Int by lazy {
        intent.getIntExtra("type", -1)
    }

    /**
     * Countdown seconds left; 60 doubles as the "idle" marker that send() checks.
     */
    private var mSecond = 60
    /**
     * True from the moment a send request starts until it terminates, covering the gap before the
     * countdown begins.
     */
    private var mSending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // onContentChanged reads mUserStore, so injection happens before super.onCreate, where a
        // base class may set the content view.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onContentChanged() {
        super.onContentChanged()
        var str : String
        // Sets title and hint text from the stored user, showing the phone in 3-4-4 groups or the
        // email as stored.
        if (type == 1){
            title = getString(R.string.modify_phone_number)
            val user = mUserStore.user
            str = String.format("本账号手机：%s", mobileChanged(user.mobile))
            tv_mobile.text = str
        }else{
            title = getString(R.string.modify_mailbox)
            val user = mUserStore.user
            str = String.format("本账号邮箱：%s", user.email)
            tv_mobile.text = str
        }

        btn_get_code.setOnClickListener {
            send()
        }

        btn_next_step.setOnClickListener {
            nextStep()
        }
    }

    // Formats an 11-digit number as "xxx xxxx xxxx"
    private fun mobileChanged(s: CharSequence): String {
        // Indexes positions 0 to 10 directly, so the input needs at least 11 characters and
        // anything after the 11th is dropped; "13812345678" becomes "138 1234 5678".
        val sb = StringBuilder()
        sb.append(s[0]).append(s[1]).append(s[2]).append(" ")
                .append(s[3]).append(s[4]).append(s[5]).append(s[6]).append(" ")
                .append(s[7]).append(s[8]).append(s[9]).append(s[10])
        return sb.toString()
    }

    private fun nextStep() {
        if (type == 1){
            val user = mUserStore.user
            val mobile = user.mobile
            val code = edit_code.text.toString()
            if (TextUtils.isEmpty(code)){
                Toasts.show("请输入验证码")
                return
            }
            progressbar.visibility = View.VISIBLE
            // Checks the typed code against the stored user's mobile; the next screen opens only
            // on success, and errors go to ExceptionHandler.
            addSubscribe(mSmsPresenter.check(mobile, code)
                    .doOnTerminate{
                        // doOnTerminate runs on both success and error, so the spinner is hidden
                        // either way.
                        progressbar.visibility = View.GONE
                    }
                    .subscribe({
                        ModifyPhoneNumberActivity.start(this)
                    }, ExceptionHandler::capture))
        }else{
            val user = mUserStore.user
            val code = edit_code.text.toString()
            val email = user.email
            if (TextUtils.isEmpty(code)){
                Toasts.show("请输入验证码")
                return
            }
            progressbar.visibility = View.VISIBLE
            addSubscribe(mUserPresenter.verifyEmailcode(code, email)
                    .doOnTerminate{
                        progressbar.visibility = View.GONE
                    }
                    .subscribe({
                        ModifyMailboxActivity.start(this)
                    }, ExceptionHandler::capture))
        }

    }

    private val MESSAGE_START = 0x1
    /**
     * Each MESSAGE_START tick decrements mSecond, relabels the button and schedules the next tick
     * 1000 ms later. The first tick is immediate, so the label shows 59 at once and reaches 0
     * after 59 more seconds. One second after that, mSecond resets to 60 and sends unlock.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MESSAGE_START -> {
                    if (mSecond > 0) {
                        --mSecond
                        btn_get_code.text = getString(R.string.register_code, mSecond)
                        sendMessageDelayed(obtainMessage(MESSAGE_START), 1000)
                    } else {
                        mSecond = 60
                        btn_get_code.setText(R.string.get_code)
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun send() {
        if (type == 1){
            val user = mUserStore.user
            val mobile = user.mobile
            if (TextUtils.isEmpty(mobile)) {
                Toasts.show("请输入手机号码")
                return
            }
            // mSecond is exactly 60 only while no countdown is running, so taps during the
            // request or the countdown send nothing.
            if (mSecond != 60 || mSending) {
                return
            }
            // Set before the request so a second tap during the network call is rejected by the
            // guard above.
            mSending = true
            progressbar.visibility = View.VISIBLE
            //验证短信
            addSubscribe(mSmsPresenter.send(mobile)
                    .doOnTerminate{
                        // Clears the in-flight flag on success or failure, so a failed send can be
                        // retried straight away, because the countdown never started.
                        mSending = false
                        progressbar.visibility = View.GONE
                    }
                    .subscribe({
                        Toasts.show("验证码发送成功")
                        // Starts the countdown only after the server accepted the send.
                        mHandler.sendEmptyMessage(MESSAGE_START)
                    }, ExceptionHandler::capture))
        }else{
            val user = mUserStore.user
            val email = user.email
            if (TextUtils.isEmpty(email)) {
                Toasts.show("请输入邮箱")
                return
            }
            if (mSecond != 60 || mSending) {
                return
            }
            mSending = true
            progressbar.visibility = View.VISIBLE
            //验证邮箱
            addSubscribe(mUserPresenter.sendEmailCode(email)
                    .doOnTerminate{
                        mSending = false
                        progressbar.visibility = View.GONE
                    }
                    .subscribe({
                        Toasts.show("验证码发送成功")
                        mHandler.sendEmptyMessage(MESSAGE_START)
                    }, ExceptionHandler::capture))
        }

    }

    override fun onDestroy() {
        // Drops any queued tick so the handler stops updating this activity's views after it is
        // destroyed.
        mHandler.removeMessages(MESSAGE_START)
        super.onDestroy()
    }




}
