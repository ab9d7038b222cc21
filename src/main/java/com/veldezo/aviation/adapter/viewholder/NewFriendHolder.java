/*
 * Binds one friend, group or invitation notification from a MsgListModel into a list row. The
 * constructor binds the row's views and gets UserStore from the hosting activity's component.
 * setupView then calls changeView to choose the status label and the agree and refuse buttons. It
 * sets the content text, and for the three known notification types it calls setInfo with the
 * other party's or the group's avatar and name. Each branch compares the notification's sender
 * role id with the current user's role id to decide whose side of the request to show.
 */
package com.veldezo.aviation.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.widget.MaskImageView;
import com.veldezo.aviation.widget.MaskTextView;

import javax.inject.Inject;

/**
 * 新的朋友消息
 */
public class NewFriendHolder extends RecyclerView.ViewHolder {

    /**
     * Filled in by the activity component inside the constructor; setupView and changeView both
     * read the current user's role id from it, so binding data before injection would fail.
     */
    @Inject
    UserStore userStore;

    private Context mContext;

    @BindView(R.id.img_user_avatar)
    RoundedImageView imgUserAvatar;

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_notify_content)
    TextView tvNotifyContent;   // 消息内容

    @BindView(R.id.liOperationBtn)
    LinearLayout liOperationBtn;

    // 好友验证（已验证、待验证）
    @BindView(R.id.tv_notify_status)
    TextView tvNotifyStatus;

    // 选中
    @BindView(R.id.cb_select_item)
    public CheckBox cbSelectItem;

    /**
     * Only the visibility of the two request buttons is set here, by changeView: they show just
     * for unprocessed requests that someone else sent to the current user.
     */
    @BindView(R.id.img_agree_request)
    public MaskTextView imgAgreeRequest;

    @BindView(R.id.img_reject_request)
    public MaskTextView imgRefuseRequest;

    @BindView(R.id.rl_checkBox)
    public RelativeLayout rlCheckBox;

    @BindView(R.id.img_delete_option)
    public MaskImageView imgDeleteOption;   // 移除按钮

    public NewFriendHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Views are bound before injection, and the item view's context must be a BaseActivity
        // because it is cast to reach the component; any other context type throws
        // ClassCastException.
        ButterKnife.bind(this, itemView);
        ((BaseActivity) mContext).component().inject(this);
    }

    /**
     * Values of getNotifyType; setupView handles only the first three, so a GROUP_MSG notification
     * shows its raw content and never calls setInfo.
     */
    public @interface MsgType {

        // 朋友请求
        int FRIEND = 0;

        // 群组通知
        int GROUP = 1;

        // 服务器评价
        int EVALUATION = 2;

        // 群消息
        int GROUP_MSG = 14;

    }

    /**
     * Values of getNotifyStatus; changeView also uses them minus one as an index into the
     * pick_staue array, so AFREE 1 reads entry 0 and REFUSE 2 reads entry 1.
     */
    public @interface TaskStatus {
        int UNPROCESSED = 0;//未处理

        int AFREE = 1;//同意

        int REFUSE = 2;//拒绝
    }

    /**
     * 设置数据信息
     *
     * @param data 数据实体
     */
    public void setupView(MsgListModel data) {

        // 按处理状态更新UI
        changeView(data);

        // The raw server text is the default, and the branches below replace it only where they
        // say so; for example, an unprocessed friend request sent by someone else keeps this text.
        tvNotifyContent.setText(data.getNotifyContent());

        // 通知类型
        switch (data.getNotifyType()) {

            // 好友申请
            case MsgType.FRIEND:

                // Any status other than UNPROCESSED or AFREE reaches the refused text below, not
                // only REFUSE.
                if (data.getNotifyStatus() == TaskStatus.UNPROCESSED) {
                    // 申请中
                    if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {
                        tvNotifyContent.setText(R.string.send_verify_message);
                    }
                } else if (data.getNotifyStatus() == TaskStatus.AFREE) {
                    // 同意
                    if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {
                        tvNotifyContent.setText(R.string.agree_friend_application);
                    }
                } else {
                    // 拒绝
                    if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {
                        tvNotifyContent.setText(R.string.refuse_friend_application);
                    }
                }

                // 需要显示的群组、好友信息
                if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {
                    setInfo(data.getToProfileImg(), data.getToNickname());
                } else {
                    setInfo(data.getProfileImg(), data.getNickname());
                }
                break;

            // Only group requests that the current user sent get new text and the group's image
            // and name; requests from others keep the raw content and show the requester.
            case MsgType.GROUP:

                if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {

                    if (data.getNotifyStatus() == TaskStatus.UNPROCESSED) {
                        // 申请中
                        tvNotifyContent.setText(String.format(mContext.getResources().getString(R.string.apply_group), data.getGroupName()));

                    } else if (data.getNotifyStatus() == TaskStatus.AFREE) {
                        // 同意
                        tvNotifyContent.setText(mContext.getString(R.string.agree_group_application));

                    } else {

                        // 拒绝
                        tvNotifyContent.setText(mContext.getString(R.string.refuse_group_application));
                    }

                    setInfo(data.getGroupImageId(), data.getGroupName());
                } else {
                    setInfo(data.getProfileImg(), data.getNickname());
                }
                break;

            // 邀请申请
            case MsgType.EVALUATION:
                // Follows the same pattern as FRIEND, with the invitation strings and the same
                // choice between recipient and sender.
                if (data.getNotifyStatus() == TaskStatus.UNPROCESSED) {
                    // 申请中
                    if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {
                        tvNotifyContent.setText(R.string.send_invite);
                    }

                } else if (data.getNotifyStatus() == TaskStatus.AFREE) {

                    // 同意
                    if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {
                        tvNotifyContent.setText(mContext.getString(R.string.agree_invite_application));
                    }

                } else {
                    // 拒绝
                    if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {
                        tvNotifyContent.setText(mContext.getString(R.string.refuse_invite_application));
                    }

                }

                if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {
                    setInfo(data.getToProfileImg(), data.getToNickname());

                } else {

                    // 需要显示的群组、好友信息
                    setInfo(data.getProfileImg(), data.getNickname());
                }

                break;
        }

    }

    // 设置需要显示的群组、好友信息
    private void setInfo(String avatar, String nickname) {
        // Glide loads the image asynchronously, shows default_avatar until it arrives and
        // centre-crops it into the rounded view.
        GlideApp.with(mContext)
                .load(avatar)
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(imgUserAvatar);// 群、好友头像
        tvUserName.setText(nickname);// 群、好友昵称
    }

    /**
     * 根据处理状态变更消息列表UI
     */
    private void changeView(MsgListModel data) {

        // A status outside 0 to 2 matches no case and leaves every visibility as it was before.
        switch (data.getNotifyStatus()) {
            // 待审核
            case TaskStatus.UNPROCESSED:

                // 自己发起的
                if (data.getFromRoleId().equals(userStore.getUserRole().getId())) {
                    // The user's own pending request has nothing to approve, so both buttons hide
                    // and a red waiting label shows instead.
                    imgAgreeRequest.setVisibility(View.GONE);
                    imgRefuseRequest.setVisibility(View.GONE);
                    tvNotifyStatus.setVisibility(View.VISIBLE);
                    tvNotifyStatus.setText(mContext.getString(R.string.waiting_verification));
                    tvNotifyStatus.setTextColor(mContext.getResources().getColor(R.color.red_3));
                } else {

                    // 自己 被申请
                    imgAgreeRequest.setVisibility(View.VISIBLE);
                    imgRefuseRequest.setVisibility(View.VISIBLE);
                    tvNotifyStatus.setVisibility(View.GONE);
                }
                break;

            case TaskStatus.AFREE:
                imgAgreeRequest.setVisibility(View.GONE);
                imgRefuseRequest.setVisibility(View.GONE);

                tvNotifyStatus.setVisibility(View.VISIBLE);
                // Status 1 minus 1 gives index 0 of pick_staue.
                tvNotifyStatus.setText(mContext.getResources().getStringArray(R.array.pick_staue)[data.getNotifyStatus() - 1]);
                tvNotifyStatus.setTextColor(mContext.getResources().getColor(R.color.gray_8));
                break;

            case TaskStatus.REFUSE:
                imgAgreeRequest.setVisibility(View.GONE);
                imgRefuseRequest.setVisibility(View.GONE);

                tvNotifyStatus.setVisibility(View.VISIBLE);
                // Status 2 gives index 1; both handled states share the gray colour.
                tvNotifyStatus.setText(mContext.getResources().getStringArray(R.array.pick_staue)[data.getNotifyStatus() - 1]);
                tvNotifyStatus.setTextColor(mContext.getResources().getColor(R.color.gray_8));
                break;
        }
    }
}
