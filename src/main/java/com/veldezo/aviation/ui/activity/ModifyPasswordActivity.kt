/*
 * Lets the signed-in user change their password after confirming it with an SMS code sent to the
 * mobile number from the user store. The code button calls send, which requests a code and, on
 * success, starts a main-thread handler that counts mSecond down once per second. The submit
 * button calls updatePsw, which checks the form locally before calling the user presenter. Both
 * requests show the same progress bar, hide it when they end, and are registered through
 * addSubscribe.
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
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.exception.ExceptionHandler
import com.veldezo.aviation.presenter.SmsPresenter
import com.veldezo.aviation.presenter.UserPresenter
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.StringUtils
import com.veldezo.aviation.utils.Toasts
import javax.inject.Inject

class ModifyPasswordActivity : BaseActivity() {

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, ModifyPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var mUserStore: UserStore

    private val mUserPresenter by lazy { UserPresenter(this) }
    private val mSmsPresenter by lazy { SmsPresenter(this) }

    /**
     * The only message id the handler reacts to; it is used both to start and to continue the
     * countdown.
     */
    private val MESSAGE_START = 0X001
    // Counts the resend button down once per second after a code was sent
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_START) {
                // The first tick after a send turns 60 into 59, so the button shows 59 down to 0.
                // The tick that finds 0 restores the label.
                if (mSecond > 0) {
                    mSecond--
                    val textView = findViewById<TextView>(R.id.btn_get_code)
                    textView.text = getString(R.string.register_code, mSecond)
                    sendMessageDelayed(obtainMessage(MESSAGE_START), 1000)
                } else {
                    // Putting mSecond back to 60 is what lets send's guard accept a new request.
                    mSecond = 60
                    val textView = findViewById<TextView>(R.id.btn_get_code)
                    textView.setText(R.string.get_code)
                }
            }
        }
    }
    /**
     * A value of 60 means no countdown is running, and any other value means one is in progress.
     */
    private var mSecond: Int = 60
    /**
     * This is true only while an SMS request is in flight, and doOnTerminate clears it on both
     * success and error.
     */
    private var mSending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so mUserStore is already set if the base class
        // triggers onContentChanged while creating the activity.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_password
    }

    override fun onContentChanged() {
        super.onContentChanged()
        title = getString(R.string.change_password)
        val textView = findViewById<TextView>(R.id.tv_account_show)
        textView.text = "本账号手机：${mUserStore.user.mobile}"

        findViewById<TextView>(R.id.btn_get_code).setOnClickListener { send() }
        findViewById<Button>(R.id.btn_submit).setOnClickListener { updatePsw() }
    }

    private fun updatePsw() {
        val pwdEt = findViewById<EditText>(R.id.edit_password)
        val pwdEtSure = findViewById<EditText>(R.id.edit_password_2)
        val codeEt = findViewById<EditText>(R.id.edit_code)
        val psw = pwdEt.text.toString()
        val pswSure = pwdEtSure.text.toString()
        val code = codeEt.text.toString()
        if (psw.isEmpty()) {
            Toasts.show("请输入密码")
            return
        }
        // Accepts lengths 6 through 16 that also pass StringUtils.isLetterDigit. For example, a
        // 5-character or a 17-character password is rejected.
        if (psw.length < 6 || psw.length > 16 || !StringUtils.isLetterDigit(psw)) {
            Toasts.show("请输入6—16位，数字和字母组合")
            return
        }
        if (pswSure.isEmpty()) {
            Toasts.show("请确认密码")
            return
        }
        if (psw != pswSure) {
            Toasts.show("密码输入不一致")
            return
        }
        if (code.isEmpty()) {
            Toasts.show("请输入验证码")
            return
        }

        val progressBar = findViewById<ProgressBar>(R.id.progressbar)
        progressBar.visibility = View.VISIBLE

        // The progress bar is hidden on either outcome. Only a success closes the screen.
        addSubscribe(mUserPresenter.updatePsw(psw, code)
            .doOnTerminate { progressBar.visibility = View.GONE }
            .subscribe({
                Toasts.show("修改成功")
                finish()
            }, {
                ExceptionHandler.capture(it)
            }))

    }

    private fun send() {
        val mobile = mUserStore.user.mobile
        if (TextUtils.isEmpty(mobile)) {
            Toasts.show("请输入手机号码")
            return
        }

        // A request or countdown is still running
        if (mSecond != 60 || mSending) {
            return
        }
        // The flag is set before the request starts, so repeated taps while it runs are ignored.
        mSending = true

        val progressBar = findViewById<ProgressBar>(R.id.progressbar)
        progressBar.visibility = View.VISIBLE
        addSubscribe(mSmsPresenter.send(mobile)
                .doOnTerminate {
                    mSending = false
                    progressBar.visibility = View.GONE
                }
                .subscribe({
                    Toasts.show("验证码发送成功")
                    // The countdown starts only after a successful send. A failed send leaves
                    // mSecond at 60, so the user can retry at once.
                    mHandler.sendEmptyMessage(MESSAGE_START)
                }, {
                    ExceptionHandler.capture(it)
                }))
    }

    override fun onDestroy() {
        // Dropping queued ticks stops the handler from updating the views of a destroyed activity.
        mHandler.removeMessages(MESSAGE_START)
        super.onDestroy()
    }
}
