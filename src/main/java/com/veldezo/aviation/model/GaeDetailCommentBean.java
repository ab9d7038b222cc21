/*
 * Holds comment data whose child list contains replies of the same type, so replies can nest. Only
 * more can be changed, through setMore.
 */
package com.veldezo.aviation.model;

import java.util.List;

/**
 * A comment under a community post, with its replies in child. islike is "1" when the user
 * liked it (dzId is then that like's id); more is the local expanded state of the replies.
 */
public class GaeDetailCommentBean {

    private String id;
    private String userId;
    private String userNickname;
    private String userProfileImg;
    private String content;
    /**
     * Stored as a long, unlike count, which is an int.
     */
    private long createTime;
    /** 点赞数 */
    private int count;
    /**
     * This is a text flag, not a boolean: check it against "1" as a string.
     */
    private String islike;
    private String dzId;
    /**
     * Nothing here creates this list, so it is null unless filled from outside.
     */
    private List<GaeDetailCommentBean> child;
    /**
     * Starts false, so a freshly built comment counts as collapsed until setMore(true) is called.
     */
    private boolean more;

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

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
    }

    public String getIslike() {
        return islike;
    }

    public String getDzId() {
        return dzId;
    }

    public List<GaeDetailCommentBean> getChild() {
        return child;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
