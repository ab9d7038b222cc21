/*
 * Shows one user's profile page: a header row built from the user's info sits above a paged list
 * of that user's posts, with pull-to-refresh, load-more on scroll, follow and unfollow, delete and
 * share. toStart reads the viewed user's id from the intent and the signed-in user's id from the
 * presenter, then sets up the list and starts the first load. getData starts the info request and
 * the list request side by side, and each request's terminate hook calls disWaiting. disWaiting
 * waits until both tags are true, then hides the spinners and puts the header at index 0. All
 * results go into the one list the adapter shares, so every change ends in notifyDataSetChanged.
 */
package com.veldezo.aviation.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GaeUserInfoItemAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeUserDetailModle;
import com.veldezo.aviation.model.GaeUserInfoModle;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.sheetdialog.ShareSheetDialog;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

import java.util.ArrayList;

/**
 * Receives follow, unfollow and delete actions from the adapter through changeGz.
 */
public class GaeUserInfoActivity extends BaseActivity implements GaeUserInfoItemAdapter.InfoGzLisener {

    @BindView(R.id.layout_swipe_refresh)
    NestedScrollSwipeRefreshLayout layout_swipe_refresh;

    @BindView(R.id.recycler_view)
    ScalableRecyclerView recyclerView;

    private GaePresenter presenter;

    private WaitDialog waitDialog;

    private ArrayList<GaeUserDetailModle> list;

    private GaeUserInfoItemAdapter adapter;

    /**
     * True while more pages remain and no page load is pending. The scroll listener only requests
     * the next page while this is true.
     */
    private boolean hasNoMoreData = false;

    /**
     * Null until the info request succeeds; the share button and the header both skip their work
     * while it is null.
     */
    private GaeUserInfoModle userInfo;

    /**
     * noticedUserId is the profile being viewed, taken from the intent; userId is the signed-in
     * user, sent with the info request.
     */
    private String noticedUserId;
    private String userId;

    /**
     * Each flag turns true when its request ends, whether it delivers or fails. The header row is
     * rebuilt only once both are true.
     */
    private boolean infoTag = false;
    private boolean listTag = false;

