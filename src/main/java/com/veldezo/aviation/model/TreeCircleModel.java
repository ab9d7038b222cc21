/*
 * Read-only holder of one circle post: author ids, nickname and avatar, text, pictures, time, and
 * replies as TreeCommentModel items. All of them stay null or 0 unless filled from outside.
 */
package com.veldezo.aviation.model;

import java.util.List;

/**
 * A post of the wishing-tree circle with its replies; imgs holds picture URLs separated by "|".
 */
public class TreeCircleModel {

    private String id;
    private String userId;
    private String roleId;
    private String nickname;
    private String profileImg;
    private String content;
    private String imgs;
    private long createTime;
    private List<TreeCommentModel> replies;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored list itself, so changes made through it change this post; it is null when
     * no replies were filled in.
     */
    public List<TreeCommentModel> getReplies() {
        return replies;
    }
}
