/*
 * Converts dp to pixels using the display density.
 */
package com.veldezo.aviation.utils;

import android.content.Context;

public class DensityUtils {

    /** dp to whole pixels, rounded to nearest. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // With density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21. The cast truncates
        // toward zero, so -10.3 dp gives -21.1 and becomes -21.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
