/*
 * Lists chat groups in a three-column grid. On start it registers on the RongIM EventBus, sets up
 * a MultiTypeAdapter that draws GroupInfoModel items through ChatGroupProvider, shows a progress
 * bar and loads groups from ChatPresenter. The list field is the shared backing store, and each
 * load replaces its contents. A Group event redraws matching rows, while an Event with code 1011
 * and swipe to refresh both reload everything. onDestroy unregisters from the bus.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.ChatGroupProvider;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.widget.NestedScrollSwipeRefreshLayout;
import com.veldezo.aviation.widget.ScalableRecyclerView;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ChatGroupActivity extends BaseActivity {

    @BindView(R.id.rly_group_list)
    ScalableRecyclerView rlyGroupList;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.layout_swipe_refresh)
    NestedScrollSwipeRefreshLayout layoutSwipeRefresh;

    private ChatPresenter mChatPresenter;

    private MultiTypeAdapter adapter;
    private ChatGroupProvider provider;


    /**
     * Only its contents are ever replaced, never the list itself, so indexes used in
     * onEventMainThread line up with the last loaded data.
     */
    private List<GroupInfoModel> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group;
    }

    @Override
    protected void toStart() {
        setTitle(getString(R.string.chat_group_text));

        // The guard keeps a repeated toStart from registering the same activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mChatPresenter = new ChatPresenter(this);
        adapter = new MultiTypeAdapter();
        provider = new ChatGroupProvider();
        rlyGroupList.setLayoutManager(new GridLayoutManager(this, 3));
        // Turning off change animations stops a row from blinking when notifyItemChanged redraws
        // it after a Group event.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rlyGroupList.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        adapter.register(GroupInfoModel.class, provider);
        rlyGroupList.setAdapter(adapter);

        progressbar.setVisibility(View.VISIBLE);
        // The refresh layout stays hidden until the first load ends, when the doOnTerminate block
        // in getData reveals it.
        layoutSwipeRefresh.setVisibility(View.GONE);
        layoutSwipeRefresh.setOnRefreshListener(() -> getData(true));
        rlyGroupList.stopLoading();
        progressbar.setVisibility(View.VISIBLE);
        getData(true);
    }




    /**
     * Runs on the main thread for each posted Group and compares its id with every loaded item,
     * redrawing each match. For example, with list ids [a, b, c] and an event id b, it calls
     * notifyItemChanged(1); an id that appears twice is redrawn twice.
     */
    public void onEventMainThread(Group mGroup) {
        for (int i = 0; i < list.size(); i++) {
            if (mGroup.getId().equals(list.get(i).getId())) {
                adapter.notifyItemChanged(i);
            }
        }
    }


    public void onEventMainThread(Event event) {
        // Any other event code is ignored.
        if (event.getCode() == 1011) {
            getData(true);
        }
    }

    /**
     * 获取群组
     */
    private void getData(boolean isRefresh) {
        // doOnTerminate runs after both success and error, so the progress bar hides and the
        // refresh spinner stops either way.
        addSubscribe(mChatPresenter.getGroupList(isRefresh, 0).doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                    layoutSwipeRefresh.setVisibility(View.VISIBLE);
                    layoutSwipeRefresh.setRefreshing(false);
                })
                .subscribe(listData -> {
                    if (list != null) {
                        // Clearing before adding makes each load replace the list instead of
                        // appending, so repeated refreshes never duplicate groups.
                        list.clear();
                        list.addAll(listData.data);
                        rlyGroupList.resetList(list);
                    }
                }, ExceptionHandler::capture));
    }


    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, ChatGroupActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in toStart, so the bus stops delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
