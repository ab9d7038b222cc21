/*
 * A ViewPager with a flag that turns all its touch handling off. While the flag is false it
 * neither intercepts nor consumes touches, and pages change only from code.
 */
package com.veldezo.aviation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be switched off, e.g. while an item on a page is being dragged.
 */
public class CustomViewPage extends ViewPager {

    /**
     * On by default, so the pager behaves as a normal ViewPager until setCanScroll(false) is
     * called.
     */
    private boolean mCanScroll = true;

    public CustomViewPage(Context context) {
        super(context);
    }

    public CustomViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with scrolling off the pager's own handling is not called at
        // all.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
