/*
 * Shows short toasts with the application context, so any thread can call show. On the main thread
 * the toast is shown at once; from any other thread it is posted to a handler bound to the main
 * looper.
 */
package com.veldezo.aviation.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.veldezo.aviation.App;

/**
 * Short toasts from anywhere, shown on the main thread.
 */
public class Toasts {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String text) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(int resId) {
        // The resource is resolved to text first and then goes through the same checks.
        show(App.getInstance().getString(resId));
    }
}
