/* Stand-in for Aria's DownloadTask (com.arialyy.aria.core): one download as seen by the listeners. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.inf.AbsNormalEntity;

public class DownloadTask {
    private final AbsNormalEntity entity;

    DownloadTask(AbsNormalEntity entity) {
        this.entity = entity;
    }

    /** The download URL. */
    public String getKey() {
        return entity.getKey();
    }

    public String getDownloadPath() {
        return entity.getFilePath();
    }

    /** Percent done, 0 while the size is unknown. */
    public int getPercent() {
        long size = entity.getFileSize();
        return size <= 0 ? 0 : (int) (entity.getCurrentProgress() * 100 / size);
    }
}
