/*
 * Parcelable reply record. writeToParcel and the Parcel constructor must handle the six fields in
 * the same order. CREATOR lets Parcel.createTypedArrayList rebuild lists of replies.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply under a friends-circle post. replyRoleId is the role replied to.
 * Parcelled as part of CircleModel.
 */
public class CircleCommentModel extends BaseModel {

    /** 回复者用户id */
    private String userId;
    /** 回复者角色id */
    private String roleId;
    /** 回复者昵称 */
    private String nickname;
    /** 被回复的角色id */
    private String replyRoleId;
    /** 回复内容 */
    private String content;
    /** 回复时间(毫秒) */
    private long createTime;

    /**
     * Leaves every string null and createTime 0.
     */
    public CircleCommentModel() {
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

    public String getReplyRoleId() {
        return replyRoleId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. The constructor below must read userId, roleId,
        // nickname, replyRoleId, content and then createTime in exactly this order; otherwise the
        // string values shift into the wrong fields.
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.nickname);
        dest.writeString(this.replyRoleId);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
    }

    /**
     * Protected, so replies are built from a parcel through CREATOR or by subclasses. readString
     * returns null wherever null was written.
     */
    protected CircleCommentModel(Parcel in) {
        this.userId = in.readString();
        this.roleId = in.readString();
        this.nickname = in.readString();
        this.replyRoleId = in.readString();
        this.content = in.readString();
        this.createTime = in.readLong();
    }

    /**
     * createFromParcel reads one reply per call. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<CircleCommentModel> CREATOR = new Parcelable.Creator<CircleCommentModel>() {
        @Override
        public CircleCommentModel createFromParcel(Parcel source) {
            return new CircleCommentModel(source);
        }

        @Override
        public CircleCommentModel[] newArray(int size) {
            return new CircleCommentModel[size];
        }
    };
}
