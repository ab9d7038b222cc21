/*
 * Shows the signed-in user's profile and the user's note groups on one screen, and lets the user
 * edit both. Profile fields come from the injected UserStore in handlerUserInfo. Edits to sex,
 * area, birthday and avatar are sent through UserPresenter, which then broadcasts
 * ACTION_ACCOUNT_CHANGED; this fragment listens for that broadcast and redraws the profile. Note
 * groups are loaded by getSelfNoteGroups into mItems, which feeds the horizontal title strip. The
 * group at index is copied into mItems2 as the only item of the content list, and every add,
 * rename or delete reloads through that method. onAttach must run before toStart, because it
 * builds the presenters, lists and adapters that toStart binds to views.
 */
package com.veldezo.aviation.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.EvaluateAdapter;
import com.veldezo.aviation.adapter.SidebarTabProvider2;
import com.veldezo.aviation.adapter.TemplateTitleProvider;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.inter.OnActionListListener;
import com.veldezo.aviation.inter.OnActionListener;
import com.veldezo.aviation.model.CityModel;
import com.veldezo.aviation.model.NoteModel;
import com.veldezo.aviation.model.SidebarTabModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.pop.EditPopupWindow;
import com.veldezo.aviation.pop.NotePopupWindow;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.NotePresenter;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.receiver.ReceiverManager;
import com.veldezo.aviation.sheetdialog.SimpleSheetDialog;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity;
import com.veldezo.aviation.ui.activity.ActualNameVerifiedActivity2;
import com.veldezo.aviation.ui.activity.ChangeUserNameActivity;
import com.veldezo.aviation.ui.activity.HobbyActivity;
import com.veldezo.aviation.ui.activity.ModifyPasswordActivity;
import com.veldezo.aviation.ui.activity.PersonalCreedActivity;
import com.veldezo.aviation.ui.activity.VerificationCellphoneActivity;
import com.veldezo.aviation.utils.AddressPickTask;
import com.veldezo.aviation.utils.CityParse;
import com.veldezo.aviation.utils.Consts;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.NoteComparator;
import com.veldezo.aviation.utils.PictureSelectorConfig;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.utils.StringUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.FlowTagView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.drakeet.multitype.MultiTypeAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves as listener for the account-changed receiver, for the title and content providers
 * (onActionList) and for NotePopupWindow and the edit popups (onAction), so all group and note
 * actions come back to this one object.
 */
public class PersonalInformationFragment extends BaseFragment implements ReceiverManager.OnReceiverListener, OnActionListListener, OnActionListener {

    /**
     * Holds the hobby tags shown in flowTagList, filled from the comma-separated hobbies string.
     */
    private EvaluateAdapter mEvaluateAdapter;

    /**
     * Chooses where an uploaded image goes: 0 sends the URL to updateUserRole as userAvatar, and 1
     * sends it to updateInfo as userAvatar. It is set by the two numeric click ids just before the
     * picker opens.
     */
    private int mImageType = 0;
    /**
     * Title-strip adapter; it wraps mItems directly, so clearing or refilling that list plus
     * notifyDataSetChanged is how the strip updates.
     */
    private MultiTypeAdapter mMultiTypeAdapter;
    private NotePresenter mNotePresenter;

    /**
     * Every note group returned by the last load, in server order.
     */
    private List<SidebarTabModel> mItems;
    /**
     * Holds at most one group, the one at index, which is all the content list shows.
     */
    private List<SidebarTabModel> mItems2;
    /**
     * Maps a group id to the counter passed to NoteComparator. A missing key counts as 0. It lives
     * only in memory and is reapplied on each reload.
     */
    private Map<String, Integer> mSortMap;

    /**
     * Zero-based month, as Calendar.MONTH and DatePickerDialog use; together with mYear and mDay
     * it seeds the date picker with the last picked date or today.
     */
    private int mMonth;
    private int mYear;
    private int mDay;
    //获取地区的请求码
    private final int REQUEST_CODE_CITY = 1;
    private FilePresenter mFilePresenter;
    private UserPresenter mUserPresenter;
    private TemplateTitleProvider mTemplateTitleProvider;
    private MultiTypeAdapter mTwoAdapter;
    /**
     * Group position captured when a note popup opens, so a later save goes into that group even
     * if index changes meanwhile.
     */
    private int mGroupIndex = 0;


