/*
 * Lets the user pick friends, plus groups that arrive through an event, and forwards content to
 * them over RongIM, or hands the selection back through an event bus. toStart reads the intent
 * extras (a card code, a collected item, a prebuilt card or a multi-message list) and loads the
 * friend list, which initView sorts by pinyin letter into the RecyclerView. For a collected file,
 * image or video, initFileStatus first makes sure a local copy exists, downloading it with Aria
 * and switching the message url to the local path in taskComplete. On confirm, onClick takes one
 * branch chosen by which extra is set. The send helpers count sends and callbacks in shared
 * counters and finish the activity once the two counts match.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.KLSortAdapter;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.greendao.entity.DownloadBean;
import com.veldezo.aviation.greendao.manager.DownloadDaoManager;
import com.veldezo.aviation.model.CircleModel;
import com.veldezo.aviation.model.CollectModel;
import com.veldezo.aviation.model.EnentMessageEntity;
import com.veldezo.aviation.model.FileShareModel;
import com.veldezo.aviation.model.SortModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.FileUtils;
import com.veldezo.aviation.utils.LocationUtils;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.KLTitleItemDecoration;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FileForwardActivity extends BaseActivity {

    @BindView(R.id.rl_group_member)
    RelativeLayout realGroup;
    /**
     * Friend list from FriendPresenter. initView sorts it in place by pinyin letter and hands the
     * same list to the adapter and the title decoration, so its order and each entry's select flag
     * drive both the view and which ids get forwarded.
     */
    private List<UserRoleModel> dataBeans = new ArrayList<>();

    @BindView(R.id.rly_call_history)
    RecyclerView rlyCallHistory;

    private PinyinComparator mComparator;

    private LinearLayoutManager manager;

    /**
     * Per-row flag built in initView and handed to the adapter: true at every row whose letter
     * differs from the row before, otherwise alternating true and false through isBlue.
     */
    private SparseBooleanArray sparseArray = new SparseBooleanArray();

    private KLTitleItemDecoration mDecoration;

    private List<SortModel> mDateList;

    private KLSortAdapter mAdapter;

    private UserStore store;

    @BindView(R.id.select_item_checkbox)
    CheckBox selectItemCheckbox;

    @BindView(R.id.rl_all_select)
    RelativeLayout rlAllSelect;

    @BindView(R.id.sidebar)
    WaveSideBar mSideBar;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private FriendPresenter mFriendPresenter;

    private ChatPresenter mChatPresenter;

    /**
     * Card code from the "code" extra. When non-empty, confirm sends a card message carrying it to
     * the chosen recipients and skips every other share path.
     */
    private String code = "";


    /**
     * Collected item from the "data" extra. Its type picks the send path on confirm: 8 becomes a
     * circle card, 0 and 7 become text, and any other type forwards the first entry of the JSON
     * list in its content.
     */
    private CollectModel collectModel;

    /**
     * Prebuilt card from the "shareInfo" extra, sent unchanged to each selected friend when no
     * collected item is present.
     */
    private CustomCardMessage shareInfo;
    /**
     * Recipients for the current send. Event 1023 can replace it with picked groups, and each
     * confirm appends the selected friends as type "1". Type "2" entries are sent as group
     * conversations and every other type as private ones.
     */
    private ArrayList<FileShareModel> datas = new ArrayList<>();
    /**
     * Group picks received through event 1023 while a share list is present; on confirm they are
     * copied into datas ahead of the selected friends.
     */
    private ArrayList<FileShareModel> circles = new ArrayList<>();
    /**
     * Created only when a card code or a collected item is present; on the other paths it stays
     * null and every show or dismiss is skipped.
     */
    private WaitDialog waitDialog;

    /**
     * Message to forward for a collected item: text-only for type 0, otherwise the first entry of
     * the parsed list. Its url is switched to a local path once the file is on disk.
     */
    private MoreMessageModel moreMessageModel;

    /**
     * JSON array of MoreMessageModel from the "shareList" extra; it is only parsed on confirm and
     * then posted to another component.
     */
    private String shareList;

    /**
     * Last state set by the select-all row. While it is true, any all-select callback from the
     * adapter unchecks the box without changing this field.
     */
    private boolean status;

    /**
     * Toggle kept across rows by initView to alternate the flags inside a letter group. It is a
     * field and is never reset, so a second pass would continue from its last value.
     */
    private boolean isBlue = true;

    /**
     * Taken from LocationUtils in toStart; its update listener is removed in onDestroy.
     */
    private Location location;
    private String mFileName;
    /**
     * Remote url of the collected file. start() records it and reads its fileSize query parameter,
     * and taskComplete re-parses the model's url into it.
     */
    private Uri mFileUrl;
    /**
     * Candidate file name inside the download folder. getLocalFileName rewrites it with a numbered
     * suffix until no file of that name exists.
     */
    private String mLocalFileName;

    /**
     * Suffix counter that starts at 1, so the first name collision produces "(2)"; it keeps
     * growing across collisions and is never reset.
     */
    private int mSuffix = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_forward;
    }


    /**
     * Registers with the Rong event bus, skipped if already registered, so onEventMainThread
     * receives event 1023. It also registers with Aria so that download completions reach
     * taskComplete through the generated listener proxy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        Aria.download(this).register();
    }

    /**
     * Messages handed to RongIM and callbacks received, whether success or error. When a callback
     * makes the two equal, the dialog closes and the activity finishes.
     */
    int sendSize=0;
    int succSize=0;
    /**
     * Reads the intent extras into fields, prepares any pending file download, then requests the
     * friend list. initView builds the list only after that request succeeds.
     */
    @Override
    protected void toStart() {
        setTitle("转发");
        setToolBarRight("确定");
        mFriendPresenter = new FriendPresenter(this);
        mChatPresenter = new ChatPresenter(this);
        code = getIntent().getStringExtra("code");
        // A card code switches the title and creates the wait dialog used while the cards are
        // sent.
        if (!TextUtils.isEmpty(code)){
            setTitle("分享好友");
            waitDialog = new WaitDialog(this);
        }

        collectModel = getIntent().getParcelableExtra("data");
        if (collectModel != null){
            waitDialog= new WaitDialog(this);
            // Type 0 content is plain text and is wrapped directly. Type 8 is left as is and
            // parsed as a CircleModel on confirm.
            if (collectModel.getType() == 0){
                moreMessageModel = new MoreMessageModel();
                moreMessageModel.setContent( collectModel.getContent());
            }else if (collectModel.getType() == 8){
            }else {
                // Any other type holds a JSON array of MoreMessageModel, and only its first
                // element is forwarded, so the array must hold at least one entry.
                List<MoreMessageModel> moreMessageModels = new Gson().fromJson(collectModel.getContent(), new TypeToken<ArrayList<MoreMessageModel>>() {
                }.getType());
                moreMessageModel = moreMessageModels.get(0);
                moreMessageModel.setFileSize(1024);

                // Kinds 1, 2 and 3 are later sent as file, image and sight messages, which need a
                // local file. The name is taken from the url and initFileStatus either reuses a
                // downloaded copy or starts a download.
                if (moreMessageModel.getType() != 0) {
                    switch (moreMessageModel.getType()) {
                        case 1:
                        case 2:
                        case 3:
                            mFileUrl = Uri.parse(moreMessageModel.getUrl());
                            mFileName = FileUtils.INSTANCE.getFileName(mFileUrl.toString());
                            mLocalFileName = mFileName;
                            initFileStatus();
                            break;
                        default:
                    }
                }

            }
        }
        shareInfo = getIntent().getParcelableExtra("shareInfo");
        shareList = getIntent().getStringExtra("shareList");
        location = LocationUtils.getInstance(this).showLocation();
        store = new UserStore(this);
        ((SimpleItemAnimator) rlyCallHistory.getItemAnimator()).setSupportsChangeAnimations(false);

        // The bar stays visible until the request ends, because doOnTerminate hides it on both
        // success and error.
        progressbar.setVisibility(View.VISIBLE);
        //查询好友列表
        addSubscribe(mFriendPresenter.getFriendList(false, "")
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe((list) -> {
                            // Results are appended to the existing list; initView then builds the
                            // index, adapter and decorations from it.
                            dataBeans.addAll(list);
                            initView();
                        },
                        ExceptionHandler::capture));

    }

    /**
     * Builds the letter index and the list views. Letters must be filled in before the flag pass,
     * because the pass compares each row's letter with the one before it.
     */
    private void initView() {
        mComparator = new PinyinComparator();
        // The side bar maps a touched letter to the adapter position of its first friend. -1 means
        // no friend is under that letter, so no scroll happens. manager is assigned further down,
        // before any touch can arrive.
        mSideBar.setOnTouchLetterChangeListener(s -> {
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                manager.scrollToPositionWithOffset(position, 0);
            }
        });
        setPinYinData();
        Collections.sort(dataBeans, mComparator);
        //初始化索引集合
        for (int i = 0; i < dataBeans.size(); i++) {
            //当前汉语拼音首字母
            if (i != 0 && dataBeans.get(i).getLetters() != null && !dataBeans.get(i).getLetters().equals(dataBeans.get(i - 1).getLetters())) {
                // A row whose letter differs from the previous row's is always true and leaves
                // isBlue unchanged. A row with a null letter falls through to the alternating
                // branch.
                sparseArray.put(i, true);
            } else {
                // Row 0 and rows that repeat the previous letter alternate through isBlue. For
                // letters A,A,A,B,B the flags are true, false, true, then true for the new B with
                // isBlue left false, then false.
                if (isBlue) {
                    isBlue = false;
                    sparseArray.put(i, true);
                } else {
                    sparseArray.put(i, false);
                    isBlue = true;
                }
            }
        }
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlyCallHistory.setLayoutManager(manager);
        // The adapter gets the same list and flag array, so later setSelect calls show up once it
        // is notified.
        mAdapter = new KLSortAdapter(this, dataBeans, sparseArray);
        rlyCallHistory.setAdapter(mAdapter);
        // The title decoration reads the same sorted list to place its letter headers.
        mDecoration = new KLTitleItemDecoration(this, dataBeans);
        rlyCallHistory.addItemDecoration(mDecoration);
        rlyCallHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The callback's argument is ignored. It only clears the checkbox, and only when
        // select-all was last switched on.
        mAdapter.setOnAllSelectListener(b -> {
            if (status) {
                selectItemCheckbox.setChecked(false);
            }

        });
    }

    /**
     * Handles event code 1023, whose data must be an ArrayList of FileShareModel (the cast is
     * unchecked). The list replaces circles when a share list is present and datas otherwise; it
     * is not merged.
     */
    public void onEventMainThread(Event event){
        if (event.getCode() == 1023){
            if (!TextUtils.isEmpty(shareList)) {
                circles = (ArrayList<FileShareModel>) event.getData();
            } else {
                datas = (ArrayList<FileShareModel>) event.getData();
            }



        }
    }

    /**
     * Handles the group picker, the select-all row and the confirm button. Confirm picks exactly
     * one share path by checking, in order, the card code, the collected item, the prebuilt card
     * and the share list, with a hand-back as the fallback.
     */
    @OnClick({R.id.rl_group_member, R.id.rl_all_select, R.id.tv_tool_bar_right})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_group_member://选择群转发
                // Passes the current datas, so the group picker receives any groups picked
                // earlier.
                SelectGroupNewActivity.Companion.start(this,datas);
                break;
            case R.id.rl_all_select://全选
                // The new state is the inverse of the checkbox, and it is applied to every friend,
                // not only the visible rows.
                status = !selectItemCheckbox.isChecked();
                selectItemCheckbox.setChecked(status);
                for (int i = 0; i < dataBeans.size(); i++) {
                    dataBeans.get(i).setSelect(status);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_tool_bar_right://开始分享转发
                //分享个人名片
                 if (!TextUtils.isEmpty(code)){
                    // Selected friends are appended as private recipients after any groups already
                    // held in datas.
                    for (int i = 0; i < dataBeans.size(); i++) {
                        if (dataBeans.get(i).isSelect()){
                            FileShareModel model = new FileShareModel();
                            model.setId(dataBeans.get(i).getFriendRoleId());
                            model.setType("1");
                            datas.add(model);
                        }
                    }
                    if (datas != null && datas.size() > 0){
                        for (int j=0; j<datas.size();j++){
                            // Card type "5" carries only the code in its name; user, article and
                            // image fields are empty.
                            CustomCardMessage shareInfo = new CustomCardMessage();
                            shareInfo.setExtra("5");
                            shareInfo.setUserId("");
                            shareInfo.setArticleId("");
                            shareInfo.setName(code+"");
                            shareInfo.setImgUrl("");

                            // Each card adds one to sendSize, so the activity finishes only after
                            // every card's callback has come back.
                            sendSize++;
                            if (null!=waitDialog&&!waitDialog.isShowing()) {
                                waitDialog.show();
                            }
                            // Only type "2" selects a group conversation; any other type,
                            // including "1" for friends, is sent as private.
                            Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                            if (datas.get(j).getType().equals("2")){
                                cType = Conversation.ConversationType.GROUP;
                            }
                            Message message = Message.obtain(datas.get(j).getId(), cType, shareInfo);
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                                @Override
                                public void onSuccess(Message message) {
                                    // Success and error both advance succSize, so failed sends
                                    // still count toward finishing the activity; each error also
                                    // shows a failure toast.
                                    succSize++;
                                    if (succSize==sendSize){
                                        if (null != waitDialog && waitDialog.isShowing()) {
                                            waitDialog.dismiss();
                                        }
                                        finish();
                                    }


                                }

                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    Toasts.show("分享失败");
                                    succSize++;
                                    if (succSize==sendSize){
                                        if (null != waitDialog && waitDialog.isShowing()) {
                                            waitDialog.dismiss();
                                        }
                                        finish();
                                    }
                                }

                                @Override
                                public void onCanceled(Message message) {

                                }

                                @Override
                                public void onProgress(Message message, int i) {

                                }
                            });

                        }

                    }

                }else {
                     //其它分享
                     if (collectModel != null) {
                         // The same friend collection as the card path. All collected-item sends
                         // below go through the counting helpers.
                         for (int i = 0; i < dataBeans.size(); i++) {
                             if (dataBeans.get(i).isSelect()) {
                                 FileShareModel model = new FileShareModel();
                                 model.setId(dataBeans.get(i).getFriendRoleId());
                                 model.setType("1");
                                 datas.add(model);
                             }
                         }
                         if (datas != null && datas.size() > 0) {
                             // A type 8 circle is sent as a card. The first image of a
                             // "|"-separated list becomes the card image, so "a.jpg|b.jpg" gives
                             // "a.jpg", and an empty imgs field leaves it "".
                             if (collectModel.getType() == 8){
                                 CircleModel model = new Gson().fromJson(collectModel.getContent(), CircleModel.class);
                                 String imgPath = "";
                                 if (!TextUtils.isEmpty(model.getImgs())){
                                     if (model.getImgs().contains("|")){
                                         String[] split = model.getImgs().split("\\|");
                                         imgPath = split[0];
                                     }else {
                                         imgPath = model.getImgs();
                                     }
                                 }

                                 // Card type "6" carries the whole circle as JSON in the article
                                 // id, the collecting user ids and the circle text as the name.
                                 CustomCardMessage shareInfo = new CustomCardMessage();
                                 shareInfo.setExtra("6");
                                 shareInfo.setUserId(model.getCollectUserIds());
                                 shareInfo.setArticleId(new Gson().toJson(model));
                                 shareInfo.setName(model.getContent());
                                 shareInfo.setImgUrl(imgPath);

                                 // A single card object is reused for every recipient.
                                 for (int j=0;j<datas.size();j++){
                                     Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                                     if (datas.get(j).getType().equals("2")){
                                         cType = Conversation.ConversationType.GROUP;
                                     }
                                     sendMsg(Message.obtain(datas.get(j).getId(),cType,shareInfo));

                                 }
                             }else if (collectModel.getType() == 7){
                                 // Type 7 sends the text of the first list entry parsed in
                                 // toStart; type 0 sends the item's own content.
                                 TextMessage message = TextMessage.obtain(moreMessageModel.getContent());

                                 for (int j=0;j<datas.size();j++){
                                     Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                                     if (datas.get(j).getType().equals("2")){
                                         cType = Conversation.ConversationType.GROUP;
                                     }


                                     sendMsg(Message.obtain(datas.get(j).getId(),cType,message));

                                 }
                             }else if (collectModel.getType() == 0){
                                 TextMessage message = TextMessage.obtain(moreMessageModel.getContent());

                                 for (int j=0;j<datas.size();j++){
                                     Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                                     if (datas.get(j).getType().equals("2")){
                                         cType = Conversation.ConversationType.GROUP;
                                     }
                                     sendMsg(Message.obtain(datas.get(j).getId(),cType,message));

                                 }
                             }else {

                                 if (moreMessageModel != null && moreMessageModel.getType() != 0) {
                                     switch (moreMessageModel.getType()) {
                                         case 1:
                                             FileMessage fileMessage = FileMessage.obtain(Uri.parse("file://" + moreMessageModel.getUrl()));
                                             for (int j = 0; j < datas.size(); j++) {
                                                 Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                                                 if (datas.get(j).getType().equals("2")) {
                                                     cType = Conversation.ConversationType.GROUP;
                                                 }
                                                 sendMediaMsg(Message.obtain(datas.get(j).getId(), cType, fileMessage));
                                             }
                                             break;
                                         case 2:
                                             Uri localUri = Uri.parse("file://" + moreMessageModel.getUrl());
                                             // The same local uri serves as both thumbnail and
                                             // image.
                                             ImageMessage imageMessage = ImageMessage.obtain(localUri, localUri);
                                             for (int j = 0; j < datas.size(); j++) {
                                                 Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                                                 if (datas.get(j).getType().equals("2")) {
                                                     cType = Conversation.ConversationType.GROUP;
                                                 }
                                                 sendImageMsg(Message.obtain(datas.get(j).getId(), cType, imageMessage));
                                             }
                                             break;
                                         case 3:
                                             // A sight message needs the local file and the
                                             // duration stored in the model.
                                             SightMessage sightMessage = SightMessage.obtain(Uri.fromFile(new File(moreMessageModel.getUrl())), moreMessageModel.getDuration());
                                             for (int j = 0; j < datas.size(); j++) {
                                                 Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                                                 if (datas.get(j).getType().equals("2")) {
                                                     cType = Conversation.ConversationType.GROUP;
                                                 }
                                                 sendMediaMsg(Message.obtain(datas.get(j).getId(), cType, sightMessage));
                                             }
                                             break;
                                         // Any other kind falls back to a text message of the
                                         // model's content.
                                         default:
                                             TextMessage message = TextMessage.obtain(moreMessageModel.getContent());
                                             for (int j = 0; j < datas.size(); j++) {
                                                 Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                                                 if (datas.get(j).getType().equals("2")) {
                                                     cType = Conversation.ConversationType.GROUP;
                                                 }
                                                 sendMsg(Message.obtain(datas.get(j).getId(), cType, message));
                                             }
                                             break;
                                     }
                                 }
                             }

                         }
                     }
                     else if (shareInfo != null) {

                         for (int i = 0; i < dataBeans.size(); i++) {
                             if (dataBeans.get(i).isSelect()) {
                                 FileShareModel model = new FileShareModel();
                                 model.setId(dataBeans.get(i).getFriendRoleId());
                                 model.setType("1");
                                 datas.add(model);
                             }
                         }
                         if (datas != null && datas.size() > 0) {

                             sendSize++;
                             if (null != waitDialog && !waitDialog.isShowing()) {
                                 waitDialog.show();
                             }
                             for (int j = 0; j < datas.size(); j++) {
                                 Conversation.ConversationType cType = Conversation.ConversationType.PRIVATE;
                                 if (datas.get(j).getType().equals("2")) {
                                     cType = Conversation.ConversationType.GROUP;
                                 }
                                 Message message = Message.obtain(datas.get(j).getId(), cType, shareInfo);
                                 RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                                     @Override
                                     public void onSuccess(Message message) {
                                         succSize++;
                                         if (succSize == sendSize) {
                                             if (null != waitDialog && waitDialog.isShowing()) {
                                                 waitDialog.dismiss();
                                             }
                                             finish();
                                         }
                                     }

                                     @Override
                                     public void onAttached(Message message) {

                                     }

                                     @Override
                                     public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                         Toasts.show("分享失败");
                                         succSize++;
                                         if (succSize == sendSize) {
                                             if (null != waitDialog && waitDialog.isShowing()) {
                                                 waitDialog.dismiss();
                                             }
                                             finish();
                                         }
                                     }

                                     @Override
                                     public void onCanceled(Message message) {

                                     }

                                     @Override
                                     public void onProgress(Message message, int i) {
                                         Log.e("ddd", "消息进度===>" + i);
                                     }
                                 });
                             }
                         }
                     } else if (!TextUtils.isEmpty(shareList)) {
                         // datas is rebuilt from scratch: first the groups held in circles, then
                         // the selected friends, so earlier entries in datas are dropped.
                         datas.clear();
                         if (circles != null && circles.size() > 0) {
                             datas.addAll(circles);
                         }
                         for (int i = 0; i < dataBeans.size(); i++) {
                             if (dataBeans.get(i).isSelect()) {
                                 FileShareModel model = new FileShareModel();
                                 model.setId(dataBeans.get(i).getFriendRoleId());
                                 model.setType("1");
                                 datas.add(model);
                             }
                         }

                         // With nothing chosen, a toast appears and the activity stays open.
                         if (datas.size() == 0) {
                             Toasts.show("请选择分享的好友或者群");
                             return;
                         }

                         // More than five recipients are rejected. For example, three groups plus
                         // three friends make six, so the user gets a toast and nothing is posted.
                         if (datas.size() > 5) {
                             Toasts.show("多消息分享最多选择5个好友或者群");
                             return;
                         }
                         // This path sends nothing itself. It parses the list and posts it with
                         // code 2 and the recipients on the greenrobot bus, which is a different
                         // bus from the Rong one used elsewhere here, and then finishes.
                         List<MoreMessageModel> moreMessageModels = new Gson().fromJson(shareList, new TypeToken<ArrayList<MoreMessageModel>>() {
                         }.getType());
                         org.greenrobot.eventbus.EventBus.getDefault().post(new EnentMessageEntity(2, moreMessageModels, datas));
                         finish();


                     } else {

                         // Fallback: the selected friends, together with any groups already in
                         // datas, are posted back as event 1024 on the Rong bus. An empty
                         // selection still posts the list before finishing.
                         for (int i = 0; i < dataBeans.size(); i++) {
                             if (dataBeans.get(i).isSelect()) {
                                 FileShareModel model = new FileShareModel();
                                 model.setId(dataBeans.get(i).getFriendRoleId());
                                 model.setType("1");
                                 datas.add(model);
                             }
                         }
                         EventBus.getDefault().post(new Event<>(1024, datas));
                         finish();
                     }
                 }


                break;
        }
    }

    /**
     * Sends one plain message. A null message is skipped and not counted; otherwise sendSize goes
     * up before the send, and the callback closes the dialog and finishes once every counted send
     * has answered.
     */
    private void sendMsg(Message message) {
        if (message != null) {
            sendSize++;
            if (null != waitDialog && !waitDialog.isShowing()) {
                waitDialog.show();
            }
            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onSuccess(Message message) {
                    succSize++;
                    if (succSize == sendSize) {
                        if (null != waitDialog && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        finish();
                    }
                }

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    // A failure still counts as a finished send, so one failed recipient does not
                    // keep the activity open.
                    Toasts.show("分享失败");
                    succSize++;
                    if (succSize==sendSize){
                        if (null != waitDialog&&waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        finish();
                    }
                }

                @Override
                public void onCanceled(Message message) {

                }

                @Override
                public void onProgress(Message message, int i) {

                }
            });
        }
    }

    /**
     * Same counting rules as sendMsg, but through sendMediaMessage; it is used for file and sight
     * messages built on a local file.
     */
    private void sendMediaMsg(Message message) {
        if (message != null) {
            sendSize++;
            if (null != waitDialog && !waitDialog.isShowing()) {
                waitDialog.show();
            }
            RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onSuccess(Message message) {
                    succSize++;
                    if (succSize == sendSize) {
                        if (null != waitDialog && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        finish();
                    }
                }

                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    Toasts.show("分享失败");
                    succSize++;
                    if (succSize == sendSize) {
                        if (null != waitDialog && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        finish();
                    }
                }

                @Override
                public void onCanceled(Message message) {

                }

                @Override
                public void onProgress(Message message, int i) {

                }
            });
        }
    }

    /**
     * Same counting rules as sendMsg, but through sendImageMessage with the image callback type,
     * which has no cancel method.
     */
    private void sendImageMsg(Message message) {
        if (message != null) {
            sendSize++;
            if (null != waitDialog && !waitDialog.isShowing()) {
                waitDialog.show();
            }
            RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    succSize++;
                    if (succSize == sendSize) {
                        if (null != waitDialog && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        finish();
                    }
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode e) {
                    Toasts.show("分享失败");
                    succSize++;
                    if (succSize == sendSize) {
                        if (null != waitDialog && waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        finish();
                    }
                }

                @Override
                public void onProgress(Message message, int i) {

                }
            });
        }
    }

    //设置汉字转拼音
    private void setPinYinData() {
        // A null or empty nickname is treated as "未知". A first pinyin character outside A–Z is indexed
        // under "#".
        for (int i = 0; i < dataBeans.size(); i++) {
            //汉语转拼音
            String pinyinName = PinyinUtils.getPingYin(TextUtils.isEmpty(dataBeans.get(i).getFriendNickname()) ? "未知" : dataBeans.get(i).getFriendNickname());
            //获取汉语拼音首字母
            String sortString = pinyinName.substring(0, 1).toUpperCase();
            // Only a single letter from A to Z passes; anything else, such as a digit or a symbol,
            // is indexed under "#".
            if (sortString.matches("[A-Z]")) {
                dataBeans.get(i).setLetters(sortString.toUpperCase());
            } else {
                dataBeans.get(i).setLetters("#");
            }
        }
    }
    /**
     * Unregisters from the Rong bus and stops location updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
    }

    /**
     * Starts the activity with no extras. Confirm then takes the fallback path and posts the
     * selected friends back as event 1024.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FileForwardActivity.class));
    }

    /**
     * Records the download in the database before starting it, so taskComplete can find the record
     * by remote url. The file is saved under the download folder with a name from getLocalFileName
     * that no existing file uses.
     */
    private void start() {
        String localFileName = getLocalFileName();
        DownloadBean bean = new DownloadBean();
        bean.setFileName(localFileName);
        bean.setRemoteUrl(mFileUrl.toString());
        bean.setLocalPath(FileUtils.INSTANCE.getDownloadPath() + File.separator + localFileName);
        // fileSize comes from the url's query. It is absent or empty in "…/a.pdf", giving 0, and
        // "…/a.pdf?fileSize=2048" gives 2048; when present, it must be an integer string.
        bean.setFileSize(Integer.parseInt(TextUtils.isEmpty((mFileUrl.getQueryParameter("fileSize")))?"0":mFileUrl.getQueryParameter("fileSize")));
        DownloadDaoManager.INSTANCE.insert(bean, null);
        // resetState clears Aria's stored state for this url, so the download restarts to the new
        // path.
        Aria.download(this)
                .load(mFileUrl.toString())
                .setFilePath(FileUtils.INSTANCE.getDownloadPath() + File.separator + localFileName)
                .resetState()
                .start();
    }


    /**
     * Decides whether the file must be downloaded first. If there is no record, it downloads. If
     * the record's file is missing, the record is dropped and the file downloaded again. If a file
     * is found, the url is switched to its local path.
     */
    private void initFileStatus() {

        // The download record is looked up by remote url; when none exists, the dialog is shown
        // and a download starts.
        DownloadBean bean = DownloadDaoManager.INSTANCE.queryByUrl(mFileUrl.toString());
        if (bean == null) {
            if (null!=waitDialog&&!waitDialog.isShowing()) {
                waitDialog.show();
            }
            start();
        } else {
            String fileName = bean.getFileName();
            String filePath = FileUtils.INSTANCE.getFilePath(fileName);
            // A null path means the recorded file is no longer on disk.
            if (filePath == null) {
                if (!TextUtils.isEmpty(fileName)) {
                    // The recorded file is gone, so the record is dropped and the file fetched again.
                    DownloadDaoManager.INSTANCE.delete(bean, null);
                    if (null!=waitDialog&&!waitDialog.isShowing()) {
                        waitDialog.show();
                    }
                    start();
                } else {
                    // A record with no file name is also dropped and fetched again.
                    DownloadDaoManager.INSTANCE.delete(bean, null);
                    if (null!=waitDialog&&!waitDialog.isShowing()) {
                        waitDialog.show();
                    }
                    start();
                }
            } else {
                // The file is already on disk, so the message url becomes its local path and
                // confirm can send at once without waiting for a download.
                mLocalFileName = fileName;
                mFileName = filePath;
                moreMessageModel.setUrl(mFileName);
            }
        }

    }

    /**
     * Returns the first free name, trying the current one and then inserting "(n)" before the last
     * dot. If "report.pdf" exists, it tries "report(2).pdf"; if that exists too,
     * "report(2)(3).pdf", because each try extends the previous name. A name with no dot gets the
     * suffix at the end, so "notes" becomes "notes(2)".
     */
    private String getLocalFileName() {
        if (TextUtils.isEmpty(FileUtils.INSTANCE.getFilePath(mLocalFileName))) {
            return mLocalFileName;
        } else {
            StringBuilder stringBuilder = new StringBuilder(mLocalFileName);
            int index = stringBuilder.lastIndexOf(".") == -1 ? stringBuilder.length() : stringBuilder.lastIndexOf(".");
            mSuffix++;
            stringBuilder.insert(index, "(" + mSuffix + ")");
            mLocalFileName = stringBuilder.toString();
            return getLocalFileName();
        }
    }

    /**
     * Called through the generated listener proxy when Aria finishes a download. It looks up the
     * record by the model's still-remote url, then swaps that url for the local path of the
     * recorded file. If no record is found, it shows a toast and closes the activity.
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        mFileUrl = Uri.parse(moreMessageModel.getUrl());
        DownloadBean bean = DownloadDaoManager.INSTANCE.queryByUrl(mFileUrl.toString());
        if (bean != null) {
            String filePath = FileUtils.INSTANCE.getFilePath(bean.getFileName());
            moreMessageModel.setUrl(filePath);
        }else {
            Toasts.show("转发失败，请重新操作");
            finish();
        }
    }


}
