/*
 * Lets the signed-in user replace the account phone number. On content load it shows the stored
 * number in 3-4-4 groups, wires the two buttons and attaches a watcher that regroups the typed
 * number. send() asks for an SMS code, and on success mHandler runs a one-second countdown.
 * mSecond and mSending together block repeat requests while a send or countdown is running.
 * updatePhone() validates the inputs and submits the change; on success it closes
 * VerificationCellphoneActivity and this screen. onDestroy clears any pending countdown tick.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.Toasts

import javax.inject.Inject

/**
 * 修改手机号页面
 */
class ModifyPhoneNumberActivity : BaseActivity() {

    /**
     * 网络请求
     */
    private val mUserPresenter by lazy { UserPresenter(this) }

    private val mSmsPresenter by lazy { SmsPresenter(this) }

    @Inject lateinit var mUserStore: UserStore

    /**
     * The only message code mHandler handles; onDestroy removes messages by this code.
     */
    private val MESSAGE_START = 1

    /**
     * Seconds left before another code can be requested; 60 means idle, and send() refuses to
     * start unless it is exactly 60.
     */
    private var mSecond = 60

    /**
     * True while an SMS request is in flight.
     */
    private var mSending = false

    private val mHandler = object : Handler(Looper.getMainLooper()) {

        // Each tick decrements and reposts itself one second later, so the label reads 59 on the
        // first tick down to 0; the tick after that resets mSecond to 60 and restores the get-code
        // text.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_START) {
                if (mSecond > 0) {
                    mSecond--
                    findViewById<TextView>(R.id.btn_get_code).text = getString(R.string.register_code, mSecond)
                    sendMessageDelayed(obtainMessage(MESSAGE_START), 1000)
                } else {
                    mSecond = 60
                    findViewById<TextView>(R.id.btn_get_code).setText(R.string.get_code)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so mUserStore is already set if base setup triggers
        // onContentChanged, which reads it.
        component().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_phone_number
    }

    override fun onContentChanged() {
        super.onContentChanged()
        title = getString(R.string.modify_phone_number)

        val user = mUserStore.getUser()
        val mobile = user.mobile
        // mobileChanged reads indices 0 to 10, so the stored mobile must have at least 11
        // characters.
        findViewById<TextView>(R.id.tv_mobile).text = String.format("本账号手机：%s", mobileChanged(mobile))

        findViewById<TextView>(R.id.btn_get_code).setOnClickListener {
            send()
        }

        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            updatePhone()
        }
        findViewById<EditText>(R.id.edit_mobile).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Rebuilds the text so a space sits at index 3 and index 8, dropping spaces
                // anywhere else; for example typing "13812" becomes "138 12", because after the
                // fourth character a space is inserted before it.
                if (s != null && s.length != 0) {
                    val builder = StringBuilder()
                    for (i in 0 until s.length) {
                        if (i == 3 || i == 8 || s[i] != ' ') {
                            builder.append(s[i])
                            if (builder.length == 4 || builder.length == 9) {
                                if (builder[builder.length - 1] != ' ') {
                                    builder.insert(builder.length - 1, ' ')
                                }
                            }
                        }
                    }
                    // setText re-enters this callback, and this comparison stops the loop once the
                    // text is already grouped.
                    if (builder.toString() != s.toString()) {
                        // Places the cursor after the edit and skips an inserted space; for
                        // example typing a fourth digit at start 3 lands on a space, so with
                        // before 0 the cursor moves to 5, just after "138 1".
                        var index = start + 1
                        if (start < builder.length && builder[start] == ' ') {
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
                        findViewById<EditText>(R.id.edit_mobile).setText(builder.toString())
                        findViewById<EditText>(R.id.edit_mobile).setSelection(minOf(index, builder.length))
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    /**
     * 将手机号格式化为 3-4-4 分段显示
     */
    private fun mobileChanged(s: CharSequence): String {
        return "" + s[0] + s[1] + s[2] + " " + s[3] + s[4] + s[5] + s[6] + " " + s[7] + s[8] + s[9] + s[10]
    }

    /**
     * 修改手机号
     */
    private fun updatePhone() {
        // The displayed grouping spaces are removed so the 11-digit check and the request see bare
        // digits.
        val mobile = findViewById<EditText>(R.id.edit_mobile).text.toString().replace(" ", "")
        val password = findViewById<EditText>(R.id.edit_password).text.toString()
        val code = findViewById<EditText>(R.id.edit_code).text.toString()

        // The number must be exactly 11 characters and differ from the stored one before the
        // password and code are checked.
        if (mobile.isEmpty() || mobile.length != 11) {
            Toasts.show("请输入正确的手机号")
            return
        }
        val user = mUserStore.getUser()
        if (mobile == user.mobile) {
            Toasts.show("该手机号已存在")
            return
        }

        if (password.isEmpty()) {
            Toasts.show("请输入密码")
            return
        }

        if (code.isEmpty()) {
            Toasts.show("请输入验证码")
            return
        }

        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        // The progress bar is hidden in doOnTerminate, so it clears on both success and error.
        addSubscribe(mUserPresenter.updatePhone(mobile, password, code)
                .doOnTerminate {
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }
                .subscribe({
                    Toasts.show("修改成功")
                    // Closes the verification screen as well as this one, so the user returns past
                    // both.
                    AppDavikActivityMgr.getScreenManager().finishActivity(Class.forName("com.veldezo.aviation.ui.activity.VerificationCellphoneActivity"))
                    finish()
                }, ExceptionHandler::capture))

    }

    private fun send() {
        val mobile = findViewById<EditText>(R.id.edit_mobile).text.toString().replace(" ", "")
        // Only emptiness is checked here; length is checked later in updatePhone().
        if (TextUtils.isEmpty(mobile)) {
            Toasts.show("请输入手机号码")
            return
        }
        // A request or countdown is running, so repeat taps are ignored until both are done.
        if (mSecond != 60 || mSending) {
            return
        }
        // Set before the request and cleared in doOnTerminate on success or error, so a failed
        // send allows a retry at once.
        mSending = true
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        addSubscribe(mSmsPresenter.send(mobile)
                .doOnTerminate {
                    mSending = false
                    findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                }.subscribe({
                    Toasts.show("验证码发送成功")
                    // The countdown starts only after a successful send.
                    mHandler.sendEmptyMessage(MESSAGE_START)
                }, ExceptionHandler::capture))
    }

    override fun onDestroy() {
        // Drops the queued tick so the handler does not touch this activity's views after it is
        // destroyed.
        mHandler.removeMessages(MESSAGE_START)
        super.onDestroy()
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, ModifyPhoneNumberActivity::class.java))
        }
    }
}
