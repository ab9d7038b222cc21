/*
 * Runs a no-result task on the io scheduler and delivers completion or the task's exception on the
 * main thread.
 */
package com.veldezo.aviation.utils;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of blocking work off the main thread; the returned observable completes on the main
 * thread when the work is done, or fails with what it threw.
 */
public class ObservableUtils {

    public interface ObservableListener {
        void onMethod();
    }

    public ObservableUtils(Context context) {
    }

    /**
     * Nothing runs until the observable is subscribed, and each new subscription runs the task
     * again.
     */
    public Observable<Object> getBasic(ObservableListener listener) {
        return Observable.create(emitter -> {
            // An exception thrown by onMethod reaches subscribers as onError instead of crashing
            // the io thread.
            listener.onMethod();
            // Emits no items; subscribers only see completion.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
