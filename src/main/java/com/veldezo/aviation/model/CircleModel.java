/*
 * Parcels a post field by field; the reply and star lists are written as typed lists that the
 * element CREATORs rebuild on read. Only the collect count and the collector ids have setters, so
 * only they can change after creation. collectUserIdsToString turns a list of role ids back into
 * the stored comma-separated form.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * A friends-circle post with its replies and stars. It travels in intents and inside UserRoleModel
 * (cofMsg), so every field is parcelled, the reply and star lists included.
 */
public class CircleModel extends BaseModel {

    /** 动态id */
    private String id;
    /** 发布者用户id */
    private String userId;
    /** 发布者角色id */
    private String roleId;
    /** 发布者昵称 */
    private String nickname;
    /** 发布者头像 */
    private String profileImg;
    /** 内容 */
    private String content;
    /** 图片, 以 | 分隔 */
    private String imgs;
    /** 发布时间(毫秒) */
    private long createTime;
    /** 可见范围, 2 和 3 为部分可见 */
    private int limitedLevel;
    /** 回复数 */
    private int replyCount;
    /** 点赞数 */
    private int starCount;
    /** 收藏数 */
    private int collectCount;
    /** 收藏者角色id, 以逗号分隔 */
    private String collectUserIds;
    /** 回复列表 */
    private List<CircleCommentModel> replies;
    /** 点赞列表 */
    private List<CircleVoteModel> stars;

    /**
     * replies and stars have no initializer. They stay null, not empty, until read from a parcel
     * or filled by other code.
     */
    public CircleModel() {
    }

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

    public int getLimitedLevel() {
        return limitedLevel;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getStarCount() {
        return starCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    /**
     * setCollectCount and setCollectUserIds are independent; neither updates the other, so a
     * caller changing collectors keeps both in step itself.
     */
    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getCollectUserIds() {
        return collectUserIds;
    }

    public void setCollectUserIds(String collectUserIds) {
        this.collectUserIds = collectUserIds;
    }

    /**
     * Returns the field itself, so changes the caller makes to the list change this post.
     */
    public List<CircleCommentModel> getReplies() {
        return replies;
    }

    public List<CircleVoteModel> getStars() {
        return stars;
    }

    /**
     * Joins role ids back into the comma-separated form of collectUserIds: ["a", "b"] gives "a,b",
     * an empty list gives "".
     */
    public String collectUserIdsToString(List<String> ids) {
        // A single id comes back unchanged, with no comma added.
        return TextUtils.join(",", ids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: seven strings, createTime as a long, four ints, collectUserIds, then the
        // two lists. The Parcel constructor reads the same types in the same order.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.nickname);
        dest.writeString(this.profileImg);
        dest.writeString(this.content);
        dest.writeString(this.imgs);
        dest.writeLong(this.createTime);
        dest.writeInt(this.limitedLevel);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.starCount);
        dest.writeInt(this.collectCount);
        dest.writeString(this.collectUserIds);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so a null list survives the round trip as null.
        dest.writeTypedList(this.replies);
        dest.writeTypedList(this.stars);
    }

    protected CircleModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.nickname = in.readString();
        this.profileImg = in.readString();
        this.content = in.readString();
        this.imgs = in.readString();
        this.createTime = in.readLong();
        this.limitedLevel = in.readInt();
        this.replyCount = in.readInt();
        this.starCount = in.readInt();
        this.collectCount = in.readInt();
        this.collectUserIds = in.readString();
        // Each element is rebuilt by its own type's CREATOR, so CircleCommentModel and
        // CircleVoteModel must also keep their write and read orders matched.
        this.replies = in.createTypedArrayList(CircleCommentModel.CREATOR);
        this.stars = in.createTypedArrayList(CircleVoteModel.CREATOR);
    }

    /**
     * Android looks up this public static field to rebuild a CircleModel from a parcel, including
     * one carried in an intent.
     */
    public static final Parcelable.Creator<CircleModel> CREATOR = new Parcelable.Creator<CircleModel>() {
        @Override
        public CircleModel createFromParcel(Parcel source) {
            return new CircleModel(source);
        }

        @Override
        public CircleModel[] newArray(int size) {
            return new CircleModel[size];
        }
    };
}
