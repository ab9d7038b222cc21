/*
 * Turns off nested scrolling and measures with an effectively unlimited height, so the list lays
 * out every row and a scrolling parent moves it as one block.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list inside a scrolling parent: it is as tall as all its rows and leaves scrolling to the
 * parent.
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The incoming height spec is ignored. MAX_VALUE >> 2 is used because a MeasureSpec keeps
        // its mode in the top two bits, so this is the largest size that fits without corrupting
        // the mode.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
