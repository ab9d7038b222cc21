/* Stand-in for PictureSelector (com.luck.picture.lib): entry to the media picker and reader of its result. create
 * keeps the activity or fragment that asks, openGallery starts the picker's options (PictureSelectionModel), whose
 * forResult opens PictureSelectorActivity for that caller; obtainMultipleResult reads the list a result intent
 * carries under EXTRA_RESULT_MEDIA, and is empty when there is none. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    public static final String EXTRA_RESULT_MEDIA = "extra_result_media";

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_MEDIA);
        return list instanceof List ? new ArrayList<>((List<LocalMedia>) list) : new ArrayList<LocalMedia>();
    }
}
