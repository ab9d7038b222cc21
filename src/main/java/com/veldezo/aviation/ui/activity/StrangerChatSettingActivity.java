/*
 * Chat settings for a private conversation with the user whose id arrives in the targetId extra.
 * The clear-history button opens a confirm dialog; confirming shows the progress bar and starts a
 * two-step clear in which the remote history up to now is cleaned first, and only after that
 * succeeds are the local messages cleared. Each step shows a failure toast on error, and the
 * success toast appears only after both steps succeed.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.Toasts;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import javax.inject.Inject;

public class StrangerChatSettingActivity extends BaseActivity {



    String targetId;
    @BindView(2131296995)
    ProgressBar progressbar;
    private ChatPresenter mChatPresenter;
    @Inject
    UserStore mUserStore;

    @Override
    protected void toStart() {
        setTitle(R.string.chat_setting);
        // Read once here and used by both clear steps; it is null when the activity was started
        // without the extra.
        targetId = getIntent().getStringExtra("targetId");
        mChatPresenter = new ChatPresenter(this);

        // mUserStore is assigned here through the activity component, so it is not yet set earlier
        // in toStart.
        component().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stranger_chat_setting;
    }

    public static void start(Context context, String targetId) {
        Intent starter = new Intent(context, StrangerChatSettingActivity.class);
        starter.putExtra("targetId", targetId);
        context.startActivity(starter);
    }


    @OnClick(2131297718)
    void onClick(View view) {
        // Same id as the @OnClick binding, so every click routed here passes this check.
        if (view.getId() == 2131297718) {
            DialogUtils dialogUtils = new DialogUtils(this);
            dialogUtils.showDialog("确定清空聊天记录？", new DialogUtils.OnDialogClickListener() {
                @Override
                public void confirm() {
                    progressbar.setVisibility(View.VISIBLE);
                    clearMsgHistory();
                }

                @Override
                public void cancel() {

                }
            }, "确认", "取消");

        }
    }

    private void clearMsgHistory() {
        // System.currentTimeMillis() is the cutoff, so messages sent before this moment are
        // cleaned on the server.
        RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, System.currentTimeMillis(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Chained here so the local clear runs only after the remote clean succeeds.
                clearLocalRecord();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toasts.show(R.string.clear_failure);
            }
        });
    }

    private void clearLocalRecord() {
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Toasts.show(R.string.clear_success);
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toasts.show(R.string.clear_failure);

            }
        });

    }
}
