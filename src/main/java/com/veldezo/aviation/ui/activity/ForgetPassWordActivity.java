/*
 * Lets a user reset a forgotten password on one of two pager pages: by mobile number, new password
 * and SMS code, or by an email address that receives a reset notice. Each page gets its own holder
 * with views bound from that page's inflated layout, and the activity wires the holders' buttons
 * to presenter calls whose results are added to the activity's subscriptions. Two title labels
 * switch pages, and an image under them slides to the selected tab. A main-thread handler counts
 * the get-code label down after a code is sent and blocks resending until the count resets.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.RetrievePwdVpgAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.SmsPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ForgetPassWordActivity  extends BaseActivity{

    @BindView(R.id.vpg_forget_password)
    ViewPager vpgForgetPassword;
    @BindView(R.id.tv_phone_retrieve_password)
    TextView tvPhoneRetrievePassword;
    @BindView(R.id.iv_tab_bottom)
    ImageView ivTabBottom;
    @BindView(R.id.tv_mailbox_retrieve_psd)
    TextView tvMailboxRetrievePsd;

    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.progressbar)
    View progressbar;

    private EmailHolder mEmailHolder;
    private PhoneHolder mPhoneHolder;

    private List<View> listViews;
    /**
     * Left margin in pixels that centres the indicator line under the first tab; set by
     * initImageView.
     */
    private int offset = 0;
    /**
     * Index of the selected page, used as the slide's start point and to recolour the title that
     * loses focus.
     */
    private int current_index = 0;
    private int lineWidth;
    private static final int TAB_COUNT = 2;
    private static final int TAB_0 = 0;
    private static final int TAB_1 = 1;
    private TextView[] titles;
    private UserPresenter mUserPresenter;
    private SmsPresenter mSmsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mUserPresenter = new UserPresenter(this);
        mSmsPresenter = new SmsPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void toStart() {

        // initImageView must run before initVPager, because the page listener reads offset and
        // lineWidth once, when it is created.
        initToolBar();
        initImageView();
        initVPager();
    }

    @OnClick({R.id.tv_phone_retrieve_password, R.id.tv_mailbox_retrieve_psd})
    void TvOnclick(View v){
        switch (v.getId()){
            case R.id.tv_phone_retrieve_password:
                if (vpgForgetPassword.getCurrentItem() != TAB_0) {
                    vpgForgetPassword.setCurrentItem(TAB_0);
                }
                break;
            case R.id.tv_mailbox_retrieve_psd:
                if (vpgForgetPassword.getCurrentItem() != TAB_1) {
                    vpgForgetPassword.setCurrentItem(TAB_1);
                }
                break;
        }
    }


    /**
     * Page order matters: index 0 is the phone page and index 1 the email page, matching TAB_0,
     * TAB_1 and the order of titles.
     */
    private void initVPager(){
        listViews = new ArrayList<>();
        LayoutInflater mInflater = getLayoutInflater();
        listViews.add(mInflater.inflate(R.layout.view_phone_retrieve_password, null));
        listViews.add(mInflater.inflate(R.layout.view_mailbox_retrieve, null));

        // Each holder binds from its own inflated root, so the two pages' btn_submit views stay
        // distinct even though they share an id.
        mPhoneHolder = new PhoneHolder(listViews.get(0));
        mEmailHolder = new EmailHolder(listViews.get(1));

        vpgForgetPassword.setAdapter(new RetrievePwdVpgAdapter(listViews));
        vpgForgetPassword.setCurrentItem(0);
        titles = new TextView[] { tvPhoneRetrievePassword, tvMailboxRetrievePsd };
        // With a limit of 2 and only two pages, neither page is dropped, so the views the holders
        // captured remain the ones on screen.
        vpgForgetPassword.setOffscreenPageLimit(titles.length);
        vpgForgetPassword.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Distance between tab centres, equal to half the screen width. Example: width 1080
            // and line width 100 give offset (540 - 100) / 2 = 220, so tabStep = 2 * 220 + 100 =
            // 540.
            int tabStep = offset * 2 + lineWidth;

            @Override
            public void onPageScrollStateChanged( int arg0) {

            }

            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected( int position) {
                // Slides the indicator from the old tab's slot to the new one; fillAfter keeps it
                // in place after the 500 ms run ends.
                Animation animation = new TranslateAnimation(tabStep * current_index, tabStep * position, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(500);
                ivTabBottom.startAnimation(animation);
                titles[position].setTextColor(getResources().getColor(R.color.maincolor));
                titles[current_index].setTextColor(getResources().getColor(R.color.black_3));
                // Updated last, because the two lines above still need the old index to recolour
                // its title.
                current_index = position;
            }

        });

        mPhoneHolder.btn_submit.setOnClickListener(view -> passwordUpdateByCode());
        mPhoneHolder.btn_get_code.setOnClickListener(view -> send());
        mEmailHolder.btn_submit.setOnClickListener(view -> passwordResetPswByEmail());
    }

    /**
     * Checks run in order and stop at the first failure with a toast: mobile present, mobile
     * valid, password present, password length between 6 and 16 inclusive, then code present.
     */
    private void passwordUpdateByCode() {
        String mobile = mPhoneHolder.edit_mobile.getText().toString();
        String password = mPhoneHolder.edit_password.getText().toString();
        String code = mPhoneHolder.edit_code.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            Toasts.show("请输入手机号码");
            return;
        }
        if (!Utils.isChinaPhoneLegal(mobile)) {
            Toasts.show("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toasts.show("请输入新密码");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            Toasts.show("请输入6-16个字符");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toasts.show("请输入验证码");
            return;
        }

        // doOnTerminate hides the progress view after either success or error; on success this
        // activity is removed through the screen manager.
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mUserPresenter.passwordUpdateByCode(mobile, password, code)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(
                        object -> {
                            Toasts.show("找回密码成功");
                            AppDavikActivityMgr.getScreenManager().removeActivity(this);
                        }, ExceptionHandler::capture));
    }

    class PhoneHolder {
        @BindView(R.id.edit_mobile)
        EditText edit_mobile;
        @BindView(R.id.edit_password)
        EditText edit_password;
        @BindView(R.id.edit_code)
        EditText edit_code;
        @BindView(R.id.btn_get_code)
        TextView btn_get_code;
        @BindView(R.id.btn_submit)
        View btn_submit;

        PhoneHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class EmailHolder {
        @BindView(R.id.edit_email)
        EditText edit_email;
        @BindView(R.id.btn_submit)
        View btn_submit;

        EmailHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only emptiness is checked here; the address format is not validated before the request.
     */
    private void passwordResetPswByEmail() {
        String email = mEmailHolder.edit_email.getText().toString();
        if (TextUtils.isEmpty(email)) {
            Toasts.show("请输入邮箱号");
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mUserPresenter.passwordResetPswByEmail(email)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(
                        object -> Toasts.show("密码重置通知发送成功"), ExceptionHandler::capture));
    }

    private final int MESSAGE_START = 1;
    /**
     * Remaining countdown seconds; 60 means no countdown is running.
     */
    private int mSecond = 60;
    /**
     * True while a send request is in flight, so a second tap cannot start another request.
     */
    private boolean mSending;

    private void send() {
        String mobile = mPhoneHolder.edit_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toasts.show("请输入手机号码");
            return;
        }
        if (!Utils.isChinaPhoneLegal(mobile)) {
            Toasts.show("请输入正确手机号");
            return;
        }
        // Blocks a resend while the countdown runs or a request is still pending.
        if (mSecond != 60 || mSending) {
            return;
        }
        mSending = true;
        progressbar.setVisibility(View.VISIBLE);

        addSubscribe(mSmsPresenter.send(mobile)
                .doOnTerminate(() -> {
                    // Resets on success or error, so a failed send lets the user try again at
                    // once.
                    mSending = false;
                    progressbar.setVisibility(View.GONE);
                })
                .subscribe(
                        object -> {
                            Toasts.show("验证码发送成功");
                            // The first message is handled right away, so the label shows 59
                            // immediately after a successful send.
                            mHandler.sendEmptyMessage(MESSAGE_START);
                        }, ExceptionHandler::capture));
    }


    // Counts the "get code" button down once a second, then resets it
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // From 60 the label reads 59 down to 0 at one-second steps; the next message then finds 0,
        // restores 60 and the normal label, so sending is blocked for about 61 seconds.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_START) {
                if (mSecond > 0) {
                    mSecond--;
                    mPhoneHolder.btn_get_code.setText(getString(R.string.register_code, mSecond));
                    sendMessageDelayed(obtainMessage(MESSAGE_START), 1000);
                } else {
                    mSecond = 60;
                    mPhoneHolder.btn_get_code.setText(R.string.get_code);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown stops touching views once the activity is gone.
        mHandler.removeMessages(MESSAGE_START);
        super.onDestroy();
    }

    private void initImageView() {

        // The indicator's width is taken from the decoded drawable, in pixels.
        lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.down_line).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Centres the line within the left half of the screen, since each of the two tabs takes
        // half the width.
        offset = (dm.widthPixels  / 2 - lineWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        ivTabBottom.setImageMatrix(matrix);
    }


    private void initToolBar() {
        Utils.setStatusTextColor(true, this);
        setTitle(getString(R.string.password_title));
        setTitleTextColor(R.color.black);
        rlToolbar.setBackgroundResource(R.color.background_transparent);
    }

    /**
     * Opens this screen from any context with an intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPassWordActivity.class);
        context.startActivity(intent);
    }

}
