/*
 * Adds only two constructors to CustomViewPage and passes both straight through. All paging
 * behaviour is inherited or comes from the adapter it is given.
 */
package com.veldezo.aviation.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner carousel's pager. Its adapter repeats the pictures so it can keep moving forward;
 * swiping is switched off (setCanScroll) when there is only one picture.
 */
public class InfiniteShufflingViewPager extends CustomViewPage {

    public InfiniteShufflingViewPager(Context context) {
        super(context);
    }

    public InfiniteShufflingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
