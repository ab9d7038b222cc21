/*
 * Cannot change after construction: the constructor sets path, size, fileName and duration, and no
 * setters exist. size is a long, so files over 2 GB fit.
 */
package com.veldezo.aviation.model;

/**
 * A local video picked for upload: size in bytes, duration in seconds.
 */
public class LocalBean {

    private String path;
    private long size;
    private String fileName;
    private int duration;

    public LocalBean(String path, long size, String fileName, int duration) {
        this.path = path;
        this.size = size;
        this.fileName = fileName;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getFileName() {
        return fileName;
    }

    public int getDuration() {
        return duration;
    }
}
