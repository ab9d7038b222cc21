/*
 * Shows a user's collected notes in a RecyclerView, choosing each row's look from the model's
 * type: type 6 shows a note card, type 2 shows only the more footer, and any other type hides both
 * containers. Rows are read straight from the public models list, which the caller shares and must
 * keep non-null. setEdit switches check icons on or off for all rows by rebinding everything. A
 * check tap flips the bean's check flag in place, the more icon hands the bean to the registered
 * CotDelLisener, and tapping the card opens GaeDetailActivity with the note and poster ids.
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
import com.veldezo.aviation.model.GaeUserCollecttemBean;
import com.veldezo.aviation.model.GaeUserDetailModle;
import com.veldezo.aviation.ui.activity.GaeDetailActivity;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.TimeUtils;

import java.util.ArrayList;

public class GaeUserCollectItemAdapter extends RecyclerView.Adapter<GaeUserCollectItemAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Each entry is one row, footer and hidden rows included, so getItemCount is simply its size.
     */
    public ArrayList<GaeUserDetailModle> models;
    /**
     * Read during binding; change it through setEdit so the rows on screen redraw.
     */
    public boolean isEdit = false;
    private CotDelLisener cotDelLisener;

    public GaeUserCollectItemAdapter(Context mContext, ArrayList<GaeUserDetailModle> models) {
        this.mContext = mContext;
        this.models = models;
    }

    public void setCotDelLisener(CotDelLisener cotDelLisener) {
        this.cotDelLisener = cotDelLisener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gae_my_collect_layout, parent, false));
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // A full rebind is needed because every row's check icon visibility depends on isEdit.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GaeUserDetailModle data = models.get(position);
        if (data.getType() == 6) {
            // Both containers are set on every branch because holders are reused across row types,
            // and an unset one would keep showing its old state.
            holder.llItem.setVisibility(View.VISIBLE);
            holder.llMore.setVisibility(View.GONE);
            GaeUserCollecttemBean itemBean = data.getCollectBean();
            GlideApp.with(mContext).load(itemBean.getUserProfileImg()).placeholder(R.drawable.default_avatar).centerCrop().into(holder.ivAvatar);
            String img = itemBean.getFile();
            // Rows with no file hide both the image and the ivType overlay.
            if (!TextUtils.isEmpty(img)) {
                holder.ivImg.setVisibility(View.VISIBLE);
                // Type "2" shows the ivType overlay, and a file not ending in ".png" gets a
                // snapshot query appended so a still frame is loaded, e.g. "a.mp4" becomes
                // "a.mp4?x-oss-process=video/snapshot,t_0,m_fast", while "a.png" is loaded
                // unchanged.
                if ("2".equals(itemBean.getType())) {
                    holder.ivType.setVisibility(View.VISIBLE);
                    if (!img.endsWith(".png")) {
                        img = img + "?x-oss-process=video/snapshot,t_0,m_fast";
                    }
                } else {
                    holder.ivType.setVisibility(View.GONE);
                }

                GlideApp.with(mContext).load(img).placeholder(R.drawable.ic_gae_pic_default).centerCrop().into(holder.ivImg);
            } else {
                holder.ivImg.setVisibility(View.GONE);
                holder.ivType.setVisibility(View.GONE);
            }
            holder.tvName.setText(itemBean.getUserNickname());
            holder.tvTime.setText(TimeUtils.timeStamp2Date(itemBean.isCreateTime(), 9));
            holder.tvContent.setText(itemBean.getTitle());
            // The check icon state is reapplied on each bind since a reused holder may carry
            // another row's icon.
            if (isEdit) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                if (itemBean.isCheck()) {
                    holder.ivCheck.setBackgroundResource(R.drawable.rc_ad_list_file_checked);
                } else {
                    holder.ivCheck.setBackgroundResource(R.drawable.rc_ad_list_file_unchecked);
                }
                // Reattached on each bind so the listener captures this row's bean; the flip
                // changes the bean inside the shared list, and the full rebind then redraws its
                // icon.
                holder.ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemBean.isCheck()) {
                            itemBean.setCheck(false);
                        } else {
                            itemBean.setCheck(true);
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            // Does nothing while no CotDelLisener is registered.
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cotDelLisener != null) {
                        cotDelLisener.CotDel(itemBean);
                    }
                }
            });
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The note id and poster id are passed as extras named "noteId" and
                    // "noticedUserId".
                    mContext.startActivity(new Intent(mContext, GaeDetailActivity.class)
                            .putExtra("noteId", itemBean.getEiId())//笔记ID
                            .putExtra("noticedUserId", itemBean.getPostUserId()));//发布用户ID
                }
            });
        } else if (data.getType() == 2) {
            holder.llItem.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.VISIBLE);
        } else {
            holder.llItem.setVisibility(View.GONE);
            holder.llMore.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and must match the ids in
     * item_gae_my_collect_layout.
     */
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
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.ll_more)
        LinearLayout llMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the bean whose more icon was tapped; the adapter itself does not remove it from
     * the list.
     */
    public interface CotDelLisener {
        void CotDel(GaeUserCollecttemBean itemBean);
    }

}
