/*
 * Lets the user pick members from their groups and hands the picks back over EventBus. toStart
 * loads the group list into list, which SelectMemberTitleAdapter displays; the isGroup extra only
 * changes the title. The confirm button shows the progress bar and runs command on
 * ThreadPoolManager, which copies each selected member's user and role ids into infos and passes
 * REQUEST to mtimeHandler. handleMessage reacts to REQUEST by posting Event 1004 with infos and
 * finishing.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.SelectMemberTitleAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.ThreadPoolManager;
import com.veldezo.aviation.utils.WeakRefHander;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 从各个群中选择成员，选中结果通过 EventBus 发出
 */
public class SelectGroupMemberActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.pb)
    ProgressBar progressbar;

    @BindView(R.id.tv_right)
    TextView tvToolbarRight;

    private SelectMemberTitleAdapter adapter;

    private List<GroupInfoModel> list = new ArrayList<>();

    private boolean isGroup;

    private ChatPresenter mChatPresenter;

    private WeakRefHander mtimeHandler;

    /**
     * Filled on the worker thread by command and read on the main thread in handleMessage once
     * REQUEST arrives.
     */
    private List<MembersModel> infos = new ArrayList<>();

    /**
     * Message code shared by command and handleMessage; other codes are ignored.
     */
    private final int REQUEST = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_group_member;
    }

    @Override
    protected void toStart() {
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        if (isGroup) {
            setTitle(R.string.select_group_member);
        } else {
            setTitle(R.string.select_many_member);
        }
        setToolBarRight(getString(R.string.ok));
        mtimeHandler = new WeakRefHander(this);
        adapter = new SelectMemberTitleAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        mChatPresenter = new ChatPresenter(this);
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mChatPresenter.getGroupList(true, 1)
                .doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                })
                .subscribe(data -> {
                    // Rows are appended to the same list the adapter was given, then the adapter
                    // is told to redraw.
                    list.addAll(data.data);
                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
        tvToolbarRight.setOnClickListener(view -> {
            progressbar.setVisibility(View.VISIBLE);
            ThreadPoolManager.getInstance().execute(command);
        });
    }

    // 在后台线程收集选中的成员，完成后通知主线程
    private Runnable command = () -> {
        // Groups and members are scanned in order with no removal of duplicates: if group 1 holds
        // A (selected) and B, and group 2 holds A and C (both selected), infos becomes A, A, C.
        for (int i = 0; i < list.size(); i++) {
            List<GroupMemberInfoModel> chatGroupMembersList = list.get(i).getChatGroupMembersList();
            for (int j = 0; j < list.get(i).getChatGroupMembersList().size(); j++) {
                if (chatGroupMembersList.get(j).isSelect()) {
                    MembersModel userId = new MembersModel();
                    // Ids are converted to strings before being stored in MembersModel.
                    String memberId = list.get(i).getChatGroupMembersList().get(j).getUserId() + "";
                    String roleId = list.get(i).getChatGroupMembersList().get(j).getRoleId() + "";
                    userId.setUserId(memberId);
                    userId.setRoleId(roleId);
                    infos.add(userId);
                }
            }
        }
        mtimeHandler.start(REQUEST, 0);
    };

    public static void start(Context context, boolean withAll) {
        Intent intent = new Intent(context, SelectGroupMemberActivity.class);
        intent.putExtra("isGroup", withAll);
        context.startActivity(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == REQUEST) {
            progressbar.setVisibility(View.GONE);
            // Code 1004 tags this payload for whichever subscriber handles it; infos itself is
            // posted, not a copy.
            EventBus.getDefault().post(new Event(1004, infos));
            finish();
        }
        // Returning false lets the handler's own handleMessage run as well.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThreadPoolManager.getInstance().remove(command);
    }
}