    @BindView(R.id.flow_tag_list)
    FlowTagView flowTagList;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex_show)
    TextView tvSexShow;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.recycler_view_content)
    RecyclerView recycler_view_content;
    @BindView(R.id.progressbar)
    View progressbar;
    @BindView(R.id.tv_user_rank)
    TextView tvUserRank;
    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.tv_kl)
    TextView tvKl;

    @Inject
    UserStore mUserStore;
    /**
     * Position in mItems of the group shown in the content list. It is kept equal to
     * mTemplateTitleProvider's index and must stay within mItems' range when read.
     */
    private int index = 0;
    /**
     * Kept so onActivityResult can forward results to the popup while it is open.
     */
    private NotePopupWindow mNotePopupWindow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        mTemplateTitleProvider = new TemplateTitleProvider(this);
        mNotePresenter = new NotePresenter(context);
        mFilePresenter = new FilePresenter(context);
        mUserPresenter = new UserPresenter(context);
        mEvaluateAdapter = new EvaluateAdapter(context, null);
        mItems = new ArrayList<>();
        mItems2 = new ArrayList<>();
        mSortMap = new HashMap<>();

        mMultiTypeAdapter = new MultiTypeAdapter(mItems);
        mTwoAdapter = new MultiTypeAdapter(mItems2);

        // Registered here and unregistered in onDestroy; while attached, any
        // ACTION_ACCOUNT_CHANGED broadcast, including the ones this fragment sends after an
        // update, reruns handlerUserInfo.
        ReceiverManager.getInstance().registerReceiver(context, "com.veldezo.aviation.ACTION_ACCOUNT_CHANGED", this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_information;
    }

    @Override
    protected void toStart() {

        // Starts the birthday picker on today's date until the user picks one.
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        flowTagList.setAdapter(mEvaluateAdapter);
        //获取用户数据并初始化
        handlerUserInfo();

        // The content provider gets this fragment as listener, so its EDIT, DELETE, ADD, SORT,
        // SWITCH and note CLICK events arrive in onActionList.
        mTwoAdapter.register(SidebarTabModel.class, new SidebarTabProvider2(this, "SidebarTabProvider2.TYPE_EDIT"));
        recycler_view_content.setAdapter(mTwoAdapter);
        //水平线性排列
        LinearLayoutManager m = new LinearLayoutManager(getContext());
        m.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(m);
        mMultiTypeAdapter.register(SidebarTabModel.class, mTemplateTitleProvider);

        recyclerView.setAdapter(mMultiTypeAdapter);
        // The add button opens a title editor. On confirm, isSwitch makes the reload that follows
        // select and scroll to the new group, which is expected to be last.
        rlAdd.setOnClickListener(v -> EditPopupWindow.Companion.show(rlAdd, "新增标题", "请输入标题", "", "确定", (type, data) -> {
            String title = (String) data;
            isSwitch = true;
            addNoteGroup(title.trim(), null);
        }));
    }

    /**
     * 初始化用户信息
     */
    private void handlerUserInfo() {
        // Fills the profile views from the stored user and role. It returns without touching any
        // view, and without loading note groups, when the role id or nickname is empty, so earlier
        // values stay on screen.
        UserModel user = mUserStore.getUser();
        UserRoleModel userRole = mUserStore.getUserRole();
        if (userRole.getId().isEmpty() || TextUtils.isEmpty(userRole.getUserNickname())) {
            return;
        }

        // Shows the rank with an "LV" prefix, for example rank 3 gives "LV3".
        tvUserRank.setText("LV" + user.getUserRank());
        // Refreshes RongIM's cached user info so chat screens pick up the current nickname and
        // avatar.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userRole.getId(), userRole.getUserNickname(), Uri.parse(userRole.getUserProfileImg())));
        tvKl.setText(userRole.getKlNo());
        String headUrl = userRole.getUserProfileImg();

        GlideApp.with(this).load(headUrl).placeholder(R.drawable.default_avatar).centerCrop().into(ivAvatar);

        tvName.setText(userRole.getUserNickname());
        // Sex is used directly as an index into the pick_sex array, so it must be within that
        // array's bounds.
        tvSexShow.setText(getResources().getStringArray(R.array.pick_sex)[user.getSex()]);
        if (!TextUtils.isEmpty(user.getUserRole().getBirthday())) {
            tvData.setText(StringUtils.getBirthday(user.getUserRole().getBirthday()));
        } else {
            tvData.setText("");
        }
        // Area is shown as "province-city" only when both parts are present; otherwise the field
        // is blanked.
        if (!TextUtils.isEmpty(user.getUserRole().getProvince()) && !TextUtils.isEmpty(user.getUserRole().getCity())) {
            tvArea.setText(user.getUserRole().getProvince() + "-" + user.getUserRole().getCity());
        } else {
            tvArea.setText("");
        }


        String hobbies = user.getHobbies();
        if (!TextUtils.isEmpty(hobbies)) {
            // Splits hobbies on commas, so "a,b" becomes two tags. An empty hobbies string leaves
            // the previous tags in place.
            List<String> strings = Arrays.asList(hobbies.split(","));
            mEvaluateAdapter.setItems(strings);
        }

        // Group loading is chained from here, so each successful profile refresh also reloads the
        // notes.
        getSelfNoteGroups();


    }


    @Override
    public void onReceiverAction(String action, Intent intent) {
        if (action.equals("com.veldezo.aviation.ACTION_ACCOUNT_CHANGED")) {
            //更新用户信息
            handlerUserInfo();
        }
    }

    private void addNoteGroup(String groupName, String parentId) {
        // The progress bar is hidden in doOnTerminate, which runs on both success and error.
        progressbar.setVisibility(View.VISIBLE);
        // A new group also gets a default note named "名称", and the reload happens through
        // addNote. A rename, where the existing group id is passed as parentId, only reloads.
        addSubscribe(mNotePresenter.addNoteGroup(mUserStore.getUserRole().getId(), null, groupName, 11, null, mUserStore.getUser().getId(), parentId, null).doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(response -> {
            if (parentId != null) {
                getSelfNoteGroups();
                return;
            }
            NoteModel noteModel = new NoteModel();
            noteModel.setNoteName("名称");
            // The server response carries the created group; its id is the parent of the default
            // note.
            addNote(((NoteModel) response.value).getId(), noteModel);
        }, ExceptionHandler::capture));
    }

    /**
     * Deletes a group, then keeps the selection on the same group by shifting index back one when
     * the deleted position is at or before it. For example, with index 3, deleting position 1
     * gives 2; with index 0 the value stays 0.
     */
    private void deleteNoteGroup(String id, int position) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mNotePresenter.deleteNoteGroup(id, null).doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(response -> {
            if (position <= index) {
                if (index != 0) {
                    index--;
                }
                mTemplateTitleProvider.setIndex(index);
            }
            getSelfNoteGroups();
        }, ExceptionHandler::capture));
    }

    /**
     * Adds a note to the given group id, or saves an edited note from the popup, then reloads
     * every group.
     */
    private void addNote(String groupId, NoteModel noteModel) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mNotePresenter.addNote(groupId, noteModel, null).doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(response -> {
            getSelfNoteGroups();
        }, ExceptionHandler::capture));
    }

    /**
     * Deletes one note by id and reloads every group.
     */
    private void deleteNote(String noteId) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mNotePresenter.deleteNote(noteId, null).doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(response -> {
            getSelfNoteGroups();
        }, ExceptionHandler::capture));
    }


    /**
     * One-shot flag: the next completed reload selects the last group, scrolls to it, then clears
     * the flag.
     */
    private boolean isSwitch;

    /**
     * Reloads all groups, gives each note an index letter and sorts the notes, then rebuilds both
     * lists. If there are no groups, it creates a default one, whose add chain calls this method
     * again.
     */
    private void getSelfNoteGroups() {
        addSubscribe(mNotePresenter.getSelfNoteGroups().subscribe(sidebarTabModels -> {

            mItems.clear();
            for (int i = 0; i < sidebarTabModels.size(); i++) {
                for (int j = 0; j < sidebarTabModels.get(i).getNotes().size(); j++) {
                    // Takes the first pinyin character of the note name in upper case; a name
                    // starting with "3" gives "3", which fails the A-Z test and is filed under
                    // "#".
                    String first = PinyinUtils.getPingYin(sidebarTabModels.get(i).getNotes().get(j).getNoteName()).substring(0, 1).toUpperCase();
                    if (first.matches("[A-Z]")) {
                        sidebarTabModels.get(i).getNotes().get(j).setLetters(first.toUpperCase());
                    } else {
                        sidebarTabModels.get(i).getNotes().get(j).setLetters("#");
                    }
                }
                // Reapplies the group's remembered sort counter so a reload keeps the user's
                // chosen order.
                int sort = mSortMap.get(sidebarTabModels.get(i).getId()) == null ? 0 : mSortMap.get(sidebarTabModels.get(i).getId());
                Collections.sort(sidebarTabModels.get(i).getNotes(), new NoteComparator(sort));
            }
            if (sidebarTabModels.size() > 0) {
                mItems.addAll(sidebarTabModels);
            } else {
                // With no groups, creates the default "标题" group; this list stays empty until that
                // add's own reload fills it.
                newTemplate();
            }
            mItems2.clear();

            if (isSwitch) {
                // After an add, the last group becomes the selected one in both the provider and
                // this fragment.
                mTemplateTitleProvider.setIndex(mItems.size() - 1);
                index = mItems.size() - 1;
            }
            if (sidebarTabModels.size() > 0) {
                // Reads index into the fresh list, so index must still be valid after adds and
                // deletes.
                mItems2.add(sidebarTabModels.get(index));
            }

            mTwoAdapter.notifyDataSetChanged();

            mMultiTypeAdapter.notifyDataSetChanged();

            if (isSwitch) {
                recyclerView.scrollToPosition(mMultiTypeAdapter.getItemCount() - 1);
                isSwitch = false;
            }

        }, ExceptionHandler::capture));
    }


    /**
     * Creates a group titled "标题", which through addNoteGroup also gets a default note.
     */
    private void newTemplate() {
        addNoteGroup("标题", null);
    }

    /**
     * Single handler for the profile rows. Two of the numeric ids open the single-image picker
     * with mImageType 0 or 1; two others open the area picker and the sex sheet.
     */
    @OnClick({2131296757, 2131296759, R.id.rl_nickname, R.id.rl_personal_hobby, R.id.rl_select_birthday, R.id.tv_verified, R.id.tv_change_password
            , 2131297426, 2131297428, R.id.tv_modify_phone_number, R.id.tv_modify_mailbox, R.id.tv_personal_creed, R.id.tv_share, R.id.img_sort})
    void onClick(View view) {

        switch (view.getId()) {
            case 2131296757:
                mImageType = 0;
                PictureSelectorConfig.initSingleConfig(this);
                break;
            case 2131296759:
                mImageType = 1;
                PictureSelectorConfig.initSingleConfig(this);
                break;
            case R.id.rl_nickname:
                ChangeUserNameActivity.Companion.start(getActivity(), 1);
                break;
            case R.id.rl_personal_hobby:
                HobbyActivity.Companion.start(getActivity(), mUserStore.getUserRole().getId());
                break;
            case R.id.rl_select_birthday:
                if (getActivity() != null) {
                    // The dialog is seeded with the last picked date or today; the result is
                    // handled by onDateSetListener.
                    new DatePickerDialog(getActivity(), onDateSetListener, mYear, mMonth, mDay).show();
                }
                break;
            case R.id.tv_verified:
                // A value of 0 opens the verification flow; any other value opens
                // ActualNameVerifiedActivity2.
                if (mUserStore.getUser().getIsRealnameAuthed() == 0) {
                    ActualNameVerifiedActivity.Companion.start(getActivity());
                } else {
                    ActualNameVerifiedActivity2.Companion.start(getActivity());
                }
                break;
            case R.id.tv_change_password:
                ModifyPasswordActivity.Companion.start(getActivity());
                break;
            case 2131297426:
                onAddressPicker();
                break;
            case 2131297428:
                if (getFragmentManager() != null) {
                    // The sheet returns the chosen position as data. The label updates at once and
                    // the same position is sent to the server as sex.
                    SimpleSheetDialog.Companion.start(getFragmentManager(), (type, data) -> {
                        int index = (int) data;
                        tvSexShow.setText(getResources().getStringArray(R.array.pick_sex)[index]);
                        updateInfo(null, null, index, null, null, null);
                    }, "TYPE_SEX", null);
                }
                break;
            case R.id.tv_modify_phone_number:
                VerificationCellphoneActivity.Companion.start(getActivity(), 1);
                break;
            case R.id.tv_modify_mailbox:
                VerificationCellphoneActivity.Companion.start(getActivity(), 2);
                break;
            case R.id.tv_personal_creed:
                PersonalCreedActivity.Companion.start(getActivity());
                break;
            case R.id.img_sort:
                // Acts on the group at index. Only the content adapter is refreshed, since the
                // title strip does not show the notes' order.
                if (mItems.size() > 0) {
                    SidebarTabModel model = mItems.get(index);
                    int sort = mSortMap.get(model.getId()) == null ? 0 : mSortMap.get(model.getId());
                    // Each tap increases the group's counter, and the new value is handed to
                    // NoteComparator. This branch refreshes the content adapter, as does the SORT
                    // action below.
                    mSortMap.put(model.getId(), ++sort);

                    Collections.sort(mItems.get(index).getNotes(), new NoteComparator(mSortMap.get(model.getId())));
                    mTwoAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.tv_share:
                Log.e("dddd", "===>" + Consts.SERVER + "  " + mUserStore.getUserRole().getUserProfileImg());
                // The shared link is the server base plus "/share/index.html" with the user's
                // mobile number as a query parameter.
                final String sharUrl = Consts.SERVER + "/share/index.html?mobile=" + mUserStore.getUser().getMobile();
                // Without a profile image, the app launcher icon is the thumbnail and the share
                // runs at once on this thread; the return skips the download path below.
                if (TextUtils.isEmpty(mUserStore.getUserRole().getUserProfileImg())) {
                    UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);
                    UMWeb web = new UMWeb(sharUrl);
                    web.setTitle("【好友名片推荐】");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(mUserStore.getUserRole().getUserNickname() + "的名片");//描述
                    // Shares a web card to SHARE_MEDIA.WEIXIN whose description is the nickname
                    // followed by "的名片"; the callback shows a toast for success, failure or
                    // cancel.
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    Toasts.show("分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Toasts.show("分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Toasts.show("取消分享");
                                }
                            }).share();
                    return;
                }

                // The avatar is downloaded on a separate thread, because Android does not allow
                // network I/O on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        URL url = null;
                        try {
                            url = new URL(mUserStore.getUserRole().getUserProfileImg());

                            URLConnection conn = null;
                            conn = url.openConnection();
                            conn.connect();
                            // Decodes the avatar stream straight into the bitmap used as the share
                            // thumbnail.
                            InputStream is = conn.getInputStream();
                            Bitmap bitmap1 = BitmapFactory.decodeStream(is);


                            UMImage image = new UMImage(getActivity(), bitmap1);
                            UMWeb web = new UMWeb(sharUrl);
                            web.setTitle("【好友名片推荐】");//标题
                            web.setThumb(image);  //缩略图
                            web.setDescription(mUserStore.getUserRole().getUserNickname() + "的名片");//描述
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(web)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            Toasts.show("分享成功");
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            Toasts.show("分享失败");
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            Toasts.show("取消分享");
                                        }
                                    }).share();


                        } catch (IOException e) {
                            // IOException also covers a malformed avatar URL, since
                            // MalformedURLException extends it, so a bad or missing image ends in
                            // the "头像异常" toast.
                            e.printStackTrace();
                            Toasts.show("头像异常");
                        }


                    }
                }).start();


                break;

        }
    }


    /**
     * 获取生日
     * 显示部分时间处理
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Pads month and day to two digits and shows only month-day; the full year-month-day
        // string is saved. For example, year 1990, month 2 (zero-based) and day 5 give "03-05" on
        // screen and "1990-03-05" sent as birthday.
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;
            String sMonth = "";
            String sData = "";
            String timeDetail = "";
            // Adds 1 because DatePicker months run from 0 to 11.
            if ((mMonth + 1) < 10) {
                if (mDay < 10) {
                    sMonth = "0" + (mMonth + 1);
                    sData = "0" + mDay;
                    timeDetail = sMonth + "-" + sData;
                } else {
                    sMonth = "0" + (mMonth + 1);
                    sData = mDay + "";
                    timeDetail = sMonth + "-" + sData;
                }
            } else {
                if (mDay < 10) {
                    sMonth = (mMonth + 1) + "";
                    sData = "0" + mDay;
                    timeDetail = sMonth + "-" + sData;
                } else {
                    sMonth = (mMonth + 1) + "";
                    sData = mDay + "";
                    timeDetail = sMonth + "-" + sData;
                }
            }


            tvData.setText(timeDetail);
            String birthday = String.format("%s-%s", year, timeDetail);
            updateUserRole(birthday, null, null, null, null);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mNotePopupWindow != null) {
            mNotePopupWindow.onActivityResult(requestCode, resultCode, data);
        }

        // resultCode -1 is Activity.RESULT_OK. A city result looks up both province and city from
        // the returned district code.
        if (requestCode == REQUEST_CODE_CITY && resultCode == -1) {
            CityModel model = data.getParcelableExtra("data");

            String province = CityParse.Companion.get(getActivity()).getProvinceByDistCode(model.getCode()).getName();
            String city = CityParse.Companion.get(getActivity()).getCityByDistCode(model.getCode()).getName();

            tvArea.setText(province + "-" + city);

            // When the city resolves to "市辖区", "县" or "省直辖县级行政区划", the province name is saved as
            // the city, while the label still shows both names.
            String c = TextUtils.equals(city, "市辖区") || TextUtils.equals(city, "县") || TextUtils.equals(city, "省直辖县级行政区划") ? province : city;

            updateInfo(null, null, null, province, c, null);

        } else if (requestCode == 188 && resultCode == -1 && data != null) {
            // Only the first picked image is used, and it is uploaded from its compressed path.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (!list.isEmpty()) {
                uploadFile(list.get(0).getCompressPath());
            }
        }
    }

    /**
     * 选择省市区
     */
    public void onAddressPicker() {
        // Seeds the picker with the stored province and city, falling back to "浙江" and "杭州" when
        // either is empty.
        String province = TextUtils.isEmpty(mUserStore.getUserRole().getProvince()) ? "浙江" : mUserStore.getUserRole().getProvince();
        String city = TextUtils.isEmpty(mUserStore.getUserRole().getCity()) ? "杭州" : mUserStore.getUserRole().getCity();
        AddressPickTask task = new AddressPickTask(getActivity());
        //显示区县
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Saves the picked province and city names through updateUserRole. The label is
                // refreshed by the broadcast that follows, not here.
                updateUserRole(null, province.getAreaName(), city.getAreaName(), null, null);

            }
        });
        // The county argument is empty, so no county is preselected.
        task.execute(province, city, "");

    }


    /**
     * Uploads the picked image under a file name built from the user id. The first argument to
     * getFileName is 16 for image type 1 and 17 otherwise, and the returned URL is saved as
     * described for mImageType.
     */
    private void uploadFile(String path) {
        File file = new File(path);
        String userName = null;
        String userAvatar = null;
        if (mImageType == 1) {
            userName = StringUtils.getFileName(16, mUserStore.getUser().getId());
        } else {
            userAvatar = StringUtils.getFileName(17, mUserStore.getUser().getId());
        }
        // Exactly one of the two names is non-null, and that one is the upload id.
        String id = userAvatar == null ? userName : userAvatar;
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mFilePresenter.upload(file, id).doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(s -> {
            if (mImageType == 1) {
                updateInfo(null, s, null, null, null, null);
            } else {
                updateUserRole(null, null, null, null, s);
            }
        }, ExceptionHandler::capture));
    }

    /**
     * Sends only the given profile fields, passing null for the rest. On success it broadcasts
     * ACTION_ACCOUNT_CHANGED, which also reaches this fragment's own receiver.
     */
    private void updateInfo(String userName, String userAvatar, Integer sex, String province, String city, String tags) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mUserPresenter.updateInfo(userName, userAvatar, null, null, null, tags, sex, province, city, null, null, null, null).doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(o -> {
            getContext().sendBroadcast(new Intent("com.veldezo.aviation.ACTION_ACCOUNT_CHANGED"));
        }, ExceptionHandler::capture));
    }

    /**
     * Saves role fields such as birthday, area and avatar URL, then requests the role list and
     * broadcasts the account change.
     */
    private void updateUserRole(String birthday, String province, String city, String userName, String userAvatar) {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mUserPresenter.updateUserRole(null, birthday, province, city, userName, userAvatar).doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(response -> {
            getRoleList();
            getContext().sendBroadcast(new Intent("com.veldezo.aviation.ACTION_ACCOUNT_CHANGED"));
        }, ExceptionHandler::capture));
    }

    /**
     * Requests the role list, showing the progress bar until the call ends.
     */
    private void getRoleList() {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mUserPresenter.getRoleList().doOnTerminate(() -> progressbar.setVisibility(View.GONE)).subscribe(roleModels -> {

        }, ExceptionHandler::capture));
    }

    @Override
    public void onDestroy() {
        // Checked because the context can already be gone at this point; the receiver was
        // registered in onAttach.
        if (getContext() != null) {
            ReceiverManager.getInstance().unRegisterReceiver(getContext(), "com.veldezo.aviation.ACTION_ACCOUNT_CHANGED");
        }
        super.onDestroy();
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static PersonalInformationFragment newInstance() {

        Bundle args = new Bundle();

        PersonalInformationFragment fragment = new PersonalInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActionList(@NotNull String type, int position, @Nullable Object data) {
        // Syncs index from the title provider first, so every branch below acts on the group the
        // provider has selected.
        index = mTemplateTitleProvider.getIndex();
        if (TextUtils.equals(type, "SidebarTabProvider2.EDIT")) {
            SidebarTabModel model = mItems.get(index);
            EditPopupWindow.Companion.show(rlAdd, "编辑标题", "请输入标题", model.getGroupName(), "确定", (key, value) -> {
                String name = (String) value;
                // Renaming reuses addNoteGroup with the existing group id as parentId, which only
                // reloads afterwards.
                addNoteGroup(name, model.getId());
            });
        } else if (TextUtils.equals(type, "SidebarTabProvider2.DELETE")) {
            new DialogUtils(getActivity()).showDialog(getString(R.string.is_delete), new DialogUtils.OnDialogClickListener() {
                @Override
                public void confirm() {

                    SidebarTabModel data1 = (SidebarTabModel) data;
                    // The position passed to the delete comes from mItems.indexOf of the model
                    // sent with the event.
                    deleteNoteGroup(data1.getId(), mItems.indexOf(data1));
                }

                @Override
                public void cancel() {

                }
            }, getString(R.string.ok), getString(R.string.cancel));


        } else if (TextUtils.equals(type, "SidebarTabProvider2.ADD")) {
            // Opens an empty note popup and remembers which group a save should go into.
            mGroupIndex = index;
            mNotePopupWindow = NotePopupWindow.Companion.show(rlAdd, this, null, null, null, this, null);
        } else if (TextUtils.equals(type, "SidebarContentProvider.CLICK")) {
            NoteModel model = (NoteModel) data;
            // The tapped note is in the shown section, which an edit is saved back into.
            mGroupIndex = index;
            mNotePopupWindow = NotePopupWindow.Companion.show(rlAdd, this, null, model, null, this, null);
        } else if (TextUtils.equals(type, "SidebarTabProvider2.SORT")) {
            SidebarTabModel model = mItems.get(index);

            int sort = mSortMap.get(model.getId()) == null ? 0 : mSortMap.get(model.getId());
            mSortMap.put(model.getId(), ++sort);

            Collections.sort(mItems.get(index).getNotes(), new NoteComparator(mSortMap.get(model.getId())));
            // Both adapters are refreshed here, unlike the sort icon in onClick, which refreshes
            // only the content list.
            mMultiTypeAdapter.notifyDataSetChanged();
            mTwoAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(type, "SidebarTabProvider2.SWITCH")) {
            // Shows the newly selected group as the single item of the content list.
            mItems2.clear();

            mItems2.add(mItems.get(index));

            mTwoAdapter.notifyDataSetChanged();


        }
    }


    @Override
    public void onAction(@NotNull String type, @Nullable Object any) {

        // Saves the note from the popup into the group captured in mGroupIndex when the popup
        // opened, then reloads.
        if (TextUtils.equals(type, "NotePopupWindow.SAVE")) {
            NoteModel model = (NoteModel) any;
            addNote(mItems.get(mGroupIndex).getId(), model);


        } else if (TextUtils.equals(type, "NotePopupWindow.DELETE")) {

            // Deletion asks for confirmation; the note id is read from the popup's model only when
            // the user confirms.
            new DialogUtils(getActivity()).showDialog(getString(R.string.is_delete), new DialogUtils.OnDialogClickListener() {
                @Override
                public void confirm() {
                    NoteModel model = (NoteModel) any;
                    deleteNote(model.getId());

                }

                @Override
                public void cancel() {

                }
            }, getString(R.string.ok), getString(R.string.cancel));


        }
    }

}
