/* Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the picker's options. forResult
 * starts PictureSelectorActivity for the caller (activity or fragment) under its request code. The options that
 * shape the pick take effect there: the kind of media, how many (maxSelectNum, minSelectNum, selectionMode),
 * columns and thumbnail size (imageSpanCount, glideOverride), GIFs (isGif), and the compressed copy (compress,
 * minimumCompressSize, enableCrop: a centred square). There is no camera, and no preview, sound or crop frame, so
 * isCamera, previewImage, previewVideo, enablePreviewAudio, openClickSound, previewEggs and circleDimmedLayer
 * change nothing. */
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final Intent options;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        options = new Intent(selector.activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.MIME_TYPE, mimeType);
    }

    private PictureSelectionModel set(String name, int value) {
        options.putExtra(name, value);
        return this;
    }

    private PictureSelectionModel set(String name, boolean value) {
        options.putExtra(name, value);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int n) { return set(PictureSelectorActivity.MAX, n); }

    public PictureSelectionModel minSelectNum(int n) { return set(PictureSelectorActivity.MIN, n); }

    public PictureSelectionModel imageSpanCount(int n) { return set(PictureSelectorActivity.SPAN, n); }

    public PictureSelectionModel selectionMode(int mode) { return set(PictureSelectorActivity.SINGLE, mode == PictureConfig.SINGLE); }

    public PictureSelectionModel previewImage(boolean on) { return this; }

    public PictureSelectionModel previewVideo(boolean on) { return this; }

    public PictureSelectionModel enablePreviewAudio(boolean on) { return this; }

    public PictureSelectionModel isCamera(boolean on) { return this; }

    /**
     * Only asks for a centred square cut of the compressed copy, made without the user; the
     * library opens a crop screen where the user frames the picture.
     */
    public PictureSelectionModel enableCrop(boolean on) { return set(PictureSelectorActivity.CROP, on); }

    public PictureSelectionModel compress(boolean on) { return set(PictureSelectorActivity.COMPRESS, on); }

    /**
     * Keeps only the larger of width and height as one thumbnail side; the library keeps both
     * sizes.
     */
    public PictureSelectionModel glideOverride(int width, int height) { return set(PictureSelectorActivity.THUMB, Math.max(width, height)); }

    public PictureSelectionModel isGif(boolean on) { return set(PictureSelectorActivity.GIF, on); }

    public PictureSelectionModel circleDimmedLayer(boolean on) { return this; }

    public PictureSelectionModel openClickSound(boolean on) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return set(PictureSelectorActivity.MIN_COMPRESS_KB, kb); }

    public PictureSelectionModel previewEggs(boolean on) { return this; }

    public void forResult(int requestCode) {
        if (selector.fragment != null) selector.fragment.startActivityForResult(options, requestCode);
        else selector.activity.startActivityForResult(options, requestCode);
    }
}
