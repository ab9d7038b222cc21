/*
 * Shows one channel of a paged list in a swipe-to-refresh RecyclerView, with an optional
 * horizontal strip of sub-channel titles above it. The GaeTypeModle passed to newInstance sets the
 * starting channelId. Picking a title, pulling to refresh and scrolling to the end all call
 * getData, which asks GaePresenter for a page and appends rows to the list shared with the
 * adapter. Rows carry a type: 1 for an item, 2 for the ad list from setAdData, and 3 or 4 for one
 * trailing marker. onActivityCreated must run innitTab, innitviews and innitData in that order,
 * because the fetch needs channelId, the list and the adapter.
 */
package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GaeChildItemAdapter;
import com.veldezo.aviation.adapter.GaeTextAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeAdModle;
import com.veldezo.aviation.model.GaeListModle;
import com.veldezo.aviation.model.GaeTypeItemBean;
import com.veldezo.aviation.model.GaeTypeModle;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Registered as the title adapter's ChoseLisener, so tapping a sub-channel title calls ChoseClick.
 */
public class GaeChildFragment extends BaseFragment implements GaeTextAdapter.ChoseLisener {

    @BindView(R.id.tb_child)
    RecyclerView tbChild;
    @BindView(R.id.layout_swipe_refresh)
    NestedScrollSwipeRefreshLayout layout_swipe_refresh;
    @BindView(R.id.recyclerView)
    ScalableRecyclerView recyclerView;
    @BindView(R.id.ll_gae_no_data)
    LinearLayout llGaeNoData;

    private GaePresenter presenter;

    private GaeTypeModle typeModle;
    private GaeTextAdapter gaeTextAdapter;

    /**
     * Rows shared with GaeChildItemAdapter; the fragment changes this list in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<GaeListModle> list;
    /**
     * True when the last page received ended with a type 3 marker, meaning its offset differed
     * from totalPage; the scroll listener loads more only while this is true.
     */
    private boolean hasNoMoreData = false;
    /**
     * Stops repeated scroll events from starting a second next-page request; getData's
     * doOnTerminate clears it.
     */
    private boolean isLoadingMore = false;
    private GaeChildItemAdapter adapter;
    private WaitDialog dialog;

    /**
     * Channel sent with every list request; set in innitTab and replaced in ChoseClick.
     */
    private String channelId;
    /**
     * Becomes true after a page loads successfully and is reset only in innitData; setAdData
     * checks it to see whether rows are already showing.
     */
    private boolean isHttpOk = false;

