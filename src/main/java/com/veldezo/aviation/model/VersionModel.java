/*
 * Read-only holder of the latest version. Because the digits run from year down to NN, a larger
 * version number is a later release.
 */
package com.veldezo.aviation.model;

/**
 * The latest app version: version is comparable as a number (yyyyMMddNN), note the release
 * notes and url the download page.
 */
public class VersionModel {

    private int version;
    private String note;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }
}
