/*
 * Contact picker that lists friends grouped by pinyin initial and acts on a tapped contact
 * according to the launch type. Intent extras read in onCreate set mType, mRequestCode and the
 * payloads. onContentChanged prepares a forward or circle payload, builds the list and loads
 * friends into dataBeans and the master copy dataBeans2, which search filters back into dataBeans.
 * Forwarding a file may first download it through Aria, whose completion arrives in taskComplete
 * and opens the conversation; other types return a contact or the multi-selection as a result, or
 * send a card message.
 */
package com.veldezo.aviation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.KLContactSortAdapter;
import com.veldezo.aviation.adapter.MoreMessageModel;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.greendao.entity.DownloadBean;
import com.veldezo.aviation.greendao.manager.DownloadDaoManager;
import com.veldezo.aviation.model.CircleModel;
import com.veldezo.aviation.model.CollectModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.FileUtils;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.KLTitleItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.jetbrains.annotations.Nullable;

public class KLContactActivity extends BaseActivity {

    @BindView(R.id.rly_call_history)
    RecyclerView rlyCallHistory;
    @BindView(R.id.side_bar)
    WaveSideBar mSideBar;
    /**
     * Master copy of the loaded contacts, filled by setPinYinData; filterData reads only from this
     * list, never from dataBeans.
     */
    private List<UserRoleModel> dataBeans2 = new ArrayList<>();
    private KLContactSortAdapter mAdapter;
    private PinyinComparator mComparator;
    /**
     * Latest text typed in the search box; it stays null until the user types, and filterData
     * treats null like an empty query and shows everyone.
     */
    private String searchContent;
    private LinearLayoutManager manager;
    private FriendPresenter mFriendPresenter;
    CollectModel collectModel;
    UserRoleModel userRoleModel;
    MoreMessageModel moreMessageModel;
    CustomCardMessage cardMessage;
    @BindView(R.id.search_contact)
    SearchView searchContact;
    @BindView(R.id.progressBar)
    ProgressBar progressbar;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    /**
     * Name under which the forwarded file is stored locally. It is non-empty once a stored
     * download is found or a new download starts, and the forward path then skips downloading.
     */
    String mLocalFileName;
    /**
     * Starts as the name taken from the forwarded URL and becomes the local path when
     * initFileStatus finds a stored download.
     */
    String mFileName;
    private Uri mFileUrl;
    /**
     * Counter for the "(n)" suffix in getLocalFileName. It is incremented before use, so the first
     * rename yields "(2)", and it keeps counting across calls.
     */
    private int mSuffix = 1;
    /**
     * 分享
     */
    public static final int TYPE_SHARE = 1;

    /**
     * 转发
     */
    public static final int TYPE_FORWARD = 8;
    /**
     * 分享到朋友圈
     */
    public static final int TYPE_FRIENDCIRCLE = 9;

    /**
     * Launch type that sends cardMessage to the chosen friend in a private conversation.
     */
    public static final int TYPE_SHARE_GAE = 11;

    /**
     * When the launch request code equals this value, tapping a contact does nothing.
     */
    private int REQUEST_CODE_SEE = 0X0001;
    /**
     * Holds -1 when no request code was passed; any other value switches the adapter into
     * selection mode.
     */
    private int mRequestCode;

    int mType = 0;

