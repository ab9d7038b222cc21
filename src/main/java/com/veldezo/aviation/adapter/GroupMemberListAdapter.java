/*
 * Lists group members with a role tag, a display name, an avatar and a status line, and sends a
 * row tap to a different screen depending on the type given at construction. The status text is
 * decided in a fixed order: the edited-information flag, then the pending-review flag, then the
 * expiry countdown, and each later step can overwrite the earlier text. The constructor works out
 * memberType from the hosting activity, so the context must be either ManageWareHouseActivity or
 * GroupMemberListActivity. getPositionForSection lets a letter index jump to the first member
 * under that letter.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.GroupMemberListActivity;
import com.veldezo.aviation.ui.activity.ManageWareHouseActivity;
import com.veldezo.aviation.ui.activity.MemberInfoMationActivity;
import com.veldezo.aviation.ui.activity.SeeInformationActivity;
import com.veldezo.aviation.ui.activity.SelectGroupRoleActivity;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.ViewHolder> {


    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar);
    private Context mContext;
    private List<GroupMemberInfoModel> models;
    /**
     * Chooses the tap action: 0 opens member info, 1 opens role selection, and 2 and 3 open the
     * information screen with different flags. Any other value does nothing.
     */
    private int type;
    private String mGroupId;
    private boolean waitVerify;
    /**
     * Set to 1 under ManageWareHouseActivity, and otherwise copied from GroupMemberListActivity. A
     * nonzero value enables the edited-information status line.
     */
    private int memberType;
    private String myRoleId;

    public GroupMemberListAdapter(Context context, List<GroupMemberInfoModel> models, int type, String groupId, boolean waitVerify) {
        this.mContext = context;
        this.models = models;
        this.type = type;
        this.waitVerify = waitVerify;
        this.mGroupId = groupId;
        this.myRoleId = new UserStore(mContext).getUserRole().getId();
        if (mContext instanceof ManageWareHouseActivity) {
            memberType = 1;
        } else {
            // Any context that is neither activity fails this cast with a ClassCastException.
            memberType = ((GroupMemberListActivity) mContext).memberType;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_member_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final GroupMemberInfoModel model = models.get(position);
        // Friends get a white background and everyone else gets blue2. Both branches set the
        // colour so a recycled row does not keep its old background.
        if (model.getUserRole() != null&&model.getUserRole().isFriend()){
            holder.itemView.setBackgroundResource(R.color.white);
        }else   {
            holder.itemView.setBackgroundResource(R.color.blue2);
        }
        if (model.getChatGroupRole() != null) {
            holder.tvMemberTag.setText(model.getChatGroupRole().getRoleName());
        } else {
            holder.tvMemberTag.setText(mContext.getResources().getString(R.string.member));
        }

        String memberNickName;
        // Here the friend note takes priority over the custom group nickname, which is the reverse
        // of GroupEvaluationAdapter's order.
        if (model.getUserRole() != null && !TextUtils.isEmpty(model.getUserRole().getFriendNotename())) {
            memberNickName = model.getUserRole().getFriendNotename();
        } else if (!TextUtils.isEmpty(model.getCustomMemberNickName())) {
            memberNickName = model.getCustomMemberNickName();
        } else {
            memberNickName = model.getMemberNickName();
        }


        // A null expire time becomes 8, which falls outside both expiry ranges below, so no expiry
        // text is shown. A non-numeric string throws NumberFormatException here, during binding.
        long expireTime = model.getExpireTime() == null ? 8 : Long.parseLong(model.getExpireTime());
        holder.tvMemberNickname.setText(memberNickName);
        Glide.with(mContext)
                .load(model.getMemberImageId())
                .apply(options)
                .into(holder.memberAvatar);


        holder.itemView.setOnClickListener(view -> {
            Log.e("ddd", "====>" + type);
            switch (type) {
                case 0:
                    MemberInfoMationActivity.Companion.start(mContext, model, memberType);
                    break;
                case 1:
                    // In type 1, tapping a member whose role name is 群主 (group owner) returns
                    // without opening anything.
                    if (model.getChatGroupRole() != null && model.getChatGroupRole().getRoleName().equals("群主")) {
                        return;
                    }
                    SelectGroupRoleActivity.start(mContext, mGroupId, model);
                    break;
                case 2:
                    // Type 2 passes the member's own pending-review flag, while type 3 passes
                    // false for both flags.
                    SeeInformationActivity.start(mContext, model, true, model.isWaitVerify());
                    break;
                case 3:
                    SeeInformationActivity.start(mContext, model, false, false);
                    break;
            }
        });

        // Shows 有 or 无 depending on whether getIsEdited is 1, but only for a nonzero memberType
        // inside GroupMemberListActivity. In every other case the status line is hidden.
        if (memberType != 0 && mContext instanceof GroupMemberListActivity) {
            holder.tvInformationStatus.setVisibility(View.VISIBLE);
            if (models.get(position).getIsEdited() == 1) {
                holder.tvInformationStatus.setText("有");
            } else {
                holder.tvInformationStatus.setText("无");
            }
        } else {
            holder.tvInformationStatus.setVisibility(View.GONE);
        }

        // A pending-review member overrides the text with 待审核 and makes the line visible, even if
        // the step above hid it.
        if (waitVerify && model.isWaitVerify()) {
            holder.tvInformationStatus.setVisibility(View.VISIBLE);
            holder.tvInformationStatus.setText("待审核");
        }

        // Values from 0 to 3 show the days-left message in red, and -1 shows 已过期 (expired) in
        // gray. For example, "2" produces the two-day message. These branches change only the text
        // and colour, not the visibility.
        if (expireTime <= 3 && expireTime > -1) {
            holder.tvInformationStatus.setText(String.format(mContext.getString(R.string.expiration_day), expireTime));
            holder.tvInformationStatus.setTextColor(mContext.getResources().getColor(R.color.red_4));
        } else if (expireTime == -1) {
            holder.tvInformationStatus.setText("已过期");
            holder.tvInformationStatus.setTextColor(mContext.getResources().getColor(R.color.gray_6));
        }


    }

    /**
     * Returns the index of the first member whose letters string, uppercased, starts with the
     * character whose code is section, or -1 if none matches. For example, section 66 ('B')
     * matches "bob". getLetters must be non-empty, because charAt(0) throws on an empty string.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            if (models.get(i).getLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.member_avatar)
        RoundedImageView memberAvatar;
        @BindView(R.id.tv_member_tag)
        TextView tvMemberTag;
        @BindView(R.id.tv_member_nickname)
        TextView tvMemberNickname;
        @BindView(R.id.tv_information_status)
        TextView tvInformationStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
