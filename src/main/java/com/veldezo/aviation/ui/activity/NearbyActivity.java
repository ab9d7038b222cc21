/*
 * Shows groups near the device. After the coarse-location permission is granted, one location fix
 * is requested. Its longitude and latitude are kept in fields and used for the first page and for
 * every later refresh or load-more through ChatPresenter.findNearby. The list stays hidden until
 * the first request ends. Opening a group checks membership first, then goes either to the group
 * conversation or to the join verification screen.
 */
package com.veldezo.aviation.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.NearbyProvider;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.Nullable;

public class NearbyActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.layout_swipe_refresh)
    NestedScrollSwipeRefreshLayout layoutSwipeRefresh;
    @BindView(R.id.rly_narby)
    ScalableRecyclerView rlyNarby;

    /**
     * Created in onCreate, then stopped and destroyed in onDestroy.
     */
    private AMapLocationClient mAMapLocationClient;
    private AMapLocationClientOption mAMapLocationClientOption;
    private List<GroupInfoModel> list = new ArrayList<>();
    private ChatPresenter mChatPresenter;
    /**
     * Both coordinates stay 0 until a successful fix, so a load before then sends "0.0" for each.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The client and options are built before super.onCreate, so they already exist for
        // anything that runs during the base class's set-up, and for onDestroy.
        mAMapLocationClient = new AMapLocationClient(this);
        mAMapLocationClientOption = new AMapLocationClientOption();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void toStart() {
        setTitle(getString(R.string.nearby_group));
        mChatPresenter = new ChatPresenter(this);

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(GroupInfoModel.class, new NearbyProvider());
        rlyNarby.setAdapter(multiTypeAdapter);

        layoutSwipeRefresh.setOnRefreshListener(() -> {  //刷新事件
            getNearbyGroup(true);
        });

        rlyNarby.setOnAppendableListener(() -> {  //加载更多
            getNearbyGroup(false);
        });
        // Hidden until the first findNearby call terminates and shows it.
        layoutSwipeRefresh.setVisibility(View.GONE);

        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .onGranted(permissions -> {
                    initMap();
                })
                .onDenied(permissions -> {
                    Toasts.show("获取权限失败");
                })
                .start();

    }

    private void initMap() {
        //设置定位回调监听
        mAMapLocationClient.setLocationListener(this);

        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mAMapLocationClientOption.setInterval(2000);
        // Only a single fix is requested. Each successful fix that reaches onLocationChanged
        // starts a fresh first-page load.
        mAMapLocationClientOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mAMapLocationClient.setLocationOption(mAMapLocationClientOption);

        //启动定位
        mAMapLocationClient.startLocation();
    }

    public void jumpGroup(String groupId, final String name) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mChatPresenter.getChatGroup(groupId).doOnTerminate(() -> {
            progressbar.setVisibility(View.GONE);
        }).subscribe(groupInfoModel -> {
            // Members go straight to the group conversation and this screen closes. Others go to
            // AddGroupVerificationActivity with 1 and null, and this screen stays open.
            if (groupInfoModel.isGroupMember()) {
                ConversationActivity.start(this, groupId, name, Conversation.ConversationType.GROUP.getValue());
                finish();
            } else {
                AddGroupVerificationActivity.start(this, groupId, 1, null);
            }
        }, ExceptionHandler::capture));
    }

    private void getNearbyGroup(boolean isRefresh) {
        // Coordinates are sent as strings built by concatenation; for example, 116.39 becomes
        // "116.39".
        addSubscribe(mChatPresenter.findNearby(isRefresh, mLongitude + "", mLatitude + "")
                .doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                    layoutSwipeRefresh.setVisibility(View.VISIBLE);
                    layoutSwipeRefresh.setRefreshing(false);
                })
                .subscribe(groupInfoModelListData -> {
                    // A null page stops further load-more, but it is still passed on to resetList
                    // or appendList below.
                    if (null == groupInfoModelListData.data) {
                        rlyNarby.stopLoading();
                    }
                    if (isRefresh) {
                        rlyNarby.resetList(groupInfoModelListData.data);
                    } else {
                        rlyNarby.appendList(groupInfoModelListData.data);
                    }
                    // More pages remain while totalPage exceeds offset. With totalPage 3 and
                    // offset 1, loading is re-armed; with 3 and 3, it stops.
                    if (groupInfoModelListData.totalPage > groupInfoModelListData.offset) {
                        rlyNarby.resetLoadState();
                    } else {
                        rlyNarby.stopLoading();
                    }
                }, ExceptionHandler::capture));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NearbyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby;
    }

    @Override
    protected void onDestroy() {
        // Stops the fix and releases the location client before the base class tears down.
        mAMapLocationClient.stopLocation();
        mAMapLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks a successful fix. Only then are the coordinates stored and the
            // first page loaded; otherwise the error text is logged.
            if (aMapLocation.getErrorCode() == 0) {
                mLongitude = aMapLocation.getLongitude();//获取经度
                mLatitude = aMapLocation.getLatitude();//获取纬度
                progressbar.setVisibility(View.VISIBLE);
                getNearbyGroup(true);
            } else {
                //定位失败时记录错误信息
                Logger.e(aMapLocation.getErrorInfo());
            }
        }
    }
}
