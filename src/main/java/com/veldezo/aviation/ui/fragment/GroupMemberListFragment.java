/*
 * Shows a group's members as an alphabetical, sectioned, searchable list with a letter side bar.
 * toStart reads the arguments and loads the members into saveInfo. initView then labels each
 * member, sorts them, and binds the adapter and decorations to info. Each search keystroke
 * rebuilds info from saveInfo, and event 1006 reloads saveInfo and applies an empty filter.
 * saveInfo holds the full set and info the shown subset; they must be separate lists, because
 * filterData clears info before refilling it from saveInfo.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GroupMemberListAdapter;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.GroupDecoration;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 群成员页面
 */
public class GroupMemberListFragment extends BaseFragment {

    @BindView(R.id.search_contact)
    SearchView searchContact;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.side_bar)
    WaveSideBar mSideBar;
    @BindView(R.id.rly_group_member)
    RecyclerView rlyGroupMember;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;

    // 群组id
    private String mGroupId;
    /**
     * 成员类型 全部 管理员
     */
    private int memberType;
    private ChatPresenter mChatPresenter;
    private PinyinComparator mComparator;
    private GroupMemberListAdapter adapter;
    private GroupDecoration mDecoration;
    private LinearLayoutManager manager;
    /**
     * 用户类型
     */
    private int type;
    /**
     * The adapter and GroupDecoration hold this list, so filterData changes it in place instead of
     * reassigning it.
     */
    private List<GroupMemberInfoModel> info = new ArrayList<>();
    /**
     * All members from the last load. Every filter starts from this list.
     */
    private List<GroupMemberInfoModel> saveInfo = new ArrayList<>();
    private boolean waitVerify;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_member;
    }

    @Override
    public void toStart() {
        if (getArguments() != null) {
            mGroupId = getArguments().getString("mGroupId");
            type = getArguments().getInt("type");
            memberType = getArguments().getInt("memberType");
            waitVerify = getArguments().getBoolean("waitVerify");
            // An argument of 2 is loaded the same way as 1.
            if (memberType == 2) {
                memberType = 1;
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initSearch();
        mChatPresenter = new ChatPresenter(getContext());

        progressbar.setVisibility(View.VISIBLE);
        // initView builds the view only after this first load succeeds. Until then adapter stays
        // null, and getMembersList checks for that.
        addSubscribe(mChatPresenter.getMembersList(mGroupId, memberType)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(infos -> {
                    saveInfo.clear();
                    saveInfo.addAll(infos);
                    initView();
                }, ExceptionHandler::capture));

        rl_toolbar.setVisibility(View.GONE);
    }

    private void initSearch() {
        // Removes the backgrounds of the search plate and submit area inside the SearchView and
        // sets its text to 12sp.
        searchContact.findViewById(R.id.search_plate).setBackground(null);
        searchContact.findViewById(R.id.submit_area).setBackground(null);
        ((SearchView.SearchAutoComplete) searchContact.findViewById(R.id.search_src_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    private void initView() {
        mComparator = new PinyinComparator();
        // Scrolls to the first row of the touched letter's section. When the lookup returns -1,
        // the list stays where it is.
        mSideBar.setOnTouchLetterChangeListener(letter -> {
            int pos = adapter.getPositionForSection(letter.charAt(0));
            if (pos != -1) {
                manager.scrollToPositionWithOffset(pos, 0);
            }
        });
        info = filledData(saveInfo);
        // 根据a-z进行排序源数据
        Collections.sort(info, mComparator);
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlyGroupMember.setLayoutManager(manager);
        adapter = new GroupMemberListAdapter(getContext(), info, type, mGroupId, waitVerify);
        rlyGroupMember.setAdapter(adapter);
        mDecoration = new GroupDecoration(getContext(), info);
        rlyGroupMember.addItemDecoration(mDecoration);
        rlyGroupMember.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        searchContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterData(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterData(newText);
                return false;
            }
        });
    }

    /**
     * Gives each model a section label and returns a new list of the same objects, so the models
     * in saveInfo are changed as well. A null nickname becomes the placeholder name, and the
     * upper-cased first pinyin letter is the candidate label. expireTime is parsed as a long, and
     * null counts as 8, which is above the threshold of 7. A non-numeric value throws
     * NumberFormatException.
     */
    private List<GroupMemberInfoModel> filledData(List<GroupMemberInfoModel> data) {
        List<GroupMemberInfoModel> mSortList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            GroupMemberInfoModel sortModel = data.get(i);
            sortModel.setMemberNickName(data.get(i).getMemberNickName() == null ? "姓名" : data.get(i).getMemberNickName());
            String pinyin = PinyinUtils.getPingYin(TextUtils.isEmpty(data.get(i).getMemberNickName()) ? "姓名" : data.get(i).getMemberNickName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            long diff;
            // Example: a regular member whose pinyin starts with W and whose expireTime is null
            // gets diff 8 and label "W". With expireTime "3" the label is the expiry reminder.
            // With "-5", or with a non-letter initial and diff above 7, the label is "#".
            if (sortModel.getExpireTime() == null) {
                diff = 8;
            } else {
                diff = Long.parseLong(sortModel.getExpireTime());
            }
            // Order matters here. Types 1 and 2 share the owner/admin label only while diff is
            // above 7. A diff from -1 to 7 puts any member, owner included, under the expiry
            // reminder.
            if (sortString.matches("[A-Z]") && sortModel.getMemberType() != 1 && sortModel.getMemberType() != 2 && diff > 7) {
                sortModel.setLetters(sortString.toUpperCase());
            } else if ((sortModel.getMemberType() == 1 || sortModel.getMemberType() == 2) && diff > 7) {
                sortModel.setLetters("群主、管理员");
            } else if (diff <= 7 && diff >= -1) {
                // 到期提醒索引
                sortModel.setLetters("过期提醒");
            } else {
                sortModel.setLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * An empty query rebuilds the full labelled list. Otherwise a member matches when its name
     * contains the query, or when its pinyin initials start with the query as-is, lower-cased or
     * upper-cased; matches keep the labels set by the last filledData. The result is sorted and
     * copied into info in place.
     */
    private void filterData(String filterStr) {
        List<GroupMemberInfoModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            info.clear();
            filterDateList = filledData(saveInfo);
        } else {
            for (GroupMemberInfoModel sortModel : saveInfo) {
                String name = (sortModel.getMemberNickName() == null ? "姓名" : sortModel.getMemberNickName());
                // If the initials come back as "ZS", the query "zs" matches through the lower-case
                // check.
                if (name.indexOf(filterStr) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr) ||
                        PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr) ||
                        PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr)
                        ) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, mComparator);
        info.clear();
        info.addAll(filterDateList);
        adapter.notifyDataSetChanged();
    }

    public static GroupMemberListFragment newInstance(String groupId, int type, int memberType, boolean waitVerify) {
        GroupMemberListFragment fragment = new GroupMemberListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mGroupId", groupId);
        bundle.putInt("memberType", memberType);
        bundle.putInt("type", type);
        bundle.putBoolean("waitVerify", waitVerify);
        fragment.setArguments(bundle);
        return fragment;
    }


    public void onEventMainThread(Event event) {
        if (event.getCode() == 1006) {
            getMembersList();
        }
    }

    private void getMembersList() {
        // Asks for 0 only when memberType is 0 and for 1 otherwise. For 0, 1 and 2 this matches
        // the first load.
        int member = 1;
        if (memberType == 0) {
            member = 0;
        }
        addSubscribe(mChatPresenter.getMembersList(mGroupId, member)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(infos -> {
                    // adapter is still null if the event arrives before the first load has
                    // finished, so this reload is dropped.
                    if (saveInfo == null || adapter == null) {
                        return;
                    }
                    saveInfo.clear();
                    saveInfo.addAll(infos);
                    // After the reload the list shows all members, even if the search box still
                    // holds text.
                    filterData("");
                }, ExceptionHandler::capture));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
