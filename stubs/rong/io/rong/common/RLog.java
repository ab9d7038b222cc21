/* Stand-in for the IM SDK (io.rong.*): logging goes to android.util.Log. */
package io.rong.common;

import android.util.Log;

public class RLog {
    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }
}
