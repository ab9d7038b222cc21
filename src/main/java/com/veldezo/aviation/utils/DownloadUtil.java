/*
 * Downloads a URL through one shared OkHttp client on OkHttp's worker thread and streams the body
 * to a file. Every listener call is posted to the main thread through one handler. Each download
 * ends in exactly one call, either success or failure. Progress is reported only when the whole
 * percent rises.
 */
package com.veldezo.aviation.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder. The listener is called on the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil sInstance;

    /**
     * One client is shared by all downloads, so they share its connection pool.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadUtil get() {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        return sInstance;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** Percent downloaded, 0 to 100. */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    /**
     * @param url      the file's address
     * @param saveDir  the folder to save into; created when missing
     * @param fileName the name to save under, which may hold folders of its own (created too)
     */
    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            // A malformed URL makes the builder throw. The failure is still posted, so the
            // listener always hears back after download returns.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            mMainHandler.post(() -> listener.onDownloadFailed(e));
            return;
        }
        // enqueue returns at once; the callbacks below run on an OkHttp thread, not the main
        // thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Status codes outside 2xx count as failures, and the listener gets an IOException
                // naming the code.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    mMainHandler.post(() -> listener.onDownloadFailed(new IOException("HTTP " + response.code())));
                    return;
                }
                // The folder is taken from the combined path, so folders inside fileName are
                // created as well.
                File file = new File(saveDir, fileName);
                File dir = file.getParentFile();
                if (!dir.exists() && !dir.mkdirs()) {
                    response.close();
                    mMainHandler.post(() -> listener.onDownloadFailed(new IOException("cannot create " + dir)));
                    return;
                }
                // contentLength is -1 when the server sends no length.
                long total = body.contentLength();
                byte[] buffer = new byte[8192];
                long sum = 0;
                int len;
                int shown = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        // For example, total 20000 and sum 8192 give 40. An unknown total gives
                        // -1, which never exceeds the starting value of shown, so no progress is
                        // posted in that case.
                        int progress = total > 0 ? (int) (sum * 100 / total) : -1;
                        // Posting only when the percent rises caps progress messages at about 101
                        // per file.
                        if (progress > shown) {
                            shown = progress;
                            mMainHandler.post(() -> listener.onDownloading(progress));
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    mMainHandler.post(() -> listener.onDownloadFailed(e));
                    return;
                } finally {
                    // Closes the response on the success path and on the failure path alike.
                    // Success is posted only after the streams and the response are closed.
                    response.close();
                }
                mMainHandler.post(() -> listener.onDownloadSuccess(file));
            }
        });
    }
}
