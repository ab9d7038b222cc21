/*
 * Model for a member of a music share: who it is, which share group it belongs to, its download
 * progress, and whether it is ticked on this device. groupId has only a getter, so it is set only
 * by code that fills the field directly, while the rest can also be set through setters.
 */
package com.veldezo.aviation.sharemusic;

/**
 * A member of a music share with its download progress (0-100); check is the local selection.
 */
public class MusicerInfoModle {

    private String id;
    private String userId;
    /** 所在分享群id */
    private String groupId;
    private String userNickname;
    private String userProfileImg;
    /**
     * Set through setProgress as the member's download moves on.
     */
    private int progress;
    /**
     * Only a local tick state, kept next to the member's data.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public void setUserProfileImg(String userProfileImg) {
        this.userProfileImg = userProfileImg;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
