/*
 * Holds the notification id and user id for one entry of a delete request; both start null and are
 * filled only through the setters.
 */
package com.veldezo.aviation.model;

/**
 * One notification to delete for a user; a list of these is the body of delNotify.
 */
public class DelNotify {

    /** 通知id */
    private Long notifyId;
    /** 用户id */
    private String userId;

    public Long getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(Long notifyId) {
        this.notifyId = notifyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
