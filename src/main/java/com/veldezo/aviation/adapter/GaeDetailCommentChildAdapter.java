/*
 * Shows a list of comment beans as RecyclerView rows, each with the author's avatar, nickname,
 * formatted creation time and comment text. Tapping the avatar or nickname opens the user info
 * screen for that comment's user id. The list is held by reference, so callers that change models
 * must notify the adapter themselves. ViewHolder gets its views through ButterKnife when each row
 * is inflated.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GaeDetailCommentBean;
import com.veldezo.aviation.ui.activity.GaeUserInfoActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.TimeUtils;

import java.util.List;

public class GaeDetailCommentChildAdapter extends RecyclerView.Adapter<GaeDetailCommentChildAdapter.ViewHolder> {
    private Context mContext;
    public List<GaeDetailCommentBean> models;

    /**
     * setEdit writes this flag and rebinds every row.
     */
    public boolean isEdit = false;

    public GaeDetailCommentChildAdapter(Context mContext, List<GaeDetailCommentBean> models) {
        this.mContext = mContext;
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false inflates without attaching, so the RecyclerView adds the row itself using
        // the parent's layout params.
        return new  ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gae_detail_comment_child_layout, parent, false));
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This is final so the click listeners below can capture the bean for this position.
        final GaeDetailCommentBean model = models.get(position);
        // Glide shows the default avatar until the profile image loads, then center-crops the
        // image into the rounded view.
        GlideApp.with(mContext)
                .load(model.getUserProfileImg())
                .placeholder(R.drawable.default_avatar)
                .centerCrop()
                .into(holder.ivHead);
        holder.tvHeadName.setText(model.getUserNickname());
        holder.tvTime.setText(TimeUtils.timeStamp2Date(model.getCreateTime(), 9));
        holder.webView.setText(model.getContent());
        // Listeners are set again on every bind, so a recycled row opens the user of the bean it
        // now shows, not the one it showed first.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both listeners start the same activity with the same userId extra, so avatar and
                // nickname behave identically.
                mContext.startActivity(new Intent(mContext, GaeUserInfoActivity.class)
                        .putExtra("userId",model.getUserId()));
            }
        });
        holder.tvHeadName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, GaeUserInfoActivity.class)
                        .putExtra("userId",model.getUserId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // models is read directly, so it must not be null.
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        RoundedImageView ivHead;
        @BindView(R.id.tv_head_name)
        TextView tvHeadName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.webView)
        TextView webView;
        @BindView(R.id.v_line)
        View vLine;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




}
