/*
 * Lets the user pick a song for a music share and upload new audio to the song list. Start-up
 * reads the members, code, map and groupId extras, builds the presenters and dialogs, wires up the
 * list, and loads the first page of songs from MusicPresenter. Refresh, search and a finished
 * upload all clear the shared list and reload from the first page, while load-more appends to it.
 * Choosing a song sends the share through addGroupByVcode and moves on to the member list. Leaving
 * asks for confirmation and deletes the group when groupId is set.
 */
package com.veldezo.aviation.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MusicShareSongListAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.MusicPresenter;
import com.veldezo.aviation.sharemusic.MusicItem;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.utils.AppDavikActivityMgr;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.MaskTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicShareSongListActivity extends BaseActivity implements MusicShareSongListAdapter.ChoseMusicLisener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.search_contact)
    SearchView searchContact;
    @BindView(R.id.btn_search_contact)
    MaskTextView btnSearchContact;
    /**
     * Members passed in under the "data" extra and forwarded to addGroupByVcode when a song is
     * chosen.
     */
    private ArrayList<MembersModel> menbers;
    private MusicShareSongListAdapter commentAdapter;
    /**
     * Backing list owned by commentAdapter; every change to it must be followed by
     * notifyDataSetChanged so the RecyclerView stays in step.
     */
    private ArrayList<MusicItem> list;
    private String code;
    /**
     * JSON object text from the "map" extra; musicChose parses it into the request parameters and
     * adds musicId.
     */
    private String map;
    /**
     * Group to delete when the user confirms leaving; when it is empty or null, no delete request
     * is sent.
     */
    private String groupId;
    /**
     * Current search text, updated on every keystroke but only sent when a load runs; starts
     * empty, so the first load has no filter.
     */
    private String searchName = "";
    private WaitDialog waitDialog;
    private MusicPresenter presenter;

    private FilePresenter mFilePresenter;
    /**
     * URL returned by the upload; it also tells the upload's terminate hook whether the next step
     * has taken over the progress dialog.
     */
    private String upVideoPath;
    private ProgressDialog insertDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_share_song_list_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void toStart() {
        super.toStart();
        setTitle("选择音乐");
        setToolBarRight("上传音乐");
        menbers = getIntent().getParcelableArrayListExtra("data");
        code = getIntent().getStringExtra("code");
        map = getIntent().getStringExtra("map");
        groupId = getIntent().getStringExtra("groupId");
        // The presenters and dialogs are created before innitviews and innitData, because
        // innitData shows waitDialog and every load goes through presenter.
        presenter = new MusicPresenter(this);
        waitDialog = new WaitDialog(this);

        mFilePresenter = new FilePresenter(this);
        insertDialog = new ProgressDialog(this);
        // Keeps the upload progress dialog from closing on an outside tap while the upload runs.
        insertDialog.setCanceledOnTouchOutside(false);

        innitviews();
        innitData();
    }

    private void innitviews() {
        refreshLayout.setEnableLoadMore(true);
        list = new ArrayList<>();
        commentAdapter = new MusicShareSongListAdapter(this, list);
        commentAdapter.setChoseMusicLisener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(commentAdapter);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh empties the list first, so getList's addAll rebuilds it from the first
        // page instead of appending duplicates.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                list.clear();
                commentAdapter.notifyDataSetChanged();
                getData(true);
            }
        });
        // Load-more keeps the current items, and getList appends the next page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        searchContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                MusicShareSongListActivity.this.searchName = query;
                // Returning false leaves the SearchView's default handling in place; the query
                // only takes effect when the search button is pressed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                MusicShareSongListActivity.this.searchName = newText;
                return false;
            }
        });
        // Runs a new search by clearing the list and reloading page one with the stored
        // searchName.
        btnSearchContact.setOnClickListener(v -> {
            list.clear();
            commentAdapter.notifyDataSetChanged();
            getData(true);
        });
    }


    @Override
    public void musicChose(MusicItem musicItem) {
        // Request parameters come from the map extra, which must hold a JSON object; the chosen
        // song's id is added as musicId.
        HashMap<String, String> hashMap = new Gson().fromJson(map, HashMap.class);
        hashMap.put("musicId", musicItem.getId());
        //添加分享
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        // doOnTerminate closes the wait dialog on success and on error alike.
        addSubscribe(presenter.addGroupByVcode(code, hashMap, menbers).doOnTerminate(() -> {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        }).subscribe(groupsModel -> {
            // The new group's id travels under the extra key "gruopId", so the member list screen
            // has to read it with the same spelling.
            Intent intent = new Intent(this, MusicShareMenberListActivity.class);
            intent.putExtra("type", 3)
                    .putExtra("code", code)
                    .putExtra("gruopId", groupsModel.getId())
                    .putExtra("music", groupsModel.getMusic());
            startActivity(intent);
            // Hands this screen to AppDavikActivityMgr.removeActivity only after the next screen
            // has been started.
            AppDavikActivityMgr.getScreenManager().removeActivity(MusicShareSongListActivity.this);
        }, ExceptionHandler::capture));
    }

    private void innitData() {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        // Only the first load shows the wait dialog; disWaiting closes it when that load ends.
        getData(true);
    }

    private void getData(boolean isRefresh) {
        getList(isRefresh);
    }

    /**
     * 获取音乐列表
     */
    private void getList(boolean isRefresh) {
        // Passes isRefresh and the current searchName to the presenter. doOnTerminate stops both
        // the refresh and the load-more indicators, whichever one started the load.
        addSubscribe(presenter.getMusicList(isRefresh, searchName)
                .doOnTerminate(() -> disWaiting())
                .subscribe(data -> {
                    // A non-empty page is appended, so callers that want a fresh list must clear
                    // it first. An empty page leaves the current items on screen unless totalRows
                    // is 0, in which case the no-data view replaces the list.
                    if (data != null && data.data != null && data.data.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        list.addAll(data.data);
                        commentAdapter.notifyDataSetChanged();
                    } else if (data.totalRows == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }, ExceptionHandler::capture));
    }

    private void disWaiting() {
        // Both finish calls are made because this one method ends either kind of load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press shows the confirm dialog instead of closing the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            finishAct();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button takes the same confirm path as the back key.
        if (item.getItemId() == android.R.id.home) {
            finishAct();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The right toolbar action, labelled as uploading music, opens an audio picker limited to one
     * file, with no camera, crop or compression. The result comes back to onActivityResult under
     * request code 188.
     */
    @OnClick(R.id.ntb_tb_right)
    void onClick() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAudio())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .enableCrop(false)
                .compress(false)
                .glideOverride(160, 160)
                .isGif(false)
                .circleDimmedLayer(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .previewEggs(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code passed to forResult in onClick.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (null != result && result.size() > 0) {
                String asPath = result.get(0).getPath();
                // Size comes from the stream's available() count; if opening or reading fails it
                // stays 0 and is shown as "0B".
                long dataSize = 0;
                try (FileInputStream fis = new FileInputStream(new File(asPath))) {
                    dataSize = fis.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String Tag = FormetFileSize(dataSize);
                // The title is the last path segment; for example, "/sdcard/Music/song.mp3" gives
                // "song.mp3".
                String[] parts = asPath.split("/");
                upAidio(parts[parts.length - 1], Tag, asPath);
            }
        }
    }

    private void upAidio(String audiotitle, String audioDataSize, String auditPath) {
        insertDialog.setMessage("新增音频...");
        insertDialog.show();
        // Reset so that a URL left from an earlier upload cannot stop the terminate hook below
        // from closing the dialog.
        upVideoPath = "";
        File file = new File(auditPath);
        addSubscribe(mFilePresenter.uploadFile(file, audiotitle).doOnTerminate(() -> {
            // Closes the dialog only when no URL arrived, which covers an error or an empty
            // result. On success the dialog stays up until addAudio terminates.
            if (TextUtils.isEmpty(upVideoPath)) {
                if (insertDialog != null && insertDialog.isShowing())
                    insertDialog.dismiss();
            }
        }).subscribe(result -> {
            upVideoPath = result;
            // Drops the query string after an mp3 name. For "x/a.mp3?t=1", indexOf gives the
            // position of ".mp3?", and i + 4 keeps ".mp3", leaving "x/a.mp3".
            if (upVideoPath.contains(".mp3?")) {
                int i = upVideoPath.indexOf(".mp3?");
                upVideoPath = upVideoPath.substring(0, i + 4);
            }
            // Registers the uploaded audio with its title, size text and URL, then reloads the
            // song list from the first page.
            addSubscribe(presenter.addAudio(audiotitle, audioDataSize, upVideoPath).doOnTerminate(() -> insertDialog.dismiss())
                    .subscribe(result2 -> {
                        Toasts.show("新增音频成功");
                        list.clear();
                        commentAdapter.notifyDataSetChanged();
                        getData(true);
                    }, ExceptionHandler::capture));
        }, ExceptionHandler::capture));
    }


    private void finishAct() {
        // On confirm, a group delete is sent only when groupId is set. Its result is not awaited,
        // so the screen is removed right after the request starts.
        ToastPopupWindow.Companion.show(getToolbar(), "提示", "", "音乐共享正在进行，是否解散?", "确定", (view, popupWindow) -> {
            if (!TextUtils.isEmpty(groupId)) {
                addSubscribe(presenter.deleteGroup(code, groupId)
                        .doOnTerminate(() -> {
                        })
                        .subscribe(groupsModel -> {
                            //退出成功
                        }, ExceptionHandler::capture));
            }
            AppDavikActivityMgr.getScreenManager().removeActivity(MusicShareSongListActivity.this);
        });
    }


    /**
     * 文件大小转换
     */
    private String FormetFileSize(long a) {
        // The "#.00" pattern always prints two decimals.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (a == 0) {
            return "0B";
        }
        // Units step at powers of 1024. 500 gives "500.00B"; 1536 gives 1536/1024 = 1.5 and so
        // "1.50KB"; 1048576 gives "1.00MB".
        if (a < 1024) {
            fileSizeString = df.format((double) a) + "B";
        } else if (a < 1048576) {
            fileSizeString = df.format((double) a / 1024) + "KB";
        } else if (a < 1073741824) {
            fileSizeString = df.format((double) a / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) a / 1073741824) + "GB";
        }

        return fileSizeString;
    }
}
