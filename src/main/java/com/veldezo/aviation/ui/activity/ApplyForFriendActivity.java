/*
 * Friend-request screen. A caller opens it through start with a target user, and addData, run from
 * toStart after injection, fills the profile views and a default verification message; the send
 * button then submits the request. The target user read from the intent is shared by addData and
 * onClick. The presenters used on send are created only when that user is present. On send, the
 * screen either posts a notification carrying the typed message or adds the friend directly,
 * depending on the target's verification flag, and closes on success.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.FlowTagView;
import com.veldezo.aviation.widget.MaskTextView;

import javax.inject.Inject;

public class ApplyForFriendActivity extends BaseActivity {


    @BindView(R.id.flow_tag_list)
    FlowTagView flowTagList;
    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.tv_kl_NO)
    TextView tvKlNO;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.btn_send)
    MaskTextView btnSend;
    @BindView(R.id.tv_verify_message)
    EditText tvVerifyMessage;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    private FriendPresenter mFriendPresenter;

    private NotifyPresenter notifyPresenter;
    private UserPresenter mUserPresenter;

    @Inject
    UserStore mUserStore;


    private UserModel user;
    private String type;

    @Override
    protected void toStart() {
        setTitle(getString(R.string.friend_requests_text));
        // Injection must run before addData, which reads mUserStore; swapping these two calls
        // would reach a null store.
        component().inject(this);
        addData();
    }

    private void addData() {
        // The keys "user" and "type" match the ones start writes into the intent.
        user = getIntent().getParcelableExtra("user");
        type = getIntent().getStringExtra("type");
        UserModel cUser = mUserStore.getUser();
        if (user != null) {
            mUserPresenter = new UserPresenter(this);
            mFriendPresenter = new FriendPresenter(this);
            UserRoleModel userRole = user.getUserRole();
            // Prefills the message with the signed-in user's nickname, so the empty-text check in
            // onClick passes unless the user clears the field.
            tvVerifyMessage.setText(String.format(getResources().getString(R.string.friend_verification_msg), cUser.getUserRole().getUserNickname()));
            Glide.with(this).load(userRole.getUserProfileImg()).into(imgUserAvatar);
            tvNickname.setText(userRole.getUserNickname());
            tvKlNO.setText(String.format(getResources().getString(R.string.kl_no), userRole.getKlNo()));
            tvUserMobile.setText(user.getMobile());
            // Shows the signed-in user's own role nickname, taken from the store rather than from
            // the target user.
            tvRoleName.setText(mUserStore.getUserRole().getUserNickname());
        }
        notifyPresenter = new NotifyPresenter(this);
    }

    @OnClick(R.id.btn_send)
    void onClick() {
        // Empty text shows a prompt toast and sends nothing.
        if (!TextUtils.isEmpty(tvVerifyMessage.getText().toString())) {
            progressbar.setVisibility(View.VISIBLE);
            // Both branches pass the target's role id alongside its user id.
            final String id = user.getUserRole().getId();
            // A flag of 0 sends a notification with the typed message; any other value calls
            // addWithoutVerify, and the typed message is not sent.
            if (user.getIsNeedVerification() == 0) {
                // doOnTerminate hides the progress bar on success and on error alike; errors go to
                // ExceptionHandler.capture and leave the screen open.
                addSubscribe(notifyPresenter.addNotify("0", user.getId(), 0, tvVerifyMessage.getText().toString(), id)
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(model -> {
                            Toasts.show("发送成功");
                            // On success the activity removes itself through the screen manager.
                            AppDavikActivityMgr.getScreenManager().removeActivity(this);
                        }, ExceptionHandler::capture));
            } else {
                progressbar.setVisibility(View.VISIBLE);
                addSubscribe(mFriendPresenter.addWithoutVerify(user.getId(), id)
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(model -> {
                            Toasts.show("添加成功");
                            AppDavikActivityMgr.getScreenManager().removeActivity(this);
                        }, ExceptionHandler::capture));
            }
        } else {
            Toasts.show("请输入验证信息");
        }
    }

    /**
     * Puts the user parcelable and the type string under the keys addData reads back.
     */
    public static void start(Context context, UserModel models, String type) {
        Intent intent = new Intent(context, ApplyForFriendActivity.class);
        intent.putExtra("user", models);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_friend;
    }

}
