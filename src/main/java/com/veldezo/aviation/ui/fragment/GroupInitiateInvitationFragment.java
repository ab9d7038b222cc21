/*
 * Lets a verified user pick group members and turn those picks into evaluation-invitation
 * requests. toStart reads the group id and derives a verification level from the stored user. It
 * then builds the adapter over a shared member list and loads the members; a level-2 user also
 * fetches a company id. Callers use getEvaluationList to read the rows selected in the adapter. An
 * event with code 1002 raises the level to 1 and reloads, which is why toStart registers on the
 * default EventBus and onDestroyView unregisters.
 */
package com.veldezo.aviation.ui.fragment;

import com.veldezo.aviation.inter.OnAllSelectListener;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GroupEvaluationAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.EvaluateNotifyModel;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.Event;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupInitiateInvitationFragment extends BaseFragment {
    @Inject
    UserStore mUserStore;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.rl_all_select)
    RelativeLayout rlAllSelect;
    @BindView(R.id.select_item_checkbox)
    CheckBox selectItemCheckbox;
    /**
     * 是否全选
     */
    private boolean isAll;
    /**
     * 实名认证状态：0未认证 1 已认证 2企业认证
     */
    private int reaNameStatus;
    private UserPresenter mUserPresenter;
    private ChatPresenter mChatPresenter;
    /**
     * The adapter is given this list. getData clears and refills the same instance, so
     * notifyDataSetChanged is enough to show new data without rebuilding the adapter.
     */
    private List<GroupMemberInfoModel> list = new ArrayList<>();
    private GroupEvaluationAdapter adapter;
    /**
     * Reused by every getEvaluationList call, which clears it first, so an earlier result held by
     * a caller is replaced.
     */
    private List<EvaluateNotifyModel> request =new ArrayList<>();
    private String mGroupId;
    /**
     * Set asynchronously by getUserInfo, and only for level 2. It stays null until that response
     * arrives, and getEvaluationList passes along whatever value it has at that moment.
     */
    private String companyId;

    public static GroupInitiateInvitationFragment newInstance(String mGroupId) {
        GroupInitiateInvitationFragment fragment = new GroupInitiateInvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mGroupId", mGroupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_initiate_invitation;
    }

    @Override
    protected void toStart() {
        if (getArguments() != null) {
            mGroupId = getArguments().getString("mGroupId");
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Company authentication outranks real-name: company flag 1 with real-name flag 0 gives
        // level 2. The dialog is shown and the level stays 0 only when both flags are 0.
        if(mUserStore.getUser().getIsCompanyAuthed()!=0){
            reaNameStatus=2;
        }else if (mUserStore.getUser().getIsRealnameAuthed() != 0) {
            reaNameStatus = 1;
        }else {
            showDialog();
            reaNameStatus=0;
        }

        mUserPresenter = new UserPresenter(getContext());
        mChatPresenter = new ChatPresenter(getContext());

        adapter = new GroupEvaluationAdapter(getContext(), list);
        adapter.setSelect(reaNameStatus);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnAllSelectListener(new OnAllSelectListener() {
            @Override
            public void OnSelectListener(boolean isSelect) {
                // Runs when a row's selection changes. While select-all is on, it only unchecks
                // the header box and leaves isAll unchanged.
                if(isAll){
                    selectItemCheckbox.setChecked(false);
                }

            }
        });
        getData();
        if(reaNameStatus==2)
           getUserInfo();
        rlAllSelect.setOnClickListener(v -> {
            // The toggle is based on the checkbox's current state rather than on isAll. The new
            // value is then pushed to the adapter.
            if (selectItemCheckbox.isChecked()) {
                isAll = false;
            } else {
                isAll = true;
            }
            selectItemCheckbox.setChecked(isAll);
            adapter.setAllSelect(isAll);
        });
    }

    /**
     * 实名认证提示框
     */
    private void showDialog(){
        new DialogUtils(getContext()).showDialog("需要实名认证通过后，才能发起工作评价邀请，是否前往认证？", new DialogUtils.OnDialogClickListener() {
            @Override
            public void confirm() {
                ActualNameVerifiedActivity.Companion.start(getContext());
            }

            @Override
            public void cancel() {

            }
        },"确认","取消");
    }
    /**
     * 获取群成员
     */
    private void getData() {
        progressbar.setVisibility(View.VISIBLE);
        // Loads this group's members with a second argument of 0. doOnTerminate hides the progress
        // bar whether the load succeeds or fails.
        addSubscribe(mChatPresenter.getMembersList(mGroupId, 0)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(infos -> {
                    // Level 0 matches no case, so the list keeps its earlier contents (empty on
                    // first load) and the adapter is only refreshed.
                    switch (reaNameStatus){
                        case 1:
                            list.clear();
                            for (int i = 0; i < infos.size(); i++) {
                                GroupMemberInfoModel model = infos.get(i);
                                // A member is kept only if authenticated and not in the current
                                // user's role. The role id is compared as text, so roleId 12
                                // becomes "12".
                                if (model.getIsCompanyAuthed() != 0 && !("" + model.getRoleId()).equals(mUserStore.getUserRole().getId()))
                                    list.add(model);
                            }
                            break;
                        case 2:
                            list.clear();
                            for (int i = 0; i < infos.size(); i++) {
                                GroupMemberInfoModel model = infos.get(i);
                                if (model.getIsRealnameAuthed() != 0 && !("" + model.getRoleId()).equals(mUserStore.getUserRole().getId()))
                                    list.add(model);
                            }
                            break;
                    }
                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }
    /**
     * 实名认证
     */
    public void onEventMainThread(Event event) {
        // Code 1002 moves the user to level 1 and reloads the list using level-1 filtering.
        if (event.getCode() == 1002) {
            reaNameStatus = 1;
            adapter.setSelect(reaNameStatus);
            getData();
        }
    }

    public List<EvaluateNotifyModel> getEvaluationList(){
        // Reads the adapter's own models list, so the selections made through the adapter decide
        // which requests are built.
        List<GroupMemberInfoModel> models=adapter.models;
        request.clear();
        for(int i=0;i<models.size();i++){
            if(models.get(i).isSelect()){
                EvaluateNotifyModel model=new EvaluateNotifyModel();
                model.setFromUserId(mUserStore.getUser().getId());
                model.setFromRoleId(mUserStore.getUserRole().getId());
                // Level 2 sends evaluate type "1" with the company id. Every other level sends "0"
                // and sets no company id.
                if(reaNameStatus==2) {
                    model.setFromCompanyId(companyId);
                    model.setEvaluateType("1");
                }else{
                    model.setEvaluateType("0");
                }
                model.setNotifyType("2");
                model.setToUserId(models.get(i).getUserId()+"");
                model.setToRoleId(models.get(i).getRoleId()+"");
                model.setNotifyContent(String.format(getString(R.string.notify_content),mUserStore.getUserRole().getUserNickname()));
                request.add(model);
            }
        }

        return request;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        addSubscribe(mUserPresenter.getCompanyCertifcationState().
                subscribe(infos -> {
                    if (infos.size() > 0) {
                        companyId = infos.get(0).getCompanyId();
                    }
                }, ExceptionHandler::capture));
    }
}
