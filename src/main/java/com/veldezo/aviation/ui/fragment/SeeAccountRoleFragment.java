/*
 * Shows the current role's avatar and name in a header above a swipeable list of the user's roles,
 * and lets the user add, open or delete roles. Injection and EventBus registration happen in
 * onAttach, and toStart then wires the list and the header. A delete goes through a confirm
 * dialog, then a delete request, then a list reload, in that order. Two EventBus handlers keep the
 * screen in sync: a UserInfo event for the current role redraws the header, and an Event with code
 * 1009 refreshes both the list and the header.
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
import com.veldezo.aviation.adapter.SeeAccountRoleadapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.ConfigStore;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.AddRoleActivity;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.widget.SwipeItemLayout;

import io.rong.eventbus.EventBus;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import javax.inject.Inject;

public class SeeAccountRoleFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.img_current_avatar)
    ImageView img_current_avatar;

    @BindView(R.id.tv_current_name)
    TextView tv_current_name;

    @BindView(R.id.layout_current)
    View layout_current;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;


    /**
     * Set in onAttach by the activity component. toStart, the header click and both event handlers
     * read the current role from it.
     */
    @Inject
    UserStore mUserStore;
    private SeeAccountRoleadapter adapter;
    private UserPresenter mUserPresenter;

    public static SeeAccountRoleFragment newInstance() {
        SeeAccountRoleFragment fragment = new SeeAccountRoleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered check stops a second attach from registering twice. onDestroy removes
        // the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((BaseActivity) context).component().inject(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_see_account_role;
    }

    @Override
    protected void toStart() {
        mUserPresenter = new UserPresenter(getContext());
        adapter = new SeeAccountRoleadapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.notifyData();
        }
        handlerUserInfo();
        // Tapping the header opens AddRoleActivity with the current role passed in.
        layout_current.setOnClickListener(v -> {
            AddRoleActivity.start(getContext(), mUserStore.getUserRole());
        });

        // Lets rows be swiped open to reveal their delete button.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

        adapter.setOnItemClickListener((model, isDelBtn) -> {
            // Only the delete button acts, and only while ConfigStore holds a role model; other
            // taps are ignored. The delete runs only after the user confirms.
            if (isDelBtn && ConfigStore.INSTANCE.getMUserRoleModel() != null) {
                new DialogUtils(getContext()).showDialog(getContext().getString(R.string.is_delete), new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        delRole(model.getId());
                    }

                    @Override
                    public void cancel() {

                    }
                }, getContext().getString(R.string.ok), getContext().getString(R.string.cancel));
            }
        });

    }

    void delRole(String mUserRoleModelId) {
        progressbar.setVisibility(View.VISIBLE);
        // doOnTerminate hides the progress bar on both success and error. Only success reloads the
        // list, and errors go to ExceptionHandler.
        addSubscribe(mUserPresenter.delRole(mUserRoleModelId)
                .doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                })
                .subscribe(s -> {
                    getRoleList();
                }, ExceptionHandler::capture));
    }

    private void getRoleList() {
        progressbar.setVisibility(View.VISIBLE);
        // The adapter is refreshed only after the role list request succeeds.
        addSubscribe(mUserPresenter.getRoleList()
                .doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                })
                .subscribe(s -> {
                    adapter.notifyData();
                }, ExceptionHandler::capture));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void handlerUserInfo() {
        // Reads the cached Rong user info for the current role id. When nothing is cached, the
        // header stays unchanged until a matching UserInfo event arrives.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mUserStore.getUserRole().getId());
        if (userInfo != null) {
            GlideApp.with(this).load(userInfo.getPortraitUri()).centerCrop().into(img_current_avatar);
            tv_current_name.setText(userInfo.getName());
        }
    }

    /**
     * Only updates for the current role's id redraw the header; info for other users is ignored.
     */
    public void onEventMainThread(UserInfo msg) {
        if (TextUtils.equals(msg.getUserId(), mUserStore.getUserRole().getId()))
            handlerUserInfo();
    }

    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            // Code 1009 refreshes both the role list and the header.
            case 1009:
                if (adapter != null)
                    adapter.notifyData();
                handlerUserInfo();
                break;
        }
    }


    @OnClick({R.id.tv_add_user_role})
    void onClick(View v) {
        // Opens AddRoleActivity without a role, unlike the header tap.
        AddRoleActivity.start(getContext());
    }
}
