/*
 * Screen-geometry helpers; the status bar height is delegated to Utils.
 */
package com.veldezo.aviation.utils;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

public class UIUtils {

    /** The view's bounds in screen coordinates, to compare with MotionEvent raw x/y. */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // getLocationOnScreen gives the top-left corner, and the width and height extend it to the
        // bottom-right.
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static int getStatusBarHeight(Context context) {
        return Utils.getStatusBarHeight(context);
    }
}
