/*
 * Shows a group's settings as a row of ChangeColorTxt tabs above one content area, fl_layout,
 * where up to seven fragments are added on first use and afterwards only shown or hidden. start
 * passes a GroupInfoModel, and toStart derives from it the group id, the current member's type
 * (isLord) and the personal-info model, then chooses which tabs are visible and which one opens
 * first. Every tab click goes through switchFrgment, which highlights the tab through changeBg,
 * swaps fragments and records the open index in mLastIndex. The toolbar's right button sends
 * evaluation invitations on tab 3 and otherwise opens MemberInformationActivity.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.greendao.entity.GroupBean;
import com.veldezo.aviation.model.ChatGroupRoleModel;
import com.veldezo.aviation.model.EvaluateNotifyModel;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.fragment.ChatAloneRecordFragment;
import com.veldezo.aviation.ui.fragment.GroupAvatarFragment;
import com.veldezo.aviation.ui.fragment.GroupInitiateInvitationFragment;
import com.veldezo.aviation.ui.fragment.GroupLordSettingFragment;
import com.veldezo.aviation.ui.fragment.GroupSettingFragment;
import com.veldezo.aviation.ui.fragment.SeeInformationFragment;
import com.veldezo.aviation.ui.fragment.TransferGroupPermissionFragment;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.ChangeColorTxt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupSettingActivity extends BaseActivity {
    @Inject
    UserStore mUserStore;
    @BindView(R.id.tv_group_avatar)
    ChangeColorTxt tvGroupAvatar;
    @BindView(R.id.tv_chage_group_name)
    ChangeColorTxt tvChageGroupName;
    @BindView(R.id.tv_chat_record)
    ChangeColorTxt tvChatRecord;
    @BindView(R.id.tv_initiate_invitation)
    ChangeColorTxt tvInitiateInvitation;
    @BindView(R.id.tv_transfer_permissions)
    ChangeColorTxt tvTransferPermissions;
    @BindView(R.id.tv_group_setting)
    ChangeColorTxt tvGroupSetting;
    @BindView(R.id.tv_chage_my_info)
    ChangeColorTxt tvChageMyInfo;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    private GroupBean bean;
    private ChatGroupRoleModel mChatRole;
    /**
     * Member type read from the intent. toStart handles 0, 1 and 2; any other value fills no tab
     * list and opens no fragment.
     */
    public int isLord;
    private String mGroupId;
    private GroupInfoModel groupInfo;
    private GroupMemberInfoModel infoModel;
    private NotifyPresenter mNotifyPresenter;
    private GroupInitiateInvitationFragment fragment;
    /**
     * True whenever getIsConfirmed() is anything but 1, so 0 gives true and 1 gives false; it is
     * passed on to SeeInformationFragment.
     */
    private boolean isConfirmed;
    private SeeInformationFragment infoFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_setting;
    }

    /**
     * Tab views in tab-index order, so position i matches fragment index i; changeBg walks this
     * list to move the highlight.
     */
    private List<View> list = new ArrayList<>();

    @Override
    protected void toStart() {
        setTitle(getString(R.string.group_set));
        // Injection must happen before mUserStore supplies the role and user ids below.
        component().inject(this);
        // A missing groupInfo extra leaves this null, and the next line then throws
        // NullPointerException.
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        mChatRole = groupInfo.getChatGroupMembers().getChatGroupRole();
        mGroupId = groupInfo.getChatGroupMembers().getChatGroupId();
        isLord = groupInfo.getChatGroupMembers().getMemberType();
        isConfirmed = groupInfo.getChatGroupMembers().getIsConfirmed() == 1 ? false : true;
        infoModel = new GroupMemberInfoModel();
        // show is true only when the member has no chat group role.
        if(groupInfo.getChatGroupMembers().getChatGroupRole() == null)
            infoModel.setShow(true);
        else
            infoModel.setShow(false);
        // Integer.parseInt throws NumberFormatException if the group id, role id or user id is not
        // a plain decimal integer.
        infoModel.setChatGroupId(Integer.parseInt(mGroupId));
        infoModel.setRoleId(Integer.parseInt(mUserStore.getUserRole().getId()));
        infoModel.setUserId(Integer.parseInt(mUserStore.getUser().getId()));
        infoModel.setId(groupInfo.getChatGroupMembers().getId());
        mNotifyPresenter = new NotifyPresenter(this);
        setToolBarRight(getResources().getString(R.string.ok));
        tvToolbarRight.setVisibility(View.GONE);
        // After the activity is re-created, a SeeInformationFragment the FragmentManager already
        // holds under tab6 is reused instead of building a second one from infoModel.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("tab6");
        infoFragment = restored instanceof SeeInformationFragment ? (SeeInformationFragment) restored : SeeInformationFragment.Companion.getFragment(infoModel,isConfirmed,true);
        // 0 hides the name, transfer and avatar tabs and opens group settings (index 5); 1 shows
        // all three and opens avatar (index 0); 2 works like 1 but keeps transfer hidden.
        switch (isLord) {
            case 0:
                tvChageGroupName.setVisibility(View.GONE);
                tvTransferPermissions.setVisibility(View.GONE);
                tvGroupAvatar.setVisibility(View.GONE);
                addView();
                switchFrgment(5, tvGroupSetting);
                break;
            case 1:
                tvTransferPermissions.setVisibility(View.VISIBLE);
                tvChageGroupName.setVisibility(View.VISIBLE);
                tvGroupAvatar.setVisibility(View.VISIBLE);
                addView();
                switchFrgment(0, tvGroupAvatar);
                break;
            case 2:
                tvTransferPermissions.setVisibility(View.GONE);
                tvChageGroupName.setVisibility(View.VISIBLE);
                tvGroupAvatar.setVisibility(View.VISIBLE);
                addView();
                switchFrgment(0, tvGroupAvatar);
                break;
        }
    }

    /**
     * Every tab hides the toolbar button except invitation (index 3), which labels it ok, and my
     * info (index 6), which labels it edit.
     */
    @OnClick({R.id.tv_group_avatar, R.id.tv_chage_group_name, R.id.tv_chat_record, R.id.tv_initiate_invitation, R.id.tv_transfer_permissions, R.id.tv_group_setting, R.id.tv_toolbar_right, R.id.tv_chage_my_info})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_group_avatar:
                tvToolbarRight.setVisibility(View.GONE);
                switchFrgment(0, tvGroupAvatar);
                break;
            case R.id.tv_chage_group_name:
                tvToolbarRight.setVisibility(View.GONE);
                switchFrgment(1, tvChageGroupName);
                break;
            case R.id.tv_chat_record:
                tvToolbarRight.setVisibility(View.GONE);
                switchFrgment(2, tvChatRecord);
                break;
            case R.id.tv_initiate_invitation:
                tvToolbarRight.setText(R.string.ok);
                tvToolbarRight.setVisibility(View.VISIBLE);
                switchFrgment(3, tvInitiateInvitation);
                break;
            case R.id.tv_transfer_permissions:
                tvToolbarRight.setVisibility(View.GONE);
                switchFrgment(4, tvTransferPermissions);
                break;
            case R.id.tv_group_setting:
                tvToolbarRight.setVisibility(View.GONE);
                switchFrgment(5, tvGroupSetting);
                break;
            case R.id.tv_toolbar_right:
                // On the invitation tab the button sends the ticked members' invitations.
                if (mLastIndex == 3) {
                    // mFragments[3] is filled whenever mLastIndex is 3, because switchFrgment
                    // stores the fragment before it updates the index.
                    List<EvaluateNotifyModel> invitations = ((GroupInitiateInvitationFragment) mFragments[3]).getEvaluationList();
                    if (invitations.size() > 0) {
                        progressbar.setVisibility(View.VISIBLE);
                        // doOnTerminate hides the progress bar after success or error, and
                        // addSubscribe takes ownership of the subscription.
                        addSubscribe(mNotifyPresenter.addEvaluateNotify(invitations).doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                                .subscribe(o -> Toasts.show("发送成功"), ExceptionHandler::capture));
                    } else {
                        Toasts.show("请选择发起工作评价的成员");
                    }
                    break;
                }
                // The button is only visible on tabs 3 and 6, so this runs from the my-info tab
                // and passes the member id as a string together with infoFragment's current model.
                MemberInformationActivity.Companion.start(this, groupInfo.getChatGroupMembers().getId() + "", infoFragment.getModel());
                break;
            case R.id.tv_chage_my_info:
                tvToolbarRight.setText(R.string.edit);
                tvToolbarRight.setVisibility(View.VISIBLE);
                switchFrgment(6, tvChageMyInfo);
                break;
        }
    }

    /**
     * -1 means no tab is open yet, so the first switchFrgment call always goes ahead; it resets to
     * -1 when the activity is re-created.
     */
    private int mLastIndex = -1;
    /**
     * Slot i holds the fragment for tab i, which is registered with the FragmentManager under the
     * tag "tab" + i.
     */
    private Fragment[] mFragments = new Fragment[7];

    private void switchFrgment(int index, View view) {
        // The highlight is refreshed even when the open tab is clicked again, before the early
        // return.
        changeBg(view);
        if (index == mLastIndex) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Empty slots are refilled from fragments the FragmentManager restored under their tags,
        // so a re-created activity reuses them rather than adding duplicates to fl_layout.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] == null) {
                mFragments[i] = fragmentManager.findFragmentByTag("tab" + i);
            }
        }
        if (mFragments[index] == null) {
            switch (index) {
                case 0:
                    mFragments[index] = GroupAvatarFragment.newInstance(mGroupId);
                    break;
                case 1:
                    mFragments[index] = GroupSettingFragment.newInstance(mGroupId, isLord);
                    break;
                case 2:
                    mFragments[index] = ChatAloneRecordFragment.Companion.getFragment(mGroupId, "group");
                    break;
                case 3:
                    fragment = GroupInitiateInvitationFragment.newInstance(mGroupId);
                    mFragments[index] = fragment;
                    break;
                case 4:
                    mFragments[index] = TransferGroupPermissionFragment.newInstance(mGroupId);
                    break;
                case 5:
                    mFragments[index] = GroupLordSettingFragment.Companion.getFragment(mGroupId, isLord);
                    break;
                case 6:
                    // Index 6 reuses the infoFragment built in toStart so the toolbar button can
                    // read its model.
                    mFragments[index] = infoFragment;
                    break;
            }
            // Example: opening tab 0 and then tab 5 adds both and hides 0; going back to 0 finds
            // it in the array, so it is shown and 5 is hidden.
            fragmentTransaction.add(R.id.fl_layout, mFragments[index], "tab" + index);
        } else {
            fragmentTransaction.show(mFragments[index]);
        }
        // Every other non-null fragment is hidden so only the chosen one is visible.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                fragmentTransaction.hide(mFragments[i]);
            }
        }
        mLastIndex = index;
        fragmentTransaction.commit();
    }

    /**
     * Makes the given tab checkable and every other tab in list not checkable; with an empty list
     * this does nothing.
     */
    private void changeBg(View view) {
        for (int i = 0; i < list.size(); i++) {
            if (view == list.get(i)) {
                ((ChangeColorTxt) list.get(i)).setCheckable(true);
            } else {
                ((ChangeColorTxt) list.get(i)).setCheckable(false);
            }
        }
    }


    /**
     * Appends the tabs in the same order as the fragment indices used by switchFrgment.
     */
    private void addView() {
        list.add(tvGroupAvatar);
        list.add(tvChageGroupName);
        list.add(tvChatRecord);
        list.add(tvInitiateInvitation);
        list.add(tvTransferPermissions);
        list.add(tvGroupSetting);
        list.add(tvChageMyInfo);
    }

    /**
     * The GroupInfoModel travels as a Parcelable extra under groupInfo, the key that toStart
     * reads.
     */
    public static void start(Context context, GroupInfoModel groupInfo) {
        Intent intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        context.startActivity(intent);
    }

}
