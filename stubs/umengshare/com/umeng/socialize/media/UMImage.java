/* Stand-in for the Umeng share SDK's UMImage (com.umeng.socialize): an image to share, from a resource or a bitmap. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    final int resId;
    final Bitmap bitmap;

    /**
     * This stub ignores the context and only keeps the resource id.
     */
    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resId = 0;
        this.bitmap = bitmap;
    }
}
