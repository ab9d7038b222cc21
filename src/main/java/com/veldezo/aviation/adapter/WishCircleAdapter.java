/*
 * Shows two rows of the desire-message layout, each holding a MaskImageView that ButterKnife binds
 * when the holder is created. The row count does not depend on any data, and binding a row only
 * sets a click listener on that image.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;
import com.veldezo.aviation.widget.MaskImageView;

public class WishCircleAdapter extends RecyclerView.Adapter<WishCircleAdapter.WishCircleHolder> {
    private Context mContext;

    public WishCircleAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public WishCircleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WishCircleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_desire_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WishCircleHolder holder, int position) {
        holder.imgCommentMsg.setOnClickListener(view -> {
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows; onBindViewHolder reads nothing from position.
        return 2;
    }

    class WishCircleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_comment_msg)
        MaskImageView imgCommentMsg;

        public WishCircleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
