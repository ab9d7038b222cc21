/*
 * Holds row data for a post list with no setters, so nothing in this class changes a post after it
 * is built.
 */
package com.veldezo.aviation.model;

/**
 * A post in a community channel list. type "2" is a video post whose file is the video URL.
 */
public class GaeListItemBean {

    private String id;
    private String userId;
    private String userNickname;
    private String userProfileImg;
    private String title;
    private String file;
    /**
     * type is text; a video post is recognised by the string "2".
     */
    private String type;
    private long createTime;
    /** 评论数 */
    private String plCount;
    /** 点赞数 */
    private String dzCount;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }

    public String getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the comment count as a String, unlike the int counts of GareDetailInfoModle, so it
     * must be parsed before any arithmetic.
     */
    public String getPlCount() {
        return plCount;
    }

    public String getDzCount() {
        return dzCount;
    }
}
