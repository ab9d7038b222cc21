/*
 * Lists followers or followed users in a RecyclerView: types 7 and 8 show a user row, type 2 shows
 * only the more footer, and any other type hides both. Whether a user row's follow button offers
 * to follow or unfollow, and which action a tap reports, both depend on whether noticedUserId is
 * empty. The adapter only reports follow changes through GzLisener and never changes the bean or
 * the list itself, so the caller must update the data and notify. Tapping either the avatar or the
 * name opens GaeUserInfoActivity for that user.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GaeUserDetailModle;
import com.veldezo.aviation.model.GaeUserFansBean;
import com.veldezo.aviation.ui.activity.GaeUserInfoActivity;
import com.veldezo.aviation.utils.GlideApp;

import java.util.ArrayList;

public class GaeUserFansGzItemAdapter extends RecyclerView.Adapter<GaeUserFansGzItemAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller; each entry is one row, so the list must not be null.
     */
    public ArrayList<GaeUserDetailModle> models;
    private GzLisener gzLisener;

    public GaeUserFansGzItemAdapter(Context mContext, ArrayList<GaeUserDetailModle> models) {
        this.mContext = mContext;
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gae_my_fans_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GaeUserDetailModle data = models.get(position);
        if (data.getType() == 7 || data.getType() == 8) {
            holder.llItem.setVisibility(View.VISIBLE);
            // Both containers are set on every branch because a recycled holder may have shown
            // another row type.
            holder.llMore.setVisibility(View.GONE);
            GaeUserFansBean fansBean = data.getFansBean();
            GlideApp.with(mContext).load(fansBean.getUserProfileImg()).placeholder(R.drawable.default_avatar).centerCrop().into(holder.ivAvatar);
            holder.tvName.setText(fansBean.getUserNickName());
            // The button shows unless state is exactly "1": null, "", "0" or any other value shows
            // it, while "1" hides it.
            if (TextUtils.isEmpty(fansBean.getState()) || !"1".equals(fansBean.getState())) {
                holder.tvCheck.setVisibility(View.VISIBLE);
                // A non-empty noticedUserId marks the user as already followed, so the unfollow
                // label is shown.
                if (!TextUtils.isEmpty(fansBean.getNoticedUserId())) {
                    holder.tvCheck.setText("取消关注");
                } else {
                    holder.tvCheck.setText("关注");
                }
            } else {
                holder.tvCheck.setVisibility(View.GONE);
            }
            // Reattached on each bind so the tap acts on this row's bean.
            holder.tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gzLisener != null) {
                        if (!TextUtils.isEmpty(fansBean.getNoticedUserId())) {
                            // For "cancel" the second argument is the bean's id, not its user id,
                            // even though the interface names it userId.
                            gzLisener.gzChange("cancel", fansBean.getId());
                        } else {
                            // For "add" the bean's user id is passed.
                            gzLisener.gzChange("add", fansBean.getUserId());
                        }
                    }
                }
            });
            // The avatar and the name both open the same user page with the bean's user id.
            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GaeUserInfoActivity.class).putExtra("userId", fansBean.getUserId()));
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GaeUserInfoActivity.class).putExtra("userId", fansBean.getUserId()));
                }
            });
        } else if (data.getType() == 2) {
            // Type 2 rows show only the footer.
            holder.llItem.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.VISIBLE);
        } else {
            holder.llItem.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.GONE);
        }
    }

    public void setGzLisener(GzLisener gzLisener) {
        this.gzLisener = gzLisener;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_check)
        TextView tvCheck;
        @BindView(R.id.ll_more)
        LinearLayout llMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * operate is either "cancel" or "add"; see the tap handler for which id each one carries.
     */
    public interface GzLisener {
        void gzChange(String operate, String userId);
    }
}
