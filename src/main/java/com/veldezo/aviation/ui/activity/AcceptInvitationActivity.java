/*
 * Shows an invitation notification passed in as a MsgListModel and lets the user accept or decline
 * it. start puts the model into the intent under "msgListModel", and toStart reads it back under
 * the same key and shows its notify content at once, so the extra must be there when the screen
 * opens. Accepting hands the model on to ParticipateScoreActivity. Declining calls the notify
 * presenter with operation 2 and shows the progress bar until that call ends; on success it posts
 * event 1001 and removes this screen through the activity manager.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.Event;

import io.rong.eventbus.EventBus;

/**
 * 接受邀请
 */

public class AcceptInvitationActivity extends BaseActivity {

    @BindView(R.id.tv_notify_content)
    TextView tvNotifyContent;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;


    private MsgListModel msgListModel;
    private NotifyPresenter mNotifyPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accept_invitation;
    }

    @Override
    protected void toStart() {
        setTitle("接受邀请");
        msgListModel = getIntent().getParcelableExtra("msgListModel");
        // The presenter is built here, after the model is read, and is only used by the refuse
        // button.
        mNotifyPresenter = new NotifyPresenter(this);
        tvNotifyContent.setText(msgListModel.getNotifyContent());
    }

    public static void start(Context context, MsgListModel msgListModel) {
        Intent intent = new Intent(context, AcceptInvitationActivity.class);
        intent.putExtra("msgListModel", msgListModel);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_agree, R.id.btn_fefuse})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // Accepting makes no notify call and leaves this screen open; the next screen gets
                // the model and null or empty values for its other arguments.
                ParticipateScoreActivity.Companion.start(this, null, msgListModel, null, "", "");
                break;
            case R.id.btn_fefuse:
                progressbar.setVisibility(View.VISIBLE);
                // The subscription goes through addSubscribe, and doOnTerminate hides the progress
                // bar whether the call succeeds or fails; errors are passed to
                // ExceptionHandler.capture.
                addSubscribe(mNotifyPresenter.opNotify(msgListModel.getId(), msgListModel.getToUserId(), 2)
                        .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                        .subscribe(aBoolean -> {
                            // The event is posted and the screen is removed only on success, so
                            // after an error the user stays here and can try again.
                            EventBus.getDefault().post(new Event<>(1001));
                            AppDavikActivityMgr.getScreenManager().removeActivity(AcceptInvitationActivity.this);
                        }, ExceptionHandler::capture)
                );
                break;
        }
    }

}
