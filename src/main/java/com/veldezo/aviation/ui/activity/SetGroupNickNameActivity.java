/*
 * Edits the user's nickname in a group. The current nickname and group id come from the intent,
 * and the save button sends the trimmed text through ChatPresenter. On success it posts an event
 * whose code depends on the type extra and shows a success toast; the screen stays open.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.MaskTextView;

import io.rong.eventbus.EventBus;

public class SetGroupNickNameActivity extends BaseActivity {
    @BindView(R.id.ed_input_group_name)
    EditText edInputGroupName;
    @BindView(R.id.btn_save)
    MaskTextView btnSave;
    private String nickName;
    private String mGroupId;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private ChatPresenter mChatPresenter;
    /**
     * Read from the "type" extra, -1 when absent. Only 0 selects event 1013; every other value, -1
     * included, selects 1006.
     */
    private int type;

    @Override
    protected void toStart() {
        setTitle(R.string.set_group_nickname);
        mChatPresenter = new ChatPresenter(this);
        type = getIntent().getIntExtra("type", -1);
        mGroupId = getIntent().getStringExtra("mGroupId");
        nickName = getIntent().getStringExtra("nickName");
        // A null extra leaves the field empty, because setText treats null as empty text.
        edInputGroupName.setText(nickName);

        btnSave.setOnClickListener(view -> {
            String newNickName = edInputGroupName.getText().toString().trim();
            // The text is trimmed first, so whitespace-only input is rejected with a toast and no
            // request is sent.
            if (TextUtils.isEmpty(newNickName)) {
                Toasts.show("群昵称不能为空");
                return;
            }
            progressbar.setVisibility(View.VISIBLE);
            // The progress bar is hidden on success or error, and errors go to ExceptionHandler.
            addSubscribe(mChatPresenter.updateMemberNickname(mGroupId, newNickName)
                    .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                    .subscribe(json -> {
                        if (type == 0) {
                            EventBus.getDefault().post(new Event<>(1013));
                        } else {
                            EventBus.getDefault().post(new Event<>(1006));
                        }
                        Toasts.show(R.string.save_success);

                    }, ExceptionHandler::capture));
        });

    }




    /**
     * The last argument is stored under "type", which toStart reads to choose the event code.
     */
    public static void start(Context context, String mGroupId, String nickName, int updateGroupTransfer) {
        Intent starter = new Intent(context, SetGroupNickNameActivity.class);
        starter.putExtra("nickName",nickName);
        starter.putExtra("mGroupId",mGroupId);
        starter.putExtra("type",updateGroupTransfer);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_group_nickname;
    }
}
