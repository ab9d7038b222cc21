/*
 * Lists group members in a RecyclerView, binding each GroupMemberInfoModel in the caller's list to
 * a row with a role tag, a display name and an avatar loaded by Glide. A tap on a row is forwarded
 * as its position to the listener set through setOnItemClickListener, which must be set before any
 * row is tapped. getPositionForSection lets a caller jump to the first member whose letters start
 * with a given character.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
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

import java.util.List;

public class TransferGroupAdapter extends RecyclerView.Adapter<TransferGroupAdapter.ViewHolder>{
    private Context mContext;
    private List<GroupMemberInfoModel> models;
    /**
     * Shared by every row: the default avatar shows while an image loads and stays if loading
     * fails.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar);
    private OnItemClickListener mOnItemClickListener = null;

    public TransferGroupAdapter(Context mContext,List<GroupMemberInfoModel> models){
        this.mContext = mContext;
        this.models = models;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_member_info,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,int position) {
        GroupMemberInfoModel infoModel = models.get(position);
        // Any memberType other than 0, 1 or 2 sets no tag text in this call.
        switch (infoModel.getMemberType()){
            case 0: //群员
                holder.tvMemberTag.setText(mContext.getString(R.string.member));
                break;
            case 1: //群主
                holder.tvMemberTag.setText(mContext.getString(R.string.group_lord));
                break;
            case 2: //管理员
                holder.tvMemberTag.setText(mContext.getString(R.string.group_manage));
                break;
        }
        // A custom group nickname wins, then the friend note name from the user role, then the
        // plain member nickname. For example, an empty custom name with a note name set shows the
        // note name.
        if (!TextUtils.isEmpty(infoModel.getCustomMemberNickName())) {//自定义群聊昵称
            holder.tvMemberNickname.setText(infoModel.getCustomMemberNickName());
        }else if (infoModel.getUserRole()!=null && !TextUtils.isEmpty(infoModel.getUserRole().getFriendNotename())) {//是否有录入联系人备注名
            holder.tvMemberNickname.setText(infoModel.getUserRole().getFriendNotename());
        }else {
            holder.tvMemberNickname.setText(infoModel.getMemberNickName());
        }
        Glide.with(mContext).load(infoModel.getMemberImageId()).apply(options).into( holder.memberAvatar);
        holder.itemView.setOnClickListener(view->mOnItemClickListener.onClick(position));
    }

    /**
     * Scans in order, comparing the upper-cased first character of each model's letters with
     * section read as a char code. Section 66 ('B') returns the first index whose letters begin
     * with b or B, and -1 means nothing matched.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = models.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.member_avatar)
        RoundedImageView memberAvatar;
        @BindView(R.id.tv_member_tag)
        TextView tvMemberTag;
        @BindView(R.id.tv_member_nickname)
        TextView tvMemberNickname;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
    public interface OnItemClickListener  {
        void onClick(int position);
    }
}
