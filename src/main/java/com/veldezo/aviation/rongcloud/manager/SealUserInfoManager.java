/*
 * Holds a static accessor that returns the sInstance field as stored, and an init hook whose only
 * effect is a debug log line.
 */
package com.veldezo.aviation.rongcloud.manager;

import android.content.Context;

import io.rong.common.RLog;

public class SealUserInfoManager {
    private static final String TAG = "SealUserInfoManager";
    private static SealUserInfoManager sInstance;

    public static SealUserInfoManager getInstance() {

        return sInstance;
    }

    public static void init(Context context) {
        RLog.d(TAG, "SealUserInfoManager init");
    }
}
