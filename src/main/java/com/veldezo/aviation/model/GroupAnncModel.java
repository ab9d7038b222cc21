/*
 * Carries a group announcement by parcelling: writeToParcel writes eight strings, then replyCount
 * as an int and createTime as a long. The protected Parcel constructor, used by CREATOR, reads
 * them back in that order, and with no setters it is the only place in this class that fills
 * fields.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group announcement. anncImg holds picture URLs separated by "|", anncFile one file URL.
 */
public class GroupAnncModel extends BaseModel {

    /** 公告id */
    private String id;
    /** 群id */
    private String chatGroupId;
    /** 发布者角色id */
    private String roleId;
    /** 发布者昵称 */
    private String nickName;
    /** 标题 */
    private String title;
    /** 内容 */
    private String content;
    /** 图片 */
    private String anncImg;
    /** 文件 */
    private String anncFile;
    /** 回复数 */
    private int replyCount;
    /** 发布时间(毫秒) */
    private long createTime;

    /**
     * Leaves all strings null and both numbers 0.
     */
    public GroupAnncModel() {
    }

    public String getId() {
        return id;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the whole "|"-separated text; a caller splits it, so "a|b" gives two picture URLs.
     */
    public String getAnncImg() {
        return anncImg;
    }

    /**
     * Holds one file URL, not a separated list like anncImg.
     */
    public String getAnncFile() {
        return anncFile;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.chatGroupId);
        dest.writeString(this.roleId);
        dest.writeString(this.nickName);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.anncImg);
        dest.writeString(this.anncFile);
        dest.writeInt(this.replyCount);
        dest.writeLong(this.createTime);
    }

    protected GroupAnncModel(Parcel in) {
        this.id = in.readString();
        this.chatGroupId = in.readString();
        this.roleId = in.readString();
        this.nickName = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.anncImg = in.readString();
        this.anncFile = in.readString();
        // readInt and readLong here must match writeInt and writeLong above; reading the long as
        // an int would leave createTime wrong.
        this.replyCount = in.readInt();
        this.createTime = in.readLong();
    }

    public static final Parcelable.Creator<GroupAnncModel> CREATOR = new Parcelable.Creator<GroupAnncModel>() {
        @Override
        public GroupAnncModel createFromParcel(Parcel source) {
            return new GroupAnncModel(source);
        }

        @Override
        public GroupAnncModel[] newArray(int size) {
            return new GroupAnncModel[size];
        }
    };
}
