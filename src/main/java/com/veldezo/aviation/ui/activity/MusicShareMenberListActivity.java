/*
 * Shows the members of a shared-music session in a pull-to-refresh list and moves the user on to
 * song selection or playback. toStart reads the launch extras and builds the list in innitviews.
 * innitData then starts a Timer that calls getData every 5 seconds, which fetches either the
 * member list by code (getList) or the group by gruopId (getGroupInfo). Both fetches rebuild the
 * one shared row list and keep earlier check marks by user id. getGroupInfo also starts a single
 * background MP3 download, whose 25/50/75/100 percent milestones upProgress reports to the server.
 * The type field decides which controls show, which fetch runs and where the confirm button leads,
 * and getList can change it to 5 while running.
 */
package com.veldezo.aviation.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MusicShareMenberListAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.pop.ToastOkPopupWindow;
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.presenter.MusicPresenter;
import com.veldezo.aviation.sharemusic.MusicDownItemBean;
import com.veldezo.aviation.sharemusic.MusicGroupMenberBean;
import com.veldezo.aviation.sharemusic.MusicerInfoModle;
import com.veldezo.aviation.sharemusic.OkHttpUtil;
import com.veldezo.aviation.sharemusic.ProgressListener;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.Consts;
import com.veldezo.aviation.utils.LocationUtils;
import com.veldezo.aviation.utils.Toasts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import kotlin.Unit;
import com.veldezo.aviation.inter.OnActionListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MusicShareMenberListActivity extends BaseActivity {

    @BindView(R.id.real_edit)
    RelativeLayout realEdit;
    /**
     * Source of the Rx streams for members, group info, group deletion and group creation. It is
     * created in toStart before innitviews, which may already call getGroupInfo or createGroup for
     * types 3 and 4.
     */
    private MusicPresenter presenter;
    @Inject
    UserStore userStore;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * The instance handed to the adapter's constructor; getList and getGroupInfo clear and refill
     * it in place and then call notifyDataSetChanged, so it is never reassigned after innitviews.
     */
    private ArrayList<MusicerInfoModle> list;
    private MusicShareMenberListAdapter commentAdapter;


    @BindView(R.id.tv_chose_all)
    TextView tvChoseAll;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private WaitDialog waitDialog;
    /**
     * Read from the "type" extra in toStart before innitviews uses it. getList switches it to 5
     * when the member list is empty but a group id is known, and tells the adapter through
     * setType.
     */
    private int type = 1;//1私，2分享，3加群,4创群,5播放UI没有button
    private String code, musicName;
    /**
     * Current select-all state, flipped by tv_chose_all; refreshes do not reset it.
     */
    private boolean isChose = false;
    /**
     * gruopId comes from the "gruopId" extra for type 3, otherwise from the first member getList
     * returns, and is cleared on leaving for playback; map is only passed on to
     * MusicShareSongListActivity.
     */
    private String gruopId, map;
    /**
     * Filled only for type 4 and sent as longitude and latitude by createGroup when not null.
     */
    private Location location;
    /**
     * One Timer and one TimerTask drive polling: innitData, or createGroup's terminate callback,
     * schedules the task with no delay and a 5000 ms period, and disTime cancels both. The task
     * body runs on the Timer's own thread.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            getData(true);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_share_menber_list_layout;
    }

    @Override
    protected void toStart() {
        super.toStart();
        setTitle("分享音乐");
        // Injection must come before innitviews and the first fetch, which read userStore.
        component().inject(this);
        // type must be set before innitviews, which passes it to the adapter and picks the
        // per-type branch.
        type = getIntent().getIntExtra("type", 1);
        code = getIntent().getStringExtra("code");
        map = getIntent().getStringExtra("map");
        presenter = new MusicPresenter(this);
        waitDialog = new WaitDialog(this);
        // innitviews runs before innitData so the adapter exists when the first timer tick calls
        // getData.
        innitviews();
        innitData();
    }

    @OnClick({R.id.tv_chose_all, R.id.tv_ok, R.id.tv_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_chose_all:
                if (isChose) {
                    isChose = false;
                    tvChoseAll.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shortcut_gray_bg),
                            null, null, null);
                } else {
                    isChose = true;
                    tvChoseAll.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shortcut_key_bg),
                            null, null, null);
                }
                // Applies the new state to every row for type 1. Other types change only rows
                // whose progress is exactly 100, so a member at 75 keeps its old check in either
                // direction.
                ArrayList<MusicerInfoModle> list = commentAdapter.getData();
                for (MusicerInfoModle model : list) {
                    if (type == 1)
                        model.setCheck(isChose);
                    else {
                        if (model.getProgress() == 100)
                            model.setCheck(isChose);
                    }

                }
                commentAdapter.setData(list);
                break;
            case R.id.tv_ok:
                // Builds one MembersModel (userId, id) per checked row; with no checked row only a
                // prompt is shown.
                ArrayList<MusicerInfoModle> list2 = commentAdapter.getData();
                ArrayList<MembersModel> list3 = new ArrayList<>();
                for (MusicerInfoModle model : list2) {
                    if (model.isCheck()) {
                        list3.add(new MembersModel(model.getUserId(), model.getId()));
                    }
                }
                if (list3.size() > 0) {
                    // Type 1 adds the current user with their role id and hands the whole list to
                    // MusicShareSongListActivity. Other types pass only a comma-joined user id
                    // string plus filePah, which stays null until a download has finished.
                    if (type == 1) {
                        MembersModel model = new MembersModel();
                        model.setUserId(userStore.getUser().getId());
                        model.setRoleId(userStore.getUser().getUserRole().getId());
                        list3.add(model);
                        startActivity(new Intent(this, MusicShareSongListActivity.class)
                                .putExtra("data", list3).putExtra("code", code)
                                .putExtra("groupId", gruopId)
                                .putExtra("map", map));
                        // Closes this screen through the activity manager once the next one is
                        // started.
                        AppDavikActivityMgr.getScreenManager().removeActivity(this);
                    } else {
                        String ids = getIds(list3);
                        startActivity(new Intent(this, MusicSharePlayActivity.class)
                                .putExtra("filePah", filePah)
                                .putExtra("code", code)
                                .putExtra("musicName", musicName)
                                .putExtra("groupId", gruopId)
                                .putExtra("ids", ids));
                        AppDavikActivityMgr.getScreenManager().removeActivity(this);
                    }
                } else
                    Toasts.show("请选择成员");

                break;
            case R.id.tv_right://准备分享音乐
                startActivity(new Intent(this, FileForwardActivity.class)
                        .putExtra("code", code));
                break;
        }
    }

    /**
     * Sets up the list and the refresh handler, then applies per-type settings; types 3 and 4 also
     * start network work here.
     */
    private void innitviews() {
        refreshLayout.setEnableLoadMore(false);
        list = new ArrayList<>();
        commentAdapter = new MusicShareMenberListAdapter(this, list, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh empties the rows and fetches at once, outside the timer
                // schedule.
                list.clear();
                commentAdapter.notifyDataSetChanged();
                getData(true);
            }
        });
        switch (type) {
            case 1:
                realEdit.setVisibility(View.VISIBLE);
                tvOk.setText("确定");
                setToolBarRight("分享");
                break;
            case 2:
                realEdit.setVisibility(View.GONE);
                break;
            // Reads the group id and the music extra, loads the group once, and starts the
            // download on a new thread unless isDown is already set.
            case 3://看音乐详情
                realEdit.setVisibility(View.VISIBLE);
                tvOk.setText("播放");
                gruopId = getIntent().getStringExtra("gruopId");
                music = getIntent().getParcelableExtra("music");
                getGroupInfo();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDown) {
                            musicName = music.getName();
                            down(music.getFilePath());
                        }
                    }
                }).start();
                break;
            // Takes a location fix and creates the group. For this type polling starts from
            // createGroup, not innitData.
            case 4://直接创群
                realEdit.setVisibility(View.GONE);
                location = LocationUtils.getInstance(this).showLocation();
                createGroup();
                break;
        }
    }


    /**
     * The wait dialog shown here is hidden by disWaiting when a fetch ends. Type 4 skips
     * scheduling because createGroup schedules after its call ends.
     */
    private void innitData() {
        if (waitDialog != null && !waitDialog.isShowing())
            waitDialog.show();
        if (timer != null && type != 4)
            timer.schedule(task, 0L, 5000);
    }

    private void getData(boolean isBottomPop) {
        // Types 1, 2 and 4 poll the member list by code; types 3 and 5 poll the group by id.
        if (type == 1 || type == 2 || type == 4) {
            getList(isBottomPop);
        } else {//3，领取，播放UI
            getGroupInfo();
        }

    }

    private void getList(boolean isBottomPop) {
        // doOnTerminate hides the dialog and the refresh spinner after success or error.
        addSubscribe(presenter.getMenberList(code)
                .doOnTerminate(() -> disWaiting())
                .subscribe(menberModels -> {
                    // Snapshot of the current rows, taken before clearing, so addList can carry
                    // check marks over by user id.
                    ArrayList<MusicerInfoModle> chose = new ArrayList<>();
                    chose.addAll(commentAdapter.getData());
                    list.clear();
                    // Only more than one member counts as data. A list of exactly one shows the
                    // empty view but still supplies gruopId.
                    if (menberModels != null && menberModels.size() > 1) {
                        llNoData.setVisibility(View.GONE);
                        realEdit.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < menberModels.size(); i++) {
                            //一对一自己不算
                            if (type == 1) {
                                // Type 1 leaves out the entry whose id equals the current role id,
                                // so the user cannot select themselves.
                                if (!menberModels.get(i).getId().equals(userStore.getUserRole().getId()))
                                    addList(menberModels.get(i), chose);
                            } else {
                                addList(menberModels.get(i), chose);
                            }

                            // Only the first group id seen is kept, because later members find
                            // gruopId already set.
                            if (TextUtils.isEmpty(gruopId)) {
                                gruopId = menberModels.get(i).getGroupId();
                            }
                        }

                        if (type == 2 || type == 4) {
                            realEdit.setVisibility(View.GONE);
                        }

                        commentAdapter.notifyDataSetChanged();
                    } else {//没有数据时显示无数据UI
                        llNoData.setVisibility(View.VISIBLE);
                        realEdit.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);

                        //成员列表为空但已有群时，改为查询群信息
                        if (menberModels == null || menberModels.size() == 0) {
                            // An empty list with a known group id switches to type 5 and refetches
                            // through getGroupInfo at once. From then on every timer tick also
                            // polls the group.
                            if (!TextUtils.isEmpty(gruopId)) {
                                type = 5;
                                commentAdapter.setType(type);
                                getData(true);
                            }
                        }
                        if (menberModels != null && menberModels.size() == 1) {
                            gruopId = menberModels.get(0).getGroupId();
                        }
                    }
                }, ExceptionHandler::capture));
    }

    /**
     * With a non-empty snapshot a row is checked only if the same user id was checked there. For
     * example, if A was checked and B was not, the new A row is checked and B and a new C are
     * unchecked. With an empty snapshot the row's own check value is kept.
     */
    private void addList(MusicerInfoModle menberModel, ArrayList<MusicerInfoModle> chose) {
        if (chose != null && chose.size() > 0) {//本次选择的
            boolean isCheck = false;
            for (int i = 0; i < chose.size(); i++) {
                if (menberModel.getUserId().equals(chose.get(i).getUserId()) && chose.get(i).isCheck()) {
                    isCheck = true;
                    break;
                }
            }
            menberModel.setCheck(isCheck);
        }
        this.list.add(menberModel);
    }

    /**
     * Called from doOnTerminate of every fetch, so both refresh states end and the dialog closes
     * whether the call succeeded or failed.
     */
    private void disWaiting() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (waitDialog != null && waitDialog.isShowing())
            waitDialog.dismiss();
    }


    //服务器返回的playStatus时间戳,减现在的时间毫秒制, =1970年1月1日至今毫秒值
    private void getGroupInfo() {
        // No request is made while gruopId is empty, for example for type 3 without a "gruopId"
        // extra or after the screen has left for playback.
        if (TextUtils.isEmpty(gruopId))
            return;
        addSubscribe(presenter.getGroupById(gruopId)
                .doOnTerminate(() -> disWaiting())
                .subscribe(modle -> {
                    ArrayList<MusicerInfoModle> chose = new ArrayList<>();
                    chose.addAll(commentAdapter.getData());
                    list.clear();
                    // Each response that carries music replaces the field. A download starts only
                    // while isDown is false, which holds until one starts and again after a failed
                    // one.
                    if (modle != null && modle.getMusic() != null) {
                        music = modle.getMusic();

                        if (!isDown) {
                            musicName = music.getName();
                            down(music.getFilePath());
                        }
                    }
                    if (modle != null && modle.getMembers() != null && modle.getMembers().size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        // The action bar stays hidden for types 2, 4 and 5, even when members
                        // exist.
                        if (type == 2 || type == 4 || type == 5) {
                            realEdit.setVisibility(View.GONE);
                        } else {
                            realEdit.setVisibility(View.VISIBLE);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        // These summarize the members: whether the current role is among them, its
                        // playStatus, and the last nonzero playStatus among the others.
                        boolean isHav = false;//是否有自己
                        long myPlay = 0l;
                        long otherPlay = 0l;
                        for (int i = 0; i < modle.getMembers().size(); i++) {
                            MusicGroupMenberBean bean = modle.getMembers().get(i);
                            MusicerInfoModle info = new MusicerInfoModle();
                            // A null or empty progress becomes 0; any other string goes through
                            // Integer.parseInt, which throws on non-numeric text.
                            info.setProgress(bean.getDownloadProgress() == null || TextUtils.isEmpty(bean.getDownloadProgress()) ? 0 : Integer.parseInt(bean.getDownloadProgress()));
                            info.setUserNickname(bean.getMemberNickName());
                            info.setUserProfileImg(bean.getMemberImageId());
                            info.setId(bean.getId());
                            info.setUserId(bean.getUserId());
                            addGroupList(info, chose);
                            //找自己。比较playStatus
                            if (bean.getRoleId().equals(userStore.getUserRole().getId())) {
                                isHav = true;
                                myPlay = bean.getPlayStatus();
                            } else if (bean.getPlayStatus() != 0) {
                                otherPlay = bean.getPlayStatus();
                            }
                        }
                        commentAdapter.notifyDataSetChanged();
                        // When the current role is not a member the group is treated as dissolved.
                        // Polling stops and confirming the popup closes the screen.
                        if (!isHav) {
                            disTime();
                            ToastOkPopupWindow.Companion.show(tvOk, "提示", "", "群已解散", "确定",
                                    new OnActionListener() {
                                        @Override
                                        public void onAction(String action, Object any) {
                                            AppDavikActivityMgr.getScreenManager().removeActivity(MusicShareMenberListActivity.this);
                                        }
                                    });
                        }
                        //服务器有播放数据并且我是播放成员，直接去播放
                        if (myPlay != 0l && (type == 5)) {
                            // myPlay is an epoch-millisecond time, so time is the wait until it. A
                            // value 1500 ms ahead gives 1500, and a past time gives a negative
                            // number.
                            long time = myPlay - System.currentTimeMillis();
                            startActivity(new Intent(MusicShareMenberListActivity.this,
                                    MusicSharePlayActivity.class)
                                    .putExtra("filePah", filePah)
                                    .putExtra("time", time)
                                    .putExtra("musicName", musicName));
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (task != null) {
                                task.cancel();
                            }
                            // Clearing the id makes any getGroupInfo call that is still pending
                            // return early.
                            gruopId = "";
                            AppDavikActivityMgr.getScreenManager().removeActivity(MusicShareMenberListActivity.this);
                        } else if (otherPlay != 0) {
                            disTime();
                            ToastOkPopupWindow.Companion.show(tvOk, "提示", "", "未被邀请共享音乐", "确定",
                                    new OnActionListener() {
                                        @Override
                                        public void onAction(String action, Object any) {
                                            AppDavikActivityMgr.getScreenManager().removeActivity(MusicShareMenberListActivity.this);
                                        }
                                    });
                        }
                    } else {//没有数据时显示无数据UI
                        // Reached when the group response is null or has no members. It is handled
                        // the same way as a dissolved group.
                        llNoData.setVisibility(View.VISIBLE);
                        realEdit.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        //群已解散
                        if (modle == null || modle.getMembers() == null || modle.getMembers().size() == 0) {
                            disTime();
                            ToastOkPopupWindow.Companion.show(tvOk, "提示", "", "群已解散", "确定",
                                    new OnActionListener() {
                                        @Override
                                        public void onAction(String action, Object any) {
                                            AppDavikActivityMgr.getScreenManager().removeActivity(MusicShareMenberListActivity.this);
                                        }
                                    });
                        }
                    }
                }, ExceptionHandler::capture));
    }


    /**
     * Uses the same carry-over rule as addList, applied to rows built from group member beans.
     */
    private void addGroupList(MusicerInfoModle menberModel, ArrayList<MusicerInfoModle> chose) {
        if (chose != null && chose.size() > 0) {//本次选择的
            boolean isCheck = false;
            for (int i = 0; i < chose.size(); i++) {
                if (menberModel.getUserId().equals(chose.get(i).getUserId()) && chose.get(i).isCheck()) {
                    isCheck = true;
                    break;
                }
            }
            menberModel.setCheck(isCheck);
        }
        this.list.add(menberModel);
    }


    /**
     * Set from the "music" extra for type 3 and replaced by group responses. Its name and file
     * path feed down.
     */
    private MusicDownItemBean music;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so the task no longer calls getData once the screen is destroyed.
        disTime();
    }

    /**
     * A cancelled Timer cannot schedule tasks again, so polling does not resume on this screen
     * afterwards.
     */
    private void disTime() {
        if (timer != null)
            timer.cancel();
        if (task != null)
            task.cancel();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without calling super, so it never finishes the activity directly;
        // finishAct's prompt decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow goes through the same dissolve prompt as back.
        if (id == android.R.id.home) {
            finishAct();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishAct() {
        ToastPopupWindow.Companion.show(tvOk, "提示", "", "音乐共享正在进行，是否解散?", "确定",
                new OnActionListener() {
                    @Override
                    public void onAction(String action, Object any) {
                        // On confirm, types 1 and 3 ask the server to delete the group for code
                        // and gruopId and ignore the outcome. Every type then closes the screen
                        // without waiting for that call.
                        if (type == 1 || type == 3) {
                            addSubscribe(presenter.deleteGroup(code, gruopId)
                                    .doOnTerminate(() -> {

                                    })
                                    .subscribe(menberModels -> {

                                    }, ExceptionHandler::capture));
                        }
                        AppDavikActivityMgr.getScreenManager().removeActivity(MusicShareMenberListActivity.this);
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Download folder on external storage. down creates it when it is missing and names each file
     * by the current millisecond time, so every download writes a new file.
     */
    public static String basePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/hangkong/musicshare/";
    /**
     * Written on the download callback thread and read on the UI thread, hence volatile. It is
     * null until a download completes.
     */
    private volatile String filePah;
    /**
     * Keeps a second download from starting. It is set before the request and reset only on
     * failure.
     */
    private volatile boolean isDown = false;

    private void down(String url) {
        isDown = true;
        // Resets the milestone counter so the new download reports 25, 50, 75 and 100 from the
        // start.
        upSize = 0;
        File file = new File(basePath);
        if (!file.exists()) {//如果文件夹不存在
            file.mkdirs();
        }
        String name = System.currentTimeMillis() + ".mp3";

        OkHttpUtil.downloadFile(url, new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                // Integer percent of bytes received, for example 500 of 2000 bytes gives 25. Each
                // milestone is sent once and in order, because upSize must equal the number
                // already sent: with upSize 0 only 25 can be sent, and sending it raises upSize to
                // 1.
                int precent = (int) (currentBytes * 100 / contentLength);
                if (precent == 25 && upSize == 0) {
                    upSize = upSize + 1;
                    upProgress(precent + "");
                } else if (precent == 50 && upSize == 1) {
                    upSize = upSize + 1;
                    upProgress(precent + "");
                } else if (precent == 75 && upSize == 2) {
                    upSize = upSize + 1;
                    upProgress(precent + "");
                } else if (precent == 100 && upSize == 3) {
                    upSize = upSize + 1;
                    upProgress(precent + "");
                }
            }
        }, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Clearing the flag lets the next group poll start the download again.
                isDown = false;
                Toasts.show("下载异常");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Copies the body in 2048-byte chunks and publishes the path only after both
                // streams are closed.
                if (response != null) {
                    InputStream is = response.body().byteStream();
                    File mp3 = new File(basePath + name);
                    FileOutputStream fos = new FileOutputStream(mp3);
                    byte[] buf = new byte[2048];
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    // 关闭流
                    fos.close();
                    is.close();
                    filePah = mp3.getAbsolutePath();
                }
            }
        });
    }

    /**
     * Posts one milestone on a new thread with its own OkHttpClient. The values travel in the
     * query string with an empty form body, and gruopId is read when the thread runs. Responses
     * and failures are ignored.
     */
    private void upProgress(String progress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String roleId = userStore.getUserRole().getId();
                String userId = userStore.getUser().getId();
                OkHttpClient client = new OkHttpClient();
                String path = "/api/v1/music/group/update-download_progress?downloadProgress="
                        + progress + "&groupId=" + gruopId + "&roleId=" + roleId + "&userId=" + userId;
                FormBody.Builder builder = new FormBody.Builder();
                Request request = new Request.Builder()
                        .url(Consts.SERVER + path)
                        .post(builder.build())
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {

                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                    }
                });
            }
        }).start();
    }


    /**
     * Number of milestones already sent for the current download, from 0 to 4.
     */
    private int upSize = 0;

    /**
     * Joins user ids with commas; ids 7 and 9 give "7,9", and an empty list gives an empty string.
     */
    private String getIds(ArrayList<MembersModel> list) {
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(ids)) {
                ids = list.get(i).getUserId();
            } else {
                ids = ids + "," + list.get(i).getUserId();
            }
        }
        return ids;
    }


    /**
     * Creates the group for code with only the current user as member, adding coordinates when a
     * fix exists.
     */
    private void createGroup() {
        HashMap<String, String> locationMap = new HashMap<>();
        locationMap.put("userId", userStore.getUser().getId());
        locationMap.put("roleId", userStore.getUser().getUserRole().getId());
        if (location != null) {
            locationMap.put("longitude", location.getLongitude() + "");
            locationMap.put("latitude", location.getLatitude() + "");
        }
        List<MembersModel> list = new ArrayList<>();
        MembersModel model = new MembersModel();
        model.setUserId(userStore.getUser().getId());
        model.setRoleId(userStore.getUser().getUserRole().getId());
        list.add(model);
        addSubscribe(presenter.addByVcode(code, 1, locationMap, list)
                .doOnTerminate(() -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timer != null)
                            timer.schedule(task, 0L, 5000);
                    }
                }))
                .subscribe(createGroupModel -> {
                }, ExceptionHandler::capture));
    }
}
