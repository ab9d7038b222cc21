/*
 * Lists the roles of one group and lets the user give a member the chosen role. toStart reads the
 * infoModel and mGroupId extras, fetches the role list for mGroupId into models, and shows it in
 * GroupRoleAdapter. The confirm button is labelled only when infoModel was passed; setRole then
 * sends the member id and the selected role id to editMemberRole and, on success, posts Event
 * 1006, shows a toast and finishes.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GroupRoleAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.model.GroupRoleModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.Toasts;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupRoleActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.pb)
    ProgressBar progressbar;

    @BindView(R.id.tv_right)
    TextView tvToolbarRight;

    private GroupRoleAdapter adapter;

    private List<GroupRoleModel> models = new ArrayList<>();

    private ChatPresenter mChatPresenter;

    public GroupMemberInfoModel infoModel;

    private String mGroupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_group_role;
    }

    @Override
    protected void toStart() {
        setTitle("选择角色");
        mChatPresenter = new ChatPresenter(this);
        infoModel = getIntent().getParcelableExtra("infoModel");
        if (infoModel != null) {
            setToolBarRight(getResources().getString(R.string.ok));
        }
        mGroupId = getIntent().getStringExtra("mGroupId");
        adapter = new GroupRoleAdapter(this, models, 1, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mChatPresenter.getRoleList(mGroupId)
                .doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                })
                .subscribe(groupRoleModels -> {
                    // Clearing first makes the response replace, not extend, whatever models held.
                    models.clear();
                    models.addAll(groupRoleModels);
                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
        // The click listener is set in every case; only its label depends on infoModel.
        tvToolbarRight.setOnClickListener(view -> {
            setRole();
        });
    }

    private void setRole() {
        // -1 from the adapter means no role is selected; otherwise, for example, position 2 sends
        // models.get(2).getId() together with infoModel's id.
        if (adapter.getPostion() != -1) {
            int id = infoModel.getId();
            String s = models.get(adapter.getPostion()).getId();
            progressbar.setVisibility(View.VISIBLE);
            addSubscribe(mChatPresenter.editMemberRole(id, s)
                    .doOnTerminate(() -> {
                        progressbar.setVisibility(View.GONE);
                    })
                    .subscribe(groupMemberInfoModel -> {
                        // Posted only after the server accepts the change, so subscribers hear of
                        // a role change only once it has been saved.
                        EventBus.getDefault().post(new Event(1006));
                        Toasts.show("修改成功");
                        finish();
                    }, ExceptionHandler::capture));
        } else {
            Toasts.show("请选择要更换的角色");
        }
    }

    public static void start(Context context, String groupId, GroupMemberInfoModel model) {
        Intent intent = new Intent(context, SelectGroupRoleActivity.class);
        intent.putExtra("infoModel", model);
        // The keys match the ones toStart reads; a null model leaves the confirm button
        // unlabelled.
        intent.putExtra("mGroupId", groupId);
        context.startActivity(intent);
    }
}
