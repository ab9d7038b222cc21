/*
 * Shows a group's avatar, name, creation date and member count, in one of two modes picked by the
 * type extra. With type 1 the user writes a message and applies to join, which sends
 * addGroupNotify and closes the screen on success. Any other type shows the passed MsgListModel's
 * content as a read-only message with agree and refuse buttons, and both go through sendNotice to
 * opNotify. In both modes toStart fetches the group with getChatGroup and initData fills the
 * views, while the progress bar shows until the call ends.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.StringUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.MaskTextView;

import io.rong.eventbus.EventBus;

/**
 * 入群验证
 */

public class AddGroupVerificationActivity extends BaseActivity {

    @BindView(R.id.img_group_avatar)
    ImageView imgGroupAvatar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_creation_time)
    TextView tvCreationTime;
    @BindView(R.id.tv_number_people)
    TextView tvNumberPeople;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_verify_message)
    EditText tvVerifyMessage;
    @BindView(R.id.li_verification_btn)
    LinearLayout liVerificationBtn;
    @BindView(R.id.tv_apply_group)
    MaskTextView tvApplyGroup;


    private String groupId;
    /**
     * Notification being answered; in the code shown it is read only in verification mode, for its
     * content and its id.
     */
    private MsgListModel model;

    private ChatPresenter mChatPresenter;
    private NotifyPresenter mNotifyPresenter;
    /**
     * 1 selects apply mode; a missing extra defaults to 0, which selects verification mode.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group_verification;
    }

    @Override
    protected void toStart() {
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getIntExtra("type", 0);
        model = getIntent().getParcelableExtra("model");
        // Example: start(ctx, id, 1, null) hides the agree/refuse row and shows the apply button;
        // start(ctx, id, 2, model) does the reverse and fills the message from model.
        if (type == 1) {
            setTitle(getString(R.string.add_group_application));
            liVerificationBtn.setVisibility(View.GONE);
            tvApplyGroup.setVisibility(View.VISIBLE);
        } else {
            setTitle(getString(R.string.add_group_verification));
            liVerificationBtn.setVisibility(View.VISIBLE);
            tvApplyGroup.setVisibility(View.GONE);
            // Turning off focus, the key listener and clicks keeps the shown notification text
            // from being edited.
            tvVerifyMessage.setFocusableInTouchMode(false);
            tvVerifyMessage.setKeyListener(null);
            tvVerifyMessage.setClickable(false);
            tvVerifyMessage.setFocusable(false);

            tvVerifyMessage.setText(model.getNotifyContent());
        }

        mChatPresenter = new ChatPresenter(this);
        mNotifyPresenter = new NotifyPresenter(this);

        // The group is fetched in both modes, and doOnTerminate hides the progress bar whether the
        // call succeeds or fails.
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mChatPresenter.getChatGroup(groupId)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(this::initData, ExceptionHandler::capture));
    }

    private void initData(GroupInfoModel groupInfoModel) {
        // The default avatar shows as a placeholder while the group image loads.
        GlideApp.with(this)
                .load(groupInfoModel.getGroupImageId())
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(imgGroupAvatar);
        tvGroupName.setText(groupInfoModel.getGroupName());
        // The creation time is formatted with the pattern yyyy-MM-dd and placed into the
        // create_group_time format string.
        String createTime = StringUtils.formatTime(groupInfoModel.getCreateTime(), "yyyy-MM-dd");
        tvCreationTime.setText(String.format(getResources().getString(R.string.create_group_time), createTime));
        // The member count is placed into the number_people format string.
        tvNumberPeople.setText(String.format(getResources().getString(R.string.number_people), groupInfoModel.getGroupMembersCount()));
    }

    public static void start(Context context, String groupId, int type, MsgListModel model) {
        Intent intent = new Intent(context, AddGroupVerificationActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("model", model);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_apply_group, R.id.btn_fefuse, R.id.btn_agree})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_group:
                String string = tvVerifyMessage.getText().toString();
                // A message is required; an empty box shows a prompt and sends nothing.
                if (TextUtils.isEmpty(string)) {
                    Toasts.show("请输入验证信息");
                    return;
                }
                progressbar.setVisibility(View.VISIBLE);
                addSubscribe(mNotifyPresenter.addGroupNotify(groupId, string)
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(aBoolean -> finish(), ExceptionHandler::capture));
                break;
            case R.id.btn_fefuse:
                sendNotice(false);
                break;
            case R.id.btn_agree:
                sendNotice(true);
                break;
        }
    }

    private void sendNotice(boolean isAgree) {
        // Agree maps to operation 1 and refuse to 2, the same code AcceptInvitationActivity uses
        // when it declines.
        int opType = isAgree ? 1 : 2;
        progressbar.setVisibility(View.VISIBLE);
        // An empty string goes in the second argument, where AcceptInvitationActivity passes the
        // notification's toUserId.
        addSubscribe(mNotifyPresenter.opNotify(model.getId(), "", opType)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(aBoolean -> {
                    // As in AcceptInvitationActivity, the event is posted and the screen removed
                    // only after success, so an error leaves the user here.
                    EventBus.getDefault().post(new Event<>(1001));
                    AppDavikActivityMgr.getScreenManager().removeActivity(AddGroupVerificationActivity.this);
                }, ExceptionHandler::capture));

    }
}
