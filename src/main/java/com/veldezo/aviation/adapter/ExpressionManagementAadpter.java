/*
 * Shows a list of image URLs followed by one extra tile that shows a fixed icon, up to nine tiles
 * in total. In edit mode every image tile shows a delete icon. Tapping the icon removes that URL
 * from the caller's list and redraws every tile. Taps on a tile's image report its position to the
 * item listener when one has been set.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veldezo.aviation.R;
import com.veldezo.aviation.utils.DensityUtils;

import java.util.List;

public class ExpressionManagementAadpter extends RecyclerView.Adapter<ExpressionManagementAadpter.ExpressionHolder> {
    private OnItemOnClickListener mOnItemOnClickListener;
    private boolean isEdit;
    private Context mContext;
    private List<String> mList;

    /**
     * Every tile is rebound so that the delete icons appear or hide at once.
     */
    public void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public ExpressionManagementAadpter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ExpressionHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ExpressionHolder(LayoutInflater.from(mContext).inflate(R.layout.item_expression_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressionHolder holder, int position) {
        if (isEdit) {
            holder.imgDeletePhoto.setVisibility(View.VISIBLE);
        } else {
            holder.imgDeletePhoto.setVisibility(View.GONE);
        }
        // The tap handler is attached only when a listener is already set at bind time; the extra
        // tile reports position mList.size().
        if (mOnItemOnClickListener != null) {
            holder.imgPic.setOnClickListener(v -> mOnItemOnClickListener.onItemClick(position));
        }
        holder.imgDeletePhoto.setOnClickListener(v -> {
            // Each handler keeps the position it was bound with, so the full refresh rebinds every
            // tile with a position that is correct again.
            mList.remove(position);
            notifyDataSetChanged();
        });
        if (position < mList.size()) {
            holder.imgPic.setPadding(DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 10),
                    DensityUtils.dp2px(mContext, 10));
            String url = mList.get(position);
            Glide.with(mContext).load(url).into(holder.imgPic);
        } else {
            holder.imgDeletePhoto.setVisibility(View.GONE);
            holder.imgPic.setPadding(0, 0, 0, 0);
            holder.imgPic.setImageResource(R.drawable.submit_information_icon);
        }
    }

    public void setOnItemClickListener(OnItemOnClickListener listener) {
        this.mOnItemOnClickListener = listener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // With 3 URLs there are 4 tiles. With 9 URLs the count would be 10, which is over 9, so
        // only the 9 images are shown and the extra tile is dropped. A null list gives the single
        // extra tile.
        int itemCount = mList != null ? mList.size() + 1 : 1;
        return itemCount > 9 ? mList.size() : itemCount;
    }

    class ExpressionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_pic)
        ImageView imgPic;
        @BindView(R.id.img_deletePhoto)
        ImageView imgDeletePhoto;

        public ExpressionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
