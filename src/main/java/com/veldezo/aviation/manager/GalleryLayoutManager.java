/*
 * Combines a LinearLayoutManager with a LinearSnapHelper and a scroll listener. attach() must be
 * called once to wire the RecyclerView, the snap helper and the listener together. When scrolling
 * settles, notifySelected compares the snapped item with mSelectedPosition, so the listener hears
 * only real changes. Programmatic smooth scrolls go through CenterScroller, which aims for the
 * same centre the snap helper uses.
 */
package com.veldezo.aviation.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A one-row strip whose items snap to the centre. attach() puts it on a RecyclerView centred on a
 * position; the listener hears which item is centred each time scrolling settles.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private RecyclerView mRecyclerView;
    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Last centred position. attach() sets it to the initial item, so the first settle on that
     * item is not reported as a change.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    /** @param orientation 0 horizontal, 1 vertical (as LinearLayoutManager) */
    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void attach(RecyclerView recyclerView, int selectedPosition) {
        // Kept only to be passed as the first argument of the listener callback.
        mRecyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only the transition to idle reports a selection; drags and flings still in
                // progress report nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifySelected();
                }
            }
        });
        mSelectedPosition = selectedPosition;
        // scrollToPosition only brings the item into view, usually aligned to the start, so the
        // posted task below recentres it.
        scrollToPosition(selectedPosition);
        // Once laid out, the item is moved from the start to the centre.
        recyclerView.post(() -> {
            // Runs after the next layout pass. If the item is still not laid out,
            // findViewByPosition returns null and no recentring happens.
            View view = findViewByPosition(selectedPosition);
            if (view != null) {
                // distance is the [x, y] offset from the view's centre to the RecyclerView's
                // centre. For a horizontal strip y is 0, and scrollBy jumps there without
                // animation.
                int[] distance = mSnapHelper.calculateDistanceToFinalSnap(this, view);
                if (distance != null) {
                    recyclerView.scrollBy(distance[0], distance[1]);
                }
            }
        });
    }

    private void notifySelected() {
        // findSnapView returns null when there are no children, for example with an empty adapter,
        // and then nothing is reported.
        View snapped = mSnapHelper.findSnapView(this);
        if (snapped == null) {
            return;
        }
        int position = getPosition(snapped);
        // Settling back on the same position fires no callback.
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(mRecyclerView, snapped, position);
            }
        }
    }

    /** Scrolls so that the target ends up centred rather than merely visible. */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new CenterScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private static class CenterScroller extends LinearSmoothScroller {
        CenterScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns box centre minus view centre, ignoring snapPreference. For a box of 0..1000
            // and a view of 100..300 this gives 500 - 200 = 300, moving the view 300 px so that
            // its centre lands on 500.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, e.g. 100 / 480 ≈ 0.21 at 480 dpi. A larger numerator makes
            // the scroll slower.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
