/*
 * Collects the app's PictureSelector set-ups. The single and multi helpers build the shared
 * picture options, and each public method either starts the gallery with a fixed request code or
 * returns the model so the caller can change it before calling forResult. Results come back in the
 * caller's onActivityResult under the code used.
 */
package com.veldezo.aviation.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * The app's picker set-ups. Pictures come back under PictureConfig.CHOOSE_REQUEST (188), videos
 * under VIDEO_REQUEST (199); the *2 variants return the set-up for the caller to finish.
 */
public class PictureSelectorConfig {

    /**
     * Videos use their own code, so onActivityResult can tell them apart from pictures.
     */
    private static final int VIDEO_REQUEST = 199;

    /** One picture, compressed. */
    public static void initSingleConfig(Activity activity) {
        // Starts the gallery right away; the activity receives the picture under CHOOSE_REQUEST.
        single(PictureSelector.create(activity)).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void initSingleConfig(Fragment fragment) {
        single(PictureSelector.create(fragment)).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Returns the unstarted model, so the caller can add options and must call forResult itself.
     */
    public static PictureSelectionModel initSingleConfig2(Activity activity) {
        return single(PictureSelector.create(activity));
    }

    public static PictureSelectionModel initSingleConfig2(Fragment fragment) {
        return single(PictureSelector.create(fragment));
    }

    /** Up to maxSelectNum pictures, compressed. */
    public static void initMultiConfig(Activity activity, int maxSelectNum) {
        // maxSelectNum is passed on unchanged, and at least one picture must be picked.
        multi(PictureSelector.create(activity), maxSelectNum).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void initMultiConfig(Fragment fragment, int maxSelectNum) {
        multi(PictureSelector.create(fragment), maxSelectNum).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static PictureSelectionModel initMultiConfig2(Activity activity, int maxSelectNum) {
        return multi(PictureSelector.create(activity), maxSelectNum);
    }

    public static PictureSelectionModel initMultiConfig2(Fragment fragment, int maxSelectNum) {
        return multi(PictureSelector.create(fragment), maxSelectNum);
    }

    /** Up to ten pictures. */
    public static void initTenConfig(Activity activity) {
        // The same as initMultiConfig with a fixed limit of 10.
        multi(PictureSelector.create(activity), 10).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** One picture holding a QR code, sent as picked (no compression, so the code stays sharp). */
    public static void initQRCodeSingle(Activity activity) {
        // Uses no camera and no crop, and keeps the original bytes, so the returned file is
        // exactly the stored image.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .enableCrop(false)
                .compress(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** One video. */
    public static void initVideo(Activity activity) {
        // Allows recording from the camera and previews before picking. Videos are never
        // compressed.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .isCamera(true)
                .compress(false)
                .forResult(VIDEO_REQUEST);
    }

    /**
     * Single mode with one required picture, four columns, preview, the camera tile and no crop.
     * Compression is on, so the returned path may point to a smaller copy.
     */
    private static PictureSelectionModel single(PictureSelector selector) {
        return selector.openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true);
    }

    /**
     * Sets no selection mode, so the library's default applies. The other options match single
     * apart from the count limits.
     */
    private static PictureSelectionModel multi(PictureSelector selector, int maxSelectNum) {
        return selector.openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true);
    }
}
