/*
 * Keeps a flag, refreshed on every global layout of the given view, telling whether the visible
 * window frame is more than a quarter shorter than the root view; callers poll it through
 * isSoftKeyboardOpened.
 */
package com.veldezo.aviation.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Tracks whether the soft keyboard covers part of the given view's window.
 */
public class SoftKeyboardStateHelper {

    private final View mActivityRootView;
    /**
     * False until the first layout pass runs.
     */
    private boolean mIsSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        mActivityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            mActivityRootView.getWindowVisibleDisplayFrame(r);
            // Example: a root of 2000px and a visible frame of 1400px differ by 600, which exceeds
            // 500, so the flag is true.
            int heightDiff = mActivityRootView.getRootView().getHeight() - (r.bottom - r.top);
            // More than a quarter of the screen hidden means the keyboard is up.
            mIsSoftKeyboardOpened = heightDiff > mActivityRootView.getRootView().getHeight() / 4;
        });
    }

    public boolean isSoftKeyboardOpened() {
        return mIsSoftKeyboardOpened;
    }
}
