package com.veldezo.aviation.utils;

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
 * Downloads a file into a folder. The listener is called on OkHttp's worker thread, so callers
 * move to the UI thread themselves.
 */
public class DownloadUtil {

    private static DownloadUtil sInstance;

    private final OkHttpClient mClient = new OkHttpClient();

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
     * @param fileName the name to save under
     */
    public void download(String url, String saveDir, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists() && !dir.mkdirs()) {
                    response.close();
                    listener.onDownloadFailed(new IOException("cannot create " + saveDir));
                    return;
                }
                File file = new File(dir, fileName);
                long total = body.contentLength();
                byte[] buffer = new byte[8192];
                long sum = 0;
                int len;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sum += len;
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    return;
                } finally {
                    response.close();
                }
                listener.onDownloadSuccess(file);
            }
        });
    }
}
