/*
 * Lists the square's notices: toStart builds the list, wires the adapter's delete callback and
 * pull-to-refresh, and loads once with the progress bar showing. getList replaces mItems wholesale
 * from GaePresenter, and delete removes one notice through NotifyPresenter and then reloads, so
 * the screen always shows the server's list rather than a locally edited one.
 */
package com.veldezo.aviation.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.NewFriendAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.DelNotify;
import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.store.preference.UserStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The aviation square's notices (notify type 4, the ones counted on the square's message icon). A
 * notice opens the post it is about; delete removes it on the server.
 */
public class GaeMsgListActivity extends BaseActivity {

    /** The notify type of the square's notices. */
    private static final int TYPE_GAE = 4;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<MsgListModel> mItems = new ArrayList<>();
    private NewFriendAdapter mAdapter;
    private GaePresenter mGaePresenter;
    private NotifyPresenter mNotifyPresenter;
    private ProgressBar progressbar;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void toStart() {
        setTitle("消息");
        mGaePresenter = new GaePresenter(this);
        mNotifyPresenter = new NotifyPresenter(this);
        progressbar = findViewById(R.id.progressbar);
        refreshLayout = findViewById(R.id.layout_swipe_refresh);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewFriendAdapter(this, mItems);
        // Notice rows report 1 for their delete button.
        mAdapter.setOnNoticeMsgListener((position, action, id) -> {
            if (action == 1) delete(id);
        });
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this::getList);
        progressbar.setVisibility(View.VISIBLE);
        getList();
    }

    private void getList() {
        addSubscribe(mGaePresenter.getList(TYPE_GAE)
                .doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                    refreshLayout.setRefreshing(false);
                })
                .subscribe(data -> {
                    mItems.clear();
                    // A response with null data leaves the list empty instead of failing.
                    if (data.data != null) mItems.addAll(data.data);
                    mAdapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }

    private void delete(Long id) {
        DelNotify delNotify = new DelNotify();
        delNotify.setNotifyId(id);
        // The request carries the current user's id alongside the notice id, and the list sent
        // holds just this one notice.
        delNotify.setUserId(new UserStore(this).getUser().getId());
        progressbar.setVisibility(View.VISIBLE);
        // Success reloads the whole list; on error the notice stays and only the spinner is
        // hidden.
        addSubscribe(mNotifyPresenter.delNotify(Collections.singletonList(delNotify))
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(o -> getList(), ExceptionHandler::capture));
    }
}
