/*
 * Shows one RongIM private or group chat and runs two batch jobs on picked messages: forwarding
 * them to several targets and saving them as bookmarks on the server. refreshUi copies the launch
 * intent into mTargetId, mTitle and mConversationType, and onContentChanged builds the
 * conversation fragment, title and toolbar animations from those fields. When started with a
 * MoreMessageModel, the screen sends that single item to the friend at once. Both batch jobs
 * arrive as EventBus events and empty the shared `collects` queue one item at a time. Forwarding
 * waits until the `number` counter of pending sends reaches zero, and bookmarking waits for each
 * HTTP response. For group chats, every resume reloads member colours, the unread announcement
 * count and the owner flag.
 */
package com.veldezo.aviation.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.CollectModel;
import com.veldezo.aviation.model.EnentMessageEntity;
import com.veldezo.aviation.model.FileShareModel;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.model.LocalToJson;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.pop.ToastPopupWindow;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.rongcloud.message.ChatRecordShareMessage;
import com.veldezo.aviation.rongcloud.ui.CustomConversationFragment;
import com.veldezo.aviation.service.PlayingMusicServices;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.store.preference.ConfigStore;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.Consts;
import com.veldezo.aviation.utils.DensityUtils;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.DownloadUtil;
import com.veldezo.aviation.utils.FileUtils;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.SoftKeyboardStateHelper;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.ScreenUtil;

