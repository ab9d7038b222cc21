/*
 * Runs on every scroll of the list it is attached to. When the last item is visible, more pages
 * are allowed and no request is pending, it calls onAppend once and sets the loading flag.
 * resetLoadState and stopLoading are the only ways to clear that flag, so the owner must call one
 * of them after each request. Until resetLoadState first runs, no load is ever requested.
 */
package com.veldezo.aviation.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Load-more for a RecyclerView: when the list is scrolled to its end while more pages are
 * expected, asks the OnAppendListener for the next page once, until that page arrives
 * (resetLoadState: more remain) or the list is told there are no more (stopLoading).
 */
public class ScalablePlugin extends RecyclerView.OnScrollListener {

    public interface OnAppendListener {
        void onAppend();
    }

    private OnAppendListener mOnAppendListener;
    /** More pages may come; false until the first page reports there are more. */
    private boolean mAppendable;
    /** A page has been asked for and has not arrived. */
    private boolean mLoading;

    public void setOnAppendListener(OnAppendListener listener) {
        mOnAppendListener = listener;
    }

    public boolean isAppendable() {
        return mAppendable;
    }

    /**
     * Call when a page has arrived and more remain. This re-arms loading for the next time the end
     * is reached.
     */
    public void resetLoadState() {
        mAppendable = true;
        mLoading = false;
    }

    /**
     * Call when there are no more pages. Both flags go false, so no further onAppend happens until
     * resetLoadState.
     */
    public void stopLoading() {
        mAppendable = false;
        mLoading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // These guards keep later scroll events from firing a second request while one is pending.
        if (!mAppendable || mLoading || mOnAppendListener == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return;
        }
        // Example: with 20 items, a last visible position of 19 triggers one request. The flag is
        // set before the call, so the listener may safely call back into this object.
        if (lastVisible(manager) >= manager.getItemCount() - 1) {
            mLoading = true;
            mOnAppendListener.onAppend();
        }
    }

    private static int lastVisible(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            // Each span reports its own last visible position. The largest one is the true end of
            // what is shown.
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        // For other layout managers this -1 is always below the last index, so those lists never
        // load more.
        return RecyclerView.NO_POSITION;
    }
}
