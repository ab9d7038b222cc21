/*
 * Holds one group member's data: ids for the record, user, role and chat group, display fields
 * (image id, nickname, member type), a download progress and a play status. It has only getters
 * and setters, with no checks or conversions, so every value is stored exactly as it is given.
 */
package com.veldezo.aviation.sharemusic;

public class MusicGroupMenberBean {

    public long getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(long playStatus) {
        this.playStatus = playStatus;
    }

    private String id;

    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    private String userId;   // 用户id

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }



    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    private String roleId;

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    private String chatGroupId;

    public String getMemberImageId() {
        return memberImageId;
    }

    public void setMemberImageId(String memberImageId) {
        this.memberImageId = memberImageId;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    private String memberImageId;
    private String memberNickName;
    private String memberType;

    public String getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(String downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * Kept as a String, so no numeric range or format is enforced here.
     */
    private String downloadProgress;// 下载进度
    /**
     * A plain long with no range checked by this class; callers decide what each value means.
     */
    private long  playStatus; // 播放状态
}
