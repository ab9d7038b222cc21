/*
 * Keeps one MediaPlayer for the app and starts each clip only once async preparation is done.
 * mCurrentTag remembers which clip is loaded. mPrepared says whether it may be started or paused
 * yet. Both are reset on completion, error, failure or release, so the next request for the same
 * tag loads the clip again.
 */
package com.veldezo.aviation.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.orhanobut.logger.Logger;

import java.io.IOException;

/**
 * One voice player for the whole app. A play request for the clip that is already loaded toggles
 * pause and resume; any other clip replaces it.
 */
public class AudioPlayer {

    private static AudioPlayer sInstance;

    private final Context mContext;
    private MediaPlayer mPlayer;
    private String mCurrentTag;
    private boolean mPrepared;

    private AudioPlayer(Context context) {
        // Keeps the application context rather than the caller's activity, because the singleton
        // outlives screens.
        mContext = context.getApplicationContext();
    }

    public static synchronized AudioPlayer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioPlayer(context);
        }
        return sInstance;
    }

    /** Makes the player ready; paired with onDestroy. */
    public void onCreate() {
        // Calling onCreate repeatedly does nothing, and processPlayRequest calls it itself, so a
        // player released by onDestroy is rebuilt on the next play.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                mp.start();
            });
            // Clearing the tag means a later tap on a finished clip plays it again from the start
            // instead of toggling.
            mPlayer.setOnCompletionListener(mp -> mCurrentTag = null);
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger.e("voice playback failed: " + what + "/" + extra);
                mCurrentTag = null;
                mPrepared = false;
                // Returning true marks the error handled, so the completion listener is not also
                // called.
                return true;
            });
        }
    }

    /** Plays the clip at path, or pauses/resumes it when tag names the clip already loaded. */
    public void processPlayRequest(String path, String tag) {
        onCreate();
        // A repeat request only toggles once the clip is prepared. A repeat during preparation
        // falls through and reloads the clip.
        if (tag != null && tag.equals(mCurrentTag) && mPrepared) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.start();
            }
            return;
        }
        // reset is needed before a new setDataSource and also stops the current clip.
        mPlayer.reset();
        mPrepared = false;
        mCurrentTag = tag;
        try {
            mPlayer.setDataSource(mContext, android.net.Uri.parse(path));
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.e(e, "cannot play " + path);
            // After a failed load the tag is cleared, so the same tag retries the load instead of
            // toggling.
            mCurrentTag = null;
        }
    }

    public void processPauseRequest() {
        // Does nothing before the first play, during preparation or while already paused.
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /** Releases the player. */
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mCurrentTag = null;
        mPrepared = false;
    }
}
