/*
 * Feeds a RecyclerView that lists one user's trend entries from GaeUserDetailModle rows, all
 * inflated from one layout. A type 5 row fills the entry section from its GaeUserTrendsBean:
 * avatar, name, time, title, an optional image or video thumbnail, and content handed to the web
 * view. A type 2 row shows only llMore, and any other type hides both sections. The type codes
 * differ from GaeUserInfoItemAdapter, where 2 means an entry. Tapping an entry opens
 * GaeDetailActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.model.GaeUserDetailModle;
import com.veldezo.aviation.model.GaeUserTrendsBean;
import com.veldezo.aviation.ui.activity.GaeDetailActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.TimeUtils;
import com.veldezo.aviation.utils.WebUtils;
import com.veldezo.aviation.widget.CustomGaeWebView;

import java.util.ArrayList;

public class GaeUserTrendsItemAdapter extends RecyclerView.Adapter<GaeUserTrendsItemAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is held by reference and is public, so the caller must notify the adapter
     * after changing it.
     */
    public ArrayList<GaeUserDetailModle> models;
    public GaeUserTrendsItemAdapter(Context mContext, ArrayList<GaeUserDetailModle> models) {
        this.mContext = mContext;
        this.models = models;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so each branch sets both llItem and llMore to clear whatever a
        // previous row left visible.
        GaeUserDetailModle modle = models.get(position);

        if (modle.getType() == 5) {
            holder.llItem.setVisibility(View.VISIBLE);
            holder.llMore.setVisibility(View.GONE);
            GaeUserTrendsBean trendsBean = modle.getTrendsBean();
            GlideApp.with(mContext).load(trendsBean.getUserProfileImg())
                    .placeholder(R.drawable.default_avatar)
                    .centerCrop()
                    .into(holder.ivAvatar);
            holder.tvName.setText(trendsBean.getUserNickname());
            holder.tvTime.setText(TimeUtils.timeStamp2Date(trendsBean.getCreateTime(),9));
            holder.tvContent.setText(trendsBean.getTitle());
            // Follows the same file rule as the entries in GaeUserInfoItemAdapter: empty hides the
            // image and overlay, type "2" shows the overlay, and non-".png" files get the snapshot
            // query appended.
            String file = trendsBean.getFile();
            if (!TextUtils.isEmpty(file)) {
                holder.ivImg.setVisibility(View.VISIBLE);
                if ("2".equals(trendsBean.getType())) {
                    holder.ivType.setVisibility(View.VISIBLE);
                    if (!file.endsWith(".png")) {
                        file = file + "?x-oss-process=video/snapshot,t_0,m_fast";
                    }
                } else {
                    holder.ivType.setVisibility(View.GONE);
                }
                GlideApp.with(mContext).load(file)
                        .placeholder(R.drawable.ic_gae_pic_default)
                        .centerCrop()
                        .into(holder.ivImg);
            } else {
                holder.ivImg.setVisibility(View.GONE);
                holder.ivType.setVisibility(View.GONE);
            }
            // Runs on every bind, so a recycled holder's web view is given the current row's
            // content.
            WebUtils.seWebSettingst(holder.webView,trendsBean.getContent());

            // The detail screen receives getEiId as "noteId" and getPostUserId as "noticedUserId",
            // not fields named after the trend itself.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, GaeDetailActivity.class)
                            .putExtra("noteId", trendsBean.getEiId())
                            .putExtra("noticedUserId", trendsBean.getPostUserId()));

                }
            });
        } else if (modle.getType() == 2){
            holder.llItem.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.VISIBLE);
        }else {
            holder.llItem.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every model, including llMore rows and rows that render empty.
        return models.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row is built from the same trends layout.
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_gae_my_trends_layout, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_type)
        RelativeLayout ivType;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.webView)
        CustomGaeWebView webView;
        @BindView(R.id.ll_more)
        LinearLayout llMore;
        public ViewHolder(@NonNull View view) {
            super(view);
            // Assigns all nine bound fields through
            // GaeUserTrendsItemAdapter$ViewHolder_ViewBinding before onBindViewHolder can use
            // them.
            ButterKnife.bind(this, view);
        }
    }
}
