/*
 * Shows one group member's details to the current user and offers actions on that member.
 * newInstance parcels the member model and memberType into the arguments, and toStart reads them
 * back. toStart then fills in the join time and nickname, decides which buttons are visible,
 * creates the ChatPresenter and requests the current user's own member record so its id is ready
 * for do-not-disturb. Clicks arrive in Onclick, which opens the nickname editor or a private chat,
 * confirms and runs moveGroup, or opens a sheet that adds a do-not-disturb entry. Each request
 * shows the progress bar and hides it when its stream terminates, on success or error.
 */
package com.veldezo.aviation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.base.BaseFragment;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.model.MembersModel;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.sheetdialog.SimpleSheetDialog;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.SetGroupNickNameActivity;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.Event;
import com.veldezo.aviation.utils.TimeUtils;
import com.veldezo.aviation.utils.Toasts;
import com.veldezo.aviation.widget.MaskTextView;

import io.rong.callkit.util.SPUtils;
import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class OtherInformationFragment extends BaseFragment {


    @BindView(R.id.tv_join_time)
    TextView tvJoinTime;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.rl_modify_nickname)
    RelativeLayout rlModifyNickname;
    @BindView(R.id.btn_remove_group)
    MaskTextView btnRemoveGroup;
    @BindView(R.id.btn_send_msg)
    MaskTextView btnSendMsg;
    @BindView(R.id.img_arrow_right)
    ImageView imgArrowRight;
    /**
     * Member shown on this screen; set from the arguments in toStart and read by every click
     * action.
     */
    private GroupMemberInfoModel infoModel;
    /**
     * Zero hides the remove button and the nickname arrow and makes the nickname row ignore
     * clicks; any other value enables them.
     */
    private int memberType;
    /**
     * Id of the current user's own member record in this group, filled by getGroupMemberId; it
     * stays 0 until that request succeeds and is passed to addNoDisturbMember.
     */
    private int mGroupMemberId;
    private ChatPresenter mChatPresenter;
    /**
     * Name the user sees for the member: the custom nickname when it is non-empty, otherwise the
     * member's own nickname; used by the editor and the removal dialog.
     */
    private String nickName;
    /**
     * Kept from onAttach for the SPUtils preference read in toStart.
     */
    private Context context;
    @Inject
    UserStore mUserStore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_information;
    }

    @Override
    public void onAttach(Context context) {
        // After super, the host's component fills mUserStore; the cast means the host must be a
        // BaseActivity, or attaching throws ClassCastException.
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        this.context = context;
    }

    /**
     * The keys written here, infoModel and memberType, must match the ones toStart reads.
     */
    public static OtherInformationFragment newInstance(GroupMemberInfoModel infoModel, int memberType) {
        OtherInformationFragment fragment = new OtherInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("infoModel", infoModel);
        bundle.putInt("memberType", memberType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void toStart() {
        if (getArguments() != null) {
            infoModel = getArguments().getParcelable("infoModel");
            memberType = getArguments().getInt("memberType");
            tvJoinTime.setText(TimeUtils.timeStamp2Date(infoModel.getMemberJoinTime(), 2));
        }

        // memberType 不为 0 时，允许修改备注和踢出群
        if (memberType != 0) {
            btnRemoveGroup.setVisibility(View.VISIBLE);
            imgArrowRight.setVisibility(View.VISIBLE);
        } else {
            btnRemoveGroup.setVisibility(View.GONE);
            imgArrowRight.setVisibility(View.INVISIBLE);
        }
        //判断是否是自己
        if (!(infoModel.getRoleId() + "").equals(mUserStore.getUserRole().getId())) {
            //判断是否显示加好友开关
            if ((int) SPUtils.get(context, "HK_CIRCLE_ADD_FRIENDS", 0) == 1) {
                btnSendMsg.setVisibility(View.VISIBLE);
            } else {
                // Without the add-friends preference set to 1, the send-message button is hidden.
                btnSendMsg.setVisibility(View.GONE);
            }
        } else {
            // When the member is the current user (role ids compared as strings), the remove
            // button is hidden even if memberType allows it, and the send-message button keeps its
            // layout visibility.
            btnRemoveGroup.setVisibility(View.GONE);
        }

        // 如果是群主，不允许踢出群
        if (infoModel.getChatGroupRole() != null && infoModel.getChatGroupRole().getRoleName().equals("群主")) {
            btnRemoveGroup.setVisibility(View.GONE);
        }

        // 加载备注
        if (TextUtils.isEmpty(infoModel.getCustomMemberNickName())) {
            tvGroupNickname.setText(infoModel.getMemberNickName());
        } else {
            tvGroupNickname.setText(infoModel.getCustomMemberNickName());
        }

        // The presenter is created only while a context is available; all three requests in this
        // class go through it.
        if (getContext()!=null){
            mChatPresenter = new ChatPresenter(getContext());
        }
        getGroupMemberId();
        // Same fallback as the displayed nickname, so the editor and the removal dialog show what
        // is on screen.
        nickName = TextUtils.isEmpty(infoModel.getCustomMemberNickName()) ? infoModel.getMemberNickName() : infoModel.getCustomMemberNickName();

    }

    @BindView(R.id.tv_group_nickname)
    TextView tvGroupNickname;

    /**
     * Single handler for the four clickable views, dispatched on view id.
     */
    @OnClick({R.id.rl_reminder_setting, R.id.rl_modify_nickname, R.id.btn_send_msg, R.id.btn_remove_group})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_modify_nickname:
                // With memberType 0 the row does nothing; otherwise the editor receives the group
                // id as a string, the current nickName and mode 1.
                if (memberType != 0) {
                    SetGroupNickNameActivity.start(getContext(), infoModel.getChatGroupId() + "", nickName, 1);
                }
                break;
            case R.id.btn_send_msg:
                // Opens a private conversation keyed by the member's role id and titled with the
                // member's own nickname, not the custom one.
                ConversationActivity.start(getContext(), infoModel.getRoleId() + "", infoModel.getMemberNickName(), Conversation.ConversationType.PRIVATE.getValue());
                break;
            case R.id.btn_remove_group:

                // The member's name is formatted into the move_member_group text; only confirm
                // leads to moveGroup, and cancel does nothing.
                new DialogUtils(getContext()).showDialog(String.format(getString(R.string.move_member_group), nickName), new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        moveGroup();
                    }

                    @Override
                    public void cancel() {

                    }
                }, "确认", "取消");

                break;
            case R.id.rl_reminder_setting:
                // The sheet's value is cast to int and only 1 starts the do-not-disturb request,
                // which sends mGroupMemberId with the group id and the member's role id; errors go
                // to ExceptionHandler.capture.
                SimpleSheetDialog.Companion.start(getFragmentManager(), (action, value) -> {
                    if ((int) value == 1) {
                        progressbar.setVisibility(View.VISIBLE);
                        addSubscribe(mChatPresenter.addNoDisturbMember(mGroupMemberId, infoModel.getChatGroupId(), infoModel.getRoleId())
                                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                                .subscribe(aVoid -> {
                                    Toasts.show("成功");
                                }, ExceptionHandler::capture));

                    }
                }, "TYPE_MSG", null);

            default:
                break;
        }
    }

    /**
     * Removes just this member: the request carries the group id under "id" and a one-item list
     * with the member's role and user ids. On success it posts Event code 1006 on the Rong
     * EventBus, shows a toast and finishes the host activity.
     */
    private void moveGroup() {
        progressbar.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", infoModel.getChatGroupId() + "");
        ArrayList<MembersModel> list = new ArrayList<>();
        MembersModel model = new MembersModel();
        model.setRoleId(infoModel.getRoleId() + "");
        model.setUserId(infoModel.getUserId() + "");
        list.add(model);
        addSubscribe(mChatPresenter.quitGroup(params, list, false)
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(aVoid -> {
                    EventBus.getDefault().post(new Event<>(1006));
                    Toasts.show("移出成功");
                    getActivity().finish();
                }, ExceptionHandler::capture));
    }

    /**
     * Looks up the current user's member detail in this group by their role id and keeps only its
     * id for the do-not-disturb call.
     */
    private void getGroupMemberId() {
        progressbar.setVisibility(View.VISIBLE);
        addSubscribe(mChatPresenter.getMemberDetail(mUserStore.getUserRole().getId(), infoModel.getChatGroupId() + "")
                .doOnTerminate(() -> progressbar.setVisibility(View.GONE))
                .subscribe(groupMemberModel -> {
                    mGroupMemberId = groupMemberModel.getId();
                }, ExceptionHandler::capture));
    }
}
