/*
 * Holds post data for a user's trends; unlike the list row it carries content, and it names the
 * post and author with eiId and postUserId rather than id and userId.
 */
package com.veldezo.aviation.model;

/**
 * A post in a user's community trends.
 */
public class GaeUserTrendsBean {

    private String eiId;
    private String postUserId;
    private String userNickname;
    private String userProfileImg;
    private String title;
    private String content;
    private String file;
    private String type;
    /**
     * createTime is a long, so it is 0 when no value is given.
     */
    private long createTime;

    public String getEiId() {
        return eiId;
    }

    public String getPostUserId() {
        return postUserId;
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

    public String getContent() {
        return content;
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
}
