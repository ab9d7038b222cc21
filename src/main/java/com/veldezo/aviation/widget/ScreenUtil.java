/*
 * Reads pixel sizes from the system Resources, which describe the whole display and not any
 * particular window or activity.
 */
package com.veldezo.aviation.widget;

import android.content.res.Resources;

/**
 * The screen's size in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
