/*
 * Shows the current user's avatar and nickname above a list of roles, and on save calls
 * switchFriendRole with the roleId argument and the role id the adapter holds. toStart reads the
 * argument, attaches the adapter to the models list and fetches roles into that list. The save
 * click chains two asynchronous steps: the role switch, and then clearing the private conversation
 * keyed by roleId, which on success closes the conversation screen and the host activity. The
 * progress bar is shown before each request and hidden when that request ends, on success or
 * error. onAttach must inject mUserStore, because toStart and the role callback both read it.
 */
package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.AccountRoleAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.Toasts;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 账户与角色
 */

public class AccountAndRoleFragment extends BaseFragment {
    /**
     * Filled by the injector in onAttach; supplies the current role's id, avatar and nickname.
     */
    @Inject
    UserStore mUserStore;
    @BindView(R.id.rly_user_switch)
    RecyclerView rlyUserSwitch;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.img_current_avatar)
    ImageView imgCurrentAvatar;
    @BindView(R.id.tv_current_name)
    TextView tvCurrentName;
    private AccountRoleAdapter adapter;
    /**
     * The same list instance the adapter renders, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<UserRoleModel> models;
    private UserPresenter mUserPresenter;
    private FriendPresenter mFriendPresenter;
    /**
     * Used both as the first argument of the switch request and as the target id of the private
     * conversation whose messages are cleared.
     */
    private String roleId;

    /**
     * AccountAndRoleFragment 的静态函数封装，用于被外界调用
     */
    public static AccountAndRoleFragment newInstance(String roleId) {
        // toStart reads the id back under the same "roleId" key, so the two keys must stay equal.
        AccountAndRoleFragment fragment = new AccountAndRoleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roleId", roleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The host context must be a BaseActivity, or the cast below throws ClassCastException
        // before mUserStore is filled.
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_and_role;
    }

    @Override
    protected void toStart() {

        // Assumes the fragment was built through newInstance; without arguments getArguments() is
        // null and this line throws.
        roleId = getArguments().getString("roleId");

        models = new ArrayList<>();
        adapter = new AccountRoleAdapter(getContext(), models, mUserStore.getUserRole().getId());
        rlyUserSwitch.setLayoutManager(new LinearLayoutManager(getContext()));
        rlyUserSwitch.setAdapter(adapter);

        mUserPresenter = new UserPresenter(getContext());

        mFriendPresenter = new FriendPresenter(getContext());

        progressbar.setVisibility(View.VISIBLE);

        // The header avatar and name come from the stored current role, not from the fetched list;
        // the fetched roles are appended to models.
        addSubscribe(mUserPresenter.getRoleList()
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(userRoleModels -> {
                    GlideApp.with(this).load(mUserStore.getUserRole().getUserProfileImg())
                            .placeholder(R.drawable.default_avatar)
                            .centerCrop().into(imgCurrentAvatar);

                    models.addAll(userRoleModels);
                    tvCurrentName.setText(mUserStore.getUserRole().getUserNickname());

                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }

    @OnClick(R.id.tv_save_switch)
    void onClick() {

        // Until the adapter reports a chosen role id, null or empty, the click does nothing and
        // sends no request.
        if (TextUtils.isEmpty(adapter.getTransferRoleId())) {
            return;
        }

        progressbar.setVisibility(View.VISIBLE);

        //【1】 调取接口更换角色
        addSubscribe(mFriendPresenter.switchFriendRole(roleId, adapter.getTransferRoleId())
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(s -> {
                    //【2】 清空原对话框消息并关闭
                    RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, roleId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // The conversation screen is looked up by class name; if the lookup
                            // fails the trace is printed and the host activity is still finished.
                            try {
                                AppDavikActivityMgr.getScreenManager().finishActivity(Class.forName("com.veldezo.aviation.ui.activity.ConversationActivity"));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            getActivity().finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                            // Reached after the role switch has already succeeded, so only the
                            // clearing failed and both screens stay open.
                            Toasts.show(R.string.clear_failure);
                        }
                    });
                }, ExceptionHandler::capture));
    }
}
