/*
 * Shows the user's block list in a swipe-to-refresh list and lets each entry be removed. onCreate
 * creates the presenter, item list and adapter and registers on the event bus. onContentChanged,
 * which runs once the layout is set, connects the adapter and refresh listener and starts the
 * first load. Each load replaces the whole list. A row action deletes that entry on the server and
 * reloads, and incoming user info redraws the matching rows.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.BlacklistProvider;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.inter.OnActionListListener;
import com.veldezo.aviation.model.BlackUserModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddressBookBlacklistActivity extends BaseActivity implements OnActionListListener {

    @BindView(R.id.rly_blacklist)
    RecyclerView rlyBlacklist;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.layout_swipe_refresh)
    NestedScrollSwipeRefreshLayout layout_swipe_refresh;

    private FriendPresenter mFriendPresenter;

    private List<BlackUserModel> mItems;
    private MultiTypeAdapter mMultiTypeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mFriendPresenter = new FriendPresenter(this);
        mItems = new ArrayList<>();
        mMultiTypeAdapter = new MultiTypeAdapter(mItems);
        // Registration is skipped if this instance is already registered; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives user info updates on the main thread. Every row whose block role id equals the
     * update's user id is redrawn, including duplicates; the item list itself does not change.
     */
    public void onEventMainThread(UserInfo userInfo) {
        for (int index = 0; index < mItems.size(); index++) {
            BlackUserModel blackUserModel = mItems.get(index);
            if (TextUtils.equals(blackUserModel.getBlockRoleId(),userInfo.getUserId())) {
                mMultiTypeAdapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onActionList(@NotNull String actionId, int position, @Nullable Object item) {
        BlackUserModel blackUserModel = (BlackUserModel) item;
        deleteBlack(blackUserModel.getBlockRoleId());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        setTitle(getString(R.string.address_book_blacklist));
        mMultiTypeAdapter.register(BlackUserModel.class, new BlacklistProvider(this));
        rlyBlacklist.setAdapter(mMultiTypeAdapter);
        // A pull to refresh repeats the full load.
        layout_swipe_refresh.setOnRefreshListener(() -> getBlackList());
        progressbar.setVisibility(View.VISIBLE);
        getBlackList();
    }

    /**
     * Replaces all items with the server's list. When the request ends, on success or failure,
     * both the progress bar and the refresh spinner are cleared.
     */
    private void getBlackList() {
        addSubscribe(
                mFriendPresenter.getBlackList()
                        .doOnTerminate(() -> {
                            progressbar.setVisibility(View.GONE);
                            layout_swipe_refresh.setRefreshing(false);
                        })
                        .subscribe(blackUserModels -> {
                            mItems.clear();
                            mItems.addAll(blackUserModels);
                            mMultiTypeAdapter.notifyDataSetChanged();
                        }, ExceptionHandler::capture)
        );
    }

    /**
     * Removes one entry on the server, then reloads the full list instead of editing the local
     * list.
     */
    private void deleteBlack(String blackId) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(
                mFriendPresenter.deleteBlack(blackId)
                        .doOnTerminate(() -> {
                            progressbar.setVisibility(View.GONE);
                        })
                        .subscribe(aBoolean -> {
                            getBlackList();
                        }, ExceptionHandler::capture)
        );
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressBookBlacklistActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book_blacklist;
    }
}
