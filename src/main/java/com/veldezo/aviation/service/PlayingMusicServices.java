/*
 * Background player for shared music, driven only by start intents. Type 1 releases any current
 * player and starts streaming the given path; any other type, or a null intent, stops the service.
 * Completion, playback errors and set-up errors all stop the service, and onDestroy releases the
 * player, so one player exists at most.
 */
package com.veldezo.aviation.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;

import java.io.IOException;

/**
 * Plays shared music in the background. Extra "type" 1 plays the file or address in "path"
 * (replacing what was playing); any other type stops playback.
 */
public class PlayingMusicServices extends Service {

    /**
     * The current player; null when nothing is loaded.
     */
    private MediaPlayer mPlayer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing "type" extra counts as 0, which stops the service.
        if (intent != null && intent.getIntExtra("type", 0) == 1) {
            play(intent.getStringExtra("path"));
        } else {
            stopSelf();
        }
        // The service is not restarted with a null intent if the system kills it.
        return START_NOT_STICKY;
    }

    private void play(String path) {
        // Releases the old player first, so a new path never plays over the previous one; an empty
        // path then just leaves playback stopped.
        release();
        if (path == null || path.isEmpty()) {
            return;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync() does not block this thread; playback starts once preparation finishes.
        mPlayer.setOnPreparedListener(MediaPlayer::start);
        mPlayer.setOnCompletionListener(mp -> stopSelf());
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            Logger.e("music playback failed: " + what + "/" + extra);
            stopSelf();
            // Returning true marks the error handled, so the completion listener is not called
            // after it.
            return true;
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.e(e, "cannot play " + path);
            stopSelf();
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