    /**
     * Latest ad list from setAdData, kept so that a first-page load arriving later can put it at
     * the top.
     */
    private ArrayList<GaeAdModle> adLists;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gae_child_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        presenter = new GaePresenter(getContext());
        dialog = new WaitDialog(getContext());
        innitTab();
        innitviews();
        innitData();
    }

    private void innitTab() {
        // Reads the model that newInstance stored under the "type" key. For any name other than
        // the literal checked below, the model's list needs at least one entry, or get(0) throws.
        typeModle = getArguments().getParcelable("type");
        if (typeModle.getName().equals("生活圈")){
            channelId = typeModle.getId();
        }else{
            channelId = typeModle.getList().get(0).getId();
        }
        // For the named type the title strip is hidden and the type's own id is the channel.
        // Otherwise the strip lists the names from getList() in order, so a strip position matches
        // the list index used in ChoseClick.
        if (typeModle.getName().equals("生活圈")){
           tbChild.setVisibility(View.GONE);
        }else {
            tbChild.setVisibility(View.VISIBLE);

            LinkedList<String> titls = new LinkedList<>();
            if (typeModle!=null&&typeModle.getList()!=null&&typeModle.getList().size()>0){
                for (GaeTypeItemBean bean:typeModle.getList()) {
                    titls.add(bean.getName());
                }
            }
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            tbChild.setLayoutManager(lm);
            gaeTextAdapter = new GaeTextAdapter(titls);
            gaeTextAdapter.setChoseLisener(this);
            tbChild.setAdapter(gaeTextAdapter);
        }

    }

    private void innitviews() {
        list = new ArrayList<>();
        adapter = new GaeChildItemAdapter(getContext(), list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Refresh empties the list and redraws it before fetching, so the old rows are gone while
        // the first page is requested again.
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
                        layoutManager.getItemCount() - 1) && hasNoMoreData && !isLoadingMore) {
                    // Set before the request so that further scroll events during the request do
                    // nothing; doOnTerminate resets it whether the request succeeds or fails.
                    isLoadingMore = true;
                    getData(false);
                }
            }
        });
    }

    @Override
    public void ChoseClick(int pos) {
        // Strip positions follow getList() order, so pos indexes straight into that list; changing
        // channel then clears the rows and reloads from the first page.
        channelId = typeModle.getList().get(pos).getId();
        list.clear();
        adapter.notifyDataSetChanged();
        getData(true);
    }

    private void innitData() {

        // The wait dialog is shown only here; getData's doOnTerminate dismisses it however the
        // request ends.
        if (dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
        isHttpOk =false;
        getData(true);
    }

    /**
     * If the ads arrive before the first page, they are only stored, and getData inserts them when
     * offset 1 returns. If they arrive after a successful load while the presenter reports page 2,
     * an ad row is added at index 0 unless row 0 already has type 2, so the ads are not shown
     * twice.
     */
    public void setAdData(ArrayList<GaeAdModle> lists){
        this.adLists = lists;
        // Any exception in this body is printed and swallowed.
        try {
            Log.e("dddd",channelId+"===>"+isHttpOk+"  "+presenter.getPage()+"  "+list.size());
            if (presenter!=null&&isHttpOk&&presenter.getPage()==2){
                if (list.size()==0){
                    list.add(new GaeListModle(2,lists));
                }else {
                    if (list.get(0).getType()!=2){
                        list.add(0,new GaeListModle(2,lists));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void getData(boolean isFirst) {

        // isFirst is true for the initial load, refresh and title change, and false only for the
        // scroll-triggered next page; it is passed on to the presenter unchanged.
        addSubscribe(presenter.getGaeList(isFirst, channelId, "", "", "")
                .doOnTerminate(() -> {
                    isLoadingMore = false;
                    layout_swipe_refresh.setRefreshing(false);

                    if (dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                })
                .subscribe(data -> {

                    if (data.totalRows == 0) {
                        llGaeNoData.setVisibility(View.VISIBLE);
                    } else {
                        llGaeNoData.setVisibility(View.GONE);
                    }
                    // With more than one row in total, the previous trailing marker (type 3 or 4)
                    // is removed, the page's items are appended and a new marker is added.
                    // Example: totalPage 3 with offset 1 appends type 3 and turns paging on;
                    // offset 3 appends type 4 and turns it off.
                    if (data.totalRows > 1) {
                        if (list.size() > 0) {
                            int type = list.get(list.size() - 1).getType();
                            if (type == 3 || type == 4) {
                                list.remove(list.size() - 1);
                            }
                        }
                        for (int i = 0; i < data.data.size(); i++)
                            list.add(new GaeListModle(1, data.data.get(i)));

                        if (data.totalPage == data.offset) {
                            list.add(new GaeListModle(4));
                            hasNoMoreData = false;
                        } else {
                            hasNoMoreData = true;
                            list.add(new GaeListModle(3));
                        }
                    } else {
                        // With zero or one row in total, exactly totalRows items are taken from
                        // data.data, no marker is added and paging stops.
                        hasNoMoreData = false;
                        for (int i = 0; i < data.totalRows; i++)
                            list.add(new GaeListModle(1, data.data.get(i)));
                    }

                    // The ad row is inserted only when offset is 1, so later pages do not repeat
                    // it.
                    if (data.offset==1&&adLists!=null){
                        list.add(0,new GaeListModle(2,adLists));
                    }

                    // Records that a page has loaded, which lets a later setAdData call insert its
                    // row directly.
                    isHttpOk = true;
                    adapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Stores the model in the arguments under "type", the key innitTab reads back.
     */
    public static Fragment newInstance(GaeTypeModle modle) {
        GaeChildFragment fragment = new GaeChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("type", modle);
        fragment.setArguments(bundle);
        return fragment;
    }


}
