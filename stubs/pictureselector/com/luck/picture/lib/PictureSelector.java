/* Stand-in for PictureSelector (com.luck.picture.lib): entry to the media picker and reader of its result. The
 * picker screen is not in this build (see PictureSelectionModel); obtainMultipleResult reads the list a result
 * intent carries under EXTRA_RESULT_MEDIA, and is empty when there is none. */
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

    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mimeType);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Serializable list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT_MEDIA);
        return list instanceof List ? new ArrayList<>((List<LocalMedia>) list) : new ArrayList<LocalMedia>();
    }
}
