/* Stand-in for the IM SDK (io.rong.*): where saved pictures go. */
package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class RongUtils {
    /** The shared Pictures folder, where the device's gallery finds what is saved (created when missing). */
    public static String getImageSavePath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
