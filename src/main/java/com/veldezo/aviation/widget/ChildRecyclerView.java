/*
 * A NoScrollRecyclerView that never intercepts touch events, so a gesture that starts on a child
 * row stays with that row instead of being taken over by this list.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The replies list inside a comment row: full height, and drags on it scroll the outer list.
 */
public class ChildRecyclerView extends NoScrollRecyclerView {

    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returns false for every event, moves included, so this list never takes over a gesture
        // from one of its children.
        return false;
    }
}
