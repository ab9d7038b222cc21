/*
 * Makes a linear list scroll smoothly so that the requested item ends with its top at the top of
 * the list, rather than just scrolling until it is visible. Each smoothScrollToPosition call
 * builds a new inner scroller. That scroller asks this manager for the scroll direction and moves
 * at a fixed pace per pixel.
 */
package com.veldezo.aviation.manager;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * @desc: RecyclerView滚到顶部
 */

public class LinearLayoutManagerWithScrollTop extends LinearLayoutManager {

    public LinearLayoutManagerWithScrollTop(Context context) {
        super(context);
    }

    public LinearLayoutManagerWithScrollTop(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWithScrollTop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made on every call. The state argument is not used, and the target
        // index goes straight to setTargetPosition.
        TopSnappedSmoothScroller topSnappedSmoothScroller =
                new TopSnappedSmoothScroller(recyclerView.getContext());
        topSnappedSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSnappedSmoothScroller);
    }

    class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the enclosing manager, whose vector points toward the target along the
            // layout's orientation. LinearSmoothScroller needs it while the target view is not yet
            // laid out.
            return LinearLayoutManagerWithScrollTop.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel, which works out to 800 ms per inch of travel. For
            // example, 160 dpi gives 5 ms/px and 480 dpi gives about 1.67 ms/px.
            return 800f / displayMetrics.densityDpi;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Aligns the target's top with the list's top when scrolling vertically. The
            // horizontal preference is not overridden.
            return SNAP_TO_START;
        }
    }
}
