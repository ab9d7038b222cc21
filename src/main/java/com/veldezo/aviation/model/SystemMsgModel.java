/*
 * Read-only message holder whose four fields stay null or 0 unless filled from outside, so url has
 * to be checked before a details page is opened.
 */
package com.veldezo.aviation.model;

/**
 * A system message; url, when set, is the page with its details.
 */
public class SystemMsgModel {

    private String title;
    private String content;
    private String url;
    private long createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public long getCreateTime() {
        return createTime;
    }
}
