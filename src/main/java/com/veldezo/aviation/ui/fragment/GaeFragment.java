package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.SlidingTabLayoutBindViewPager;
import com.veldezo.aviation.adapter.TabFragmentPagerAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GaeAdModle;
import com.veldezo.aviation.model.GaeAuthItemBean;
import com.veldezo.aviation.model.GaeTypeModle;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.sheetdialog.GaeAuthListDialog;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.ui.activity.GaeMsgListActivity;
import com.veldezo.aviation.ui.activity.GaeNoteSendActivity;
import com.veldezo.aviation.ui.activity.GaeSearchActivity;
import com.veldezo.aviation.ui.activity.GaeUserInfoActivity;
import com.veldezo.aviation.ui.activity.GaeVideoSendActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.GaeViewPager;

import io.rong.callkit.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GaeFragment extends BaseFragment implements View.OnClickListener {

    public static final String specialTitle = "生活圈";
    @BindView(R.id.iv_search)//搜索
            ImageView ivSearch;
    @BindView(R.id.iv_info)//个人资料
            ImageView ivInfo;
    @BindView(R.id.tb_monetary)
    SlidingTabLayout tbMonetary;
    @BindView(R.id.fl_child)
    GaeViewPager flChild;
    @BindView(R.id.iv_create)//创建动态
            ImageView ivCreate;
    @BindView(R.id.iv_type_txt)
    ImageView ivTxt;
    @BindView(R.id.iv_type_video)
    ImageView ivVideo;
    @BindView(R.id.iv_gae_msg)
    ImageView ivGaeMsg;
    @BindView(R.id.tv_gae_num)
    TextView tvGaeNum;

    @BindView(R.id.ll_authorize)
    RelativeLayout llAuthorize;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.btn_longin)
    Button btnLongin;
    @BindView(R.id.iv_auth_login)
    ImageView ivAuthLogin;
    @BindView(R.id.iv_state)
    ImageView ivState;

    @BindView(R.id.tv_auth_name)
    TextView tvAuthName;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_pass)
    EditText edtPass;

    private ArrayList<GaeTypeModle> typeModleList;
    private ArrayList<GaeAuthItemBean> authData;

    private GaePresenter gaePresenter;
    private TabFragmentPagerAdapter xFragmentPagerAdapter;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private boolean isShow = false;
    private boolean isNo = false;
    private WaitDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        gaePresenter = new GaePresenter(context);
        dialog = new WaitDialog(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        innitviews();
        dialog.show();
        addSubscribe(gaePresenter.getGaeTypeList().doOnTerminate(() -> dialog.dismiss()).subscribe(gaeTypeModles -> {
            typeModleList = new ArrayList<>();
            typeModleList.addAll(gaeTypeModles);
            innitTab(gaeTypeModles);
        }, ExceptionHandler::capture));
    }

    private void innitTab(List<GaeTypeModle> gaeTypeModles) {
        titles.clear();
        fragments.clear();
        for (int i = 0; i < gaeTypeModles.size(); i++) {
            GaeTypeModle item = gaeTypeModles.get(i);
            addItem(item.getName(),new GaeChildFragment(),item);
        }
        xFragmentPagerAdapter.notifyDataSetChanged();
        tbMonetary.notifyDataSetChanged();
        getAdData();
        getAuthData();
    }

    private void addItem(String title, Fragment fragment, GaeTypeModle item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("type",item);
        fragment.setArguments(bundle);
        titles.add(title);
        fragments.add(fragment);
    }

    private void innitviews() {
        xFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(),
                fragments, titles);
        flChild.setAdapter(xFragmentPagerAdapter);
        new SlidingTabLayoutBindViewPager(tbMonetary, flChild);
        ivSearch.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        ivCreate.setOnClickListener(this);
        ivTxt.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivGaeMsg.setOnClickListener(this);

        tvCompanyName.setOnClickListener(this);
        btnLongin.setOnClickListener(this);
        ivState.setOnClickListener(this);

        boolean isLogin = (boolean)SPUtils.get(getContext(),"gae_login",false);
        if (isLogin){
            llAuthorize.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gae_layout;
    }

    public static Fragment newInstance() {
        GaeFragment instance = new GaeFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        getFriendNotification();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        getFriendNotification();
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_longin:
                if (TextUtils.isEmpty(tvCompanyName.getText().toString())) {
                    Toasts.show("请选择航空公司");
                    return;
                }
                String name = edtName.getText().toString();
                String pass = edtPass.getText().toString();
                if (TextUtils.isEmpty(name)||(!name.equals("A001")&&!name.equals("A002")&&!name.equals("A003"))) {
                    Toasts.show("请输入正确的工号");
                    return;
                }
                if (TextUtils.isEmpty(pass)||!pass.equals("123")) {
                    Toasts.show("请输入正确的密码");
                    return;
                }
                llAuthorize.setVisibility(View.GONE);
                SPUtils.put(getContext(),"gae_login",true);
                break;
            case R.id.iv_state:
                if (isNo) {
                    isNo = false;
                    edtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isNo = true;
                    edtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_search://搜索查询
                getActivity().startActivity(new Intent(getContext(), GaeSearchActivity.class).putParcelableArrayListExtra("type",typeModleList));
                break;
            case R.id.iv_info:
                getActivity().startActivity(new Intent(getContext(), GaeUserInfoActivity.class).putExtra("userId", gaePresenter.mUserStore.getUser().getId()));
                break;
            case R.id.iv_create:
                showType(isShow);
                break;
            case R.id.iv_type_txt:
                showType(true);
                getActivity().startActivity(new Intent(getContext(), GaeNoteSendActivity.class).putParcelableArrayListExtra("type",typeModleList));
                break;
            case R.id.iv_type_video:
                showType(true);
                getActivity().startActivity(new Intent(getContext(), GaeVideoSendActivity.class).putParcelableArrayListExtra("type",typeModleList));
                break;
            case R.id.iv_gae_msg:
                showType(true);
                getActivity().startActivity(new Intent(getContext(), GaeMsgListActivity.class));
                break;
            case R.id.tv_company_name:
                if (authData!=null&&authData.size()>0){
                    showAuthChose();
                }else {
                    Toasts.show("获取航空信息失败");
                }
                break;
        }
    }

    private void showType(boolean item) {
        if (item) {
            ivTxt.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
            ivGaeMsg.setVisibility(View.GONE);
            isShow = false;
        } else {
            ivTxt.setVisibility(View.VISIBLE);
            ivVideo.setVisibility(View.VISIBLE);
            ivGaeMsg.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }

    private void getAdData() {
        addSubscribe(gaePresenter.getAdList().doOnTerminate(() -> {
            Log.e("dddd","===>获取广告完成");
        }).subscribe(gaeAdListResponse -> {
            ArrayList<GaeAdModle> gaeAdModles = new ArrayList<>();
            gaeAdModles.addAll(gaeAdListResponse.data);
            if(titles!=null&&titles.size()>0){
                for (int i = 0; i < titles.size(); i++) {
                     if (!titles.get(i).equals(specialTitle)){
                         ((GaeChildFragment)fragments.get(i)).setAdData(gaeAdModles);
                     }
                }

            }

        }, ExceptionHandler::capture));
    }


    private void getAuthData() {
        addSubscribe(gaePresenter.getAuthList().doOnTerminate(() -> {
            Log.e("dddd","===>获取航空信息完成");
        }).subscribe(gaeAuthItemBeans -> {
            authData = new ArrayList<>();
            authData.addAll(gaeAuthItemBeans);
        }, ExceptionHandler::capture));
    }


    private void showAuthChose() {
        GaeAuthListDialog.Companion.start(getFragmentManager(), (s, o) -> {
            GaeAuthItemBean bean = (GaeAuthItemBean)o;
            tvCompanyName.setText(bean.getName());
            tvAuthName.setText(bean.getName());
            GlideApp.with(getActivity())
                    .load(bean.getFile())
                    .placeholder(R.drawable.default_avatar).centerCrop()
                    .into(ivAuthLogin);
        }, authData);
    }
    /**
     * 未读数量
     */
    private void getFriendNotification() {
        addSubscribe(gaePresenter.getNotReadCount("4").doOnTerminate(() -> {
            Log.e("ddd", "===");
        }).subscribe(integer -> {
            int count = Double.valueOf((Double) integer).intValue();
            if (count > 0) {
                tvGaeNum.setVisibility(View.VISIBLE);
                String msg = count > 99 ? "99+" : count+"";
                tvGaeNum.setText(msg);
            } else {
                tvGaeNum.setVisibility(View.GONE);
            }
            Log.e("ddd", "===>" + count);
        }, ExceptionHandler::capture));
    }
}
