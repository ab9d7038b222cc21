/*
 * Lists the user's friends sorted by pinyin, with letter headers, a side letter bar and a search
 * box that filters the list. getFriendList fills dataBeans, then setPinYinData gives each item its
 * letter and copies the full result into dataBeans2. filterData rebuilds dataBeans from
 * dataBeans2, so dataBeans holds what is shown and dataBeans2 holds the unfiltered set. The
 * adapter and the title decoration both hold dataBeans, so it is cleared and refilled but never
 * reassigned. EventBus registration in onAttach is paired with unregistration in onDestroy.
 */
package com.veldezo.aviation.ui.fragment;

import android.content.Context;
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
import com.veldezo.aviation.adapter.KLContactSortAdapter;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.KLTitleItemDecoration;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AllKlContactFragment extends BaseFragment {

    @BindView(R.id.rly_call_history)
    RecyclerView rlyCallHistory;
    @BindView(R.id.mSideBar)
    WaveSideBar mSideBar;
    @BindView(R.id.search_contact)
    SearchView searchContact;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    private KLContactSortAdapter mAdapter;
    /**
     * The displayed list, shared by reference with the adapter and the title decoration.
     */
    private List<UserRoleModel> dataBeans = new ArrayList<>();
    private FriendPresenter mFriendPresenter;

    private PinyinComparator mComparator;
    private KLTitleItemDecoration mDecoration;
    private LinearLayoutManager manager;


    /**
     * The full fetched list; filterData always reads from here, so earlier filters never narrow
     * later ones.
     */
    private List<UserRoleModel> dataBeans2 = new ArrayList<>();
    private String searchContent;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The registration check means a repeated onAttach on the same instance does not register
        // it a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A UserInfo event refreshes the whole list once for each item in the full list whose role id
     * equals the event's user id.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(UserInfo userInfo) {
        //同步更新本地好友头像及昵称
        for (UserRoleModel userRoleModel : dataBeans2) {
            if (TextUtils.equals(userInfo.getUserId(), userRoleModel.getUserRoleId())) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_kl_contact;
    }

    /**
     * AllKlContactFragment 的静态函数封装，用于被外界调用
     */
    public static AllKlContactFragment newInstance() {
        AllKlContactFragment fragment = new AllKlContactFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void toStart() {

        if (getActivity() != null)
            mFriendPresenter = new FriendPresenter(getActivity());
        initView();
        initSearch();
        getFriendList();

    }

    private void initSearch() {
        searchContact.findViewById(R.id.search_plate).setBackground(null);
        searchContact.findViewById(R.id.submit_area).setBackground(null);

        SearchView.SearchAutoComplete searchAutoComplete = searchContact.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    private void initView() {

        mComparator = new PinyinComparator();

        // The listener reads manager when a letter is touched, after the assignment below has run;
        // a position of -1 means no item has that letter and leaves the list where it is.
        mSideBar.setOnTouchLetterChangeListener(s -> {
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                manager.scrollToPositionWithOffset(position, 0);
            }
        });

        // On a new instance the list is still empty here; the sorts that matter run after each
        // fetch and each filter.
        Collections.sort(dataBeans, mComparator);

        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlyCallHistory.setLayoutManager(manager);
        mAdapter = new KLContactSortAdapter(getContext(), dataBeans);
        mAdapter.setShowTag(true);
        rlyCallHistory.setAdapter(mAdapter);

        // requireNonNull throws if the fragment is not attached when the decoration is built.
        mDecoration = new KLTitleItemDecoration(Objects.requireNonNull(getContext()), dataBeans);
        rlyCallHistory.addItemDecoration(mDecoration);

        //如果add两个，那么按照先后顺序，依次渲染。
        rlyCallHistory.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));


        // Submitting and each text change both refilter; returning false leaves the SearchView's
        // default handling of both in place.
        searchContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                filterData(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterData(s);
                return false;
            }
        });

    }

    private void getFriendList() {
        // Only hides the progress bar when the request ends, on success or error; no code in this
        // class shows it.
        addSubscribe(mFriendPresenter.getFriendList(true, "")
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(userRoleModel -> {
                            dataBeans.clear();
                            dataBeans.addAll(userRoleModel);

                            // Letters are set before the sort, and dataBeans2 is copied inside
                            // setPinYinData, so it keeps the fetch order rather than the sorted
                            // one.
                            setPinYinData();
                            Collections.sort(dataBeans, mComparator);

                            mAdapter.notifyDataSetChanged();
                        }
                        , ExceptionHandler::capture));
    }

    //获取拼音字段
    private void setPinYinData() {
        for (int i = 0; i < dataBeans.size(); i++) {
            // A null or empty nickname uses the "昵称" placeholder. A pinyin of "abc" gives "A", while "1abc"
            // gives "#".
            String pinyin = PinyinUtils.getPingYin(TextUtils.isEmpty(dataBeans.get(i).getFriendNickname()) ? "昵称" : dataBeans.get(i).getFriendNickname());
            String firstLetter = pinyin.substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                dataBeans.get(i).setLetters(firstLetter.toUpperCase());
            } else {
                dataBeans.get(i).setLetters("#");
            }
        }

        dataBeans2.clear();
        dataBeans2.addAll(dataBeans);
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private void filterData(String filterStr) {
        // If getFirstSpell gives "ZS", the query "zs" matches through the lower-case check and
        // "ZS" through the unchanged one, while "Zs" matches none of the three checks; a nickname
        // containing the query always matches.
        List<UserRoleModel> filterDateList = new ArrayList<>();

        // An empty query restores every friend from the full list.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList.addAll(dataBeans2);
        } else {
            filterDateList.clear();
            for (UserRoleModel sortModel : dataBeans2) {

                String name = TextUtils.isEmpty(sortModel.getFriendNickname()) ? "昵称" : sortModel.getFriendNickname();
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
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
        // Refilling in place keeps the adapter and the decoration on the same list object.
        dataBeans.clear();
        dataBeans.addAll(filterDateList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        super.onPause();

        // 清空焦点
        searchContact.clearFocus();
    }
}
