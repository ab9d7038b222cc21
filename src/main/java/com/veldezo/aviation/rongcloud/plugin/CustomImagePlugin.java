/*
 * Adds a "图片" entry to the chat's plugin panel that opens the multi-picture picker from the
 * conversation fragment. Whatever is picked returns to that fragment under REQUEST_CODE, so the
 * plugin's own result handler stays empty.
 */
package com.veldezo.aviation.rongcloud.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.veldezo.aviation.utils.PictureSelectorConfig;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * "图片": picks up to nine pictures; the conversation fragment sends them when the picker returns
 * under REQUEST_CODE.
 */
public class CustomImagePlugin implements IPluginModule {

    /** The request code CustomConversationFragment sends picked pictures and videos for. */
    public static final int REQUEST_CODE = 1021;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The second argument sets the most pictures that can be picked in one go; the result is
        // delivered to the fragment under REQUEST_CODE.
        PictureSelectorConfig.initMultiConfig2(currentFragment, 9).forResult(REQUEST_CODE);
    }

    /**
     * Picked pictures are handled by the fragment, so the plugin ignores results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
