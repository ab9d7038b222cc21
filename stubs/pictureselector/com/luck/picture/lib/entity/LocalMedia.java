/* Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib): one picked file, with its compressed copy if
 * any and its duration (ms) for audio and video. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final String compressPath;
    private final long duration;

    public LocalMedia(String path, String compressPath, long duration) {
        this.path = path;
        this.compressPath = compressPath;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /**
     * Derived from compressPath here; the library's LocalMedia keeps a separate compressed flag
     * that the picker sets.
     */
    public boolean isCompressed() {
        return compressPath != null;
    }

    public long getDuration() {
        return duration;
    }
}
