/*
 * Lists group members so one can be picked for a chat mention. Each row shows a role tag, a name
 * and an avatar. A tap passes that member to the Rong IM kit's RongMentionManager and closes the
 * hosting SelectMemberListActivity. Rows are drawn like GroupMemberListAdapter's, except that the
 * status line is always hidden and every tap does the same thing. getPositionForSection supports
 * jumping to the first member under an index letter.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.veldezo.aviation.ui.activity.SelectMemberListActivity;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class GroupMemberListAdapter_New extends RecyclerView.Adapter<GroupMemberListAdapter_New.ViewHolder> {


    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar);
    private Context mContext;
    private List<GroupMemberInfoModel> models;

    public GroupMemberListAdapter_New(Context context, List<GroupMemberInfoModel> models) {
        this.mContext = context;
        this.models = models;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_member_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final GroupMemberInfoModel model = models.get(position);
        // Friends get a white background and everyone else gets blue2. Setting it in both branches
        // keeps a recycled row from showing its previous colour.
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
        // Name priority is the friend note, then the custom group nickname, then the plain member
        // nickname.
        if (model.getUserRole() != null && !TextUtils.isEmpty(model.getUserRole().getFriendNotename())) {
            memberNickName = model.getUserRole().getFriendNotename();
        } else if (!TextUtils.isEmpty(model.getCustomMemberNickName())) {
            memberNickName = model.getCustomMemberNickName();
        } else {
            memberNickName = model.getMemberNickName();
        }


        holder.tvMemberNickname.setText(memberNickName);
        Glide.with(mContext)
                .load(model.getMemberImageId())
                .apply(options)
                .into(holder.memberAvatar);


        // The line is hidden on every bind, so this list never shows status or expiry text.
        holder.tvInformationStatus.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(view -> {
            // The mention uses the role id, converted to a string, as the user id, and the plain
            // member nickname rather than the display name chosen above. The image id is parsed as
            // the avatar Uri.
            UserInfo newUserInfo = new UserInfo(""+model.getRoleId(), model.getMemberNickName(),
                    Uri.parse(model.getMemberImageId()));
            // The next statement casts the context to finish it, so this adapter works only when
            // hosted by SelectMemberListActivity.
            RongMentionManager.getInstance().mentionMember(newUserInfo);
            ((SelectMemberListActivity)mContext).finish();
             });


    }

    /**
     * Returns the first index whose uppercased letters string starts with the character coded by
     * section, or -1 if none matches. For example, section 67 ('C') matches "cat". An empty
     * letters string makes charAt(0) throw.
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
