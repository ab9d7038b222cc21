/*
 * Shows the roles of one group and lets the user add or delete them. toStart reads the group id,
 * builds the adapter over the shared models list and loads it through getData. Long presses come
 * back through onAction, which asks for confirmation and calls delete; a successful delete reloads
 * the list. An EventBus event with code 1005 also reloads it. The add button opens
 * GroupLordActivity with a model marked as new.
 */
package com.veldezo.aviation.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GroupRoleAdapter;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.inter.OnActionListener;
import com.veldezo.aviation.model.GroupRoleModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.ui.activity.GroupLordActivity;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.widget.MaskTextView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GroupRoleSettingFragment extends BaseFragment implements OnActionListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_add_group_role)
    MaskTextView tvaddgroupRole;
    private ChatPresenter mChatPresenter;
    String mGroupId;
    /**
     * The adapter holds this same list instance, so getData refills it in place; assigning a new
     * list to the field would leave the adapter showing the old one.
     */
    private List<GroupRoleModel> models = new ArrayList<>();
    private GroupRoleAdapter adapter;

    public static GroupRoleSettingFragment newInstance(String group_id) {
            GroupRoleSettingFragment fragment = new GroupRoleSettingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mGroupId", group_id);
            fragment.setArguments(bundle);
            return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_role_setting;
    }

    @Override
    protected void toStart() {
        // The check stops a repeated toStart from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mGroupId = getArguments().getString("mGroupId");
        }
        mChatPresenter = new ChatPresenter(getContext());
        // Passing this fragment as the OnActionListener routes item long presses back to onAction.
        adapter = new GroupRoleAdapter(getContext(),models,0,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        progressbar.setVisibility(View.VISIBLE);
        getData();
        tvaddgroupRole.setOnClickListener(v->{
            GroupRoleModel model = new GroupRoleModel();
            model.setGroupId(Integer.parseInt(mGroupId));
            // setAdd(true) is what sets this model apart from the ones loaded into the list; it
            // carries only the group id besides.
            model.setAdd(true);
            GroupLordActivity.start(getContext(),model);
        });
    }

    /**
     * The EventBus calls this on the main thread for each posted Event; only code 1005 is handled,
     * and any other code is ignored.
     */
    public void onEventMainThread(Event event) {
            switch (event.getCode()) {
                case 1005:
                    getData();
                    break;
            }

    }

    /**
     * On success the whole list is replaced and redrawn; on error the old list stays and the
     * exception goes to ExceptionHandler. Either way doOnTerminate hides the progress bar the
     * caller showed.
     */
    private void getData() {
        addSubscribe(mChatPresenter.getRoleList(mGroupId)
                .doOnTerminate(()-> progressbar.setVisibility(View.GONE))
                .subscribe(models -> {
                this.models.clear();
                this.models.addAll(models);
                adapter.notifyDataSetChanged();
        },ExceptionHandler::capture));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAction(@NotNull String s, @Nullable Object data) {
        // Only the long-press action string is handled; its data is the item's position in models.
        if (s.equals("GroupRoleAdapter.ITEM_LONG")) {
            new DialogUtils(getContext()).showDialog(getContext().getString(R.string.is_delete), new DialogUtils.OnDialogClickListener() {

                @Override
                public void confirm() {
                    // The position is read when the user confirms, so it indexes whatever models
                    // holds at that moment.
                    int position = (int) data;
                    delete(models.get(position).getId());
                }

                @Override
                public void cancel() {

                }
            },getContext().getString(R.string.ok),getContext().getString(R.string.cancel));
        }
    }

    private void delete(String groupRole) {
        // On success getData hides the progress bar again through its doOnTerminate.
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mChatPresenter.delete(groupRole)
                .subscribe(res->{
                    getData();
                },ExceptionHandler::capture));
    }
}
