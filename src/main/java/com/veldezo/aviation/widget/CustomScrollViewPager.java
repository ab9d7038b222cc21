/*
 * A ViewPager that neither intercepts nor handles touches, so its page changes only when code sets
 * the current item, and horizontal drags stay with the views on its pages.
 */
package com.veldezo.aviation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager changed only through its tabs: it never takes horizontal drags, so the swipe-to-delete
 * rows on its pages get them.
 */
public class CustomScrollViewPager extends ViewPager {

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event lets it go back up to the parent views.
        return false;
    }
}
