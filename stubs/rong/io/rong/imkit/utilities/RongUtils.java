/* Stand-in for the IM SDK (io.rong.*): where saved pictures go. */
package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class RongUtils {
    /** The app's pictures folder (created when missing). */
    public static String getImageSavePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), "pictures");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
