/*
 * Shows a list of music-share members in a RecyclerView, each row with an avatar, a nickname, a
 * selection indicator and a progress label. The type field picks which of the indicator and the
 * label are visible, and each model's check flag picks the indicator's background. Clicking a row
 * flips that flag on the shared model object and redraws the whole list. The selection therefore
 * lives in the model list, which callers read back through getData or the public models field.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;
import com.veldezo.aviation.sharemusic.MusicerInfoModle;
import com.veldezo.aviation.utils.GlideApp;
import com.veldezo.aviation.utils.Toasts;

import java.util.ArrayList;

public class MusicShareMenberListAdapter extends RecyclerView.Adapter<MusicShareMenberListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The list is held by reference, not copied. Callers that add or remove items must notify the
     * adapter themselves, unless they pass a new list through setData.
     */
    public ArrayList<MusicerInfoModle> models;
    private int type;//0默认不显示选择按钮，1显示选中和未选中状态，2显示已选中，3显示下载中，4显示已成员

    public MusicShareMenberListAdapter(Context mContext, ArrayList<MusicerInfoModle> models, int type) {
        this.mContext = mContext;
        this.models = models;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_music_share_menber_item_layout, viewGroup, false));
    }

    /**
     * setType does not refresh the list, so rows keep their old layout until the next bind. Click
     * handling reads the new value at once.
     */
    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<MusicerInfoModle> getData() {
        return models;
    }

    public void setData(ArrayList<MusicerInfoModle> data) {
        this.models = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        MusicerInfoModle model = models.get(i);
        // Visibility per type: 1 shows only the indicator, 2 and 4 hide both, 3 shows both, and
        // any other value, 0 included, shows only the progress label. For example, type 3 with
        // progress 40 shows the indicator and the text 40%.
        if (type == 1) {
            viewHolder.ivState.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setVisibility(View.GONE);
        } else if (type == 2 || type == 4) {
            viewHolder.ivState.setVisibility(View.GONE);
            viewHolder.tvStatus.setVisibility(View.GONE);
        } else if (type == 3) {
            viewHolder.ivState.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setText(model.getProgress() + "%");
        } else {
            viewHolder.ivState.setVisibility(View.GONE);
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setText(model.getProgress() + "%");
        }
        // The background is set in every mode, even when the indicator is hidden, so it already
        // matches the flag if a later type makes the indicator visible.
        if (model.isCheck()) {
            viewHolder.ivState.setBackgroundResource(R.drawable.shortcut_key_bg);
        } else {
            viewHolder.ivState.setBackgroundResource(R.drawable.shortcut_gray_bg);
        }
        viewHolder.tvName.setText(model.getUserNickname());
        // Glide shows the default avatar while the image loads; centerCrop fills the rounded view.
        GlideApp.with(mContext).load(model.getUserProfileImg()).placeholder(R.drawable.default_avatar).centerCrop().into(viewHolder.ivHead);
        viewHolder.realView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In type 3 a row can be toggled only when its progress is exactly 100. Any other
                // value, such as 99, shows a toast and leaves the flag unchanged.
                if (type == 3 && model.getProgress() != 100) {
                    Toasts.show("请等待下载完成");
                    return;
                }
                if (model.isCheck()) {
                    model.setCheck(false);
                } else {
                    model.setCheck(true);
                }
                // The whole list is redrawn rather than one row, because the flag change only
                // shows after a rebind.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.real_view)
        RelativeLayout realView;
        @BindView(R.id.iv_head)
        RoundedImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.iv_state)
        ImageView ivState;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
