/*
 * Shows one chat screen and loads its message history. On start it reads the chatType intent extra
 * and sets the toolbar text to match. It then prepares two slide animations for the chat tab
 * panel, attaches a message adapter to the list, and asks the RongIM client for stored messages of
 * a private conversation, which fill the adapter when they arrive. The static start methods build
 * the launching intent under the same chatType key that toStart reads. Clicks from the toolbar and
 * panel rows reach onClick through the matching binding class.
 */
package com.veldezo.aviation.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.ChatMessageAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.utils.DensityUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class ChatDetailsActivity extends BaseActivity {

    /**
     * Accepted values of the chatType extra; setChatType chooses toolbar text by them, and any
     * other value leaves the toolbar exactly as the layout defines it.
     */
    private static final int SINGLE_CHAT = 0;
    private static final int GROUP_CHAT = 1;
    @BindView(R.id.recycler_view_message)
    RecyclerView recycler_view_message;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.rl_chat_tab)
    RelativeLayout rlChatTab;

    private int chatType;
    private boolean isOpenWindow;
    /**
     * Pixel distance the chat tab slides when pulled down, converted from 241 dp so the distance
     * scales with screen density.
     */
    private int toolbarHeight;

    private ChatMessageAdapter mChatMessageAdapter;
    private UserPresenter mUserPresenter;

    private ObjectAnimator topUpAnimation, topPullAnimation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_details;
    }

    @Override
    protected void toStart() {
        mUserPresenter = new UserPresenter(this);
        // A launch without the extra falls back to 0, which is SINGLE_CHAT, so the single chat
        // toolbar is shown.
        chatType = getIntent().getIntExtra("chatType", 0);
        setChatType();
        // Must be set before initAnimation, because the pull animation reads this value once when
        // it is created; a later change would not move it.
        toolbarHeight = DensityUtils.dp2px(this, 241.0F);
        initAnimation();
        // The adapter is attached before rong() runs, so the asynchronous history callback always
        // finds a non-null adapter to fill.
        mChatMessageAdapter = new ChatMessageAdapter(this);
        recycler_view_message.setAdapter(mChatMessageAdapter);
        rong();
    }

    private void rong() {

        // Requests up to 20 stored messages of the private conversation with target id "12"; the
        // result arrives later on the callback, not as a return value.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "12", -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                Logger.i("onSuccess" + messages.size());
                // Hands the fetched list to the adapter, then notifyDataSetChanged makes the
                // RecyclerView rebind every visible row.
                mChatMessageAdapter.setData(messages);
                mChatMessageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Failures are only logged, so the list keeps whatever it showed before.
                Logger.e("onError" + errorCode.getMessage());
            }
        });

    }


    /**
     * Builds a TextMessage from a fixed text, addresses it to the same private target id "12" used
     * for the history, and sends it through RongIM; all three callbacks only write to the log.
     */
    private void sendMessage() {
        TextMessage myTextMessage = TextMessage.obtain("我是消息内容");
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain("12", Conversation.ConversationType.PRIVATE, myTextMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                Logger.i("onAttached " + message.toString());
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                Logger.i("onSuccess " + message.toString());

            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                Logger.i("onError " + message.toString());
            }
        });
    }

    private void setChatType() {
        switch (chatType) {
            case SINGLE_CHAT:
                tvToolbarTitle.setText("韩寒");
                // Single chat keeps the right toolbar action and labels it with the chat settings
                // string.
                tvToolbarRight.setText(R.string.chat_setting);
                break;
            case GROUP_CHAT:
                tvToolbarTitle.setText("韩寒粉丝群");
                // GONE rather than INVISIBLE, so the hidden action also gives up its space in the
                // toolbar.
                tvToolbarRight.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * One handler serves every id listed here; the binding class passes in the clicked view, so a
     * branch is chosen by its view id.
     */
    @OnClick({R.id.tv_toolbar_right, R.id.tv_toolbar_title, R.id.layout_chat_remark, R.id.layout_chat_user_detail,
            R.id.layout_chat_complaint, R.id.layout_recommend_friend, R.id.layout_switch_group, R.id.layout_switch_account, R.id.layout_chat_circle_permission})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_title:
                break;
            default:
                break;
        }
    }


    private void initAnimation() {
        // The pull animation moves the tab down by toolbarHeight pixels and the up animation
        // returns it to offset 0. Both last 500 ms with ease-in-out. With a single target value,
        // each starts from the tab's current offset, so they can run in either order.
        topPullAnimation = ObjectAnimator.ofFloat(rlChatTab, "translationY", toolbarHeight);
        topPullAnimation.setDuration(500);
        topPullAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        topUpAnimation = ObjectAnimator.ofFloat(rlChatTab, "translationY", 0);
        topUpAnimation.setDuration(500);
        topUpAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    }


    /**
     * Also stores the user role model under "dataBean". A caller outside an Activity must be able
     * to start activities, which Android requires to happen in a new task.
     */
    public static void start(Context mContext, int index, UserRoleModel mUserRoleModel) {
        Intent intent = new Intent(mContext, ChatDetailsActivity.class);
        intent.putExtra("chatType", index);
        intent.putExtra("dataBean", mUserRoleModel);
        mContext.startActivity(intent);
    }

    public static void start(Context mContext, int index) {
        Intent intent = new Intent(mContext, ChatDetailsActivity.class);
        intent.putExtra("chatType", index);
        mContext.startActivity(intent);
    }
}
