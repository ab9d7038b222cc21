/*
 * Watches each gesture in onInterceptTouchEvent and marks it horizontal once sideways movement
 * passes the touch slop and is larger than vertical movement. From then on the gesture is never
 * intercepted, so children get the whole drag. In every other case the decision is left to
 * SwipeRefreshLayout.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pull-to-refresh layout that starts a refresh only for a mostly vertical pull, so sideways
 * drags (pagers, swipe rows) inside it keep working.
 */
public class NestedScrollSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Set once a gesture is judged horizontal. It stays set until the next down or any action
     * other than move.
     */
    private boolean mHorizontalDrag;

    public NestedScrollSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is horizontal, it stays so even if it later turns vertical, so the
                // refresh cannot take over partway through.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Example with a slop of 16 px: dx 20 and dy 5 make a sideways drag; dx 20 and dy
                // 30 are handed to the refresh logic.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and pointer actions clear the flag, so the next gesture starts
                // undecided.
                mHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
