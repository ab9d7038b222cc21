/*
 * Adds saved pictures to the gallery.
 */
package com.veldezo.aviation.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ImageUtils {

    /** Tells the media scanner about a saved picture so it shows in the gallery. */
    public static void galleryAddPic(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The path is turned into a file URI for the media scanner broadcast.
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
