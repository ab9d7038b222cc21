/*
 * Lists the people a user follows, or that user's followers, in a paged view where each row can
 * follow or unfollow someone. The type extra selects both the title and the row type: "1" gives
 * the follow list with rows of type 7, and any other value gives the follower list with type 8.
 * Loading and paging append type 3 or 4 footer rows, and these gate further page requests. The
 * adapter reports follow changes through gzChange, which sends the add or cancel request and then
 * reloads from the first page.
 */
package com.veldezo.aviation.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GaeUserFansGzItemAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeUserDetailModle;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

import java.util.ArrayList;

/**
 * @Description:某个人的粉丝和关注(或者自己的)
 */
public class GaeUserFansGzActivity extends BaseActivity implements GaeUserFansGzItemAdapter.GzLisener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gae_userinfo_layout;
    }

    @BindView(R.id.layout_swipe_refresh)
    NestedScrollSwipeRefreshLayout layout_swipe_refresh;
    @BindView(R.id.recyclerView)
    ScalableRecyclerView recyclerView;

    private GaePresenter presenter;
    private WaitDialog waitDialog;

    /**
     * True while the last multi-row response reported more pages; it gates the scroll listener's
     * next-page request.
     */
    private boolean hasNoMoreData = false;
    /**
     * Set when a next-page request starts and cleared when any getData stream terminates, so
     * scroll events during a pending load start no second one.
     */
    private boolean isLoadingMore = false;
    /**
     * Also passed unchanged to getUserFansList.
     */
    private String type;//"1"为关注,其他为粉丝
    private String userId;
    /**
     * Row type given to each data row; toStart sets it from type before any load.
     */
    private int dataType = 7;

    private GaeUserFansGzItemAdapter adapter;

    private ArrayList<GaeUserDetailModle> list;

    @Override
    protected void toStart() {
        super.toStart();
        type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userId");
        // A null or unknown type falls into the follower branch, since only the exact string "1"
        // selects follows.
        if ("1".equals(type)) {
            setTitle("关注");
            dataType = 7;
        } else {
            setTitle("粉丝");
            dataType = 8;
        }
        presenter = new GaePresenter(this);
        waitDialog = new WaitDialog(this);

        innitviews();
        innitData();

    }

    private void innitviews() {
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old rows and the footer are removed before the request, so the first page is not
                // appended behind them.
                list.clear();
                adapter.notifyDataSetChanged();
                getData(true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires repeatedly while the last row is fully visible; the two flags let only the
                // first of these events start a load.
                if (manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {//滑动到底部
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
        adapter = new GaeUserFansGzItemAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        // Registers this activity for follow changes, which needs the adapter created on the line
        // above.
        adapter.setGzLisener(this);
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        getData(true);
    }

    /**
     * isToTop is true for the first load, pull-to-refresh and reloads after a follow change, and
     * false only for scroll-driven next pages.
     */
    private void getData(boolean isToTop) {
        addSubscribe(presenter.getUserFansList(isToTop, userId, type)
                .doOnTerminate(() -> {
                    isLoadingMore = false;
                    layout_swipe_refresh.setRefreshing(false);
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }).subscribe(listData -> {
                    //缺省页
                    if (listData.totalRows == 0) {
                        findViewById(R.id.ll_gae_no_data).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.ll_gae_no_data).setVisibility(View.GONE);
                    }
                    // Responses with more than one row go through the footer logic; 0 or 1 rows
                    // are added with no footer, and paging stops.
                    if (listData.totalRows > 1) {
                        //1.去掉末尾"加载更多"或"已经到底了"的标记
                        if (list.size() > 0) {
                            // This local shadows the type field inside the lambda, so it holds the
                            // last row's type, not the list selector.
                            int type = list.get(list.size() - 1).getType();
                            if (type == 3 || type == 4) {
                                list.remove(list.size() - 1);
                            }
                        }
                        //2.拼凑数据
                        for (int i = 0; i < listData.data.size(); i++) {
                            list.add(new GaeUserDetailModle(dataType, listData.data.get(i)));
                        }
                        // Example: with totalPage 2, offset 1 adds a load-more footer, and the
                        // next page with offset 2 adds the end footer and stops paging.
                        if (listData.totalPage == listData.offset) {//最后一页
                            list.add(new GaeUserDetailModle(4));//已经到底了
                            hasNoMoreData = false;
                        } else {//说明后面还有数据，增加一条数据GaeUserDetailModle，用来作为加载更多
                            hasNoMoreData = true;
                            list.add(new GaeUserDetailModle(3));//加载更多
                        }
                    } else {///说明只有一页数据,没有更多数据加载
                        hasNoMoreData = false;
                        // Reads exactly totalRows entries from data, so 1 adds data.get(0) and 0
                        // adds nothing.
                        for (int i = 0; i < listData.totalRows; i++) {
                            list.add(new GaeUserDetailModle(dataType, listData.data.get(i)));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, ex -> ExceptionHandler.capture(ex)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 关注的回调接口
     *
     * @param type       add  cancle
     * @param gzedUserId 被关注的userId
     */
    @Override
    public void gzChange(String type, String gzedUserId) {
        // Shown before either request and dismissed by that request's doOnTerminate step, on
        // success or error.
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        // Any value other than "add" is treated as a cancel.
        if ("add".equals(type)) {//加关注
            addUserGz(gzedUserId);
        } else {
            cancleGz(gzedUserId);
        }
    }

    private void addUserGz(String gzedUserId) {
        addSubscribe(presenter.addUserGz(gzedUserId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }).subscribe(integer -> {
                    Toasts.show("关注成功");
                    // After success the whole list is reloaded from the first page, so each row's
                    // follow state comes from fresh data rather than a local edit.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData(true);
                }, ex -> ExceptionHandler.capture(ex)));
    }

    private void cancleGz(String gzedUserId) {
        // Same flow as addUserGz, with the cancel request and its message.
        addSubscribe(presenter.cancleUserGz(gzedUserId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }).subscribe(integer -> {
                    Toasts.show("取消关注成功");
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData(true);
                }, ex -> ExceptionHandler.capture(ex)));
    }
}
