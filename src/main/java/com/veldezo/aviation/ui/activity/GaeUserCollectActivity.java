/*
 * Shows one user's collected articles in a paged list, and lets the viewer tick entries and cancel
 * them together. toStart reads the userId extra and builds the presenter and wait dialog. It then
 * wires the swipe-refresh and scroll listeners, creates the row list and adapter, and loads the
 * first page. Each getData response is appended to the list the adapter shares, followed by a
 * footer row that marks either more pages or the end; that footer state decides whether scrolling
 * to the bottom fetches another page. The toolbar button toggles edit mode, and the delete button
 * joins the ticked ids, cancels them after confirmation and reloads from the first page.
 */
package com.veldezo.aviation.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GaeUserCollectItemAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeUserDetailModle;
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

import java.util.ArrayList;

/**
 * @Description:某个人的所有收藏,可单独取消收藏
 */
public class GaeUserCollectActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gae_userinfo_layout;
    }

    @BindView(R.id.layout_swipe_refresh)
    NestedScrollSwipeRefreshLayout layout_swipe_refresh;
    @BindView(R.id.recyclerView)
    ScalableRecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private GaePresenter presenter;
    private WaitDialog waitDialog;

    /**
     * True while the last multi-row response reported further pages and a type 3 footer was
     * appended.
     */
    private boolean hasNoMoreData = false;
    /**
     * Set when a next-page request starts and cleared when any getData stream terminates, so
     * repeated scroll events during a pending page load do not start another one.
     */
    private boolean isLoadingMore = false;
    /**
     * Mirrors the toolbar text and the delete button visibility, and is pushed to the adapter on
     * each toggle.
     */
    private boolean isEdit = false;
    private String userId;

    private GaeUserCollectItemAdapter adapter;
    /**
     * Rows shown by the adapter, which receives this same instance, so changes here appear after
     * notifyDataSetChanged; type 6 collect rows are mixed with the type 3 or 4 footer rows that
     * multi-row responses append.
     */
    private ArrayList<GaeUserDetailModle> list;

    @Override
    protected void toStart() {
        super.toStart();
        setTitle("收藏的文章");
        setToolBarRight("编辑");
        // Passed unchanged to every list request; it is null if the extra is absent.
        userId = getIntent().getStringExtra("userId");
        presenter = new GaePresenter(this);
        waitDialog = new WaitDialog(this);

        // The listeners are registered first but touch list and adapter only when they fire, and
        // innitData creates both right after.
        innitviews();
        innitData();
    }

    @OnClick({R.id.ll_toolbar_right, R.id.tv_delete})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toolbar_right:
                // Leaving edit mode unticks the collect rows so the next edit session starts with
                // nothing selected; only type 6 rows are touched, since those hold the collect
                // bean with the tick.
                if (isEdit) {
                    isEdit = false;
                    setToolBarRight("编辑");
                    tvDelete.setVisibility(View.GONE);
                    if (list != null && list.size() > 0) {
                        for (GaeUserDetailModle modle : list) {
                            if (modle.getType() == 6) {
                                modle.getCollectBean().setCheck(false);
                            }
                        }
                    }
                } else {
                    isEdit = true;
                    setToolBarRight("完成");
                    tvDelete.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so the adapter always matches isEdit after a toggle.
                adapter.setEdit(isEdit);
                break;

            case R.id.tv_delete:
                // Ids are read at click time and captured by the confirm callback, so ticks
                // changed while the popup is open are not picked up.
                String editIds = getEditIds();
                // Nothing ticked, or no rows loaded, gives an empty string, so only a hint is
                // shown and no request is made.
                if (!TextUtils.isEmpty(editIds)) {
                    // The confirmation popup is anchored on the refresh layout, and the lambda
                    // passed to it sends the cancel request.
                    ToastPopupWindow.Companion.show(layout_swipe_refresh, "提示", "",
                            "是否确定删除选中的收藏数据?", "确定", (input, result) -> {
                                canCleCollect(editIds);
                            });
                } else {
                    Toasts.show("请选择要删除的数据");
                }
                break;
        }
    }

    private void innitviews() {
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request removes the old rows and footer at once, so the
                // fresh first page is not appended after stale data.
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
                // This fires on every scroll event while the last row is fully visible. A next
                // page is requested while hasNoMoreData is true and no page load is pending.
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
        // The adapter holds this same list object, which is why the list is only ever cleared and
        // refilled here.
        adapter = new GaeUserCollectItemAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        // Shown for the first load; the doOnTerminate step in getData dismisses it.
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        getData(true);
    }

    private void getData(boolean isToTop) {
        // isToTop is true for the first load, pull-to-refresh and the reload after a cancel, and
        // false only for scroll-driven next pages; the third argument is an empty string at this
        // call site.
        addSubscribe(presenter.getUserCollectList(isToTop, userId, "")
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
                    // Responses with more than one row take the paged path, while 0 or 1 rows take
                    // the else branch, which adds no footer and stops paging.
                    if (listData.totalRows > 1) {
                        //1.去掉末尾"加载更多"或"已经到底了"的标记
                        if (list.size() > 0) {
                            // Dropping the old footer before appending keeps the footer last: rows
                            // A and B plus footer 3, then a page with C and D, gives A, B, C, D
                            // plus a new footer.
                            int type = list.get(list.size() - 1).getType();
                            if (type == 3 || type == 4) {
                                list.remove(list.size() - 1);
                            }
                        }
                        //2.拼凑数据
                        for (int i = 0; i < listData.data.size(); i++) {
                            list.add(new GaeUserDetailModle(6, listData.data.get(i)));
                        }
                        // Example: with totalPage 3, offset 1 or 2 adds a load-more footer and
                        // keeps paging on, and offset 3 adds the end footer so further scrolls
                        // load nothing.
                        if (listData.totalPage == listData.offset) {//最后一页
                            list.add(new GaeUserDetailModle(4));//已经到底了
                            hasNoMoreData = false;
                        } else {//说明后面还有数据，增加一条数据GaeUserDetailModle，用来作为加载更多
                            hasNoMoreData = true;
                            list.add(new GaeUserDetailModle(3));//加载更多
                        }
                    } else {///说明只有一页数据,没有更多数据加载
                        hasNoMoreData = false;
                        // Reads exactly totalRows entries from data: with 1 it adds data.get(0),
                        // and with 0 it adds nothing, leaving only the empty-state view.
                        for (int i = 0; i < listData.totalRows; i++) {
                            list.add(new GaeUserDetailModle(6, listData.data.get(i)));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, ex -> ExceptionHandler.capture(ex)));
    }

    //获取选中的收藏的Id们
    private String getEditIds() {
        // Builds a comma-separated list: ticked ids 12 and 15 give ",12,15", and stripping the
        // leading comma returns "12,15"; with nothing ticked it returns an empty string.
        String eids = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                GaeUserDetailModle modle = list.get(i);
                if (modle.getType() == 6) {
                    if (modle.getCollectBean().isCheck()) {
                        eids += "," + modle.getCollectBean().getId();
                    }
                }
            }
            if (eids.startsWith(",")) {
                eids = eids.substring(1);
            }
        }
        return eids;
    }

    private void canCleCollect(String ids) {
        // Shown only if it is not already up, so a dialog left open by another request is reused
        // rather than stacked.
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        addSubscribe(presenter.cancleCollect(ids)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }).subscribe(integer -> {
                    Toasts.show("取消收藏成功");
                    // On success the list is rebuilt from the first page instead of dropping the
                    // cancelled rows locally; edit mode is left as it was.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData(true);
                }, ex -> ExceptionHandler.capture(ex)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
