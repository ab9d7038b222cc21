/*
 * Caps the list's height at half the screen height by rewriting the height spec before
 * RecyclerView measures. Below the cap, the parent's own limit is kept.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that wraps its rows but grows to at most half the screen height, scrolling beyond that.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        int size = MeasureSpec.getSize(heightSpec);
        int mode = MeasureSpec.getMode(heightSpec);
        // Example: on a 1920 px screen the cap is 960. An EXACTLY or AT_MOST spec of 1200 becomes
        // AT_MOST 960, and so does an unbounded one. A spec of 500 passes through unchanged,
        // EXACTLY mode included.
        if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
