/*
 * A Parcelable collection record carrying the server fields plus the local isSelect flag.
 * writeToParcel and the Parcel constructor must keep one field order, and the two booleans travel
 * as one byte each. isConfirm and getConfirm return the same flag under two accessor names, so
 * either form works.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One collection (收藏) of the user. type 1 is a file, image or video and 7 a chat record, both
 * with content a JSON array of MoreMessageModel; type 8 is a friends-circle post with content the
 * JSON of a CircleModel. collectFrom is "senderRoleId_1" (single chat) or "_2" (group), or a
 * source name such as "好友圈". confirm marks a collection awaiting the user's confirmation, and
 * isSelect is the local selection state of a list row.
 */
public class CollectModel extends BaseModel {

    /** 收藏id */
    private String id;
    /** 用户id */
    private String userId;
    /** 角色id */
    private String roleId;
    /** 分组id, "0" 为未分组 */
    private String groupId;
    /** 类型 */
    private int type;
    /** 标题 */
    private String title;
    /** 内容 */
    private String content;
    /** 文件地址 */
    private String url;
    /** 视频时长(秒) */
    private String duration;
    /** 来源 */
    private String collectFrom;
    /** 收藏时间(毫秒) */
    private long createTime;
    /** 待确认 */
    private boolean confirm;
    /** 是否选中 */
    private boolean isSelect;

    /**
     * Every string starts null, type starts at 0, and both flags start false.
     */
    public CollectModel() {
    }

    public String getId() {
        return id;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCollectFrom() {
        return collectFrom;
    }

    public void setCollectFrom(String collectFrom) {
        this.collectFrom = collectFrom;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    /**
     * isSelect is parcelled like the server fields, so a row's selection survives passing the
     * model to another screen.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter has the field's name, so the this. prefix is required. Without it, the
     * assignment would write the parameter back to itself.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Same value as isConfirm(), for the property form {@code model.confirm}.
     */
    public boolean getConfirm() {
        return confirm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.groupId);
        // type is an int placed between strings. Reading it with a different type on the other
        // side would misalign every later field.
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.duration);
        dest.writeString(this.collectFrom);
        dest.writeLong(this.createTime);
        // true is written as 1 and false as 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.confirm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected CollectModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.groupId = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.duration = in.readString();
        this.collectFrom = in.readString();
        // Read with readLong to match the writeLong, as one 8-byte value.
        this.createTime = in.readLong();
        this.confirm = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Lets single CollectModels or whole lists, via createTypedArrayList, be rebuilt from a
     * Parcel.
     */
    public static final Parcelable.Creator<CollectModel> CREATOR = new Parcelable.Creator<CollectModel>() {
        @Override
        public CollectModel createFromParcel(Parcel source) {
            return new CollectModel(source);
        }

        @Override
        public CollectModel[] newArray(int size) {
            return new CollectModel[size];
        }
    };
}
