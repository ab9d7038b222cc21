/* Stand-in for Aria's HTTP download target (com.arialyy.aria.core): one URL's download. start() fetches the URL
 * with HttpURLConnection on its own thread into the file path, reporting running (about every 300 ms), complete,
 * fail or cancel to the registered listeners. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTarget {
    private final AbsNormalEntity entity;
    private volatile Thread worker;

    DownloadTarget(String url) {
        entity = new AbsNormalEntity(url);
    }

    public DownloadTarget setFilePath(String path) {
        entity.setFilePath(path);
        return this;
    }

    /** Forgets any earlier run, so start() downloads again from the beginning. */
    public DownloadTarget resetState() {
        if (worker == null) {
            entity.setState(AbsNormalEntity.STATE_OTHER);
            entity.setCurrentProgress(0);
            entity.setFileSize(0);
        }
        return this;
    }

    public int getTaskState() {
        return entity.getState();
    }

    public synchronized void start() {
        if (worker != null || entity.getState() == AbsNormalEntity.STATE_COMPLETE) return;
        if (entity.getFilePath() == null) throw new IllegalStateException("setFilePath first");
        entity.setState(AbsNormalEntity.STATE_RUNNING);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "aria-download");
        worker.start();
    }

    public synchronized void cancel() {
        Thread running = worker;
        if (running == null) return;
        entity.setState(AbsNormalEntity.STATE_CANCEL);
        running.interrupt();
    }

    private void download() {
        File file = new File(entity.getFilePath());
        HttpURLConnection conn = null;
        int end;
        try {
            conn = (HttpURLConnection) new URL(entity.getKey()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setInstanceFollowRedirects(true);
            if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode());
            entity.setFileSize(conn.getContentLength());
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            long lastReport = 0;
            // Every run writes the file from byte 0 without a Range request, so a cancelled or
            // failed run keeps nothing; Aria itself resumes a download from the bytes already
            // saved.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (entity.getState() == AbsNormalEntity.STATE_CANCEL) break;
                    out.write(buf, 0, n);
                    entity.setCurrentProgress(entity.getCurrentProgress() + n);
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 300) {
                        lastReport = now;
                        DownloadReceiver.post(entity, AbsNormalEntity.STATE_RUNNING);
                    }
                }
            }
            if (entity.getState() == AbsNormalEntity.STATE_CANCEL) {
                end = AbsNormalEntity.STATE_CANCEL;
            } else {
                if (entity.getFileSize() <= 0) entity.setFileSize(entity.getCurrentProgress());
                end = AbsNormalEntity.STATE_COMPLETE;
            }
        } catch (IOException e) {
            end = entity.getState() == AbsNormalEntity.STATE_CANCEL ? AbsNormalEntity.STATE_CANCEL : AbsNormalEntity.STATE_FAIL;
        } finally {
            if (conn != null) conn.disconnect();
        }
        if (end != AbsNormalEntity.STATE_COMPLETE) file.delete();
        synchronized (this) {
            entity.setState(end);
            worker = null;
        }
        DownloadReceiver.post(entity, end);
    }
}
