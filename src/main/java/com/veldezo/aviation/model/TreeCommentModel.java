/*
 * Carries one comment on a post identified by cowMsgId: the commenter's ids, nickname and avatar,
 * the replied-to user's ids and nickname, a creation time, the comment and reply texts and an
 * integer state. Android can pass it between components as a Parcelable. The accessors read and
 * write fields with no checks, so any string may be null and state may hold any int. writeToParcel
 * and the Parcel constructor walk the fields in one fixed order, and that shared order is the only
 * way the reader matches each value to its field.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TreeCommentModel extends BaseModel {

    private String id;
    private String cowMsgId;                //朋友圈id
    private String userId;
    private String roleId;
    private String nickname;                //评论人
    private String profileImg;
    private String replyUserId;             //回复人
    private String replyRoleId;             //回复人角色
    private String replyNickname;           //回复谁
    private long createTime;
    private String content;                 //评论
    private String wishContent;             //回复
    private int state;                      //评论状态  0=申请 1=好友 2=通过 3=拒绝

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCowMsgId() {
        return cowMsgId;
    }

    public void setCowMsgId(String cowMsgId) {
        this.cowMsgId = cowMsgId;
    }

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyRoleId() {
        return replyRoleId;
    }

    public void setReplyRoleId(String replyRoleId) {
        this.replyRoleId = replyRoleId;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWishContent() {
        return wishContent;
    }

    public void setWishContent(String wishContent) {
        this.wishContent = wishContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings id through replyNickname, then createTime as a long, then content and
     * wishContent as strings, then state as an int; a new field has to go at the same position in
     * both this method and the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cowMsgId);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.nickname);
        dest.writeString(this.profileImg);
        dest.writeString(this.replyUserId);
        dest.writeString(this.replyRoleId);
        dest.writeString(this.replyNickname);
        // createTime is the only long, sitting between two runs of strings; reading it with any
        // other method, or at any other point, would shift content, wishContent and state.
        dest.writeLong(this.createTime);
        dest.writeString(this.content);
        dest.writeString(this.wishContent);
        dest.writeInt(this.state);
    }

    public TreeCommentModel() {
    }

    /**
     * Mirrors writeToParcel step by step, so the Parcel must have been written by this class's
     * writeToParcel.
     */
    protected TreeCommentModel(Parcel in) {
        this.id = in.readString();
        this.cowMsgId = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.nickname = in.readString();
        this.profileImg = in.readString();
        this.replyUserId = in.readString();
        this.replyRoleId = in.readString();
        this.replyNickname = in.readString();
        this.createTime = in.readLong();
        this.content = in.readString();
        this.wishContent = in.readString();
        // Without setState or a Parcel, state stays at the int default 0, which is the first value
        // in the field's own list of states.
        this.state = in.readInt();
    }

    /**
     * Android uses this public static CREATOR field to rebuild comments from a Parcel and to make
     * typed arrays of them.
     */
    public static final Parcelable.Creator<TreeCommentModel> CREATOR = new Parcelable.Creator<TreeCommentModel>() {
        @Override
        public TreeCommentModel createFromParcel(Parcel source) {
            return new TreeCommentModel(source);
        }

        @Override
        public TreeCommentModel[] newArray(int size) {
            return new TreeCommentModel[size];
        }
    };
}
