/*
 * Drives a search screen that first shows hot-search labels and a history list, then swaps to a
 * refreshable result list once a query is submitted. toStart creates the wait dialog and
 * presenter, reads the type list from the intent, wires the views and loads hot and history data.
 * A query can come from the keyboard search action, a hot label tap, pull-to-refresh or
 * searchData, and each one goes through search with the current parentId. The type popup changes
 * parentId through typeChange, and a history delete reloads the history list; every presenter
 * subscription is handed to addSubscribe.
 */
package com.veldezo.aviation.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GaeChildItemAdapter;
import com.veldezo.aviation.adapter.GaeSearchHisAdapter;
import com.veldezo.aviation.adapter.GaeSearchTypeSelectAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeHotBean;
import com.veldezo.aviation.model.GaeListModle;
import com.veldezo.aviation.model.GaeSearchHisBean;
import com.veldezo.aviation.model.GaeTypeModle;
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.utils.DensityUtils;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * Implements both adapter listener interfaces; the overridden delete, searchData and typeChange
 * are the callbacks for those interfaces.
 */
public class GaeSearchActivity extends BaseActivity implements GaeSearchHisAdapter.DelLisener,GaeSearchTypeSelectAdapter.TypeLisener {
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.his_recyclerView)
    RecyclerView hisRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Result rows for adapter; a response with offset 1 clears it first, and any other offset
     * appends to it.
     */
    private ArrayList<GaeListModle> list;
    private GaeChildItemAdapter adapter;
    /**
     * Backs the label view; a label click indexes this list by position, so its order must match
     * what setLabels received.
     */
    private ArrayList<GaeHotBean> hotBeanList;
    /**
     * Shared by reference with hisAdapter, so it is refilled in place with clear and addAll and
     * never reassigned.
     */
    private ArrayList<GaeSearchHisBean> hisBeanList;
    private GaeSearchHisAdapter hisAdapter;
    private WaitDialog waitDialog;
    private GaePresenter gaePresenter;
    private ArrayList<GaeTypeModle> typeModleList;
    /**
     * Last submitted query; load-more reuses it instead of re-reading the edit box.
     */
    private String searchStr;
    /**
     * Id of the selected type, sent with every search; it starts as the first type from the
     * intent.
     */
    private String parentId;
    private PopupWindow typePupWindow;
    private GaeSearchTypeSelectAdapter selectAdapter;
    /**
     * Each flag is set false when its request starts and true when it terminates; disDiag reads
     * hotTag.
     */
    private boolean hotTag=false;
    private boolean hisTag=false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gae_search_layout;
    }


    /**
     * The dialog and presenter must exist before innitViews and getHisData, which both use them.
     */
    @Override
    protected void toStart() {
        waitDialog=new WaitDialog(this);
        waitDialog.setCanceledOnTouchOutside(false);
        gaePresenter=new GaePresenter(this);
        typeModleList = getIntent().getParcelableArrayListExtra("type");
        innitViews();
        getHisData();
    }

    private void innitViews() {
        // With at least one type, the first entry becomes the default selection for both parentId
        // and the type label.
        if (typeModleList != null && typeModleList.size() > 0) {
            parentId = typeModleList.get(0).getId();
            tvType.setText(typeModleList.get(0).getName());
        } else {
            // finish only requests closing; the method continues and the setup below still runs.
            finish();
        }
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The position maps straight into hotBeanList because getHot passes that same list
                // to setLabels.
                searchStr=hotBeanList.get(position).getName();
                edtSearch.setText(searchStr);
                edtSearch.setSelection(searchStr.length());
                // Hides the hot/history panel, shows results, then searches from the first page
                // and records the query.
                llHot.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                search(true,searchStr);
                addHis(searchStr);
            }
        });


        // Created after the label listener is registered, which is fine because the listener only
        // reads it on a click.
        hotBeanList = new ArrayList<>();
        hisBeanList = new ArrayList<>();
        hisAdapter = new GaeSearchHisAdapter(this, hisBeanList);
        hisRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hisRecyclerView.setAdapter(hisAdapter);
        hisAdapter.setDelLisener(this);

        list = new ArrayList<>();
        adapter = new GaeChildItemAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Returns true for every action, so the editor's default handling of other actions is
        // consumed as well.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
