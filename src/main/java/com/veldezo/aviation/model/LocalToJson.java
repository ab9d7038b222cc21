/*
 * Three constructors cover image, file and video entries, and each sets only its own fields, so
 * unused ones stay 0 or null. There are no getters; the fields are only read when Gson serializes
 * the object.
 */
package com.veldezo.aviation.model;

/**
 * A local file, image or video collected by the user, written with Gson into CollectModel.content.
 * Its fields are named as MoreMessageModel's, which reads the same JSON back.
 */
public class LocalToJson {

    private String content;
    private String roleId;
    private int type;
    private String url;
    private String fileName;
    private long fileSize;
    private int duration;
    private long createTime;

    /**
     * Sets no fileName, fileSize or duration, so they remain null, 0 and 0. By default Gson leaves
     * the null out of the JSON but still writes the zeros.
     */
    public LocalToJson(String content, String roleId, int type, String url, long createTime) {
        this.content = content;
        this.roleId = roleId;
        this.type = type;
        this.url = url;
        this.createTime = createTime;
    }

    public LocalToJson(String content, String fileName, long fileSize, String roleId, int type, String url, long createTime) {
        this.content = content;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.roleId = roleId;
        this.type = type;
        this.url = url;
        this.createTime = createTime;
    }

    /**
     * Works like the file form and also sets duration, for videos.
     */
    public LocalToJson(String content, int duration, String fileName, long fileSize, String roleId, int type, String url, long createTime) {
        this.content = content;
        this.duration = duration;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.roleId = roleId;
        this.type = type;
        this.url = url;
        this.createTime = createTime;
    }
}
