/*
 * Shows a group management screen with up to four tabs, each a ChangeColorTxt that puts a fragment
 * into fl_layout. The role model passed in the intent decides which tabs are visible and which
 * opens first, and it also sets the edit mode of the member-info tab. Startup and tab clicks both
 * go through switchFrgment. That method highlights the tab through changeBg, creates each fragment
 * on first use and hides the others. Fragment slots 0 to 3 follow the same order as the tab views
 * in list.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.model.ChatGroupRoleModel;
import com.veldezo.aviation.ui.fragment.GroupMemberListFragment;
import com.veldezo.aviation.ui.fragment.GroupMessageDemoListFragment;
import com.veldezo.aviation.ui.fragment.GroupRoleSettingFragment;
import com.veldezo.aviation.widget.ChangeColorTxt;

import java.util.ArrayList;
import java.util.List;

public class ManageWareHouseActivity extends BaseActivity {
    /**
     * -1 means no tab is shown yet, so the first switch never takes the early return.
     */
    private int mLastIndex = -1;
    /**
     * Slot i holds the fragment added under tag "tab" + i.
     */
    private Fragment[] mFragments = new Fragment[4];
    private List<View> list = new ArrayList<>();
    public ChatGroupRoleModel mChatRole;
    @BindView(R.id.tv_group_role_set)
    ChangeColorTxt tvGroupRoleSet;
    @BindView(R.id.tv_member_role_manager)
    ChangeColorTxt tvMemberRoleManager;
    @BindView(R.id.tv_member_info_manager)
    ChangeColorTxt tvMemberInfoManager;
    @BindView(R.id.tv_message_demo)
    ChangeColorTxt tv_message_demo;

    @Override
    protected void toStart() {
        setTitle(R.string.management_warehouse);
        // Expects the screen to be launched through start, which stores the model under this same
        // key.
        mChatRole = getIntent().getParcelableExtra("mChatRole");
        // Added in the same order as the fragment indices 0 to 3.
        list.add(tvGroupRoleSet);
        list.add(tvMemberRoleManager);
        list.add(tvMemberInfoManager);
        list.add(tv_message_demo);
        // Example: haveDelegate 1 shows and opens tab 0. haveDelegate 0 with haveChangeRole 1
        // hides tab 0 and opens tab 1. When both are 0, tabs 0 and 1 are hidden and tab 2 opens.
        if (mChatRole.getHaveDelegate() != 1) {//没有代理人权限开启角色设置权限
            tvGroupRoleSet.setVisibility(View.GONE);
            if (mChatRole.getHaveChangeRole() == 1) {//显示成员管理
                switchFrgment(1, tvMemberRoleManager);
                tvMemberRoleManager.setVisibility(View.VISIBLE);
            } else {//不显示成员管理
                tvMemberRoleManager.setVisibility(View.GONE);
                switchFrgment(2, tvMemberInfoManager);//成员信息管理
            }

        } else {
            tvGroupRoleSet.setVisibility(View.VISIBLE);
            switchFrgment(0, tvGroupRoleSet);
        }

    }

    @OnClick({R.id.tv_group_role_set, R.id.tv_member_info_manager, R.id.tv_member_role_manager, R.id.tv_message_demo})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_group_role_set:
                switchFrgment(0, tvGroupRoleSet);
                break;
            case R.id.tv_member_role_manager:
                switchFrgment(1, tvMemberRoleManager);
                break;
            case R.id.tv_member_info_manager:
                switchFrgment(2, tvMemberInfoManager);
                break;
            case R.id.tv_message_demo:
                switchFrgment(3, tv_message_demo);
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_warehouse;
    }

    /**
     * Puts the model as a parcelable extra under "mChatRole", the key toStart reads.
     */
    public static void start(Context context, ChatGroupRoleModel model) {
        Intent intent = new Intent(context, ManageWareHouseActivity.class);
        intent.putExtra("mChatRole", model);
        context.startActivity(intent);
    }

    /**
     * Takes an index and its matching tab view; the highlight is refreshed even when that index is
     * already showing.
     */
    private void switchFrgment(int index, View view) {
        changeBg(view);
        if (index == mLastIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Picks up fragments the fragment manager already holds under each tag, so a fragment
        // restored after recreation is reused rather than added twice.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] == null) {
                mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
        }
        if (mFragments[index] == null) {
            switch (index) {
                case 0:
                    mFragments[0] = GroupRoleSettingFragment.newInstance(mChatRole.getGroupId());
                    break;
                case 1:
                    mFragments[1] = GroupMemberListFragment.newInstance(mChatRole.getGroupId(), 1, 0, false);
                    break;
                case 2:
                    // Example: view 1 and edit 0 give 3, view 1 and edit 1 give 2, and view 0
                    // gives -1. haveDelegate 1 then forces 2 whatever the other flags are.
                    int isEdit = -1;
                    if (mChatRole.getHaveViewDetail() == 1) {
                        isEdit = 3;
                        if (mChatRole.getHaveEditDetail() == 1) {
                            isEdit = 2;
                        }
                    }

                    if (mChatRole.getHaveDelegate() == 1) {
                        isEdit = 2;
                    }
                    mFragments[2] = GroupMemberListFragment.newInstance(mChatRole.getGroupId(), isEdit, 0, true);
                    break;
                case 3:
                    mFragments[3] = GroupMessageDemoListFragment.Companion.getFragment(mChatRole.getGroupId());
                    break;
                default:
            }
            // The tag lets the lookup above find this fragment again later.
            ft.add(R.id.fl_layout, mFragments[index], "tab" + index);
        } else {
            ft.show(mFragments[index]);
        }
        // Every other fragment created so far is hidden, leaving only the selected one visible.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index) {
                if (mFragments[i] != null) {
                    ft.hide(mFragments[i]);
                }
            }

        }
        mLastIndex = index;
        ft.commit();
    }

    /**
     * Sets checkable to true on the list entry that is the same object as view, and to false on
     * every other entry; each entry must be a ChangeColorTxt for the cast.
     */
    private void changeBg(View view) {
        for (int i = 0; i < list.size(); i++) {
            ChangeColorTxt colorTxt = (ChangeColorTxt) list.get(i);
            if (view == list.get(i)) {
                colorTxt.setCheckable(true);
            } else
                colorTxt.setCheckable(false);
        }
    }


}
