/*
 * Shows the members of one group in a sorted, letter-indexed list with search, and lets the user
 * hand group ownership to a chosen member. toStart reads the group id set by newInstance, fetches
 * members through ChatPresenter into saveInfo, and only then calls initView to build the list.
 * saveInfo keeps the full fetched list, while info is the displayed list that the adapter and
 * GroupDecoration also receive. For that reason filterData refills info in place. Tapping a member
 * outside type 1 asks for confirmation, sends the group update, posts an event and closes the
 * activity.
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

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.TransferGroupAdapter;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.GroupDecoration;

import io.reactivex.disposables.Disposable;
import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransferGroupPermissionFragment extends BaseFragment {
    @BindView(R.id.rly_group_member)
    RecyclerView rlyGroupMember;
    @BindView(R.id.search_contact)
    SearchView searchContact;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.sidrbar)
    WaveSideBar mSideBar;
    /**
     * Displayed rows. After initView this same object is shared with the adapter and the header
     * decoration, so later changes clear and refill it rather than reassigning it.
     */
    List<GroupMemberInfoModel> info = new ArrayList<>();
    private TransferGroupAdapter adapter;
    private PinyinComparator mComparator;
    private LinearLayoutManager manager;
    private GroupDecoration mDecoration;
    /**
     * Full member list as fetched; every filter pass starts from it, so clearing the search brings
     * back all members.
     */
    private List<GroupMemberInfoModel> saveInfo = new ArrayList<>();
    /**
     * Set by filterData: true for an empty query, false otherwise.
     */
    private boolean isTop;
    ChatPresenter mChatPresenter;
    String mGroupId;

    @Override
    protected void toStart() {
        // Needs the arguments bundle that newInstance creates.
        mGroupId = getArguments().getString("mGroupId");
        initSearch();
        mChatPresenter = new ChatPresenter(getContext());
        progressbar.setVisibility(View.VISIBLE);

        // initView runs only after the list arrives, so the adapter, manager and search listener
        // do not exist before then. doOnTerminate hides the progress bar on both success and
        // error.
        addSubscribe(mChatPresenter.getMembersList(mGroupId, 0)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(list -> {
                    saveInfo.addAll(list);
                    initView();
                }, ExceptionHandler::capture));

    }

    private void initSearch() {
        searchContact.findViewById(R.id.search_plate).setBackground(null);   //修改搜索框背景
        searchContact.findViewById(R.id.submit_area).setBackground(null);

        SearchView.SearchAutoComplete mSearchAutoComplete = searchContact.findViewById(R.id.search_src_text);
        mSearchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    private void initView() {
        mComparator = new PinyinComparator();
        // The side bar reports the touched letter. The code treats -1 from getPositionForSection
        // as no matching row and leaves the list where it is. manager is read at touch time, after
        // it is assigned below.
        mSideBar.setOnTouchLetterChangeListener(s -> {
            int i = adapter.getPositionForSection(s.charAt(0));
            if (i != -1) {
                manager.scrollToPositionWithOffset(i, 0);
            }
        });
        // Section labels are set on every member before sorting and before the decoration is built
        // from the same list.
        info = filledData(saveInfo);
        Collections.sort(info, mComparator);

        //创建recyclerViwe管理 对象
        manager = new LinearLayoutManager(getContext());
        //设置加载布局的方向 现在处于竖直
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlyGroupMember.setLayoutManager(manager);
        //设置数据 适配器

        adapter = new TransferGroupAdapter(getContext(), info);
        rlyGroupMember.setAdapter(adapter);

        //设置头布局

        mDecoration = new GroupDecoration(getContext(), info);
        rlyGroupMember.addItemDecoration(mDecoration);
        //分割线   和 分割线样式
        rlyGroupMember.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));


        // Both a submit and each text change filter at once. Returning false keeps the
        // SearchView's default handling.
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

        adapter.setOnItemClickListener(position -> {

            // Taps on members of type 1 do nothing. Any other member opens a dialog asking whether
            // to transfer group-owner rights.
            if (info.get(position).getMemberType() != 1) {
                new DialogUtils(getContext()).showDialog("确定要转移群主权限吗？", new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        progressbar.setVisibility(View.VISIBLE);
                        // position indexes info as it stands when the user confirms. User id and
                        // role id are sent as strings, and the remaining update fields are passed
                        // as null.
                        Disposable disposable = mChatPresenter.groupUpDate(mGroupId, info.get(position).getUserId() + "", info.get(position).getRoleId() + "", null, null, null, null, null)
                                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                                .subscribe(o -> {
                                    // On success an Event carrying 1003 is posted before the host
                                    // activity finishes. Errors go to ExceptionHandler and the
                                    // screen stays open.
                                    EventBus.getDefault().post(new Event<>(1003));
                                    getActivity().finish();
                                }, ExceptionHandler::capture);
                        addSubscribe(disposable);

                    }

                    @Override
                    public void cancel() {


                    }
                }, "确认", "取消");
            }


        });
    }

    /**
     * 为列表填充数据
     */
    private List<GroupMemberInfoModel> filledData(List<GroupMemberInfoModel> date) {

        List<GroupMemberInfoModel> mSortList = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            GroupMemberInfoModel nearbyUserModel = date.get(i);
            // A null nickname is replaced on the model itself with the placeholder 姓名 ("name"), so
            // the change also stays in saveInfo.
            nearbyUserModel.setMemberNickName(date.get(i).getMemberNickName() == null ? "姓名" : date.get(i).getMemberNickName());
            // An empty nickname is left on the model but is still indexed as the placeholder.
            String pinyin = PinyinUtils.getPingYin(TextUtils.isEmpty(date.get(i).getMemberNickName()) ? "姓名" : date.get(i).getMemberNickName());
            String sortString = pinyin.substring(0, 1).toUpperCase();//得到拼音开头第一个字母
            // 正则表达式，判断首字母是否是英文字母 添加有序列表
            if (sortString.matches("[A-Z]") && nearbyUserModel.getMemberType() != 1 && nearbyUserModel.getMemberType() != 2) {
                nearbyUserModel.setLetters(sortString.toUpperCase());  //设置拼音首字母
            } else if (nearbyUserModel.getMemberType() != 1 && nearbyUserModel.getMemberType() != 2) {
                nearbyUserModel.setLetters("#");
            } else {
                nearbyUserModel.setLetters("群主、管理员");
            }
            mSortList.add(nearbyUserModel);
        }

        return mSortList;

    }

    /**
     * 根据输入框的内容来过滤数据
     *
     * @param filterStr 过滤的内容
     */

    private void filterData(String filterStr) {
        List<GroupMemberInfoModel> filterDateList = new ArrayList<>();
        // An empty query rebuilds the full labelled list from saveInfo.
        if (TextUtils.isEmpty(filterStr)) {
            info.clear();
            filterDateList = filledData(saveInfo);
            isTop = true;
        } else {
            isTop = false;
            // A non-empty query matches when the name contains it, or when the first-letter
            // spelling starts with it as typed, in lower case or in upper case. The query itself
            // is never case-folded: "zs" matches a spelling "ZS" through the lower-case check.
            // Matched rows keep the section letters from the last filledData call.
            for (GroupMemberInfoModel sortModel : saveInfo) {
                String name;

                if (sortModel.getMemberNickName() == null) {
                    name = "姓名";
                } else {
                    name = sortModel.getMemberNickName();
                }

                if (name.indexOf(filterStr.toString()) != -1
                        || PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        //不区分大小写
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())
                        ) {
                    filterDateList.add(sortModel);
                }
            }

        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, mComparator);
        // info is refilled in place, so the adapter and decoration, which hold the same list, see
        // the result when notified.
        info.clear();
        info.addAll(filterDateList);

        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the group id under the key that toStart reads back.
     */
    public static TransferGroupPermissionFragment newInstance(String mGroupId) {
        TransferGroupPermissionFragment transferGroupPermissionFragment = new TransferGroupPermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mGroupId", mGroupId);
        transferGroupPermissionFragment.setArguments(bundle);
        return transferGroupPermissionFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_permission;
    }
}