    /**
     * List shown by both the adapter and the title decoration. It is only ever changed in place,
     * so both keep seeing the same contents.
     */
    List<UserRoleModel> dataBeans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fields are set before super.onCreate so they are ready if the base onCreate's content
        // setup triggers onContentChanged, which reads them. "type" defaults to 0 and
        // "mRequestCode" to -1. Registering with Aria here pairs with the unRegister in onDestroy.
        mFriendPresenter = new FriendPresenter(this);
        Aria.download(this).register();
        mType = getIntent().getIntExtra("type", 0);
        collectModel = getIntent().getParcelableExtra("collectModel");
        mRequestCode = getIntent().getIntExtra("mRequestCode", -1);
        cardMessage = getIntent().getParcelableExtra("msg");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kl_contact;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        setTitle(getString(R.string.kl_address_book));//通讯录
        // For forward and circle launches, the progress bar shows until loading ends and the
        // multi-select return button is hidden.
        if (mType == TYPE_FORWARD || mType == TYPE_FRIENDCIRCLE) {
            progressbar.setVisibility(View.VISIBLE);
            tvToolbarRight.setVisibility(View.GONE);
            if (mType == TYPE_FORWARD) {
                Gson gson = new Gson();
                // The collect content is a JSON array of MoreMessageModel, and only its first
                // element is forwarded, so the array must hold at least one entry.
                List<MoreMessageModel> messageModels = gson.fromJson(collectModel.getContent(), new TypeToken<ArrayList<MoreMessageModel>>() {
                }.getType());
                moreMessageModel = messageModels.get(0);
                moreMessageModel.setFileSize(1024L);
                // A non-zero type carries a file URL. Its name is derived and any earlier download
                // of the same URL is looked up, so the file need not be fetched again.
                if (moreMessageModel.getType() != 0) {
                    mFileUrl = Uri.parse(moreMessageModel.getUrl());
                    mFileName = FileUtils.INSTANCE.getFileName(mFileUrl.toString());
                    initFileStatus();
                }
            } else if (mType == TYPE_FRIENDCIRCLE) {//朋友圈
                Gson gson = new Gson();
                CircleModel circlebean = gson.fromJson(collectModel.getContent(), CircleModel.class);
                CustomCardMessage rongMessage = new CustomCardMessage();
                String perViewUrl = "";
                // The preview is the first image of the '|'-separated list: "a.jpg|b.jpg" gives
                // "a.jpg", a single "a.jpg" is used whole, and an empty list leaves an empty
                // preview URL.
                if (!TextUtils.isEmpty(circlebean.getImgs())) {
                    if (circlebean.getImgs().contains("|")) {
                        perViewUrl = circlebean.getImgs().split("\\|")[0];
                    } else {
                        perViewUrl = circlebean.getImgs();
                    }
                }
                rongMessage.setExtra("6");
                rongMessage.setUserId(circlebean.getCollectUserIds());
                rongMessage.setArticleId(new Gson().toJson(circlebean));
                rongMessage.setName(circlebean.getContent());
                rongMessage.setImgUrl(perViewUrl);
            }
        }
        // initView must run before getFriendList and before the click listener is set, because
        // both use mAdapter, which initView creates.
        initView();
        initSearch();
        getFriendList();
        mAdapter.setOnItemClickListener((view, i) -> {
            if (REQUEST_CODE_SEE == mRequestCode) {//查看好友
            } else {
                // Every other launch asks for confirmation, and the action on confirm depends on
                // mType. A type that matches none of the branches, such as the default 0, does
                // nothing on confirm, and cancel does nothing either.
                new DialogUtils(KLContactActivity.this).showDialog(String.format(getString(R.string.share_hint), dataBeans.get(i).getFriendNickname()), new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        if (mType == TYPE_SHARE) {
                            Intent intent = new Intent();
                            // The whole contact model goes back to the caller under "data"; the
                            // cast requires UserRoleModel to be Parcelable.
                            intent.putExtra("data", (Parcelable) dataBeans.get(i));
                            KLContactActivity.this.setResult(RESULT_OK, intent);
                            KLContactActivity.this.finish();
                        } else if (mType == TYPE_FORWARD) {
                            // Kept in a field because taskComplete, which runs after a download,
                            // needs the recipient.
                            userRoleModel = dataBeans.get(i);
                            // The forward goes ahead at once for a type-0 message or when a local
                            // copy's name is known. File messages then carry the local path
                            // mFileName instead of the remote URL, and no collect model.
                            if (!TextUtils.isEmpty(mLocalFileName) || moreMessageModel.getType() == 0) {
                                if (moreMessageModel.getType() != 0) {
                                    moreMessageModel.setUrl(mFileName);
                                    ConversationActivity.start(KLContactActivity.this, userRoleModel, moreMessageModel, null);
                                    KLContactActivity.this.finish();
                                } else {
                                    ConversationActivity.start(KLContactActivity.this, userRoleModel, moreMessageModel, collectModel);
                                    KLContactActivity.this.finish();
                                }
                            } else {
                                // No local copy yet: the URL-derived name seeds the local name and
                                // the download starts, and taskComplete finishes the forward.
                                progressbar.setVisibility(View.VISIBLE);
                                mLocalFileName = mFileName;
                                start();
                            }
                        } else if (mType == TYPE_FRIENDCIRCLE) {
                            userRoleModel = dataBeans.get(i);
                        } else if (mType == TYPE_SHARE_GAE) {
                            // The card message goes to the friend's role id as a private
                            // conversation. That conversation opens only on success; the other
                            // callbacks take no action.
                            Message message = Message.obtain(dataBeans.get(i).getFriendRoleId(), Conversation.ConversationType.PRIVATE, cardMessage);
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
                                    ConversationActivity.start(KLContactActivity.this, dataBeans.get(i).getFriendRoleId(), dataBeans.get(i).getFriendNickname(), Conversation.ConversationType.PRIVATE.getValue());
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                }, getString(R.string.ok), getString(R.string.cancel));
            }
        });

    }

    /**
     * Returns the last 36 characters of url; a shorter string makes substring throw.
     */
    private String getName(String url) {
        return url.substring(url.length() - 36);
    }

    /**
     * Records the download in the local database before starting it, so initFileStatus and
     * taskComplete can find it by remote URL. The stored size comes from the URL's fileSize query
     * parameter and is 0 when that is absent. resetState makes Aria start fresh at the computed
     * path.
     */
    final void start() {
        String fileName = getLocalFileName();
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.setFileName(fileName);
        downloadBean.setRemoteUrl(mFileUrl.toString());
        downloadBean.setLocalPath(FileUtils.INSTANCE.getDownloadPath() + File.separator + fileName);
        downloadBean.setFileSize(Integer.parseInt(TextUtils.isEmpty(mFileUrl.getQueryParameter("fileSize")) ? "0" : mFileUrl.getQueryParameter("fileSize")));
        DownloadDaoManager.INSTANCE.insert(downloadBean, null);
        Aria.download(this)
                .load(mFileUrl.toString())
                .setFilePath(FileUtils.INSTANCE.getDownloadPath() + File.separator + fileName)
                .resetState()
                .start();
    }

    /**
     * Reuses an earlier download of mFileUrl. If the record's file still resolves to a path, the
     * stored name and path are kept; otherwise the stale record is deleted and the URL-derived
     * name stays. Either way the progress bar is hidden.
     */
    private void initFileStatus() {
        DownloadBean downloadBean = DownloadDaoManager.INSTANCE.queryByUrl(mFileUrl.toString());
        if (downloadBean != null) {
            String name = downloadBean.getFileName();
            String path = FileUtils.INSTANCE.getFilePath(name);
            if (path == null) {
                DownloadDaoManager.INSTANCE.delete(downloadBean, null);
            } else {
                mLocalFileName = name;
                mFileName = path;
            }

        }
        progressbar.setVisibility(View.GONE);
    }

    /**
     * 获取本地文件的名字
     *
     * @return 返回一个不重复的文件名
     */
    private String getLocalFileName() {
        // Recurses until a free name is found, and stores the result in mLocalFileName. With
        // mSuffix at 1 and "report.pdf" already present, the name becomes "report(2).pdf". If that
        // also exists, the next suffix goes before the dot of the new name, giving
        // "report(2)(3).pdf". A name without a dot gets the suffix at its end.
        String name = FileUtils.INSTANCE.getFilePath(mLocalFileName);
        if (TextUtils.isEmpty(name)) {
            return mLocalFileName;
        } else {
            StringBuilder newLocalName = new StringBuilder(mLocalFileName);
            int index = newLocalName.lastIndexOf(".") == -1 ? newLocalName.length() : newLocalName.lastIndexOf(".");
            mSuffix++;
            newLocalName.insert(index, "(" + mSuffix + ")");
            mLocalFileName = newLocalName.toString();
            return getLocalFileName();
        }
    }

    /**
     * Runs when an Aria download finishes. The record is found again by the forwarded message's
     * URL, the message is pointed at the local file and the conversation opens. Without a record,
     * a failure toast is shown and the screen closes.
     */
    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        progressbar.setVisibility(View.GONE);
        mFileUrl = Uri.parse(moreMessageModel.getUrl());
        DownloadBean downloadBean = DownloadDaoManager.INSTANCE.queryByUrl(mFileUrl.toString());
        if (downloadBean != null) {
            String path = FileUtils.INSTANCE.getFilePath(downloadBean.getFileName());
            moreMessageModel.setUrl(path);
            ConversationActivity.start(this, userRoleModel, moreMessageModel, null);
        } else {
            Toasts.show("转发失败，请重新操作");
            finish();
        }
    }

    private void getFriendList() {
        // The progress bar hides on success and on error alike, and errors go to ExceptionHandler.
        // On success the list is refilled in place, given letters, sorted and redrawn.
        addSubscribe(mFriendPresenter.getFriendList(false, "")
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(beans -> {
                    dataBeans.clear();
                    dataBeans.addAll(beans);
                    setPinYinData();
                    Collections.sort(dataBeans, mComparator);
                    mAdapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));

    }

    private void initSearch() {
        // Removes the default backgrounds from the SearchView's plate and submit area and sets its
        // text size to 12sp. These ids belong to the support SearchView's own layout.
        searchContact.findViewById(R.id.search_plate).setBackground(null);
        searchContact.findViewById(R.id.submit_area).setBackground(null);
        ((SearchView.SearchAutoComplete) searchContact.findViewById(R.id.search_src_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
    }

    private void initView() {
        mComparator = new PinyinComparator();
        // Touching a letter scrolls the list so that letter's first contact sits at the top; -1
        // means no contact has that letter, and nothing scrolls. The lambda reads manager, which
        // is assigned further down in this method before the listener can run.
        mSideBar.setOnTouchLetterChangeListener(s -> {
            //观察者设计模式
            // 该字母首次出现的位置
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                manager.scrollToPositionWithOffset(position, 0);
            }
        });
        //进行排序比较
        Collections.sort(dataBeans, mComparator);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rlyCallHistory.setLayoutManager(manager);
        mAdapter = new KLContactSortAdapter(this, dataBeans);
        // Selection mode is on only when a request code was passed, which start(Activity, int)
        // does.
        mAdapter.setSelect(mRequestCode != -1);
        rlyCallHistory.setAdapter(mAdapter);
        // The decoration draws section headers from the same dataBeans list, so in-place updates
        // reach it too.
        KLTitleItemDecoration decoration = new KLTitleItemDecoration(this, dataBeans);
        rlyCallHistory.addItemDecoration(decoration);
        rlyCallHistory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Typing only records the text. Filtering runs when btn_search_contact is tapped.
        searchContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchContent = newText;
                return false;
            }
        });
    }

    private void setPinYinData() {
        for (int i = 0; i < dataBeans.size(); i++) {
            // A null or empty nickname is indexed as "昵称". A first letter outside A-Z is grouped under "#".
            String pingYin = PinyinUtils.getPingYin(TextUtils.isEmpty(dataBeans.get(i).getFriendNickname()) ? "昵称" : dataBeans.get(i).getFriendNickname());
            // For example, a pinyin string starting with "z" gives "Z", and one starting with a
            // digit gives "#".
            String sortString = pingYin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                dataBeans.get(i).setLetters(sortString.toUpperCase());
            } else {
                dataBeans.get(i).setLetters("#");
            }
        }
        // The lettered contacts are also added to dataBeans2, the list filterData reads from.
        dataBeans2.addAll(dataBeans);
    }

    private void filterData(String searcher) {
        List<UserRoleModel> filterDataList = new ArrayList<>();
        // An empty or null query restores every contact from the master copy.
        if (TextUtils.isEmpty(searcher)) {
            filterDataList.addAll(dataBeans2);
        } else {
            filterDataList.clear();
            // A contact matches if its name contains the query, or if its pinyin initials start
            // with the query as typed, lowercased or uppercased. For initials "ZS", the queries
            // "zs", "ZS" and "z" all match.
            for (UserRoleModel sortModel : dataBeans2) {
                String name = TextUtils.isEmpty(sortModel.getFriendNickname()) ? "昵称" : sortModel.getFriendNickname();
                // 按昵称包含或拼音首字母匹配
                if (name.indexOf(searcher.toString()) != -1
                        || PinyinUtils.getFirstSpell(name).startsWith(searcher.toString())
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(searcher.toString())
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(searcher.toString())) {
                    filterDataList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDataList, mComparator);
        // Copying into dataBeans in place keeps the adapter and the decoration on the same list.
        dataBeans.clear();
        dataBeans.addAll(filterDataList);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_search_contact, R.id.tv_toolbar_right})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_contact:
                filterData(searchContent);
                break;
            case R.id.tv_toolbar_right://返回多选
                // Returns the adapter's selected entries as a string list under "data" and closes
                // the screen.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data", mAdapter.getSelectData());
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from Aria, ending the registration made in onCreate.
        Aria.download(this).unRegister();
    }

    /**
     * The result goes back to the fragment. The type is set but no request-code extra, so
     * selection mode stays off.
     */
    public static void start(Fragment context, int requestCode, int type) {
        Intent intent = new Intent(context.getContext(), KLContactActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Stores the request code as an extra, which turns on selection mode. No type is set, so mType
     * stays 0, and if the code equals REQUEST_CODE_SEE, taps on contacts do nothing.
     */
    public static void start(Activity context, int requsetcode) {
        Intent intent = new Intent(context, KLContactActivity.class);
        intent.putExtra("mRequestCode", requsetcode);
        context.startActivityForResult(intent, requsetcode);
    }

    /**
     * Used for the forward and circle types; nothing is returned to the caller.
     */
    public static void start(Context context, int type, CollectModel collectModel) {
        Intent intent = new Intent(context, KLContactActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("collectModel", collectModel);
        context.startActivity(intent);
    }

    /**
     * Carries the card message that is sent under TYPE_SHARE_GAE.
     */
    public static void start(Context context, int type, CustomCardMessage message) {
        Intent intent = new Intent(context, KLContactActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("msg", message);
        context.startActivity(intent);
    }

    private void saveImag(CircleModel circlebean) {

    }
}
