/*
 * Lists one user's posts in pages, reusing the profile layout but with no header row and no share
 * action. toStart reads the user id from the intent, innitData attaches the adapter to the shared
 * list and loads the first page, pull-to-refresh clears the list and reloads it, and scrolling to
 * the end fetches the next page. Each response adds rows of type 5 and a footer. Its terminate
 * hook then clears the loading guard and both spinners.
 */
package com.veldezo.aviation.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GaeUserTrendsItemAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeUserDetailModle;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

import java.util.ArrayList;

public class GaeUserTrendsActivity extends BaseActivity {

    @BindView(R.id.layout_swipe_refresh)NestedScrollSwipeRefreshLayout layout_swipe_refresh;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView recyclerView;

    private WaitDialog waitDialog;
    private ArrayList<GaeUserDetailModle> list;
    private GaeUserTrendsItemAdapter adapter;
    /**
     * True while more pages remain; it is set only from each response's totalPage and offset.
     */
    private boolean hasNoMoreData = false;
    /**
     * Set when a next-page request starts and cleared when that request ends in success or
     * failure, so only one page load runs at a time.
     */
    private boolean isLoadingMore = false;
    private GaePresenter presenter;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gae_userinfo_layout;
    }

    @Override
    protected void toStart() {
        super.toStart();
        setTitle("动态");
        userId = getIntent().getStringExtra("userId");
        presenter = new GaePresenter(this);
        waitDialog = new WaitDialog(GaeUserTrendsActivity.this);
        innitviews();
        innitData();
    }

    private void innitviews() {
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list first stops the new first page from being appended after the
                // old rows.
                list.clear();
                adapter.notifyDataSetChanged();
                getData(true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    // Requests the next page only while hasNoMoreData is true, which here means
                    // more pages remain, and no page load is pending.
                    if (hasNoMoreData && !isLoadingMore) {
                        isLoadingMore = true;
                        getData(false);
                    }
                }
            }
        });
    }

    private void innitData() {
        list = new ArrayList<>();
        adapter = new GaeUserTrendsItemAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        getData(true);
    }

    private void getData(boolean isRefresh) {
        // The terminate hook runs on success and on error, so a failed load still clears
        // isLoadingMore and the spinners, and paging can be retried.
        addSubscribe(presenter.getUserTrends(isRefresh, userId)
                .doOnTerminate(() ->{
                    isLoadingMore = false;
                    layout_swipe_refresh.setRefreshing(false);
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(sResult -> {
                    // The empty-state view comes from the shared layout and shows only when the
                    // server reports zero rows.
                    if(sResult.totalRows == 0) {
                        findViewById(R.id.ll_gae_no_data).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.ll_gae_no_data).setVisibility(View.GONE);
                    }
                    if (sResult.totalRows > 1) {
                        // Removes the previous footer before new rows are appended, so the list
                        // keeps a single footer.
                        if (list.size() > 0) {
                            int lastType = list.get(list.size() - 1).getType();
                            // 3: loading footer, 4: no more data footer
                            if (lastType == 3 || lastType == 4) {
                                list.remove(list.size() - 1);
                            }
                        }
                        for (int i = 0; i < sResult.data.size(); i ++) {
                            list.add(new GaeUserDetailModle(5, sResult.data.get(i)));
                        }
                        // Example: totalPage 2 with offset 1 adds the loading footer (3) and
                        // allows another page; offset 2 adds the no-more footer (4).
                        if (sResult.totalPage == sResult.offset) {
                            list.add(new GaeUserDetailModle(4));
                            hasNoMoreData = false;
                        } else {
                            hasNoMoreData = true;
                            list.add(new GaeUserDetailModle(3));
                        }
                    } else {
                        // For 0 or 1 rows no footer is added and paging stops.
                        hasNoMoreData = false;
                        for (int i = 0; i < sResult.totalRows; i ++) {
                            list.add(new GaeUserDetailModle(5, sResult.data.get(i)));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
