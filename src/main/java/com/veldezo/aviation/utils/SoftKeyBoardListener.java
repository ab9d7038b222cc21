/*
 * Watches every global layout of an activity's decor view and compares the visible window height
 * with the last height it accepted. The first layout only records that baseline. Later drops or
 * rises of more than 200px are reported as keyboard show or hide, with the change in pixels, and
 * become the new baseline. setListener is the only way in: it builds the watcher and then attaches
 * the callback.
 */
package com.veldezo.aviation.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes in an activity, from the change of the window's
 * visible height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View mRootView;
    /**
     * Zero means no layout has been seen yet.
     */
    private int mVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // Example: with a baseline of 1800, opening the keyboard to 1000 calls
            // keyBoardShow(800) and sets the baseline to 1000; closing back to 1800 calls
            // keyBoardHide(800).
            if (mVisibleHeight == 0) {
                mVisibleHeight = visibleHeight;
                return;
            }
            // The listener is attached only after the constructor returns, so early layouts must
            // cope with null. Changes of 200px or less leave the baseline as it is.
            if (mListener == null || mVisibleHeight == visibleHeight) {
                return;
            }
            // A change of less than 200px is a bar or insets, not the keyboard.
            if (mVisibleHeight - visibleHeight > 200) {
                mListener.keyBoardShow(mVisibleHeight - visibleHeight);
                mVisibleHeight = visibleHeight;
            } else if (visibleHeight - mVisibleHeight > 200) {
                mListener.keyBoardHide(visibleHeight - mVisibleHeight);
                mVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener keyBoardListener = new SoftKeyBoardListener(activity);
        keyBoardListener.mListener = listener;
    }
}
