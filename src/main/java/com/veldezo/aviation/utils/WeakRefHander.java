/*
 * A Handler on the main looper that forwards messages to a Handler.Callback through a weak
 * reference. start sends an empty message after a delay. stop removes the message kind given at
 * construction, and clear removes every pending message and posted runnable.
 */
package com.veldezo.aviation.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to a callback it holds only weakly, so a pending
 * message does not keep a closed screen alive.
 */
public class WeakRefHander extends Handler {

    private final WeakReference<Callback> mCallback;
    /** The message stop() cancels. */
    private final int mWhat;

    public WeakRefHander(Callback callback) {
        this(callback, 0);
    }

    public WeakRefHander(Callback callback, int what) {
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
        mWhat = what;
    }

    /** Sends message what after delayMillis. */
    public void start(int what, long delayMillis) {
        sendEmptyMessageDelayed(what, delayMillis);
    }

    /** Cancels the pending message given at construction. */
    public void stop() {
        // Removes only messages with the what set at construction; messages started with another
        // what stay queued until clear.
        removeMessages(mWhat);
    }

    /** Cancels everything pending. */
    public void clear() {
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = mCallback.get();
        // Once the callback has been collected the message is dropped; the callback's boolean
        // result is not used.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