//            修改回车键功能
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard();
                searchStr = edtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    searchStr = "";
                }
                llHot.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // Shown here only if not already visible; the termination callback in search
                // dismisses it.
                if (waitDialog != null && !waitDialog.isShowing()) {
                    waitDialog.show();
                }
                search(true,searchStr);
                addHis(searchStr);
            }
            return true;
        });

        // Load-more is off here; the footer and load-more listener below take effect only once it
        // is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh re-reads the edit box, reloads from the first page and records the query
        // again.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            searchStr = edtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(searchStr)) {
                searchStr = "";
            }
            search(true,searchStr);
            addHis(searchStr);
        });
        // Passes false to search so the presenter continues the stored query rather than
        // restarting it.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> search(false,searchStr));


    }

    @OnClick({R.id.tv_cancle, R.id.tv_type,R.id.iv_delete})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_type:
                // The popup opens only when types exist, since it lists typeModleList.
                if (typeModleList != null && typeModleList.size() > 0) {
                    showTypeSwitchPop();
                }
                break;
            case R.id.iv_delete:
                // The confirm callback calls delete, whose success path reloads the history list.
                ToastPopupWindow.Companion.show(ivDelete, "提示", "", "是否删除所有历史搜索？", "确定",
                        (dialog, tag) -> {
                           delete("");
                        });
                break;

        }
    }


    /**
     * isRefresh goes to the presenter, and the response offset decides clear versus append; e.g. a
     * refresh answered with offset 1 and 3 items leaves exactly 3 rows, while a later page with
     * another offset adds its items after them.
     */
    private void search(boolean isRefresh, String searchStr) {
        Disposable disposable = gaePresenter.getGaeList(isRefresh, "", parentId, searchStr, "")
                .doOnTerminate(() -> {
                    refreshLayout.finishRefresh();
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }).subscribe(
                        listData -> {
                            // The empty-state view follows totalRows for the whole query, not the
                            // size of this page.
                            if (listData.totalRows==0){
                                findViewById(R.id.ll_gae_no_data).setVisibility(View.VISIBLE);
                            }else {
                                findViewById(R.id.ll_gae_no_data).setVisibility(View.GONE);
                            }
                            if (listData.offset == 1) {
                                list.clear();
                            }
                            if (listData.data != null && listData.data.size() > 0) {
                                for (int i = 0; i < listData.data.size(); i++) {
                                    // Each result item is wrapped in a GaeListModle with the
                                    // constant 1 as its first argument.
                                    list.add(new GaeListModle(1, listData.data.get(i)));
                                }

                            }
                            adapter.notifyDataSetChanged();

                        }, ExceptionHandler::capture);
        addSubscribe(disposable);
    }

    /**
     * Shows one dialog for two concurrent requests; disDiag, called from both termination
     * callbacks, closes it.
     */
    private void getHisData() {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        getHot();
        getHisList();
    }


    private void getHisList(){
        hisTag=false;
        Disposable disposable = gaePresenter.getSearchHis(true)
                .doOnTerminate(() -> {
                    hisTag=true;
                    disDiag();
                }).subscribe(
                        listData -> {
                            // The whole history is replaced by the response; the delete icon shows
                            // only when at least one entry remains.
                            hisBeanList.clear();
                            hisBeanList.addAll(listData.data);
                            if (hisBeanList.size()>0){
                                ivDelete.setVisibility(View.VISIBLE);
                            }else {
                                ivDelete.setVisibility(View.GONE);
                            }
                            hisAdapter.notifyDataSetChanged();

                        }, ExceptionHandler::capture);
        addSubscribe(disposable);
    }
    private void getHot() {
        hotTag = false;
        Disposable disposable = gaePresenter.getGaeHotList()
                .doOnTerminate(() -> {
                    hotTag = true;
                    disDiag();
                }).subscribe(
                        listData -> {
                            hotBeanList.clear();
                            hotBeanList.addAll(listData);
                            // Labels are built from hotBeanList, with each bean's name as its
                            // text.
                            labels.setLabels(hotBeanList, new LabelsView.LabelTextProvider<GaeHotBean>() {
                                @Override
                                public CharSequence getLabelText(TextView label, int position, GaeHotBean data) {
                                    return data.getName();
                                }
                            });

                        }, ExceptionHandler::capture);
        addSubscribe(disposable);
    }

    /**
     * Fire-and-forget: the result is ignored and the history list is not reloaded here, so a new
     * entry appears only on the next getHisList.
     */
    private void addHis(String searchStr){
        Disposable disposable = gaePresenter.addSearchHis(searchStr)
                .doOnTerminate(() -> {
                }).subscribe(
                        listData -> {

                        }, ExceptionHandler::capture);
        addSubscribe(disposable);
    }



    /**
     * Dismisses only after the hot request has terminated.
     */
    private void disDiag() {
        if (hotTag) {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }
    }

    /**
     * On success getHisList runs again; its own termination callback then calls disDiag.
     */
    @Override
    public void delete(String id) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }

        Disposable disposable = gaePresenter.delSearchHis(id)
                .doOnTerminate(() -> {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }).subscribe(
                        listData -> {
                            getHisList();

                        }, ExceptionHandler::capture);
        addSubscribe(disposable);
    }

    @Override
    public void searchData(String str) {
        edtSearch.setText(str);
        edtSearch.setSelection(str.length());
        llHot.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        search(true,str);
    }

    private void showTypeSwitchPop() {
        // Created on the first open only; later opens just refresh the highlighted type and show
        // the same window again.
        if (typePupWindow == null) {
            typePupWindow = new PopupWindow(this, null, R.style.Currency_PopupWindow);
            typePupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(this).inflate(R.layout.gae_search_type_popup, null);
            typePupWindow.setContentView(view);
            // Anchored under the type label and shifted 20dp left, converted to pixels for the
            // current density.
            typePupWindow.showAsDropDown(findViewById(R.id.tv_type), DensityUtils.dp2px(this, -20), 0, Gravity.START);
            typePupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            typePupWindow.setOutsideTouchable(true);
            typePupWindow.setTouchable(true);
            typePupWindow.setFocusable(true);
            // Applies the background, touch and focus settings made after showAsDropDown to the
            // window already on screen.
            typePupWindow.update();

            RecyclerView typeRc=view.findViewById(R.id.recyclerView);
            selectAdapter=new GaeSearchTypeSelectAdapter(this,typeModleList);
            typeRc.setLayoutManager(new LinearLayoutManager(this));
            selectAdapter.setTypeLisener(this);
            selectAdapter.setSelcet(parentId);
            typeRc.setAdapter(selectAdapter);

        } else {
            selectAdapter.setSelcet(parentId);
            typePupWindow.showAsDropDown(findViewById(R.id.tv_type), DensityUtils.dp2px(this, -20), 0, Gravity.START);
        }
    }

    /**
     * Only changes the selection and label; no search runs until the user submits again, which
     * then uses the new parentId.
     */
    @Override
    public void typeChange(GaeTypeModle typeModle) {
        parentId=typeModle.getId();
        selectAdapter.setSelcet(parentId);
        tvType.setText(typeModle.getName());
        typePupWindow.dismiss();
    }
}
