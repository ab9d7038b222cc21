/*
 * Password login screen that also hosts a phone registration dialog with an SMS-code countdown.
 * toStart reads the "type" extra. When it is true, the screen only shows progress and opens the
 * main screen half a second later. Otherwise it joins the "TYPE_LOGIN" activity group and creates
 * the user and SMS presenters, which login, send and register all depend on. btnOnclick handles
 * every bound click: the register button builds the dialog, whose code button drives send and the
 * countdown in mHandler, and whose register button submits through register.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.SmsPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.utils.ActivityStackUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.utils.Utils;
import com.veldezo.aviation.widget.MaskTextView;

//登录页
public class LoginPasswordActivity extends BaseActivity {

    @BindView(R.id.edit_account)
    EditText edit_account;

    @BindView(R.id.edit_password)
    EditText edit_password;

    @BindView(R.id.btn_aviation_login)
    MaskTextView btnAviationLogin;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private UserPresenter mUserPresenter;

    private SmsPresenter mSmsPresenter;

    private DialogHolder mViewHolder;

    private AlertDialog mRegisterDialog;

    /**
     * State of the agreement checkbox, checked at start. login refuses to go on while it is false,
     * and a tv_argee click flips it together with its icon.
     */
    private boolean isAgree = true;

    @BindView(R.id.tv_argee)
    TextView tvArgee;

    /**
     * Message code for one countdown tick handled by mHandler.
     */
    private final int MESSAGE_START = 1;

    /**
     * Seconds left in the resend countdown. 60 means idle, so send treats any other value as a
     * countdown still running.
     */
    private int mSecond = 60;
    /**
     * True while an SMS request is in flight. send sets it, and the request's termination clears
     * it.
     */
    private boolean mSending;

    /**
     * Launch flag taken from the "type" extra. When it is true, the presenters are never created.
     */
    private boolean type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void toStart() {
        type = getIntent().getBooleanExtra("type", false);
        if (type) {
            progressbar.setVisibility(View.VISIBLE);
            // The Handler is created on the main thread here, so the delayed start of the main
            // screen runs on the UI thread 500 ms later.
            new Handler().postDelayed(() -> MainActivity.start(LoginPasswordActivity.this), 500);
        }
        else {
            ActivityStackUtils.INSTANCE.add("TYPE_LOGIN", this);
            mUserPresenter = new UserPresenter(this);
            mSmsPresenter = new SmsPresenter(this);
        }
    }

    /**
     * Countdown loop on the main looper. Each tick lowers mSecond, shows it on the code button and
     * schedules the next tick a second later; at 0 it resets to 60 and restores the label.
     * Starting from 60, the first tick (sent at once) shows 59, the tick one second later shows
     * 58, the tick at 59 s shows 0, and the tick at 60 s resets.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_START) {
                if (mSecond > 0) {
                    mSecond--;
                    // showAlertDialog sets mViewHolder, and it always runs before send can post
                    // the first tick.
                    mViewHolder.btn_get_code.setText(getString(R.string.register_code, mSecond));
                    sendMessageDelayed(obtainMessage(MESSAGE_START), 1000);
                }
                else {
                    mSecond = 60;
                    mViewHolder.btn_get_code.setText(R.string.get_code);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops the loop from touching the dialog's views after the
        // activity is destroyed.
        mHandler.removeMessages(MESSAGE_START);
        ActivityStackUtils.INSTANCE.remove("TYPE_LOGIN",this);
        super.onDestroy();
    }

    /**
     * Checks run in order: empty account, empty password, then agreement. Only the first failing
     * check shows a toast, and nothing is sent.
     */
    private void login() {
        String account = edit_account.getText().toString();
        String password = edit_password.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toasts.show("请输入用户名");
        }
        else if (TextUtils.isEmpty(password)) {
            Toasts.show("请输入密码");
        }
        else if (!isAgree) {
            Toasts.show("请同意《用户协议》和《隐私政策》");
        }
        else {
            progressbar.setVisibility(View.VISIBLE);
            // doOnTerminate hides the progress bar after both success and error. Errors go to
            // ExceptionHandler.capture.
            addSubscribe(mUserPresenter.login(account, password).doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(
                    model -> {
                        // A user with no email goes to PerfectInformationActivity to complete the
                        // profile. Otherwise the main screen opens and the "TYPE_LOGIN" group is
                        // cleared.
                        if (TextUtils.isEmpty(model.getEmail())) {
                            PerfectInformationActivity.Companion.start(this);
                        }
                        else {
                            MainActivity.start(this);
                            ActivityStackUtils.INSTANCE.clear("TYPE_LOGIN");
                        }
                    }, ExceptionHandler::capture));
        }

    }

    /**
     * The generated binding attaches a click listener to each id listed here and forwards the
     * click to this method, so a new case also needs its id added to this list.
     */
    @OnClick({R.id.tv_phone_mobile, R.id.btn_register, R.id.btn_aviation_login, R.id.tv_forget_pwd,
            R.id.tv_argee, R.id.user_notice, R.id.privacy_agt})
    void btnOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_mobile://手机号登录
                LoginMobileActivity.Companion.start(this);
                break;
            case R.id.btn_register://注册
                showAlertDialog();
                break;
            case R.id.btn_aviation_login://登录
                login();
                break;
            case R.id.tv_forget_pwd://忘记密码
                ForgetPassWordActivity.start(LoginPasswordActivity.this);
                break;
            // Each click switches the left compound drawable between the two backgrounds so the
            // icon matches isAgree.
            case R.id.tv_argee:
                if (isAgree) {
                    isAgree = false;
                    tvArgee.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shortcut_gray_bg,
                            0, 0, 0);
                }
                else {
                    isAgree = true;
                    tvArgee.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shortcut_key_bg, 0,
                            0, 0);
                }
                break;
            case R.id.user_notice://《用户协议》
                WebComActivity.start(this, "user_notice");
                break;
            case R.id.privacy_agt://《隐私政策》
                WebComActivity.start(this, "privacy_agt");
                break;
        }
    }

    /******************************************注册**********************************************/
    /**
     * 注册对话框
     */
    private void showAlertDialog() {
        // Each call inflates a new dialog and replaces mViewHolder and mRegisterDialog, so
        // countdown ticks then write to the newest dialog's code button.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        final View view = View.inflate(this, R.layout.layout_register, null);
        mViewHolder = new DialogHolder(view);
        builder.setView(view);
        // The dialog can't be cancelled, so it closes only through btn_back or a successful
        // registration.
        builder.setCancelable(false);
        mRegisterDialog = builder.create();
        mRegisterDialog.show();

        mViewHolder.btn_back.setOnClickListener(view1 -> mRegisterDialog.dismiss());

        mViewHolder.btn_register.setOnClickListener(view12 -> register());

        mViewHolder.btn_get_code.setOnClickListener(view1 -> {
            send();
        });
    }

    /**
     * 验证码
     */
    private void send() {
        String phone = mViewHolder.edit_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toasts.show("请输入手机号码");
            return;
        }

        // The format check uses the app's own Utils.isChinaPhoneLegal.
        if (!Utils.isChinaPhoneLegal(phone)) {
            Toasts.show("请输入正确手机号");
            return;
        }

        // Ignores repeat requests while a request or countdown is running.
        if (mSecond != 60 || mSending) {
            return;
        }

        // mSending is set before the request, so a second tap during the network call returns
        // early. The countdown starts only on success, so a failed request leaves mSecond at 60
        // and allows a retry.
        mSending = true;
        mViewHolder.progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mSmsPresenter.send(phone).doOnTerminate(() -> {
            mSending = false;
            mViewHolder.progressbar.setVisibility(View.GONE);
        }).subscribe(
                result -> {
                    Toasts.show("验证码发送成功");
                    // sendEmptyMessage posts the first tick at once, so the button shows 59 right
                    // away.
                    mHandler.sendEmptyMessage(MESSAGE_START);
                }, ExceptionHandler::capture));
    }

    /**
     * 注册
     */
    private void register() {
        // Checks run in order: phone present, password present, password length 6 to 16 inclusive,
        // confirmation present and equal, code present. For example, a 5-character password falls
        // to the last else and gets the length toast before the confirmation is ever checked.
        String phone = mViewHolder.edit_phone.getText().toString();
        String password = mViewHolder.edit_password.getText().toString();
        String password2 = mViewHolder.edit_password2.getText().toString();
        String code = mViewHolder.edit_code.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Toasts.show("请输入手机号码");
        }
        else if (TextUtils.isEmpty(password)) {
            Toasts.show("请设置密码");
        }
        else if (password.length() >= 6 && password.length() <= 16) {

            if (TextUtils.isEmpty(password2)) {
                Toasts.show("请确认密码");
            }
            else if (!password.equals(password2)) {
                Toasts.show("两次密码输入不一致");
            }
            else if (TextUtils.isEmpty(code)) {
                Toasts.show("请输入验证码");
            }
            else {
                mViewHolder.progressbar.setVisibility(View.VISIBLE);
                addSubscribe(
                        mUserPresenter.register(phone, password, code).doOnTerminate(
                                () -> mViewHolder.progressbar.setVisibility(View.GONE)).subscribe(model -> {
                            Toasts.show("注册成功");
                            // On success the dialog is dismissed before the profile-completion
                            // screen opens.
                            mRegisterDialog.dismiss();
                            PerfectInformationActivity.Companion.start(this);
                        }, ExceptionHandler::capture));
            }
        }
        else {
            Toasts.show("请输入6-16字符");
        }
    }

    //注册界面
    class DialogHolder {
        @BindView(R.id.edit_phone)
        EditText edit_phone;

        @BindView(R.id.edit_password)
        EditText edit_password;

        @BindView(R.id.edit_password2)
        EditText edit_password2;

        @BindView(R.id.edit_code)
        EditText edit_code;

        @BindView(R.id.btn_get_code)
        TextView btn_get_code;

        @BindView(R.id.btn_register)
        View btn_register;

        @BindView(R.id.btn_back)
        View btn_back;

        @BindView(R.id.progressbar)
        View progressbar;

        /**
         * Binding against the dialog's view fills these fields from the registration layout, not
         * from the activity's content.
         */
        DialogHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * toStart reads back the type flag. LaunchActivity passes false to get the normal login
     * screen.
     */
    public static void start(Context context, boolean type) {
        Intent intent = new Intent(context, LoginPasswordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
