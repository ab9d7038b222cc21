/*
 * Builds a contact picker for starting a group chat. It loads the friend list, tags each friend
 * with an uppercase initial taken from the pinyin of their nickname, sorts the list, and shows it
 * with letter headers and a side bar that jumps to a letter. A select-all row ticks or clears
 * every friend, and members chosen elsewhere arrive through an EventBus event with code 1004.
 * Callers read the result through getMembers, which merges ticked friends with those members, and
 * getChatGroup, which builds the fields for the new group.
 */
package com.veldezo.aviation.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.KLSortAdapter;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.model.SortModel;
import com.veldezo.aviation.model.UserRoleModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.SelectGroupMemberActivity;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.LocationUtils;
import com.veldezo.aviation.utils.PinyinComparator;
import com.veldezo.aviation.utils.PinyinUtils;
import com.veldezo.aviation.widget.WaveSideBar;
import com.veldezo.aviation.widget.decoration.KLTitleItemDecoration;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartGroupChatFragment extends BaseFragment {


    @BindView(R.id.rly_call_history)
    RecyclerView rlyCallHistory;
    @BindView(R.id.select_item_checkbox)
    CheckBox selectItemCheckbox;
    @BindView(R.id.rl_all_select)
    RelativeLayout rlAllSelect;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.sidBar)
    WaveSideBar mSideBar;

    private KLSortAdapter mAdapter;

    private List<UserRoleModel> dataBeans = new ArrayList<>();

    private KLTitleItemDecoration mDecoration;

    private List<SortModel> mDateList;
    private PinyinComparator mComparator;
    private List<MembersModel> infos;


    private FriendPresenter mFriendPresenter;
    private ChatPresenter mChatPresenter;
    private UserStore store;

    /**
     * Last value chosen by the select-all row. It is not cleared when single rows change.
     */
    private boolean status;
    private Location location;

    /**
     * Per-row flag handed to KLSortAdapter, filled in initView by the alternating rule there.
     */
    private SparseBooleanArray sparseArray = new SparseBooleanArray();

    public static StartGroupChatFragment newInstance() {
        StartGroupChatFragment fragment = new StartGroupChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_group_chat;
    }

    @Override
    protected void toStart() {
        if (getActivity() != null) {
            mFriendPresenter = new FriendPresenter(getActivity());
            mChatPresenter = new ChatPresenter(getActivity());
        }

        // Registered here and unregistered in onDestroyView, so each new view registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // May be null; getChatGroup then leaves out the coordinates.
        location = LocationUtils.getInstance(getContext()).showLocation();
        store = new UserStore(getContext());
        ((SimpleItemAnimator) rlyCallHistory.getItemAnimator()).setSupportsChangeAnimations(false);


        progressbar.setVisibility(View.VISIBLE);
        // dataBeans is filled and initView runs only when the request succeeds, while
        // doOnTerminate hides the progress bar either way.
        addSubscribe(mFriendPresenter.getFriendList(false, "")
                .doOnTerminate(() -> {
                    progressbar.setVisibility(View.GONE);
                })
                .subscribe(data -> {
                    dataBeans.addAll(data);
                    initView();
                }, ExceptionHandler::capture));
    }

    /**
     * Flip-flop used by initView's loop. It keeps its value from one row to the next and is never
     * reset.
     */
    boolean isBlue = true;

    private void initView() {
        mComparator = new PinyinComparator();
        mSideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                // getPositionForSection returns -1 when no row has that letter, and the list then
                // stays where it is. manager is assigned later in initView, but it is only read
                // once the user touches the bar.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // Letters must be set before the loop below, which compares each row's letter with the one
        // before it.
        setPinYinData();

        Collections.sort(dataBeans, mComparator);

        // A row is flagged true when its letter differs from the previous row's; otherwise the
        // flag alternates through isBlue. For letters A, A, B, B: row 0 takes the else branch and
        // gets true, row 1 gets false, row 2 gets true for the new letter, and row 3 gets true
        // again because isBlue was left true. Rows with a null letter always take the alternating
        // branch.
        for (int i = 0; i < dataBeans.size(); i++) {
            if (i != 0 && dataBeans.get(i).getLetters() != null && !dataBeans.get(i).getLetters().equals(dataBeans.get(i - 1).getLetters()))
                sparseArray.put(i, true);
            else {
                if (isBlue) {
                    isBlue = false;
                    sparseArray.put(i, true);
                } else {
                    sparseArray.put(i, false);
                    isBlue = true;
                }
            }
        }

        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlyCallHistory.setLayoutManager(manager);
        mAdapter = new KLSortAdapter(getContext(), dataBeans, sparseArray);
        rlyCallHistory.setAdapter(mAdapter);
        mDecoration = new KLTitleItemDecoration(getContext(), dataBeans);
        rlyCallHistory.addItemDecoration(mDecoration);
        rlyCallHistory.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // If the adapter reports a selection change while select-all is on, the checkbox is
        // unticked, but status stays true.
        mAdapter.setOnAllSelectListener(canAllSelect -> {
            if (status) {
                selectItemCheckbox.setChecked(false);
            }
        });
    }

    private void setPinYinData() {
        for (int i = 0; i < dataBeans.size(); i++) {
            // A null or empty nickname falls back to a fixed placeholder name before the pinyin conversion.
            String pinyin = PinyinUtils.getPingYin(TextUtils.isEmpty(dataBeans.get(i).getFriendNickname()) ? "未知" : dataBeans.get(i).getFriendNickname());
            // Takes the first character of the pinyin, so PinyinUtils must return at least one
            // character or substring throws StringIndexOutOfBoundsException.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // Any initial outside A to Z, such as a digit, is grouped under "#".
            if (sortString.matches("[A-Z]")) {
                dataBeans.get(i).setLetters(sortString.toUpperCase());
            } else {
                dataBeans.get(i).setLetters("#");
            }
        }
    }

    @OnClick({R.id.rl_group_member, R.id.rl_all_select})
    void onClick(View view) {
        switch (view.getId()) {
            //群成员
            case R.id.rl_group_member:
                SelectGroupMemberActivity.start(getActivity(), true);

                break;

            case R.id.rl_all_select:
                // status becomes the opposite of the checkbox's state. Every friend is then set to
                // that value and the whole list is redrawn.
                if (selectItemCheckbox.isChecked()) {
                    status = false;
                } else {
                    status = true;
                }
                selectItemCheckbox.setChecked(status);
                for (int i = 0; i < dataBeans.size(); i++) {
                    dataBeans.get(i).setSelect(status);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    LinearLayoutManager manager;


    public Map<String, String> getChatGroup() {
        Map<String, String> map = new HashMap<>();
        // Fixed group name. userId and roleId come from the stored user, so getChatGroup must be
        // called after toStart has created store.
        map.put("groupName", "KL群聊");
        map.put("userId", store.getUser().getId());
        if (location != null) {
            // String concatenation turns the double into text, so 121.5 becomes "121.5".
            map.put("longitude", location.getLongitude() + "");
            map.put("latitude", location.getLatitude() + "");
        }
        map.put("roleId", store.getUser().getUserRole().getId());
        return map;
    }


    public void onEventMainThread(Event event) {
        switch (event.getCode()) {
            case 1004:
                // Replaces any earlier list. The cast is unchecked, so the event data must be a
                // List of MembersModel.
                infos = (List<MembersModel>) event.getData();
                break;
        }
    }


    public List<MembersModel> getMembers() {
        List<MembersModel> members = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            // Only ticked friends become members, each carrying the friend's role id and user id.
            if (dataBeans.get(i).isSelect()) {
                MembersModel model = new MembersModel();
                model.setRoleId(dataBeans.get(i).getFriendRoleId());
                model.setUserId(dataBeans.get(i).getFriendId());
                members.add(model);
            }
        }

        // Members from the 1004 event are appended without removing duplicates.
        if (infos != null)
            members.addAll(infos);
        return members;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also stops the location updates started by showLocation in toStart.
        EventBus.getDefault().unregister(this);
        LocationUtils.getInstance(getContext()).removeLocationUpdatesListener();
    }
}
