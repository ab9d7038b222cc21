/*
 * Holds one library song: id, name, display size and creation time. It has only getters, so its
 * values come from whatever fills the fields directly.
 */
package com.veldezo.aviation.sharemusic;

/**
 * A song of the music library. fileSize is already formatted for display.
 */
public class MusicItem {

    private String id;
    private String name;
    private String fileSize;
    private long createTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFileSize() {
        return fileSize;
    }

    public long getCreateTime() {
        return createTime;
    }
}
