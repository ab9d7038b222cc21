/*
 * Shows a friend request carried in a MsgListModel and lets the user agree to it or refuse it.
 * toStart reads the model from the intent and fills in the name and avatar. For notify status 0 it
 * also loads the sender's profile to show klNo and mobile. Agree first adds the friend through
 * FriendPresenter and, only if that succeeds, sends result 1 through NotifyPresenter; refuse sends
 * result 2 directly. Once the notice succeeds, an Event with code 1001 is posted and the activity
 * is passed to the screen manager's removeActivity.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.Event;

import io.rong.eventbus.EventBus;

/**
 * description:好友验证
 */
public class FriendVerificationActivity extends BaseActivity {

    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_kl_no)
    TextView tvKlNo;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.tv_verify_message)
    EditText tvVerifyMessage;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.tv_verify_prompt)
    TextView tvVerifyPrompt;

    private NotifyPresenter mNotifyPresenter;
    private FriendPresenter mFriendPresenter;
    private UserPresenter mUserPresenter;

    private MsgListModel msgListModel;
    /**
     * Read from the "status" extra, which start does not put, so a launch through start leaves it
     * at 0.
     */
    private int status;

    private long id;// 消息主键
    private long roleId;// 好友角色id
    private String toUserId;// 好友用户id
    private String KLNumber;// klNo

    /**
     * The model travels as a Parcelable extra under "msgListModel", the same key toStart reads
     * back.
     */
    public static void start(Context mContext, MsgListModel msgListModel) {
        Intent starter = new Intent(mContext, FriendVerificationActivity.class);
        starter.putExtra("msgListModel", msgListModel);
        mContext.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_verification;
    }

    /**
     * Glide shows the default avatar both while loading and when the image fails to load.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar);

    @Override
    protected void toStart() {
        setTitle(R.string.friend_verification);
        mNotifyPresenter = new NotifyPresenter(this);
        mFriendPresenter = new FriendPresenter(this);
        mUserPresenter = new UserPresenter(this);

        // Null when the extra is absent; then only the title, the prompt and the read-only setup
        // below take effect.
        msgListModel = getIntent().getParcelableExtra("msgListModel");
        status = getIntent().getIntExtra("status", 0);

        // Starts the message field read-only: a null key listener blocks typing, and the focus
        // flags stop it taking focus. The switch below only changes focus and cursor, so the key
        // listener stays null.
        tvVerifyMessage.setFocusableInTouchMode(false);
        tvVerifyMessage.setKeyListener(null);
        tvVerifyMessage.setClickable(false);
        tvVerifyMessage.setFocusable(false);
        tvVerifyPrompt.setText(R.string.verify_message);

        if (msgListModel != null) {
            // Status 0 is the only case that records id, roleId and toUserId for the buttons. For
            // any other status they keep their defaults of 0, 0 and null.
            if (msgListModel.getNotifyStatus() == 0) {
                id = msgListModel.getId();
                roleId = msgListModel.getToRoleId();
                toUserId = msgListModel.getToUserId();

                tvNickName.setText(msgListModel.getNickname());
                Glide.with(this).load(msgListModel.getProfileImg()).apply(options).into(imgUserAvatar);

                progressbar.setVisibility(View.VISIBLE);
                // The profile is fetched for the from-role id, while roleId holds the to-role id.
                // doOnTerminate hides the spinner on both success and error.
                addSubscribe(mUserPresenter.getUserInfo(msgListModel.getFromRoleId())
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(model -> {
                    // Fills the kl_no format string with the role's klNo.
                    tvKlNo.setText(String.format(getResources().getString(R.string.kl_no), model.getUserRole().getKlNo()));
                    tvUserMobile.setText(model.getMobile());
                }, ExceptionHandler::capture));
            }
            tvVerifyMessage.setText(msgListModel.getNotifyContent());
            // Statuses 1 and 2 keep the field unfocusable. Status 0 turns focus and cursor on. Any
            // other value leaves the read-only setup above unchanged.
            switch (msgListModel.getNotifyStatus()) {
                case 1:
                case 2:
                    tvVerifyMessage.setCursorVisible(false);
                    tvVerifyMessage.setFocusable(false);
                    tvVerifyMessage.setFocusableInTouchMode(false);
                    break;
                case 0:
                    tvVerifyMessage.setCursorVisible(true);
                    tvVerifyMessage.setFocusable(true);
                    tvVerifyMessage.setFocusableInTouchMode(true);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.btn_agree, R.id.btn_fefuse})
    void onClick(View v) {
        switch (v.getId()) {
            // 同意
            case R.id.btn_agree:
                agree(true);
                break;
            // 拒绝
            case R.id.btn_fefuse:
                sendNotice(false);
                break;
        }
    }

    /**
     * 添加好友
     *
     * @param isAgree 是否同意
     */
    private void agree(boolean isAgree) {
        progressbar.setVisibility(View.VISIBLE);
        // The third argument is the string "0". sendNotice runs only after add succeeds, so a
        // failed add sends no notice and the screen stays open.
        addSubscribe(mFriendPresenter.add(id, roleId, "0").doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(result -> sendNotice(isAgree), ExceptionHandler::capture));
    }

    /**
     * 发送好友请求通知
     *
     * @param isAgree 是否同意
     */
    private void sendNotice(boolean isAgree) {
        // Example: agree sends result 1, and refuse keeps the default of 2.
        int result = 2;
        if (isAgree) {
            result = 1;
        }
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mNotifyPresenter.opNotify(id, toUserId, result).doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(b -> {
                    // Posts event code 1001 on the default EventBus and then hands this activity
                    // to removeActivity. On error, neither step happens.
                    EventBus.getDefault().post(new Event<>(1001));
                    AppDavikActivityMgr.getScreenManager().removeActivity(this);
                }, ExceptionHandler::capture));
    }
}
