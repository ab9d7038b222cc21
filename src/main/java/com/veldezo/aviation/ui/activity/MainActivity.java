/*
 * Main tab screen: it builds a looping tab bar from a title list kept in shared preferences, shows
 * one fragment per title in sub_content as the selection changes, and hides the bar after a
 * timeout. onCreate prepares the presenters and the location client. onContentChanged builds the
 * titles, icons, fragment slots and bar, then calls init for the server connection, folder setup,
 * user and config loads, and a one-shot location upload. Bar positions are virtual and reduced
 * modulo mSize to a title index, which picks both the fragment and the middle logo.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.veldezo.aviation.App;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MainTabAdapter;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.manager.GalleryLayoutManager;
import com.veldezo.aviation.model.EventBusFile;
import com.veldezo.aviation.model.EventBusImg;
import com.veldezo.aviation.model.LocalBean;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.SystemPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.fragment.FriendCircleFragment;
import com.veldezo.aviation.ui.fragment.GaeFragment;
import com.veldezo.aviation.ui.fragment.KLHomeFragment;
import com.veldezo.aviation.ui.fragment.MoreMenuFragment;
import com.veldezo.aviation.ui.fragment.MusicShareFragment;
import com.veldezo.aviation.ui.fragment.PersonalCenterFragment;
import com.veldezo.aviation.ui.fragment.SosFragment;
import com.veldezo.aviation.ui.fragment.WishingTreeFragment;
import com.veldezo.aviation.utils.FileUtils;
import com.veldezo.aviation.utils.TimeUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.utils.WeakRefHander;

import io.rong.callkit.util.SPUtils;
import io.rong.imkit.model.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements GalleryLayoutManager.OnItemSelectedListener, Handler.Callback {
    /**
     * Message code for the hide-the-bar timer; handleMessage acts only on this value.
     */
    private final int MOBILE_QUERY = 1;
    private final int REQUEST = 2;
    @Inject
    UserStore mUserStore;
    @BindView(R.id.img_current_state)
    ImageView imgCurrentState;
    @BindView(R.id.rcl_tab)
    public RecyclerView rclTab;
    @BindView(R.id.img_middle_logo)
    ImageView imgMiddleLogo;
    @BindView(R.id.rl_intermediate_base)
    RelativeLayout rlIntermediateBase;
    private UserPresenter mUserPresenter;
    private SystemPresenter mSystemPresenter;
    private ChatPresenter mChatPresenter;
    private FriendPresenter mFriendPresenter;
    private MainTabAdapter adapter;
    private GalleryLayoutManager manager;
    private AMapLocationClient mAMapLocationClient;
    private AMapLocationClientOption mAMapLocationClientOption;

    private ArrayList<String> titles;
    private ArrayList<Integer> mImgs;
    private ArrayList<Integer> mSelects;
    /**
     * Last virtual position chosen on the bar; it grows far past mSize, so any use of it as a
     * title index goes through % mSize.
     */
    private int index;
    private Fragment[] mFragments;
    private WeakRefHander mtimeHandler;
    /**
     * Starts at -1 so the first switchFrgment call never matches it and always builds a
     * transaction.
     */
    private int mLastIndex = -1;
    private int mSize = 0;
    private double mLatitude = 0;
    private double mLongitude = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection, the presenters and the location client all come before super.onCreate.
        // onContentChanged, which calls init and so uses them, fires once the content view is set;
        // creating them first keeps them non-null if that happens inside super.onCreate.
        component().inject(this);
        mUserPresenter = new UserPresenter(this);
        mSystemPresenter = new SystemPresenter(this);
        mChatPresenter = new ChatPresenter(this);
        mFriendPresenter = new FriendPresenter(this);

        mAMapLocationClient = new AMapLocationClient(this);
        mAMapLocationClientOption = new AMapLocationClientOption();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        rclTab.setVisibility(View.VISIBLE);
        getTitleData();
        // Arms the timer whose MOBILE_QUERY message makes handleMessage hide the bar; scrolling
        // and tapping the logo restart it.
        mtimeHandler = new WeakRefHander(this, MOBILE_QUERY);
        mtimeHandler.start(MOBILE_QUERY, 5000);

        // One fragment slot per matched icon, filled lazily by switchFrgment.
        mFragments = new Fragment[mImgs.size()];
        index = 0;
        tab();
        init();
    }

    private void getTitleData() {
        titles = new ArrayList<>();
        SharedPreferences preferences = getSharedPreferences("yanyu_hangkong", 0);
        // The title order is stored as a JSON string array, so a saved custom order replaces the
        // defaults on every later launch.
        String titleJson = preferences.getString("titleJson", null);
        if (!TextUtils.isEmpty(titleJson)) {
            titles = new Gson().fromJson(titleJson, new TypeToken<ArrayList<String>>() {
            }.getType());
        } else {
            titles.add("社交");
            titles.add("我的");
            titles.add("更多");
            titles.add("SOS");
            titles.add("航空");

            String json = new Gson().toJson(titles);
            // The default five titles are saved at once, so the next launch reads them back from
            // preferences.
            preferences.edit().putString("titleJson", json).commit();
        }

        mImgs = new ArrayList<>();
        mSelects = new ArrayList<>();

        // Each title adds a large image to mImgs, shown in the middle logo, and a tab icon to
        // mSelects, shown in the bar. A title outside these cases adds to neither list, so mSize
        // counts only matched titles.
        for (int i = 0; i < titles.size(); i++) {
            switch (titles.get(i)) {
                case "社交":
                    mImgs.add(R.drawable.chat_big_icon);
                    mSelects.add(R.drawable.ic_menu_social);
                    break;
                case "我的":
                    mImgs.add(R.drawable.my_big_icon);
                    mSelects.add(R.drawable.ic_menu_my);
                    break;
                case "SOS":
                    mImgs.add(R.drawable.sos_big_icon);
                    mSelects.add(R.drawable.ic_menu_sos);
                    break;
                case "航空":
                    mImgs.add(R.drawable.ic_hk02);
                    mSelects.add(R.drawable.ic_hk04);
                    break;
                case "更多":
                    mImgs.add(R.drawable.ic_menu_checked);
                    mSelects.add(R.drawable.ic_menu_uncheck);
                    break;
                case "许愿树":
                    mImgs.add(R.drawable.tree_big_icon);
                    mSelects.add(R.drawable.ic_meun_wish_tree);
                    break;
                case "好友圈":
                    mImgs.add(R.drawable.friends_circle_icon);
                    mSelects.add(R.drawable.ic_menu_friend_circle);
                    break;
                case "音乐共享":
                    mImgs.add(R.drawable.ic_menu_music_checked);
                    mSelects.add(R.drawable.ic_menu_music_uncheck);
                    break;
            }
        }
        mSize = mImgs.size();
    }

    /**
     * Runs from both onContentChanged and onNewIntent, so every step here repeats when the
     * activity receives a new intent.
     */
    private void init() {
        App.getInstance().connect();
        createFile();

        getUserInfo();

        getUserConfig();

        initQueryAll();

        initPermission();
        // Shows the fragment and logo for title 0 at once, before the bar reports any selection.
        switchFrgment(0);
        imgMiddleLogo.setImageResource(mImgs.get(0));

        // When index is not on a multiple of mSize, the bar scrolls forward to the next one, which
        // is title 0 again. Example: mSize 5 and index 1000003 give index % mSize 3, size 2, and a
        // scroll to 1000005, whose remainder is 0.
        int size = 0;
        if (0 != (index % mSize)) {
            size = mSize - (index % mSize);
            rclTab.smoothScrollToPosition(index + size);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init();
    }

    private void initPermission() {
        AndPermission.with(this).runtime().permission("android.permission.ACCESS_COARSE_LOCATION")
                .onGranted(permissions -> initMap())
                .onDenied(permissions -> Toasts.show("获取权限失败"))
                .start();
    }

    /**
     * Requests one battery-saving fix; setOnceLocation(true) means a single result, so the 2000
     * interval does not lead to repeated updates. An error code of 0 means success; the fix is
     * stored and sent to the server, and any other code is only logged.
     */
    private void initMap() {
        mAMapLocationClient.setLocationListener(location -> {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    mLongitude = location.getLongitude();
                    mLatitude = location.getLatitude();

                    updateUserLocation();
                } else {
                    Logger.e(location.getErrorInfo());
                }
            }
        });

        mAMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mAMapLocationClientOption.setInterval(2000);
        mAMapLocationClientOption.setOnceLocation(true);
        mAMapLocationClient.setLocationOption(mAMapLocationClientOption);

        mAMapLocationClient.startLocation();
    }

    private void updateUserLocation() {
        // Both the result and any error of the upload are ignored.
        addSubscribe(mUserPresenter.updateUserLocation(mLatitude, mLongitude)
                .subscribe(value -> {

                }, throwable -> {

                }));
    }

    /**
     * After storage permission is granted, creates the image, voice, video and download folders
     * under "KingLove"; a denial only shows a toast.
     */
    private void createFile() {
        AndPermission.with(this).runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
                    FileUtils.INSTANCE.createFolder("KingLove" + File.separator + "image");
                    FileUtils.INSTANCE.createFolder("KingLove" + File.separator + "voice");
                    FileUtils.INSTANCE.createFolder("KingLove" + File.separator + "video");
                    FileUtils.INSTANCE.createFolder("KingLove" + File.separator + "download");
                })
                .onDenied(permissions -> Toasts.show("获取权限失败"))
                .start();
    }

    public void jumpInformation() {
        // Moves the bar three positions back from the current index; which title that lands on
        // depends on the stored title order.
        smoothScroll(3);
    }

    private void initQueryAll() {
    }

    private void getUserInfo() {
        // On success, stores the user id under "gae_share_uid" and broadcasts
        // ACTION_ACCOUNT_CHANGED so receivers can reload account data.
        addSubscribe(mUserPresenter.getUserInfo(null)
                .subscribe(model -> {
                            SPUtils.put(MainActivity.this, "gae_share_uid", model.getId());
                            Intent intent = new Intent("com.veldezo.aviation.ACTION_ACCOUNT_CHANGED");
                            sendBroadcast(intent);
                        },
                        ExceptionHandler::capture));
    }

    private void getUserConfig() {
        addSubscribe(mSystemPresenter.getUserConfig()
                .subscribe(config -> {
                }, ExceptionHandler::capture));
    }

    private void getUserFriends() {
        addSubscribe(mFriendPresenter.getFriendList(false, "")
                .subscribe(friendModel -> {
                }, ExceptionHandler::capture));
    }

    private void tab() {
        // mSize * 200000 gives the bar enough virtual positions to scroll as if it had no end;
        // with five titles that is 1,000,000.
        manager = new GalleryLayoutManager(0);
        manager.attach(rclTab, mSize * 200000);
        adapter = new MainTabAdapter(this, mSelects, titles);
        rclTab.setAdapter(adapter);
        rclTab.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the bar counts as activity and pushes back the auto-hide.
                resetTime();
            }
        });
        manager.setOnItemSelectedListener(this);
        // The clicked item passes its position as a string, which is parsed and scrolled to, so
        // selection always comes through onItemSelected.
        adapter.setmOnItemClickListener((view, s) -> rclTab.smoothScrollToPosition(Integer.valueOf(s)));
    }

    @Override
    public void onItemSelected(RecyclerView recyclerView, View item, int position) {
        // The raw virtual position is kept for later relative scrolls; only its remainder is used
        // as a title index. Example: mSize 5 and position 1000007 give title index 2.
        index = position;

        position = position % mSize;
        switchFrgment(position);
        imgMiddleLogo.setImageResource(mImgs.get(position));
    }

    public void smoothScroll(int i) {
        // Subtracts i from the virtual index, so a positive i scrolls back and a negative one
        // scrolls forward.
        index = index - i;
        if (null != rclTab) {
            rclTab.smoothScrollToPosition(index);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending timer messages and stops location updates before teardown, so no message
        // or fix arrives on a destroyed activity.
        mtimeHandler.clear();
        mAMapLocationClient.stopLocation();
        mAMapLocationClient.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.img_middle_logo)
    void onClick() {
        // Tapping the logo shows the bar again and restarts the hide timer.
        rclTab.setVisibility(View.VISIBLE);
        rlIntermediateBase.setVisibility(View.VISIBLE);
        mtimeHandler.start(MOBILE_QUERY, 5000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MOBILE_QUERY:
                rclTab.setVisibility(View.GONE);
                rlIntermediateBase.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Returning false lets the message continue to any other handling after the bar is hidden.
        return false;
    }

    public void switchFrgment(int position) {
        if (position == mLastIndex) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Empty slots are first filled from the fragment manager by tag "tab" + i, so fragments
        // that already exist are reused instead of added a second time.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] == null) {
                mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
        }
        // A missing fragment is built from its title and added with tag "tab" + position; a
        // fragment that already exists is only shown.
        if (null == mFragments[position]) {
            switch (titles.get(position)) {
                case "社交":
                    mFragments[position] = KLHomeFragment.newInstance();
                    break;
                case "我的":
                    mFragments[position] = PersonalCenterFragment.newInstance(false, 0);
                    break;
                case "SOS":
                    mFragments[position] = SosFragment.Companion.newInstance();
                    break;
                case "航空":
                    mFragments[position] = GaeFragment.newInstance();
                    break;
                case "更多":
                    mFragments[position] = MoreMenuFragment.newInstance();
                    break;
                case "许愿树":
                    mFragments[position] = WishingTreeFragment.newInstance();
                    break;
                case "好友圈":
                    mFragments[position] = FriendCircleFragment.Companion.newInstance(false,"", "");
                    break;
                case "音乐共享":
                    mFragments[position] = MusicShareFragment.newInstance();
                    break;
            }
            transaction.add(R.id.sub_content, mFragments[position], "tab" + position);
        } else {
            transaction.show(mFragments[position]);
        }

        // Every other existing fragment is hidden, so one tab is visible at a time, and mLastIndex
        // is updated before commit so a repeat call with the same position returns early.
        for (int i = 0; i < mFragments.length; i++) {
            if ((i != position) && (null != mFragments[i])) {
                transaction.hide(mFragments[i]);
            }
        }
        mLastIndex = position;
        transaction.commit();
    }

    public void resetTime() {
        // Stops any pending hide and starts a fresh countdown, so the bar hides only after a full
        // idle period.
        mtimeHandler.stop();
        mtimeHandler.start(MOBILE_QUERY, 5000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sends the whole task to the background instead of finishing this screen, so
                // the tabs keep their state.
                moveTaskToBack(false);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The friend list and the time-of-day icon refresh on every resume; the friend list result
        // is not used here.
        getUserFriends();
        TimeUtils.getTimeState(imgCurrentState);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 656 returns a HashSet of FileInfo under "sendSelectedFiles"; its entries
        // are copied into a list and posted as EventBusFile. An empty set posts nothing.
        if (resultCode == RESULT_OK && requestCode == 656 && data != null) {
            Serializable s = data.getSerializableExtra("sendSelectedFiles");
            if (s != null) {
                HashSet<FileInfo> hashSet = (HashSet<FileInfo>) s;
                if (hashSet != null && hashSet.size() > 0) {
                    List<FileInfo> list = new ArrayList<>();
                    for (FileInfo fileInfo : hashSet) {
                        list.add(fileInfo);
                    }
                    EventBus.getDefault().post(new EventBusFile(list));
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 188 && data != null) {
            // Request code 188 posts the compressed path of each chosen item as EventBusImg; an
            // empty selection posts nothing.
            List<LocalMedia> sele = PictureSelector.obtainMultipleResult(data);
            if (!sele.isEmpty()) {
                List<String> s = new ArrayList<>();
                for (int i = 0; i < sele.size(); i++) {
                    s.add(sele.get(i).getCompressPath());
                }
                EventBus.getDefault().post(new EventBusImg(s));
            }
        } else if (resultCode == RESULT_OK && requestCode == 199 && data != null) {
            // Request code 199 builds a LocalBean from each chosen file's path, size, name and
            // duration; a file that fails to read shows a toast and is left out of the list.
            List<LocalMedia> sele = PictureSelector.obtainMultipleResult(data);
            List<LocalBean> localBeans = new ArrayList<>();
            if (!sele.isEmpty()) {
                for (int i = 0; i < sele.size(); i++) {
                    String path = sele.get(i).getPath();

                    try {
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        retr.setDataSource(path);
                        String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        File file = new File(path);
                        FileInputStream fis = new FileInputStream(file);
                        int available = fis.available();
                        String name = file.getName();
                        // The duration metadata is in milliseconds and becomes whole seconds.
                        // Example: "65432" gives 65.
                        int second = Integer.parseInt(time) / 1000;
                        LocalBean localBean = new LocalBean(path, available, name, second);
                        localBeans.add(localBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toasts.show("文件异常");
                    }
                }
                // The list is posted whenever something was chosen, even if every file failed and
                // the list is empty.
                EventBus.getDefault().post(localBeans);
            }
        }
    }
}
