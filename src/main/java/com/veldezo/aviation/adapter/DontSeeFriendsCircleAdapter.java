/*
 * Supplies five rows from item_prohibited_list with no data list behind them. Only index 4 has its
 * image replaced with submit_information_icon and gets a click listener with an empty body. Bind
 * leaves the other four rows unchanged.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.veldezo.aviation.R;

public class DontSeeFriendsCircleAdapter extends RecyclerView.Adapter<DontSeeFriendsCircleAdapter.ProhibitedHolder> {

    private Context mContext;

    public DontSeeFriendsCircleAdapter(Context context) {

        mContext = context;

    }

    @NonNull
    @Override
    public ProhibitedHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ProhibitedHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prohibited_list, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ProhibitedHolder prohibitedHolder, int i) {

        // With getItemCount fixed at 5, index 4 is the last row; changing the count without
        // changing this check would move the special image away from the end.
        if (i == 4) {

            prohibitedHolder.roundedImageView.setImageResource(R.drawable.submit_information_icon);

            prohibitedHolder.roundedImageView.setOnClickListener(view -> {
            });

        }

    }

    @Override
    public int getItemCount() {
        return 5;
    }

    class ProhibitedHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rd_head)
        RoundedImageView roundedImageView;

        public ProhibitedHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
