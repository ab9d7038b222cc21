/*
 * Holds a follow-list row whose fields are all Strings with no setter, so the follow-back test
 * compares state with "1" as text and checks that noticedUserId is not empty.
 */
package com.veldezo.aviation.model;

/**
 * A fan or followed user. state "1" and a non-empty noticedUserId mean the user follows back.
 */
public class GaeUserFansBean {

    private String id;
    private String userId;
    private String noticedUserId;
    private String userNickName;
    private String userProfileImg;
    private String state;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNoticedUserId() {
        return noticedUserId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public String getState() {
        return state;
    }
}