    /**
     * Total row count from the latest list response, copied into the header through setCount.
     */
    private int allSize = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gae_userinfo_layout;
    }

    @Override
    protected void toStart() {
        super.toStart();
        setTitle("个人主页");
        setImgRight(R.drawable.ic_gae_share_icon);
        noticedUserId = getIntent().getStringExtra("userId");
        presenter = new GaePresenter(this);
        userId = presenter.getMUserStore().getUser().getId();
        waitDialog = new WaitDialog(GaeUserInfoActivity.this);
        innitviews();
        innitData();
    }

    @OnClick({R.id.img_right})
    void onClick(View v) {
        if(v.getId() == R.id.img_right) {
            // Before the info load succeeds there is no name or avatar to share, so the tap is
            // ignored.
            if (userInfo == null) {
                return;
            }
            CustomCardMessage message = new CustomCardMessage();
            message.setExtra("1");
            message.setUserId(noticedUserId);
            message.setName(userInfo.getUserNickname());
            message.setImgUrl(userInfo.getUserProfileImg());
            ShareSheetDialog.Companion.start(getSupportFragmentManager(),
                    "www.baidu.com", userInfo.getUserNickname(), "", message);
        }
    }

    /**
     * 初始化控件
     */
    private void innitviews() {
        // Clearing before the reload keeps old rows, footers and the old header from mixing with
        // the fresh first page.
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
                // Fires only when the final row, normally a footer, is fully on screen.
                if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    if (hasNoMoreData) {
                        // Cleared before the request so later scroll events cannot start a second
                        // load; getList sets it back on a page error or when the response says
                        // more pages remain.
                        hasNoMoreData = false;
                        getData(false);
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void innitData() {
        list = new ArrayList<>();
        adapter = new GaeUserInfoItemAdapter(this, list, noticedUserId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        adapter.setInfoGzLisener(this);
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        getData(true);
    }

    /**
     * 加载数据
     */
    private void getData(boolean isRefresh) {
       // Only a refresh reloads the profile; paging leaves infoTag as it is, already true from the
       // earlier load, so disWaiting waits for the list alone.
       if(isRefresh) {
           infoTag = false;
           getInfo();
       }
       listTag = false;
       getList(isRefresh);
    }

    /**
     * 获取用户信息
     */
    private void getInfo() {
        // On error, doOnError sits upstream of doOnTerminate, so infoTag is already set when
        // disWaiting checks it.
        addSubscribe(presenter.getUserInfo(userId, noticedUserId)
                .doOnError(e -> infoTag = true)
                .doOnTerminate(() -> disWaiting())
        .subscribe(sResult -> {
            userInfo = sResult;
            infoTag = true;
        }, ExceptionHandler::capture));
    }

    /**
     * 获取用户动态列表
     */
    private void getList(boolean isRefresh) {
        addSubscribe(presenter.getUserList(isRefresh, noticedUserId,
                "")
                .doOnError(e -> {
                    listTag = true;
                    // A failed page load re-arms paging so scrolling to the end can retry; a
                    // failed refresh leaves the flag unchanged.
                    if (!isRefresh) {
                        hasNoMoreData = true;
                    }
                })
                .doOnTerminate(() -> disWaiting())
                .subscribe(sResult -> {
                    allSize = sResult.totalRows;
                    if (sResult.totalRows > 1) {
                        // Drops the old footer so that each page append leaves exactly one footer
                        // at the end.
                        if (list.size() > 0) {
                            int lastType = list.get(list.size() - 1).getType();
                            // 3: loading footer, 4: no more data footer
                            if (lastType == 3 || lastType == 4) {
                                list.remove(list.size() - 1);
                            }
                        }
                        for (int i = 0; i < sResult.data.size(); i ++) {
                            list.add(new GaeUserDetailModle(2, sResult.data.get(i)));
                        }
                        // Example: totalPage 3 with offset 2 appends the loading footer (3) and
                        // arms paging; offset 3 appends the no-more footer (4) and stops it.
                        if (sResult.totalPage == sResult.offset) {
                            list.add(new GaeUserDetailModle(4));
                            hasNoMoreData = false;
                        } else {
                            hasNoMoreData = true;
                            list.add(new GaeUserDetailModle(3));
                        }
                    } else {
                        // With totalRows 0 or 1 the loop reads totalRows items from data, so 0
                        // adds nothing, and no footer is added in either case.
                        hasNoMoreData = false;
                        for (int i = 0; i < sResult.totalRows; i ++) {
                            list.add(new GaeUserDetailModle(2, sResult.data.get(i)));
                        }
                    }
                    listTag = true;
                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }

    /**
     * 关闭等待动画
     */
    private void disWaiting() {
       // Runs on the terminate of both requests and does nothing until both have ended, so the
       // spinners are hidden only once.
       if(listTag && infoTag) {
           layout_swipe_refresh.setRefreshing(false);
           if (waitDialog != null && waitDialog.isShowing()) {
               waitDialog.dismiss();
           }
           // Without profile data no header is inserted and the list shows only post rows.
           if (userInfo == null) {
               return;
           }
           userInfo.setCount(allSize);
           if (list.size() > 0) {
               // Replaces an old header, type 1, so refreshes and follow changes never stack two
               // headers.
               if (list.get(0).getType() == 1) {
                   list.remove(0);
               }
               list.add(0, new GaeUserDetailModle(1, userInfo));
           } else {
               list.add(0, new GaeUserDetailModle(1, userInfo));
           }
           adapter.notifyDataSetChanged();
       }
    }

    @Override
    public void changeGz(String str, String userId) {
        if(waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        // "add" follows, "cancle" unfollows, and any other action string deletes the post whose id
        // is passed.
        if("add".equals(str)) {
          addUserGz(userId);
        } else if("cancle".equals(str)) {
            cancleGz(userId);
        } else {
            deleteDetail(userId);
        }
    }

    /**
     * 删除活动，动态
     */
    private void deleteDetail(String id) {
        addSubscribe(presenter.deleteGae(id)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }).subscribe(result -> {
                    // After a delete the page boundaries shift, so the whole list is cleared and
                    // reloaded from the first page.
                    Toasts.show("删除成功");
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData(true);
                }, ExceptionHandler::capture));
    }

    /**
     * 添加关注
     */
    private void addUserGz(String userId) {
        addSubscribe(presenter.addUserGz(userId)
        .doOnTerminate(() -> {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }).subscribe(sResult -> {
            Toasts.show("关注成功");
            // Only the profile is reloaded; once the list has loaded, listTag is still true, so
            // disWaiting rebuilds the header with the new follow state.
            infoTag = false;
            getInfo();
        } , ExceptionHandler::capture));
    }

    /**
     * 取消关注
     */
    private void cancleGz(String userId) {
        addSubscribe(presenter.cancleUserGz(userId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }).subscribe(sResult -> {
                    Toasts.show("取消关注成功");
                    infoTag = false;
                    getInfo();
                }, ExceptionHandler::capture));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
