/*
 * Shows the user's friends, sorted by the first pinyin letter of each nickname, with a letter side
 * bar, a search box and header buttons. onStart loads the list from FriendPresenter, sets each
 * entry's letter, keeps a full copy in dataBeans2 and sorts. Searching filters that copy into
 * dataBeans, which both the adapter and the title decoration read. When a UserModel is passed in,
 * the header is hidden and tapping a friend sends that user's card to the friend, then opens the
 * conversation. Otherwise a tap opens the friend's detail page.
 */
package com.veldezo.aviation.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.KLContactSortAdapter;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.rongcloud.message.CustomCardMessage;
import com.veldezo.aviation.ui.activity.AddFriendsActivity;
import com.veldezo.aviation.ui.activity.CallHistoryActivity;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.NotifyActivity;
import com.veldezo.aviation.ui.activity.UserDetailActivity;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.KLTitleItemDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class KLCallHistoryFragment extends BaseFragment {
    @BindView(R.id.rly_call_history)
    RecyclerView rlyCallHistory;
    @BindView(R.id.search_contact)
    SearchView searchContact;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.waveSideBar)
    WaveSideBar mSideBar;
    @BindView(R.id.li_head)
    LinearLayout liHead;
    private LinearLayoutManager manager;

    /**
     * This is the list the adapter and decoration draw; filterData replaces its contents with the
     * matches.
     */
    private List<UserRoleModel> dataBeans = new ArrayList<>();
    /**
     * A full unfiltered copy filled by setPinYinData; every filter starts from it, so a narrower
     * search can be widened again.
     */
    private List<UserRoleModel> dataBeans2 = new ArrayList<>();
    //构造适配器
    private KLContactSortAdapter mAdapter;

    //存储titile的view
    private KLTitleItemDecoration mDecoration;
    //拼音比较器
    private PinyinComparator mComparator;
    private String searchContent;

    private FriendPresenter mFriendPresenter;
    private ChatPresenter mChatPresenter;

    private final int PRIVATE_CHAT = 0;

    /**
     * Non-null only when the fragment was created with a user to share as a card; it decides both
     * the header visibility and what an item tap does.
     */
    private UserModel mUserModel;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kl_call_history;
    }

    @Override
    protected void toStart() {
        if (getActivity() != null) {
            mFriendPresenter = new FriendPresenter(getActivity());
            mChatPresenter = new ChatPresenter(getActivity());
        }
        // newInstance always sets arguments, so this is null only when null was passed to it.
        mUserModel = getArguments().getParcelable("mUserModel");
        initSearch();
        initView();

    }

    private void initSearch() {
        // Removes the default backgrounds of the SearchView's plate and submit area and sets its
        // text to 12sp.
        searchContact.findViewById(R.id.search_plate).setBackground(null);
        searchContact.findViewById(R.id.submit_area).setBackground(null);
        ((SearchView.SearchAutoComplete) searchContact.findViewById(R.id.search_src_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    private void initView() {
        if (mUserModel != null) {
            liHead.setVisibility(View.GONE);
        }
        mComparator = new PinyinComparator();
        mSideBar.setOnTouchLetterChangeListener(s -> {
            //该字母首次出现的位置
            int position = mAdapter.getPositionForSection((int) s.charAt(0));
            if (position != -1) {
                manager.scrollToPositionWithOffset(position, 0);
            }
        });
        //根据a-z进行排序
        Collections.sort(dataBeans, mComparator);
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlyCallHistory.setLayoutManager(manager);
        mAdapter = new KLContactSortAdapter(getContext(), dataBeans);
        rlyCallHistory.setAdapter(mAdapter);
        // The decoration gets the same list instance as the adapter, so changes to dataBeans reach
        // both after notifyDataSetChanged.
        mDecoration = new KLTitleItemDecoration(Objects.requireNonNull(getContext()), dataBeans);
        rlyCallHistory.addItemDecoration(mDecoration);
        //添加分割线
        rlyCallHistory.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        searchContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Filters with the last text passed to onQueryTextChange, the text in the box;
                // returning false lets the SearchView run its default handling too.
                filterData(searchContent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchContent = s;
                return false;
            }
        });
        mAdapter.setOnItemClickListener((view, position) -> {
            if (mUserModel != null) {
                sendBusinessCard(position);
            } else {
                UserRoleModel userRoleModel = dataBeans.get(position);
                // position indexes dataBeans, so in a filtered list it picks among the matches.
                UserDetailActivity.Companion.start(getContext(), userRoleModel.getFriendRoleId());
            }

        });
    }

    private void sendBusinessCard(int position) {
        CustomCardMessage customCardMessage = new CustomCardMessage();
        customCardMessage.setName(mUserModel.getUserRole().getUserNickname());
        customCardMessage.setImgUrl(mUserModel.getUserRole().getUserProfileImg());
        customCardMessage.setUserId(mUserModel.getUserRole().getId());
        // The message goes to the tapped friend as a private conversation; its content is the
        // passed-in user's nickname, image and id.
        Message message = Message.obtain(dataBeans.get(position).getFriendRoleId(), Conversation.ConversationType.PRIVATE, customCardMessage);

        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onSuccess(Message message) {
                // The conversation opens only after the send succeeds; errors and cancellations do
                // nothing.
                ConversationActivity.start(getContext(), dataBeans.get(position).getFriendRoleId(), dataBeans.get(position).getFriendNickname(), Conversation.ConversationType.PRIVATE.getValue());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onCanceled(Message message) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so returning to the screen reloads the list and drops any
        // active filter.
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mFriendPresenter.getFriendList(false, "")
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(models -> {
                    dataBeans.clear();
                    dataBeans.addAll(models);
                    setPinYinData();
                    Collections.sort(dataBeans, mComparator);
                    mAdapter.notifyDataSetChanged();
                }, ExceptionHandler::capture));
    }


    /**
     * Example: a nickname whose pinyin starts with "z" gets the letter "Z", and one whose pinyin
     * starts with a digit gets "#". An empty nickname is treated as a fixed placeholder nickname.
     * The labelled list is then copied into dataBeans2.
     */
    private void setPinYinData() {
        for (int i = 0; i < dataBeans.size(); i++) {
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(TextUtils.isEmpty(dataBeans.get(i).getFriendNickname()) ? "昵称" : dataBeans.get(i).getFriendNickname());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                dataBeans.get(i).setLetters(sortString.toUpperCase());
            } else {
                dataBeans.get(i).setLetters("#");
            }
        }
        dataBeans2.clear();
        dataBeans2.addAll(dataBeans);
    }


    //筛选数据，
    private void filterData(String filterStr) {
        List<UserRoleModel> filterStrList = new ArrayList<>();
        // An empty or null query restores the full list.
        if (TextUtils.isEmpty(filterStr)) {
            filterStrList.addAll(dataBeans2);
        } else {
            filterStrList.clear();
            for (UserRoleModel bean : dataBeans2) {
                String name = bean.getFriendNickname() == null || bean.getFriendNickname().equals("") ? "昵称" : bean.getFriendNickname();
                // 姓名包含匹配,或姓名首字母简拼匹配
                if (name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString()) || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString()) || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())) {
                    filterStrList.add(bean);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterStrList, mComparator);
        dataBeans.clear();
        dataBeans.addAll(filterStrList);
        mAdapter.notifyDataSetChanged();
    }

    // 按钮监听器
    @OnClick({R.id.btn_search_contact, R.id.img_warn, R.id.img_call, R.id.img_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_contact:
                // Does the same filtering as submitting the search.
                filterData(searchContent);
                break;
            case R.id.img_warn:
                NotifyActivity.Companion.start(getContext());
                break;
            case R.id.img_call:
                CallHistoryActivity.start(getContext());
                break;
            case R.id.img_add:
                AddFriendsActivity.start(getContext());
                break;
        }
    }

    /**
     * A null model gives the plain contact list; a non-null one switches the fragment into
     * card-sharing mode.
     */
    public static KLCallHistoryFragment newInstance(UserModel model) {
        KLCallHistoryFragment klCallHistoryFragment = new KLCallHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("mUserModel", model);
        klCallHistoryFragment.setArguments(bundle);
        return klCallHistoryFragment;
    }
}