import io.rong.callkit.RongCallKit;
import io.rong.callkit.util.SPUtils;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.OnMoreActionStateListener;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class ConversationActivity extends BaseActivity implements RongIM.IGroupMembersProvider, IMentionedInputListener {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.rl_chat_tab)
    RelativeLayout rlChatTab;
    @BindView(R.id.img_mask)
    ImageView imgMask;
    @BindView(io.rong.imkit.R.id.container)
    View container;
    @BindView(R.id.btn_add_black)
    View btn_add_black;
    @BindView(R.id.layout_not_friend)
    View layout_not_friend;
    @BindView(R.id.progressbar)
    View progressbar;
    @BindView(R.id.bg_image)
    ImageView bg_image;
    /**
     * Both animators move rlChatTab on translationY; initAnimation rebuilds them on every
     * onContentChanged, so they always target the current layout.
     */
    private ObjectAnimator topUpAnimation;
    private ObjectAnimator topPullAnimation;
    private String mTargetId;
    private String mTitle;
    /**
     * Starts true and is overwritten by getUserInfo; it picks the settings screen opened from
     * li_chat_setting and whether layout_not_friend shows.
     */
    private boolean isFriend = true;
    private UserModel mTargetUser;
    /**
     * True while rlChatTab is pulled down; the title click, img_mask and onPause all reset it when
     * they slide the tab back up.
     */
    private boolean isOpenWindow;
    private Conversation.ConversationType mConversationType;
    /**
     * Distance in pixels that topPullAnimation moves rlChatTab, converted from 241 dp in onCreate.
     */
    private int toolbarHeight;
    private CustomConversationFragment mConversationFragment;
    /**
     * Mirrors the fragment's more-action panel state so onKeyDown can close that panel before the
     * back key leaves the screen.
     */
    private boolean isMoreAction = false;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;
    /**
     * Callback handed over by RongCallKit when it asks for group members; getGroupListMembers
     * answers it later, once the server list arrives.
     */
    private RongCallKit.OnGroupMembersResult mCallMemberResult;
    @BindView(R.id.tv_unread_msg)
    TextView tvUnreadMsg;
    private ChatPresenter mChatPresenter;
    private UserPresenter mUserPresenter;
    private FriendPresenter mFriendPresenter;
    @Inject
    UserStore userStore;
    private WaitDialog waitDialog;
    /**
     * allSize and nowSize drive the "now/all" label of waitDialog while forwarding; for example, 2
     * of 5 items shows "2/5".
     */
    private int allSize = 0;
    private int nowSize = 0;
    /**
     * Sends still pending for the current forwarded item; shareMsg sets it to the target count,
     * and each send callback lowers it by one.
     */
    private int number = 0;
    /**
     * Local path of the file just downloaded for the current forwarded item; down writes it and
     * sendFile reads it.
     */
    private String localPath = "";
    private int duration = 0;
    /**
     * Forward targets; a target whose type is "2" gets a GROUP message, and any other value gets a
     * PRIVATE one.
     */
    private ArrayList<FileShareModel> datas;
    /**
     * Relative endpoint appended to Consts.SERVER in collectText.
     */
    private String url = "/api/v1/user/collection/add";
    /**
     * Queue of messages still to forward or bookmark; each step takes the head item, and both jobs
     * replace the list when a new event arrives.
     */
    private List<MoreMessageModel> collects;
    private CollectModel collectModel;
    /**
     * Suffix for collectFrom in collect; it holds "1" until collectMessage sees a group chat and
     * sets it to "2".
     */
    private String chartType = "1";
    /**
     * Group-owner flag set by getChatGroup and passed on to GroupNotifyListActivity.
     */
    boolean isManage;
    /**
     * A non-null value means the screen was opened to share one item, which refreshUi sends
     * straight away through sendMsg().
     */
    private MoreMessageModel moreMessageModel;
    private UserRoleModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.conversation;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens first so userStore is ready before any handler that reads it can run.
        component().inject(this);
        toolbarHeight = DensityUtils.dp2px(this, 241);
        // The screen registers on two buses: the RongIM one, whose naming convention the
        // onEventMainThread handlers follow, and the greenrobot one, which delivers the @Subscribe
        // methods. Each guard stops a second registration of the same instance.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().register(this);//订阅
        }
        mChatPresenter = new ChatPresenter(this);
        mUserPresenter = new UserPresenter(this);
        mFriendPresenter = new FriendPresenter(this);
        // A single dialog is shared by both batch jobs; forwarding rewrites its label, and
        // bookmarking keeps the "0/0" text.
        waitDialog = new WaitDialog(this, "0/0");
        // Runs before super.onCreate, so the target fields are filled before onContentChanged
        // reads them once the layout is set.
        refreshUi(getIntent());
        super.onCreate(savedInstanceState);
    }



    private void refreshUi(Intent intent) {
        // Picks one of the two launch modes offered by the start() overloads; the plain mode
        // defaults to PRIVATE, and only the exact GROUP value switches to a group chat.
        moreMessageModel = intent.getParcelableExtra("moreMessageModel");
        if(moreMessageModel == null){
            this.mTitle = intent.getStringExtra("title");
            this.mTargetId = intent.getStringExtra("targetId");

            if(intent.getIntExtra("type", Conversation.ConversationType.PRIVATE.getValue()) == Conversation.ConversationType.GROUP.getValue()){
                this.mConversationType = Conversation.ConversationType.GROUP;
                // Registers the RongCallKit member provider only for group chats.
                getGroupUserInfo();
            }else {
                this.mConversationType = Conversation.ConversationType.PRIVATE;
            }
        }else {
            // The share mode always opens a private chat with the friend role in `model` and sends
            // the item before the fragment exists.
            model = intent.getParcelableExtra("model");
            mTitle = model.getFriendNickname() ;
            this.mTargetId = model.getFriendRoleId();
            this.mConversationType = Conversation.ConversationType.PRIVATE;
            sendMsg();
        }
        // Both registrations replace earlier ones, which is why they run again on every
        // onNewIntent.
        RongIM.getInstance().setGroupMembersProvider(this);

        RongMentionManager.getInstance().setMentionedInputListener(this);
    }



    private void sendMsg(){
        Uri uri =  Uri.parse("file://" + moreMessageModel.getUrl());
        switch (moreMessageModel.getType()){
            case 0:
                //合并转发消息记录
                collectModel = getIntent().getParcelableExtra("collectModel");
                try {
                    ChatRecordShareMessage chatRecordShareMessage = new ChatRecordShareMessage();
                    chatRecordShareMessage.setContent(collectModel.getContent());
                    Message myMessage = Message.obtain(model.getFriendRoleId(), Conversation.ConversationType.PRIVATE, chatRecordShareMessage);
                    RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                            Logger.i("onAttached");
                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        /**
                         * 消息发送错误的回调
                         * @param message  发送失败的消息实体。
                         * @param errorCode 发送失败的错误码 ，用来标识该消息被发送失败的原因
                         */
                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Logger.e("onError");
                            Toasts.show("分享失败，请稍后再试");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: //文件
                FileMessage fileMsg = FileMessage.obtain(uri);
                // Takes the text after the last dot as the file type, so "report.pdf" gives "pdf";
                // with no dot, lastIndexOf returns -1 and the whole name is used.
                String type = moreMessageModel.getFileName().substring(moreMessageModel.getFileName().lastIndexOf(".")+1);
                // When FileMessage.obtain returns null, nothing is sent.
                if(fileMsg != null) {
                    fileMsg.setType(type);
                    Message myMessage = Message.obtain(model.getFriendRoleId(), mConversationType, fileMsg);
                    RongIM.getInstance().sendMediaMessage(myMessage, null, null, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onProgress(Message message, int i) {

                        }

                        @Override
                        public void onCanceled(Message message) {

                        }

                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                break;
            case 2://图片
                // The same local Uri is passed as both the thumbnail and the full image.
                ImageMessage imageMessage = ImageMessage.obtain(uri, uri);
                RongIM.getInstance().sendImageMessage(mConversationType, model.getFriendRoleId(), imageMessage, null, null, null);
                break;
            case 3: //小视频
                // The video message carries the duration stored in the shared item.
                SightMessage content = SightMessage.obtain(uri, moreMessageModel.getDuration());
                Message myMessage = Message.obtain(model.getFriendRoleId(), mConversationType, content);
                RongIM.getInstance().sendMediaMessage(myMessage, "", "", new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int i) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
            case 11: //文字
                sendFriendStr(moreMessageModel.getContent());
                break;
            case 12:
                // The download has to run off the main thread, so a worker thread fetches the
                // remote image, saves it as a JPEG and sends the local copy. Any exception ends
                // the thread without sending.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Uri uri = getHttpUri(moreMessageModel.getUrl());
                            ImageMessage imageMessage1 = ImageMessage.obtain(uri, uri);
                            RongIM.getInstance().sendImageMessage(mConversationType, model.getFriendRoleId(), imageMessage1, null, null, null);
                        }catch (Exception e){

                        }

                    }
                }).start();

                break;
        }
    }

    private void sendFriendStr(String str){
        // Sends the text as a private message to the friend role; the callbacks do not react to
        // the outcome.
        TextMessage content = TextMessage.obtain(str);
        Message myMessage = Message.obtain(model.getFriendRoleId(), Conversation.ConversationType.PRIVATE, content);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            /**
             * 消息发送错误的回调
             * @param message  发送失败的消息实体。
             * @param errorCode 发送失败的错误码 ，用来标识该消息被发送失败的原因
             */
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private Uri getHttpUri(String url){
        //子线程中访问网络
        String fileName = FileUtils.INSTANCE.getDownloadPath() + File.separator +System.currentTimeMillis()+ ".jpg";
            Bitmap bitmap = null;
            try {
                URL url1 = new URL(url);
                URLConnection conn = url1.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                File file = new File(fileName);
                FileOutputStream out = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(out);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                return Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared group member colours on every resume; only group chats refill them
        // through getMemberColor, so private chats keep null.
        ConfigStore.INSTANCE.setMGroupMemberColor(null);
        if (mConversationType == Conversation.ConversationType.GROUP) {
            getMemberColor();
            getNotReadCount();
            getChatGroup(mTargetId);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the new extras, then calls onContentChanged by hand to rebuild the fragment, title
        // and animators for the new target, because the layout itself is not set again.
        refreshUi(intent);
        onContentChanged();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // initFragment needs the type, id and title from refreshUi, and initAnimation has to run
        // before any tap that starts the animators.
        initFragment();
        initAnimation();
        initTitle();
        // The title click uses this helper to close the keyboard on the first tap instead of
        // opening anything.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(container);

        if (mConversationType == Conversation.ConversationType.PRIVATE) {
            // Private chats load the target user to learn the friend status; the block button asks
            // for confirmation before addBlack runs.
            getUserInfo();
            btn_add_black.setOnClickListener(v -> {
                DialogUtils dialogUtils = new DialogUtils(this);
                dialogUtils.showDialog("确认屏蔽此人吗？", new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        addBlack();
                    }

                    @Override
                    public void cancel() {

                    }
                },"确认", "取消");
            });

        }

        // The background image is applied only when the settings model exists and has a non-empty
        // chatBgImg; the view is sized to the full screen and the image is center-cropped into it.
        if (ConfigStore.INSTANCE.getMSettingModel() != null && !TextUtils.isEmpty(ConfigStore.INSTANCE.getMSettingModel().getChatBgImg())) {
            bg_image.getLayoutParams().height = ScreenUtil.getScreenHeight();
            bg_image.getLayoutParams().width = ScreenUtil.getScreenWidth();
            GlideApp.with(this).load(ConfigStore.INSTANCE.getMSettingModel().getChatBgImg()).centerCrop().into(bg_image);
        }
    }


    private void getUserInfo() {
        // Stores the loaded user for later clicks and onPause, then sets isFriend from its role
        // and shows layout_not_friend only for non-friends. On error, isFriend keeps its previous
        // value.
        addSubscribe(mUserPresenter.getUserInfo(mTargetId).subscribe(userModel -> {
            mTargetUser = userModel;
            if (mTargetUser.getUserRole().isFriend()) {
                isFriend = true;
            } else {
                isFriend = false;
            }
            layout_not_friend.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        }, ExceptionHandler::capture));
    }

    void addBlack() {
        // Does nothing until getUserInfo has delivered the target, because both ids come from
        // mTargetUser.
        if (mTargetUser == null) {
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        // doOnTerminate hides the progress bar on both success and error.
        addSubscribe(mFriendPresenter.addBlack(mTargetUser.getId(), mTargetUser.getUserRole().getId())
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(aBoolean -> {
                    Toasts.show("已加入黑名单");
                }, ExceptionHandler::capture));
    }

    /**
     * 初始化Fragment。
     */
    private void initFragment() {
        // Each call creates a new fragment and replaces the previous one in layout_conversation,
        // so onNewIntent gets a fresh conversation view.
        mConversationFragment = new CustomConversationFragment();
        mConversationFragment.setMoreActionStateListener(new OnMoreActionStateListener() {
            @Override
            public void onShownMoreActionLayout() {
                isMoreAction = true;
            }

            @Override
            public void onHiddenMoreActionLayout() {
                isMoreAction = false;
            }
        });
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId)
                .appendQueryParameter("title", mTitle)
                .build();
        mConversationFragment.setUri(uri);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_conversation, mConversationFragment);
        transaction.commit();
    }

    private void getGroupUserInfo() {
        // The provider returns null at once and answers later through mCallMemberResult, after
        // getGroupListMembers finishes loading.
        RongCallKit.setGroupMemberProvider((s, onGroupMembersResult) -> {
            getGroupListMembers();
            mCallMemberResult = onGroupMembersResult;
            return null;
        });
    }

    private void getNotReadCount() {
        addSubscribe(mChatPresenter.getNotReadCount(mTargetId).subscribe(aLong -> {
            // The count arrives as a boxed Double and is truncated, so 3.0 shows the banner with
            // 3, and 0 hides it.
            int count = ((Double) aLong).intValue();
            if (count > 0) {
                tvUnreadMsg.setVisibility(View.VISIBLE);
                tvUnreadMsg.setText(String.format(getString(R.string.have_group_announcement), count));
            } else {
                tvUnreadMsg.setVisibility(View.GONE);
            }
        }, ExceptionHandler::capture));
    }

    private void getGroupListMembers() {
        // Turns each member's roleId into a string id for RongCallKit; a null list answers with an
        // empty list.
        addSubscribe(mChatPresenter.getMembersList(mTargetId, 0).subscribe(groupMemberInfoModels -> {
            List<String> userIds = new ArrayList<>();
            if (groupMemberInfoModels != null) {
                for (GroupMemberInfoModel model : groupMemberInfoModels) {
                    userIds.add(model.getRoleId() + "");
                }
            }
            mCallMemberResult.onGotMemberList(userIds);
        }, ExceptionHandler::capture));
    }

    private void getMemberColor() {
        addSubscribe(mChatPresenter.getMemberColor(mTargetId).subscribe(groupMemberVisibleModelList -> {
            // Stores the colours in ConfigStore, then redraws the fragment's message list so
            // existing rows pick them up.
            ConfigStore.INSTANCE.setMGroupMemberColor(groupMemberVisibleModelList);
            mConversationFragment.getMessageAdapter().notifyDataSetChanged();
        }, ExceptionHandler::capture));
    }

    @Override
    public void getGroupMembers(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {
        // Always answers RongIM with an empty member list; choosing members for a mention goes
        // through onMentionedInput instead.
        List<UserInfo> list = new ArrayList<>();
        iGroupMemberCallback.onGetGroupMembersResult(list);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Resets the HK_CIRCLE_ADD_FRIENDS setting that getChatGroup writes for the open group.
        SPUtils.put(this,"HK_CIRCLE_ADD_FRIENDS",0);
        super.onDestroy();
    }

    @Override
    public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
        // Opens the app's own member picker for mTargetId; returning true marks the mention input
        // as handled.
        SelectMemberListActivity.start(this,mTargetId);

        return true;
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void playingmusic(String path){
        // Any String posted on the greenrobot bus is treated as a path and passed to
        // PlayingMusicServices with type 1.
        Intent intents = new Intent(ConversationActivity.this, PlayingMusicServices.class);
        intents.putExtra("type",1);
        intents.putExtra("path",path);
        startService(intents);
    }
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void collectMessage(EnentMessageEntity entity){
        // Event type 1 asks for confirmation and then bookmarks the list; type 2 forwards it to
        // entity.getDatas(). A null or empty list is ignored in both cases. For example, 3 items
        // prompt "这3条消息?".
        if(entity.getType() == 1){
        if(entity.getList() == null || entity.getList().size() == 0) return;
        collects = new ArrayList<>();
        collects.addAll(entity.getList());


        // The "2" suffix marks group-chat bookmarks in collectFrom; for example, role id 42 gives
        // "42_2".
        if(mConversationType == Conversation.ConversationType.GROUP){
            chartType = "2";
        }

        ToastPopupWindow.Companion.show(this.getToolbar(), "提示", "",
                "是否确定收藏这" + entity.getList().size() + "条消息?", "确定", (s, popupWindow) -> {
                    if(waitDialog != null && !waitDialog.isShowing()){
                        waitDialog.show();
                    }
                    collect();
                });
        return;
    }

    if(entity.getType() == 2){

                if(entity.getList() == null || entity.getList().size() == 0) return;

                collects = new ArrayList<>();
                collects.addAll(entity.getList());
                // For example, 5 items give allSize 5, and the dialog starts at "0/5".
                allSize = collects.size();
                nowSize = 0;

                datas = (ArrayList<FileShareModel>)entity.getDatas();

                if(waitDialog != null && !waitDialog.isShowing()){
                    waitDialog.setTime("0/" + allSize);
                    waitDialog.show();
                }

                shareMsg();
            }


    }

    private void shareMsg(){
        // Each call takes the next queued item; an empty queue ends the job and closes the dialog.
        if(collects.size() == 0) {
            if(waitDialog != null && waitDialog.isShowing()){
                waitDialog.dismiss();
            }
            return;
        }
        // Sets the pending count to one send per target; the last send callback, success or error,
        // brings it to zero and calls shareMsg again for the next item.
        number = datas.size();
        MoreMessageModel model = collects.get(0);
        collects.remove(model);

        String typeStr = model.getContent();
        nowSize ++;
        waitDialog.setTime(nowSize + "/" + allSize);

        // The item is sent 1000 ms later on the Handler of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The content text decides how an item is sent. A media marker with a non-zero
                // type is sent as media; anything else, type 0 included, is forwarded as a text
                // message with that content.
                if(model.getType() != 0 && (typeStr.equals("[图片]") || typeStr.equals("[小视频]") || typeStr.equals("[文件]") || typeStr.equals("[语音]"))){  //文件
                    localPath = "";
                    if(typeStr.equals("[小视频]")){
                        // The video duration is stored before the download so sendFile can read it
                        // once the file arrives.
                        duration = model.getDuration();
                    }
                    if(typeStr.equals("[语音]")){
                        duration = model.getVoiceSize();
                        // A voice message is sent straight from its local url without a download,
                        // with the voice size as its duration.
                        HQVoiceMessage content = HQVoiceMessage.obtain(Uri.fromFile(new File(model.getUrl())), duration);
                        for(int i = 0; i < datas.size(); i ++){
                            Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;

                            if(datas.get(i).getType().equals("2")){
                                type = Conversation.ConversationType.GROUP;
                            }

                            Message message = Message.obtain(datas.get(i).getId(), type, content);
                            sendMediaMsg(message);
                        }
                    }else {
                        // Images, videos and files are downloaded first; down continues with
                        // sendFile, or with the next item if the download fails.
                        down(model.getUrl(), typeStr);
                    }
                }else {
                    TextMessage textMessage = TextMessage.obtain(typeStr);
                    for (int i = 0; i < datas.size(); i++) {
                        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                        if(datas.get(i).getType().equals("2")){
                            type = Conversation.ConversationType.GROUP;
                        }
                        Message message = Message.obtain(datas.get(i).getId(), type, textMessage);
                        sendMsg(message);
                    }
                }
            }
        }, 1000);
    }

    private void down(String path, String type){
        // Saves under the download directory using the name FileUtils takes from the url;
        // localPath is set only on success.
        String fileName = FileUtils.INSTANCE.getFileName(path);
        String localUrl = FileUtils.INSTANCE.getDownloadPath() + File.separator;
        DownloadUtil.get().download(path, localUrl, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                localPath = localUrl + fileName;
                sendFile(type);
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                // A failed download skips the item; `number` is not touched because no sends were
                // started.
                shareMsg();
            }
        });
    }

    private void sendFile(String type){
        // One message content is built from localPath and shared by all targets; images go through
        // sendImageMsg, and files and videos through sendMediaMsg. Every callback lowers `number`.
        switch (type){
            case "[文件]":
                FileMessage content = FileMessage.obtain(Uri.parse("file://" + localPath));
                for(int i = 0; i < datas.size(); i ++){
                    Conversation.ConversationType type1 = Conversation.ConversationType.PRIVATE;

                    if(datas.get(i).getType().equals("2")){
                        type1 = Conversation.ConversationType.GROUP;
                    }

                    Message message = Message.obtain(datas.get(i).getId(), type1, content);
                    sendMediaMsg(message);
                }
                break;
            case "[图片]":

                Uri uri = Uri.parse("file://" + localPath);
                ImageMessage content2 = ImageMessage.obtain(uri, uri);
                for(int i = 0; i < datas.size(); i ++){
                    Conversation.ConversationType type1 = Conversation.ConversationType.PRIVATE;

                    if(datas.get(i).getType().equals("2")){
                        type1 = Conversation.ConversationType.GROUP;
                    }
                    Message message = Message.obtain(datas.get(i).getId(), type1, content2);
                    sendImageMsg(message);
                }
                break;
            case "[小视频]":
                SightMessage content1 = SightMessage.obtain(Uri.fromFile(new File(localPath)), duration);
                for(int i = 0; i < datas.size(); i ++){
                    Conversation.ConversationType type1 = Conversation.ConversationType.PRIVATE;

                    if(datas.get(i).getType().equals("2")){
                        type1 = Conversation.ConversationType.GROUP;
                    }

                    Message message = Message.obtain(datas.get(i).getId(), type1, content1);
                    sendMediaMsg(message);
                }
                break;
        }
    }

    private void sendMsg(Message message) {
        if (message != null) {
            // Success and error both lower `number`, so a failing target still lets the queue
            // advance; only an error shows a toast.
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int i) {

                }

                @Override
                public void onCanceled(Message message) {

                }

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    number --;
                    Log.e("ddd", "文字成功进度===>" + number);
                    if(number == 0){
                        shareMsg();
                    }
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Toasts.show("分享失败");
                    number --;
                    Log.e("ddd", "文字失败进度===>" + number);
                    if(number == 0){
                        shareMsg();
                    }
                }
            });
        }
    }

    private void sendMediaMsg(Message message) {
        if (message != null) {
            // Counts down the same way as sendMsg(Message), without a toast on error.
            RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onProgress(Message message, int i) {

                }

                @Override
                public void onCanceled(Message message) {

                }

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                    number --;
                    Log.e("ddd", "视频成功进度===>" + number);
                    if(number == 0){
                        shareMsg();
                    }
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    number --;
                    Log.e("ddd", "视频失败进度===>" + number);
                    if(number == 0){
                        shareMsg();
                    }
                }
            });
        }
    }

    private void sendImageMsg(Message message) {
        if (message != null) {
            // The image variant uses its own callback type but counts down the same way.
            RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    number --;
                    Log.e("ddd", "图片失败进度===>" + number);
                    if(number == 0){
                        shareMsg();
                    }
                }

                @Override
                public void onSuccess(Message message) {

                    number --;
                    Log.e("ddd", "图片成功进度===>" + number);
                    if(number == 0){
                        shareMsg();
                    }
                }

                @Override
                public void onProgress(Message message, int i) {

                }
            });
        }
    }

    private void collect(){

        // Requires a non-empty queue; collectMessage and collectText ensure this before calling.
        MoreMessageModel model = collects.get(0);
        collects.remove(model);

        String typeStr = model.getContent();

        CollectModel cModel = new CollectModel();
        cModel.setRoleId(userStore.getUserRole().getId());
        cModel.setUserId(userStore.getUser().getId());
        cModel.setType(7);
        // collectFrom joins the current role id and chartType, for example "42_1" in a private
        // chat.
        cModel.setCollectFrom(userStore.getUserRole().getId() + "_" + chartType);

        // Only images, videos and files with a non-zero type are stored with their url and
        // metadata under type 1. Everything else, including a voice marker, is stored as its text
        // under type 7, with an empty url.
        if(model.getType() != 0 && (typeStr.equals("[图片]") || typeStr.equals("[小视频]") || typeStr.equals("[文件]"))){
            switch (typeStr) {
                case "[图片]":  //图片

                    cModel.setType(1);
                    List<LocalToJson> imgList = new ArrayList<>();
                    LocalToJson imgModel = new LocalToJson("[图片]", userStore.getUserRole().getId(), 2, model.getUrl(), System.currentTimeMillis());
                    imgList.add(imgModel);
                    Gson imgGson = new Gson();
                    // Each bookmark's content is a JSON array holding one LocalToJson entry.
                    cModel.setContent(imgGson.toJson(imgList));
                    break;
                case "[小视频]": //小视频
                    cModel.setType(1);
                    List<LocalToJson> sList = new ArrayList<>();
                    LocalToJson sModel = new LocalToJson("[小视频]", model.getDuration(), model.getFileName(), model.getFileSize(), userStore.getUserRole().getId(), 3, model.getUrl(), System.currentTimeMillis());
                    sList.add(sModel);
                    Gson sGson = new Gson();
                    cModel.setContent(sGson.toJson(sList));
                    break;
                case "[文件]": //文件
                    cModel.setType(1);
                    List<LocalToJson> fList = new ArrayList<>();
                    LocalToJson fModel = new LocalToJson("[文件]", model.getFileName(), model.getFileSize(), userStore.getUserRole().getId(), 1, model.getUrl(), System.currentTimeMillis());
                    fList.add(fModel);
                    Gson gson = new Gson();
                    cModel.setContent(gson.toJson(fList));
                    break;
            }
        }else {
            cModel.setType(7);

            List<LocalToJson> fList = new ArrayList<>();
            LocalToJson fModel = new LocalToJson(typeStr, userStore.getUserRole().getId(), 0, "", System.currentTimeMillis());
            fList.add(fModel);
            Gson gson = new Gson();
            cModel.setContent(gson.toJson(fList));
        }

        collectText(cModel);
    }

    private void collectText(CollectModel cModel){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole CollectModel is serialized with Gson and POSTed as JSON to
                // Consts.SERVER plus `url`.
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                Gson gson = new Gson();
                RequestBody requestBody = RequestBody.create(JSON, gson.toJson(cModel));
                Request request = new Request.Builder()
                        .url(Consts.SERVER + url)
                        .post(requestBody)
                        .build();
                OkHttpClient mOkHttpClient = new OkHttpClient();
                okhttp3.Call call = mOkHttpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure closes the dialog, and the remaining queued items are
                        // not posted.
                        if(waitDialog != null && waitDialog.isShowing()){
                            waitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        // Any response, whatever its HTTP status, moves on to the next queued
                        // item; the dialog closes once the queue is empty.
                        if(collects.size() > 0){
                            collect();
                        }else {
                            if(waitDialog != null && waitDialog.isShowing()){
                                waitDialog.dismiss();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 刷新用户信息
     *
     */
    public void onEventMainThread(UserInfo userInfo) {
        // Updates the title only when the changed user is the open private target.
        if (userInfo.getUserId().equals(mTargetId)) {
            mTitle = userInfo.getName();
            initTitle();
        }
    }


    /**
     * 刷新群组信息
     *
     */
    public void onEventMainThread(Group group) {
        // Updates the title only when the changed group is the open group.
        if (group.getId().equals(mTargetId)) {
            mTitle = group.getName();
            initTitle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mTargetUser stays null for group chats and until getUserInfo answers, so those cases
        // skip the slide-back.
        if (mTargetUser == null) {
            return;
        }
        // Leaving the screen while the friend panel is open slides it back up and clears
        // isOpenWindow; imgMask keeps its visibility.
        if (mTargetUser.getUserRole().isFriend() && isOpenWindow) {
            isOpenWindow = false;
            if (!topUpAnimation.isRunning()) {
                topUpAnimation.start();
            }
        }
    }

    /*设置会话标题*/
    private void initTitle() {
        // Both branches hide the right toolbar button; the private branch only sets its text.
        tvToolbarTitle.setText(mTitle);
        if (mConversationType == Conversation.ConversationType.GROUP) {
            tvToolbarRight.setVisibility(View.GONE);
        } else {
            tvToolbarRight.setVisibility(View.GONE);
            tvToolbarRight.setText(R.string.chat_setting);
        }
    }

    @OnClick({R.id.tv_toolbar_right, R.id.tv_toolbar_title, R.id.tv_add_friends, R.id.li_chat_setting, R.id.layout_switch_group, R.id.layout_switch_account,
            R.id.layout_recommend_friend, R.id.layout_chat_user_detail, R.id.layout_chat_remark, R.id.layout_chat_circle_permission, R.id.layout_chat_complaint, R.id.tv_unread_msg, R.id.img_mask})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_friends:
                ApplyForFriendActivity.start(this, mTargetUser,"2");
                break;
            case R.id.li_chat_setting:
                if(isFriend){
                    ChatAloneSettingActivity.Companion.start(this, mTargetId);
                } else {
                    StrangerChatSettingActivity.start(this, mTargetId);
                }

                break;
            case R.id.layout_chat_user_detail:
                UserDetailMoreActivity.Companion.start(this, 2, mTargetId);
                break;
            case R.id.layout_chat_remark:
                UserDetailMoreActivity.Companion.start(this, 1, mTargetId);
                break;
            case R.id.layout_chat_circle_permission:
                UserDetailMoreActivity.Companion.start(this, 8, mTargetId);
                break;
            case R.id.layout_chat_complaint:
                UserDetailMoreActivity.Companion.start(this, 7, mTargetId);
                break;
            case R.id.tv_toolbar_title:
                // 判断打开或收起
                if (mSoftKeyboardStateHelper.isSoftKeyboardOpened()) {
                    closeKeyboard();
                    break;
                }
                if (mConversationType == Conversation.ConversationType.GROUP) {
                    GroupDetailActivity.Companion.start(this, mTargetId);
                } else {
                    if (mTargetUser == null) {
                        // Ignores the tap until the target user has loaded.
                        return;
                    }
                    if (mTargetUser.getUserRole().isFriend()) {
                        if (isOpenWindow) {
                            imgMask.setVisibility(View.GONE);
                            isOpenWindow = false;
                            if (!topUpAnimation.isRunning()) {
                                topUpAnimation.start();
                            }
                            break;
                        }
                        imgMask.setVisibility(View.VISIBLE);
                        isOpenWindow = true;
                        if (!topPullAnimation.isRunning()) {
                            topPullAnimation.start();
                        }
                    }
                }
                break;
            case R.id.tv_unread_msg:
                GroupNotifyListActivity.Companion.start(this, mTargetId,isManage);
                break;
            case R.id.layout_recommend_friend:
                UserDetailMoreActivity.Companion.start(this, 5, mTargetId);
                break;
            case R.id.layout_switch_account:
                UserDetailMoreActivity.Companion.start(this, 4, mTargetId);
                break;
            case R.id.layout_switch_group:
                UserDetailMoreActivity.Companion.start(this, 6, mTargetId);
                break;
            case R.id.img_mask:
                // Tapping the mask closes the panel the same way as a second title tap.
                if (isOpenWindow) {
                    isOpenWindow = false;
                    imgMask.setVisibility(View.GONE);
                    if (!topUpAnimation.isRunning()) {
                        topUpAnimation.start();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void getChatGroup(String chatGroupId) {
        addSubscribe(mChatPresenter.getChatGroup(chatGroupId).doOnTerminate(
                () -> progressbar.setVisibility(View.GONE)
        )
                .subscribe(chatGroupModel -> {
                    // isManage changes only when the membership and role are present, and it is
                    // true only for an owner flag of "1".
                    if(chatGroupModel.getChatGroupMembers() != null && chatGroupModel.getChatGroupMembers().getChatGroupRole() != null) {
                        if(chatGroupModel.getChatGroupMembers().getChatGroupRole().getIsGroupOwner().equals("1")) {
                            isManage = true;
                        } else {
                            isManage = false;
                        }
                    }

                    // Stores the group's insert-friends flag as 0 or 1 under
                    // HK_CIRCLE_ADD_FRIENDS; onDestroy resets it to 0.
                    if(chatGroupModel.getIsInsertFriends() == 0) {//群成员插群成员为1  不插为0
                        SPUtils.put(this,"HK_CIRCLE_ADD_FRIENDS",0);
                    }else {
                        SPUtils.put(this,"HK_CIRCLE_ADD_FRIENDS",1);
                    }
        }, ExceptionHandler::capture));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the more-action panel is open, back closes the panel and the event is consumed
        // instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isMoreAction) {
            if (mConversationFragment != null) {
                mConversationFragment.resetMoreActionState();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every finish also starts MainActivity, so leaving the chat returns to the main screen.
        MainActivity.start(this);
        super.finish();
    }

    private void initAnimation() {
        // Pull moves rlChatTab down by toolbarHeight, and up returns it to 0; each takes 500 ms
        // with ease-in-out.
        topPullAnimation = ObjectAnimator.ofFloat(rlChatTab, "translationY", toolbarHeight);
        topPullAnimation.setDuration(500);
        topPullAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        topUpAnimation = ObjectAnimator.ofFloat(rlChatTab, "translationY", 0);
        topUpAnimation.setDuration(500);
        topUpAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * The type is compared with ConversationType values in refreshUi; any value other than GROUP's
     * opens a private chat.
     */
    public static void start(Context context, String id, String title,int type) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("targetId", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * A non-null moreMessageModel makes the new screen send that item at once; collectModel is
     * read only for the merged-record case, type 0.
     */
    public static void start(Context context, UserRoleModel model, MoreMessageModel moreMessageModel, CollectModel collectModel){
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("model", model);
        intent.putExtra("moreMessageModel", moreMessageModel);
        intent.putExtra("collectModel", collectModel);
        context.startActivity(intent);
    }
}
