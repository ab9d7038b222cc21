/*
 * Holds the header row's unread badge; the adapter calls setupView with the current count.
 */
package com.veldezo.aviation.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldezo.aviation.R;

/**
 * The header above the home screen's conversations, which opens the new-friend notices; it shows
 * how many notices are unread.
 */
public class MainHeadHolder extends RecyclerView.ViewHolder {

    private final TextView tvUnreadCount;

    public MainHeadHolder(@NonNull View itemView) {
        super(itemView);
        tvUnreadCount = itemView.findViewById(R.id.tv_unread_count);
    }

    /**
     * count 0 hides the badge; above 99 it shows "99+".
     */
    public void setupView(int count) {
        // Both visibility and text are set on every call, so a recycled header never keeps a stale
        // count. For example, 42 shows "42".
        tvUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
