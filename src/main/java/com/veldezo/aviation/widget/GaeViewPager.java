/*
 * Makes the one-argument setCurrentItem always jump to the page with no slide animation. The
 * two-argument overload is left unchanged, so a caller can still ask for an animated change
 * explicitly.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The channel pager under a tab strip: a tap on a tab jumps straight to its page instead of
 * sliding across the pages in between; swiping still slides.
 */
public class GaeViewPager extends ViewPager {

    public GaeViewPager(Context context) {
        super(context);
    }

    public GaeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
