/*
 * Shows a friend ranking of five rows that hold no data other than their rank. Positions 0, 1 and
 * 2 show the gold, silver and bronze medal images. Later positions hide the image and show the
 * rank number as text. No item data is stored, so the rows depend only on their position.
 */
package com.veldezo.aviation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldezo.aviation.R;

/**
 * Description: 好友排行榜
 */

public class FriendLeaderboardAdapter extends RecyclerView.Adapter<FriendLeaderboardAdapter.LeaderboardHolder> {

    Context mContext;

    public FriendLeaderboardAdapter(Context context) {
        mContext = context;
    }


    @NonNull
    @Override
    public LeaderboardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeaderboardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_friend_leaderboard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LeaderboardHolder holder, int position) {
        // Medal rows show only the image. Other rows show one-based rank text; for example,
        // position 3 shows "4".
        switch (position) {
            case 0:
                holder.imgRankNumber.setImageResource(R.drawable.ic_gold_medal);
                holder.imgRankNumber.setVisibility(View.VISIBLE);
                break;

            case 1:
                holder.imgRankNumber.setImageResource(R.drawable.ic_silver_medal);
                holder.imgRankNumber.setVisibility(View.VISIBLE);
                break;

            case 2:
                holder.imgRankNumber.setImageResource(R.drawable.ic_bronze_medal);
                holder.imgRankNumber.setVisibility(View.VISIBLE);
                break;

            default:
                holder.imgRankNumber.setVisibility(View.GONE);
                holder.tvRankNumber.setVisibility(View.VISIBLE);
                holder.tvRankNumber.setText(position + 1 + "");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at five and does not depend on any data.
        return 5;
    }

    /**
     * The holder binds its medal image and rank text fields from the item view through ButterKnife
     * when it is created.
     */
    class LeaderboardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_rank_number)
        ImageView imgRankNumber;
        @BindView(R.id.tv_rank_number)
        TextView tvRankNumber;

        public LeaderboardHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
