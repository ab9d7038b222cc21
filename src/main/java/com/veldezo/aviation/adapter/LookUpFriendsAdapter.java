/*
 * Shows search results as one list: matched users come first and matched groups after them, both
 * read from one FindFriendResponse. getItemCount adds the sizes of the two lists. onBindViewHolder
 * decides for each position which list it falls in and shows a section title only on the first row
 * of each part. Every row reuses the same layout, so each branch sets the visibility of the
 * user-only and group-only views itself. Tapping a row opens a profile, a friend request, a group
 * conversation or a group join request, depending on the row and the current role's relation to
 * it.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.UserModel;
import com.veldezo.aviation.model.response.FindFriendResponse;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.ui.activity.AddGroupVerificationActivity;
import com.veldezo.aviation.ui.activity.ApplyForFriendActivity;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.UserDetailActivity;
import com.veldezo.aviation.widget.DashLineView;

import io.rong.imlib.model.Conversation;

public class LookUpFriendsAdapter
        extends RecyclerView.Adapter<LookUpFriendsAdapter.LookUpViewHolder> {

    private Context mContext;
    private FindFriendResponse response;
    /**
     * personalSize and groupSize are refreshed by getItemCount only when the matching list is
     * non-null. Otherwise they keep their earlier value, which starts at zero.
     */
    private int personalSize;
    private int groupSize;
    /**
     * Id of the current user's role, read once in the constructor. It is compared with each user
     * row so that tapping one's own entry opens one's own details.
     */
    private String myRoleId;
    /**
     * Shared Glide options: the default avatar shows while an image loads and when a load fails,
     * for both user and group rows.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar);

    /**
     * Reads the stored user role at construction, so a role must already be stored for this
     * context when the adapter is built.
     */
    public LookUpFriendsAdapter(Context context, FindFriendResponse findFriendResponse) {
        mContext = context;
        response = findFriendResponse;
        myRoleId = new UserStore(mContext)
                .getUserRole()
                .getId();
    }

    @NonNull
    @Override
    public LookUpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_lookup_information,
                        parent,
                        false);
        return new LookUpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LookUpViewHolder holder, int position) {
        // A position is a user row only if it is below the user count. For example, with 3 users
        // and 2 groups, positions 0 to 2 are users and positions 3 and 4 fall to the group branch.
        if (response.getUsers() != null && position < response.getUsers()
                .size()) {
            final UserModel userModel = response.getUsers()
                    .get(position);
            // Only the first user row shows the section title. Every later row hides it, so a
            // recycled row that once held the title does not keep it.
            if (position == 0) {
                holder.tvTitleName.setText(mContext.getString(R.string.personal_test));
                holder.liInformationTitle.setVisibility(View.VISIBLE);
                holder.dashView.setVisibility(View.VISIBLE);
                holder.realizationView.setVisibility(View.GONE);
            } else  {
                holder.liInformationTitle.setVisibility(View.GONE);
                holder.dashView.setVisibility(View.VISIBLE);
                holder.realizationView.setVisibility(View.GONE);
            }
            // Group-only views are hidden and user-only views shown because the recycled holder
            // may last have displayed a group.
            holder.tvGroupName.setVisibility(View.GONE);
            holder.liPersonal.setVisibility(View.VISIBLE);
            holder.tvUserMobile.setVisibility(View.VISIBLE);
            holder.tvUserName.setText(userModel.getUserRole()
                    .getUserNickname());
            holder.tvKlNO.setText("KL号：" + userModel.getUserRole().getKlNo());
            holder.tvPersonalCreed.setText(String.format(mContext.getString(R.string.my_personal_creed),userModel.getUserIdentifyInfo()));
            holder.tvPersonalCreed.setVisibility(View.VISIBLE);
            // Friends see the full number. For everyone else the middle four digits of an 11-digit
            // run are masked, e.g. 13812345678 becomes 138****5678. A number with no run of 11
            // digits is shown unchanged.
            if (userModel.isFriend()) {
                holder.tvUserMobile.setText(userModel.getMobile());
            } else {
                holder.tvUserMobile.setText(userModel.getMobile()
                        .replaceAll("(\\d{3})\\d{4}(\\d{4})",
                                "$1****$2"));
            }
            Glide.with(mContext)
                    .load(userModel.getUserRole()
                            .getUserProfileImg())
                    .apply(options)
                    .into(holder.imgUserAvatar);
            // One's own entry opens the user detail screen with myRoleId. A friend opens it with
            // their current role id. Anyone else opens the friend request screen with that user
            // and the string "1".
            holder.itemView.setOnClickListener(v -> {
                if (!myRoleId.equals(userModel.getUserRole()
                        .getId())) {

                    if (userModel.isFriend()) {
                        UserDetailActivity.Companion.start(mContext,
                                userModel.getCurrentRoleId());
                    } else {
                        ApplyForFriendActivity.start(mContext,
                                response.getUsers()
                                        .get(position),
                                "1");
                    }
                } else {
                    UserDetailActivity.Companion.start(mContext,
                            myRoleId);
                }
            });
        } else if (response.getGroup() != null) {
            // groups are listed after the users
            final int groupPosition = response.getUsers() != null
                    ? position - response.getUsers().size() : position;
            // Group rows start after the users, so the index is shifted back; with 3 users,
            // position 4 maps to group 1. The title check below uses this shifted index, so the
            // first group row gets the group section title.
            final GroupInfoModel group = response.getGroup()
                    .get(groupPosition);
            // The personal motto line belongs only to user rows, so every group row hides it.
            holder.tvPersonalCreed.setVisibility(View.GONE);

            if (groupPosition == 0) {
                holder.tvTitleName.setText(mContext.getString(R.string.group_chat_text));
                holder.liInformationTitle.setVisibility(View.VISIBLE);
                holder.dashView.setVisibility(View.VISIBLE);
                holder.realizationView.setVisibility(View.GONE);
            }else {
                holder.liInformationTitle.setVisibility(View.GONE);
                holder.dashView.setVisibility(View.VISIBLE);
                holder.realizationView.setVisibility(View.GONE);
            }
            holder.tvGroupName.setVisibility(View.VISIBLE);
            holder.liPersonal.setVisibility(View.GONE);
            holder.tvUserMobile.setVisibility(View.GONE);
            holder.tvGroupName.setText(group.getGroupName());
            Glide.with(mContext)
                    .load(group.getGroupImageId())
                    .apply(options)
                    .into(holder.imgUserAvatar);
            // Members go straight to the group conversation, identified by group id and name with
            // the group conversation type. Non-members open the join verification screen for that
            // group id, with 1 and no further data.
            holder.itemView.setOnClickListener(v -> {
                if (group.isGroupMember()) {
                    ConversationActivity.start(mContext,
                            group.getId(),
                            group.getGroupName(),
                            Conversation.ConversationType.GROUP.getValue());
                } else {
                    AddGroupVerificationActivity.start(mContext,
                            response.getGroup()
                                    .get(groupPosition)
                                    .getId(),
                            1,
                            null);
                }
            });
        }
    }

    /**
     * Recomputes both section sizes on each call, so a change to the response's lists is picked up
     * the next time the RecyclerView asks for the count. The result is users plus groups.
     */
    @Override
    public int getItemCount() {

        if (response.getUsers() != null) {
            personalSize = response.getUsers()
                    .size();

        }
        if (response.getGroup() != null) {
            groupSize = response.getGroup()
                    .size();
        }
        return personalSize + groupSize;
    }

    /**
     * Holder for the shared row layout. ButterKnife fills the annotated fields in the constructor,
     * and onBindViewHolder decides which of them are visible.
     */
    class LookUpViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title_name)
        TextView tvTitleName;

        @BindView(R.id.dash_view)
        DashLineView dashView;

        @BindView(R.id.li_information_title)
        LinearLayout liInformationTitle;

        @BindView(R.id.tv_user_mobile)
        TextView tvUserMobile;

        @BindView(R.id.tv_username)
        TextView tvUserName;

        @BindView(R.id.tv_kl_NO)
        TextView tvKlNO;

        @BindView(R.id.tv_group_name)
        TextView tvGroupName;

        @BindView(R.id.img_user_avatar)
        RoundedImageView imgUserAvatar;

        @BindView(R.id.li_personal)
        LinearLayout liPersonal;

        @BindView(R.id.realization_view)
        View realizationView;

        @BindView(R.id.tv_personal_creed)
        TextView tvPersonalCreed;

        public LookUpViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,
                    itemView);
        }
    }
}
