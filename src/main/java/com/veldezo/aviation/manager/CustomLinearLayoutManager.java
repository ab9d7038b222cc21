/*
 * A GridLayoutManager whose scrolling stays off unless the three-argument constructor receives
 * true. The two-argument form passes false.
 */
package com.veldezo.aviation.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical grid for one page of a pager: spanCount columns, and scrolling only when asked for,
 * so drags on a page go to the pager and to the app's drag-and-drop instead of the list.
 */
public class CustomLinearLayoutManager extends GridLayoutManager {

    private final boolean mCanScroll;

    public CustomLinearLayoutManager(Context context, int spanCount) {
        this(context, spanCount, false);
    }

    public CustomLinearLayoutManager(Context context, int spanCount, boolean canScroll) {
        super(context, spanCount);
        mCanScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold. With canScroll false the list never scrolls; with true it
        // scrolls only in the direction the grid's orientation allows.
        return mCanScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mCanScroll && super.canScrollHorizontally();
    }
}
