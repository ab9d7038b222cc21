/* Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the picker's options. This build
 * has no gallery or camera screen, so forResult opens nothing and no selection comes back. */
package com.luck.picture.lib;

import android.util.Log;

public class PictureSelectionModel {
    private final int mimeType;

    PictureSelectionModel(int mimeType) {
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int n) { return this; }

    public PictureSelectionModel minSelectNum(int n) { return this; }

    public PictureSelectionModel imageSpanCount(int n) { return this; }

    public PictureSelectionModel selectionMode(int mode) { return this; }

    public PictureSelectionModel previewImage(boolean on) { return this; }

    public PictureSelectionModel previewVideo(boolean on) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean on) { return this; }

    public PictureSelectionModel isCamera(boolean on) { return this; }

    public PictureSelectionModel enableCrop(boolean on) { return this; }

    public PictureSelectionModel compress(boolean on) { return this; }

    public PictureSelectionModel glideOverride(int width, int height) { return this; }

    public PictureSelectionModel isGif(boolean on) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean on) { return this; }

    public PictureSelectionModel openClickSound(boolean on) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    public PictureSelectionModel previewEggs(boolean on) { return this; }

    public void forResult(int requestCode) {
        Log.i("PictureSelector", "no media picker in this build (type " + mimeType + ", request " + requestCode + ")");
    }
}
