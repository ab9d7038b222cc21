/*
 * Lists the current user's collected items in a paged, swipe-to-refresh RecyclerView and answers
 * the adapter's item callback with a two-choice dialog. onAttach injects UserStore and creates the
 * presenter and the wait dialog; onCreateView binds the views and onDestroyView releases them.
 * innitviews sets the refresh and scroll listeners, then innitData creates the shared list and
 * adapter and loads the first page. getData appends type 6 item rows and one trailing type 3 or 4
 * marker, and cancelling a collection clears the list and reloads from the first page.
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

import java.util.ArrayList;

import javax.inject.Inject;

public class GaeCollectFragment extends BaseFragment implements GaeUserCollectItemAdapter.CotDelLisener {

    @Inject
    UserStore mUserStore;
    /**
     * Kept from onCreateView so that onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.layout_swipe_refresh)
    NestedScrollSwipeRefreshLayout layout_swipe_refresh;
    @BindView(R.id.ll_gae_no_data)
    LinearLayout llGaeNoData;
    @BindView(R.id.recyclerView)
    ScalableRecyclerView recyclerView;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private GaePresenter presenter;
    private ArrayList<GaeUserDetailModle> list;
    private GaeUserCollectItemAdapter adapter;
    private WaitDialog waitDialog;
    /**
     * True while another page can be fetched; the scroll listener clears it before loading, so
     * repeated scroll events start only one request.
     */
    private boolean hasNoMoreData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        presenter = new GaePresenter(getContext());
        waitDialog = new WaitDialog(getContext());
    }

    public static Fragment newInstance() {
        GaeCollectFragment fragment = new GaeCollectFragment();

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);

        innitviews();
        innitData();
    }

    private void innitviews() {
        // These listeners use list and adapter, which innitData creates right after this method in
        // the same onActivityCreated call.
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                list.clear();
                adapter.notifyDataSetChanged();
                getData(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when the RecyclerView has been scrolled. This will be
             * called after the scroll has completed.
             * <p>
             * This callback will also be called if visible item range changes after a layout
             * calculation. In that case, dx and dy will be 0.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //判断是否到达最后一个
                if ((layoutManager.findLastCompletelyVisibleItemPosition() ==
                        layoutManager.getItemCount() - 1) && hasNoMoreData) {

                    // Cleared before the request in place of a separate loading flag. doOnError
                    // sets it back for next-page requests so a later scroll can retry, and a
                    // successful page sets it from the result.
                    hasNoMoreData = false;
                    getData(false);
                }
            }
        });
    }

    private void innitData() {
        list = new ArrayList<>();
        adapter = new GaeUserCollectItemAdapter(getContext(), list);
        adapter.setCotDelLisener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        recyclerView.setAdapter(adapter);
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        getData(true);
    }

    private void getData(boolean isFirst) {

        // Requests the collection list for the id of the user held in UserStore, so a user must be
        // stored when this runs.
        addSubscribe(presenter.getUserCollectList(isFirst, mUserStore.getUser().getId(), "")
                .doOnError(e -> {
                    if (!isFirst) hasNoMoreData = true;
                })
                .doOnTerminate(() -> {
                    layout_swipe_refresh.setRefreshing(false);
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                })
                .subscribe(data -> {
                    if (data.totalRows == 0) {
                        getActivity().findViewById(R.id.ll_gae_no_data).setVisibility(View.VISIBLE);
                    } else {
                        getActivity().findViewById(R.id.ll_gae_no_data).setVisibility(View.GONE);
                    }
                    // Same paging scheme as the channel list: drop the old trailing marker, append
                    // the items as type 6, then add type 4 when offset equals totalPage and type 3
                    // otherwise. Example: offset 2 of totalPage 5 appends type 3 and keeps paging
                    // on.
                    if (data.totalRows > 1) {
                        if (list.size() > 0) {
                            int type = list.get(list.size() - 1).getType();
                            if (type == 3 || type == 4) {
                                list.remove(list.size() - 1);
                            }
                        }
                        for (int i = 0; i < data.data.size(); i++)
                            list.add(new GaeUserDetailModle(6, data.data.get(i)));

                        if (data.totalPage == data.offset) {
                            list.add(new GaeUserDetailModle(4));
                            hasNoMoreData = false;
                        } else {
                            hasNoMoreData = true;
                            list.add(new GaeUserDetailModle(3));
                        }
                    } else {
                        // With at most one row, exactly totalRows items are added and no marker,
                        // so paging stops.
                        hasNoMoreData = false;
                        for (int i = 0; i < data.totalRows; i++)
                            list.add(new GaeUserDetailModle(6, data.data.get(i)));
                    }

                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the @BindView fields to the view the base class returns and keeps the Unbinder for
        // onDestroyView.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; after this call the bound view fields are
        // null.
        unbinder.unbind();
    }

    @Override
    public void CotDel(GaeUserCollecttemBean itemBean) {
        // The click handler compares the chosen text with the first entry to start forwarding; any
        // other choice cancels the collection.
        String str[] = {"转发", "删除"};
        new android.app.AlertDialog.Builder(getActivity()).setItems(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (str[i].equals("转发")) {
                    CustomCardMessage message = new CustomCardMessage();
                    String url = itemBean.getFile();
                    String type;
                    // The card extra is "3" only when the item's type is "2" and its file URL is
                    // not empty; otherwise it is "2". Example: type "2" with a file not ending in
                    // .png gets "3" and the query string below added to its URL, while type "1"
                    // gets "2" and keeps its URL unchanged, even if empty.
                    if (TextUtils.isEmpty(url) || !"2".equals(itemBean.getType())) {
                        type = "2";
                    } else {
                        type = "3";
                        if (!url.endsWith(".png")) {
                            // 设置缩略图
                            url = url + "?x-oss-process=video/snapshot,t_0,m_fast";
                        }

                    }
                    message.setExtra(type);

                    message.setUserId(itemBean.getPostUserId());
                    message.setArticleId(itemBean.getEiId());
                    message.setName(itemBean.getTitle());

                    message.setImgUrl(url);
                    // The filled message goes to FileForwardActivity under the "shareInfo" extra.
                    Intent intent = new Intent(getActivity(), FileForwardActivity.class);
                    intent.putExtra("shareInfo", message);
                    startActivity(intent);
                } else {
                    // Passes the collection record's id from getId, not the article id from
                    // getEiId.
                    canCleCollect(itemBean.getId());
                }
            }
        }).show();


    }

    /**
     * Shows the wait dialog, asks the presenter to cancel collection id and hides the dialog
     * however the call ends. On success it shows a toast, empties the list and reloads from the
     * first page, so the list is rebuilt without the removed item.
     */
    private void canCleCollect(String id) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        addSubscribe(presenter.cancleCollect(id)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }).subscribe(result -> {
                    Toasts.show("取消收藏成功");
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData(true);
                }, ExceptionHandler::capture));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gae_collect_layout;
    }


}
