/*
 * Adds a "文件" entry to the chat's plugin panel that only opens the library's FileManagerActivity
 * from the conversation fragment. The picked files come back to that fragment under REQUEST_CODE,
 * which is why this plugin's own onActivityResult is empty.
 */
package com.veldezo.aviation.rongcloud.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.rong.imkit.RongExtension;
import io.rong.imkit.activity.FileManagerActivity;
import io.rong.imkit.plugin.IPluginModule;

/**
 * "文件": picks files from the device; the conversation fragment uploads and sends them when the
 * picker returns under REQUEST_CODE.
 */
public class CustomFilePlugin implements IPluginModule {

    /** The request code CustomConversationFragment sends picked files for. */
    public static final int REQUEST_CODE = 1297;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_upload);
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Started on the fragment rather than its activity, so the result goes to the fragment's
        // onActivityResult with REQUEST_CODE.
        currentFragment.startActivityForResult(new Intent(currentFragment.getContext(), FileManagerActivity.class), REQUEST_CODE);
    }

    /**
     * Nothing to do here: the fragment, not the plugin, reads the picked files.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
