/*
 * Lets the user change the account email: it shows the current address from UserStore, requests a
 * verification code for the new address, and submits password, new email and code through
 * UserPresenter. After a code is sent, a main-thread Handler runs a one-second countdown on the
 * get-code button, and mSecond at 60 doubles as the sign that no countdown is running. mSending
 * and mSecond together block repeat code requests, and onDestroy drops any countdown messages
 * still queued.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.Toasts

import javax.inject.Inject

class ModifyMailboxActivity : BaseActivity() {
    @Inject
    lateinit var mUserStore: UserStore
    private val mUserPresenter by lazy { UserPresenter(this) }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ModifyMailboxActivity::class.java))
        }
    }

    private val MESSAGE_START = 1
    /**
     * Countdown seconds, where 60 means idle: after a send the label shows 59, 58 … 0 one second
     * apart, and the tick after 0 resets this to 60 and restores the label.
     */
    private var mSecond = 60
    private var mSending = false
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_START) {
                if (mSecond > 0) {
                    --mSecond
                    findViewById<TextView>(R.id.btn_get_code)
                            .text = getString(R.string.register_code, mSecond)
                    // Each tick schedules the next one, so a single sendEmptyMessage starts the
                    // whole chain.
                    sendMessageDelayed(obtainMessage(MESSAGE_START), 1000)
                } else {
                    mSecond = 60
                    findViewById<TextView>(R.id.btn_get_code)
                            .setText(R.string.get_code)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because onContentChanged reads mUserStore, and
        // reading a lateinit property before it is set throws.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_modify_mailbox

    override fun onContentChanged() {
        super.onContentChanged()
        setTitle(getString(R.string.modify_mailbox))
        val text = "本邮箱账号：" + mUserStore.user.email
        findViewById<TextView>(R.id.tv_account_show).text = text

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            updateEmail()
        }
        findViewById<TextView>(R.id.btn_get_code).setOnClickListener {
            sendEmailCode()
        }
    }

    private fun updateEmail() {
        val password = findViewById<EditText>(R.id.edit_password).text.toString()
        val email = findViewById<EditText>(R.id.edit_email).text.toString()
        val code = findViewById<EditText>(R.id.edit_code).text.toString()
        if (password.isEmpty()) {
            Toasts.show("请输入密码")
            return
        }
        if (email.isEmpty()) {
            Toasts.show("请输入新邮箱")
            return
        }
        if (code.isEmpty()) {
            Toasts.show("请输入验证码")
            return
        }

        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE

        // The progress bar is hidden in doOnTerminate so it clears on success and on error alike;
        // errors go to ExceptionHandler.capture and leave this screen open.
        addSubscribe(mUserPresenter.updateEmail(email, password, code).doOnTerminate {
            findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            Toasts.show("修改成功")
            // On success the VerificationCellphoneActivity instance, looked up by class name, is
            // closed as well as this screen.
            AppDavikActivityMgr.getScreenManager()
                    .finishActivity(Class.forName("com.veldezo.aviation.ui.activity.VerificationCellphoneActivity"))
            finish()
        }, ExceptionHandler::capture))
    }

    private fun sendEmailCode() {
        val email = findViewById<EditText>(R.id.edit_email).text.toString()
        if (email.isEmpty()) {
            Toasts.show("请输入新邮箱")
            return
        }
        // Taps during a request or countdown are ignored so a second code isn't requested.
        if (mSecond != 60 || mSending)
            return
        mSending = true

        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mUserPresenter.sendEmailCode(email).doOnTerminate {
            // mSending is cleared on every outcome, not only on success, so the user can ask again
            // after a failed request.
            mSending = false
            findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe({
            Toasts.show("发送验证码到新邮箱。")
            // The countdown starts only once the request succeeds, so a failure leaves mSecond at
            // 60 and the button usable.
            mHandler.sendEmptyMessage(MESSAGE_START)
        }, ExceptionHandler::capture))
    }

    override fun onDestroy() {
        // Removing queued ticks keeps the handler from calling findViewById on a destroyed
        // activity.
        mHandler.removeMessages(MESSAGE_START)
        super.onDestroy()
    }
}
