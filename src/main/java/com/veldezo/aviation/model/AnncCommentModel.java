/*
 * Read-only holder of one reply's author role id, nickname, avatar and text. It has getters only
 * and no constructor besides the default.
 */
package com.veldezo.aviation.model;

/**
 * One reply under a group announcement, as listed by getAnncReplyList.
 */
public class AnncCommentModel {

    /** 回复者角色id */
    private String roleId;
    /** 回复者昵称 */
    private String nickName;
    /** 回复者头像 */
    private String profileImg;
    /** 回复内容 */
    private String content;

    public String getRoleId() {
        return roleId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getContent() {
        return content;
    }
}
