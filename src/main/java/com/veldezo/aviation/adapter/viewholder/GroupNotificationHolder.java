/*
 * Binds one group-notification row from a MsgListModel. It compares the current role's id with the
 * notice's sender to choose the view. The sender sees the group's image and name and a line on the
 * outcome, while anyone else sees the other party's avatar and nickname and the notice text. The
 * status decides whether the agree and refuse buttons or a status label show. The adapter wires
 * the public button fields, and userStore must be injected, which the constructor does, before
 * setupView runs.
 */
package com.veldezo.aviation.adapter.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.viewholder.NewFriendHolder.TaskStatus;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.model.MsgListModel;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.widget.MaskImageView;
import com.veldezo.aviation.widget.MaskTextView;

import javax.inject.Inject;

/**
 * 群通知: a request to join a group, or an invitation into one. The group's owner sees the
 * applicant with agree and refuse; the applicant sees the group and how the request stands.
 */
public class GroupNotificationHolder extends RecyclerView.ViewHolder {

    /**
     * Filled in by the injector when the constructor calls component().inject; setupView reads the
     * current role from it.
     */
    @Inject
    UserStore userStore;

    private final Context mContext;
    private final ImageView imgUserAvatar;
    private final TextView tvUserName;
    private final TextView tvNotifyContent;
    private final TextView tvNotifyStatus;

    public final MaskTextView imgAgreeRequest;
    public final MaskTextView imgRefuseRequest;
    public final MaskImageView imgDeleteOption;   // 移除按钮

    public GroupNotificationHolder(@NonNull View itemView) {
        super(itemView);
        // The item view's context must be a BaseActivity, because the constructor casts it to
        // reach the activity's injector.
        mContext = itemView.getContext();
        imgUserAvatar = itemView.findViewById(R.id.img_user_avatar);
        tvUserName = itemView.findViewById(R.id.tv_user_name);
        tvNotifyContent = itemView.findViewById(R.id.tv_notify_content);
        tvNotifyStatus = itemView.findViewById(R.id.tv_notify_status);
        imgAgreeRequest = itemView.findViewById(R.id.img_agree_request);
        imgRefuseRequest = itemView.findViewById(R.id.img_reject_request);
        imgDeleteOption = itemView.findViewById(R.id.img_delete_option);
        ((BaseActivity) mContext).component().inject(this);
    }

    public void setupView(MsgListModel data) {
        // mine is true when the current role sent the notice. equals is called on the role id, so
        // a null sender id simply gives false.
        boolean mine = userStore.getUserRole().getId().equals(data.getFromRoleId());
        int status = data.getNotifyStatus();
        // Only a request that someone else made and nobody has answered gets agree and refuse.
        boolean open = status == TaskStatus.UNPROCESSED && !mine;
        imgAgreeRequest.setVisibility(open ? View.VISIBLE : View.GONE);
        imgRefuseRequest.setVisibility(open ? View.VISIBLE : View.GONE);
        // The status label and the buttons exclude each other. An open request shows the buttons
        // and anything else shows the label, so an unanswered request of one's own shows the
        // waiting label.
        tvNotifyStatus.setVisibility(open ? View.GONE : View.VISIBLE);
        if (status == TaskStatus.UNPROCESSED) {
            tvNotifyStatus.setText(R.string.waiting_verification);
            tvNotifyStatus.setTextColor(mContext.getResources().getColor(R.color.red_3));
        } else {
            // pick_staue: 已同意 for AFREE (1), 已拒绝 for REFUSE (2).
            tvNotifyStatus.setText(mContext.getResources().getStringArray(R.array.pick_staue)[status == TaskStatus.AFREE ? 0 : 1]);
            tvNotifyStatus.setTextColor(mContext.getResources().getColor(R.color.gray_8));
        }

        if (mine) {
            if (status == TaskStatus.UNPROCESSED) {
                // The group name fills in the apply_group format string.
                tvNotifyContent.setText(String.format(mContext.getString(R.string.apply_group), data.getGroupName()));
            } else {
                tvNotifyContent.setText(status == TaskStatus.AFREE ? R.string.agree_group_application : R.string.refuse_group_application);
            }
            // In one's own notice, the avatar and name shown are the group's rather than a
            // person's.
            setInfo(data.getGroupImageId(), data.getGroupName());
        } else {
            tvNotifyContent.setText(data.getNotifyContent());
            // For a notice from someone else, the row shows that party's avatar and nickname.
            setInfo(data.getProfileImg(), data.getNickname());
        }
    }

    private void setInfo(String avatar, String nickname) {
        GlideApp.with(mContext).load(avatar).placeholder(R.drawable.default_avatar).centerCrop().into(imgUserAvatar);
        tvUserName.setText(nickname);
    }
}
