/*
 * Shows the signed-in user's collected items in a paged list with pull-to-refresh. onAttach
 * injects the UserStore and builds the presenter and wait dialog. onActivityCreated then wires the
 * listeners and creates the list and adapter before the first request, so the views bound in
 * onCreateView are ready before either runs. getData appends each page to the shared list,
 * replacing the trailing footer entry, and scrolling to the end asks for the next page while one
 * remains. Item actions arrive from the adapter through CotDel, which offers forwarding a card or
 * deleting; a delete reloads from page one.
 */
package com.veldezo.aviation.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GaeUserCollectItemAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeUserCollecttemBean;
import com.veldezo.aviation.model.GaeUserDetailModle;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.FileForwardActivity;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

import io.rong.imkit.activity.FileManagerActivity;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 本地收藏
 */

public class LocalCollectFragment extends BaseFragment implements GaeUserCollectItemAdapter.CotDelLisener {
    @Inject
    UserStore mUserStore;
    @BindView(R.id.ll_gae_no_data)
    LinearLayout llGaeNoData;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.layout_swipe_refresh)
    NestedScrollSwipeRefreshLayout layout_swipe_refresh;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Backing list of the adapter. Data rows are type 6, and the last entry may be a footer of
     * type 3 or 4.
     */
    private ArrayList<GaeUserDetailModle> list;
    private GaeUserCollectItemAdapter adapter;
    private WaitDialog waitDialog;
    private GaePresenter presenter;
    /**
     * True while another page is expected (set when totalPage differs from offset); this is what
     * lets the scroll listener load more.
     */
    private boolean hasNoMoreData = false;
    /**
     * Blocks a second load-more request until the current one terminates.
     */
    private boolean isLoadingMore = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        presenter = new GaePresenter(getContext());
        waitDialog = new WaitDialog(getContext());
    }

    public static Fragment newInstance() {
        return new LocalCollectFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        innitviews();
        innitData();

    }

    private void innitviews() {
        // Refresh empties the list first, so the reload starts from page one without a stale
        // footer.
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
                int lastVisibleItem = 0;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // This is the index of the last item, footer included. For 10 data rows plus a
                // footer, totalItemCount is 10, and loading starts once item 10 is fully visible.
                int totalItemCount = layoutManager.getItemCount() - 1;
                // An empty list gives -1 here, and findLastCompletelyVisibleItemPosition also
                // returns -1 when nothing is shown, so the two also match in that case.
                if (lastVisibleItem == totalItemCount) {
                    if (hasNoMoreData && !isLoadingMore) {
                        isLoadingMore = true;
                        getData(false);
                    }
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), FileManagerActivity.class);
                // Started from the host activity with request code 656, so the result goes to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 656);
            }
        });
    }

    private void innitData() {
        list = new ArrayList<>();
        adapter = new GaeUserCollectItemAdapter(getContext(), list);
        adapter.setCotDelLisener(LocalCollectFragment.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        recyclerView.setAdapter(adapter);
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        getData(true);
    }

    private void getData(boolean refresh) {
        // doOnTerminate runs on success and on error, so the loading flag, the refresh spinner and
        // the wait dialog are reset either way.
        addSubscribe(presenter.getUserCollectList(refresh, mUserStore.getUser().getId(), "")
                .doOnTerminate(() -> {
                    isLoadingMore = false;
                    layout_swipe_refresh.setRefreshing(false);
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(data -> {
                    // Zero total rows shows the empty-state view, found through the host activity;
                    // any other count hides it.
                    if (data.totalRows == 0) {
                        getActivity().findViewById(R.id.ll_gae_no_data).setVisibility(View.VISIBLE);
                    } else {
                        getActivity().findViewById(R.id.ll_gae_no_data).setVisibility(View.GONE);
                    }
                    // With more than one row overall, the old footer is removed, the page is
                    // appended, and a new footer is added: type 4 when offset equals totalPage,
                    // otherwise type 3. For totalPage 3, offsets 1 and 2 end with type 3 and allow
                    // more loading, while offset 3 ends with type 4.
                    if (data.totalRows > 1) {
                        if (list.size() > 0) {
                            int type = list.get(list.size() - 1).getType();
                            if (type == 3 || type == 4) {
                                list.remove(list.size() - 1);
                            }
                        }
                        for (int i = 0; i < data.data.size(); i++) {
                            list.add(new GaeUserDetailModle(6, data.data.get(i)));
                        }
                        if (data.totalPage == data.offset) {
                            list.add(new GaeUserDetailModle(4));
                            hasNoMoreData = false;
                        } else {
                            hasNoMoreData = true;
                            list.add(new GaeUserDetailModle(3));
                        }
                    } else {
                        // With zero or one row in total, no footer is added and load-more stays
                        // off; totalRows 1 adds data.data.get(0).
                        hasNoMoreData = false;
                        for (int i = 0; i < data.totalRows; i++) {
                            list.add(new GaeUserDetailModle(6, data.data.get(i)));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_collect_layout;
    }

    @Override
    public void CotDel(GaeUserCollecttemBean itemBean) {
        // The click handler matches the tapped label text, so both branches depend on these two
        // strings (forward and delete).
        final String[] items = {"转发", "删除"};
        new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (items[i].equals("转发")) {
                    CustomCardMessage shareinfo = new CustomCardMessage();
                    String file = itemBean.getFile();
                    // Only a non-empty file with item type "2" takes this branch and gets extra
                    // "3". Everything else, including an empty file, sends extra "2".
                    if (!TextUtils.isEmpty(file) && "2".equals(itemBean.getType())) {
                        // A file not ending in .png gets a video-snapshot query string appended
                        // before it becomes the card's image URL; a .png keeps its URL as is.
                        if (!file.endsWith(".png"))
                            file += "?x-oss-process=video/snapshot,t_0,m_fast";
                        shareinfo.setExtra("3");
                    } else {
                        shareinfo.setExtra("2");
                    }
                    shareinfo.setUserId(itemBean.getPostUserId());
                    shareinfo.setArticleId(itemBean.getEiId());
                    shareinfo.setName(itemBean.getTitle());
                    shareinfo.setImgUrl(file);
                    Intent intent = new Intent(getActivity(), FileForwardActivity.class);
                    intent.putExtra("shareInfo", shareinfo);
                    startActivity(intent);
                } else if (items[i].equals("删除")) {
                    canCleCollect(itemBean.getId());
                }
            }
        }).show();

    }

    /**
     * On success the list is cleared and reloaded from page one, so the removed item disappears
     * along with any footer. On failure the list is left as it was.
     */
    private void canCleCollect(String cotId) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        addSubscribe(presenter.cancleCollect(cotId)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(data -> {
                    Toasts.show("取消收藏成功");
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData(true);
                }, ExceptionHandler::capture));
    }
}
