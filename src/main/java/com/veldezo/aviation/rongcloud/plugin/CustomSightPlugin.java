/*
 * Adds a "小视频" entry to the chat's plugin panel that opens the gallery for videos only, from the
 * conversation fragment. The pick or recording returns to that fragment under
 * CustomImagePlugin.REQUEST_CODE, so the same result handler as for pictures receives it.
 */
package com.veldezo.aviation.rongcloud.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * "小视频": records or picks one video. It comes back uncompressed under the pictures' request code,
 * which the conversation fragment sends as a sight message.
 */
public class CustomSightPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "小视频";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Exactly one video can be picked (min and max both 1, single mode), with preview and a
        // camera entry in the gallery. Compression is off, so the file is returned as it was
        // recorded or stored.
        PictureSelector.create(currentFragment)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .isCamera(true)
                .compress(false)
                .forResult(CustomImagePlugin.REQUEST_CODE);
    }

    /**
     * The fragment reads the result, so the plugin ignores it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
