/*
 * Shows a group's members in a sorted, sectioned list with a search box and a letter side bar.
 * toStart reads the group id, loads the members through ChatPresenter, and on success copies them
 * into saveInfo and calls initView. saveInfo stays the full set, while info is the list shown:
 * filledData rebuilds it and filterData narrows it. filledData gives each member a section label,
 * the comparator orders by that label, and the side bar scrolls to a section through the adapter.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.GroupMemberListAdapter_New;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.GroupDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectMemberListActivity extends BaseActivity {

    @BindView(2131296995)
    ProgressBar progressbar;
    @BindView(2131297487)
    SearchView searchContact;
    @BindView(R.id.rly_group_member)
    RecyclerView rlyGroupMember;
    private String mGroupId;
    @BindView(2131297524)
    WaveSideBar mSideBar;
    /**
     * The list on screen; after initView it is refilled in place, so the object handed to the
     * adapter and decoration stays the same.
     */
    private List<GroupMemberInfoModel> info = new ArrayList<>();
    private GroupMemberListAdapter_New adapter;
    private LinearLayoutManager manager;
    private ChatPresenter mChatPresenter;
    /**
     * Full member set from the last successful load; filtering always starts from it, never from
     * info.
     */
    private List<GroupMemberInfoModel> saveInfo = new ArrayList<>();
    private PinyinComparator mComparator;

    private GroupDecoration mDecoration;



    private void initSearch() {
        // Clears the backgrounds of the search box's inner plate and submit area, then sets its
        // text field to 12sp.
        searchContact.findViewById(R.id.search_plate).setBackground(null);
        searchContact.findViewById(R.id.submit_area).setBackground(null);
        ((SearchView.SearchAutoComplete) searchContact.findViewById(R.id.search_src_text)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    @Override
    public void toStart() {
        setTitle("选择群成员");
        mGroupId = getIntent().getStringExtra("mGroupId");
        initSearch();
        mChatPresenter = new ChatPresenter(this);
        progressbar.setVisibility(View.VISIBLE);
        // doOnTerminate hides the progress bar on both success and error; errors go to
        // ExceptionHandler.
        addSubscribe(mChatPresenter.getMembersList(mGroupId, 0)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(list -> {
                    saveInfo.clear();
                    saveInfo.addAll(list);

                    initView();
                }, ExceptionHandler::capture));
    }

    private void initView() {
        mComparator = new PinyinComparator();
        // The listener reads adapter and manager only when a letter is touched, and both are
        // assigned further down in this method. A position of -1 means no item has that section,
        // so nothing scrolls.
        mSideBar.setOnTouchLetterChangeListener(letter -> {
            int position = adapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                manager.scrollToPositionWithOffset(position, 0);
            }
        });
        // info is reassigned to the new list from filledData before the adapter and decoration are
        // created, so that list is the one they receive.
        info = filledData(saveInfo);

        // 根据a-z进行排序源数据
        Collections.sort(info, mComparator);




        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlyGroupMember.setLayoutManager(manager);
        adapter = new GroupMemberListAdapter_New(this, info);
        rlyGroupMember.setAdapter(adapter);
        mDecoration = new GroupDecoration(this, info);
        rlyGroupMember.addItemDecoration(mDecoration);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rlyGroupMember.addItemDecoration(decoration);


        searchContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterData(query);
                // Returning false leaves SearchView's default submit handling in place.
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
     * A non-empty query filters the full member list and keeps members whose name contains it,
     * or whose pinyin initials start with it as returned, lowercased or uppercased. An empty query
     * rebuilds the list from saveInfo.
     */
    private void filterData(String filterStr) {
        List<GroupMemberInfoModel> filterDateList = new ArrayList<>();
        // An empty query restores every member from saveInfo, relabelled and re-sorted.
        if (TextUtils.isEmpty(filterStr)) {
            info.clear();
            filterDateList = filledData(saveInfo);
        } else {
            for (GroupMemberInfoModel model : saveInfo) {
                // A null nickname is matched as the placeholder name, the same one filledData
                // stores. For example, if getFirstSpell returns "ZS", the query "zs" matches
                // through the lowercased form and "ZS" through the raw one.
                String name = model.getMemberNickName() == null ? "姓名" : model.getMemberNickName();
                //检索名字包含关键字或名字拼音首字母包含关键字则添加进过滤列表
                if (name.indexOf(filterStr) != -1
                        || PinyinUtils.getFirstSpell(name).startsWith(filterStr)
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr)
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr)
                ) {
                    filterDateList.add(model);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, mComparator);
        // info is cleared and refilled rather than replaced, so references to it taken in initView
        // see the result; notifyDataSetChanged then redraws the whole list.
        info.clear();
        info.addAll(filterDateList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets each member's section label in place and returns the same member objects in a new list,
     * in the same order. A null nickname is replaced by the placeholder, and a null expireTime
     * counts as 8 days. For example, type 0 with expireTime "30" and pinyin starting with "z" gets
     * "Z"; type 1 or 2 with 30 days gets the fixed label for those types; expireTime "3" or "-1"
     * gets the expiry label whatever the type; "-5", or pinyin that does not start with A–Z, gets
     * "#".
     */
    private List<GroupMemberInfoModel> filledData(List<GroupMemberInfoModel> data) {
        List<GroupMemberInfoModel> mSortList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            GroupMemberInfoModel model = data.get(i);
            model.setMemberNickName(data.get(i).getMemberNickName()==null?"姓名":data.get(i).getMemberNickName());
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(TextUtils.isEmpty(data.get(i).getMemberNickName())?"姓名":data.get(i).getMemberNickName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            long days = model.getExpireTime()==null?8:Long.parseLong(model.getExpireTime());
            if (sortString.matches("[A-Z]") && model.getMemberType() != 1 && model.getMemberType() != 2&&(days>7)) {
                model.setLetters(sortString.toUpperCase());
            } else {
                if((model.getMemberType() == 1 || model.getMemberType() == 2)&&(days>7)){
                    model.setLetters( "群主、管理员");
                }else if(days<=7&&days>=-1){//过期提醒
                    model.setLetters( "过期提醒");
                }else {
                model.setLetters("#");}
            }

            mSortList.add(model);
        }
        return mSortList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_member;
    }


    /**
     * Puts the group id under the same "mGroupId" key that toStart reads.
     */
    public static void start(Context context, String mGroupId) {
        Intent starter = new Intent(context, SelectMemberListActivity.class);
        starter.putExtra("mGroupId", mGroupId);
        context.startActivity(starter);
    }
}
