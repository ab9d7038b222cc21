/*
 * Hosts StartGroupChatFragment for two flows chosen by the int extra type: 1 creates a new group
 * from the fragment's chosen group and members, 2 invites the chosen members into the existing
 * group named by the mGroupId extra. start packs both extras; toStart reads them, sets the title
 * and places the fragment; the toolbar button click runs the request for the current type. On
 * success the create flow opens the new group conversation and the invite flow posts Event 1012,
 * and each then closes the activity.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.ui.fragment.StartGroupChatFragment;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.Toasts;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class StartGroupChatActivity extends BaseActivity {


    private StartGroupChatFragment startGroupChatFragment;
    private int type;
    private String mGroupId;
    private ChatPresenter chatPresenter;
    @BindView(2131296995)
    ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_group_chat;
    }

    @Override
    protected void toStart() {
        chatPresenter = new ChatPresenter(this);
        // -1 is used when the extra is absent; that value matches neither branch in onClick, so
        // the confirm button then does nothing.
        type = getIntent().getIntExtra("type", -1);
        mGroupId = getIntent().getStringExtra("mGroupId");
        // Only type 1 gets the create title; every other value, including 2 and -1, gets the
        // invite title.
        if (type == 1) {
            setTitle(getString(R.string.start_group_chat));
        } else {
            setTitle(getString(R.string.invitation_join));
        }
        setToolBarRight(getResources().getString(R.string.ok));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The field is null on each new instance, so a fresh fragment is made here and replace
        // puts it into fl_content.
        if (startGroupChatFragment == null) {
            startGroupChatFragment = StartGroupChatFragment.newInstance();
        }
        transaction.replace(R.id.fl_content, startGroupChatFragment);
        transaction.commit();
    }


    public static void start(final Context context, int type, String mGroupId) {
        final Intent intent = new Intent(context, StartGroupChatActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mGroupId", mGroupId);
        context.startActivity(intent);
    }

    @OnClick(2131297950)
    void onClick(View view) {
        // Relies on toStart having placed the fragment, since both branches read its selected
        // members.
        if (type == 1) {
            progressBar.setVisibility(View.VISIBLE);

            addSubscribe(chatPresenter.groupAdd(startGroupChatFragment.getChatGroup(), startGroupChatFragment.getMembers())
                    .doOnTerminate(() -> progressBar.setVisibility(View.GONE))
                    .subscribe(groupInfoModel -> {
                        Toasts.show("创建成功");
                        // The numeric group id becomes a String by concatenation, and the
                        // conversation type is passed as GROUP's int value.
                        ConversationActivity.start(this, groupInfoModel.getId() + "", groupInfoModel.getGroupName(), Conversation.ConversationType.GROUP.getValue());
                        finish();
                    }, ExceptionHandler::capture));

        } else if (type == 2) {
            progressBar.setVisibility(View.VISIBLE);
            // The invite request carries the target group as a single-entry map under the key
            // "id".
            Map<String, String> map = new HashMap<>();
            map.put("id", mGroupId);
            addSubscribe(chatPresenter.groupInvite(map, startGroupChatFragment.getMembers())
                    .doOnTerminate(() -> progressBar.setVisibility(View.GONE))
                    .subscribe(result -> {
                        // Subscribers on the default EventBus receive this event before the
                        // activity closes.
                        EventBus.getDefault().post(new Event(1012));
                        finish();
                    }, ExceptionHandler::capture));


        }
    }


}
