/*
 * One entry of a block list, carried as seven plain fields that go into and out of a Parcel. The
 * writer and the Parcel constructor list the fields in the same sequence: the strings first, then
 * forAppShow as an int and createTime as a long. Changing either side alone shifts every later
 * read.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 黑名单列表数据
 */

public class BlackUserModel extends BaseModel {
    private String id;
    private String userId; //黑名单被屏蔽的用户id
    private String roleId; //黑名单被屏蔽的角色id
    /**
     * A second user and role pair, kept apart from userId and roleId. All four are strings and are
     * passed through as given.
     */
    private String blockUserId;
    private String blockRoleId;
    /**
     * Stored as an int with no checks, and 0 when unset.
     */
    private int forAppShow;
    private long createTime;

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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getBlockUserId() {
        return blockUserId;
    }

    public void setBlockUserId(String blockUserId) {
        this.blockUserId = blockUserId;
    }

    public String getBlockRoleId() {
        return blockRoleId;
    }

    public void setBlockRoleId(String blockRoleId) {
        this.blockRoleId = blockRoleId;
    }

    public int getForAppShow() {
        return forAppShow;
    }

    public void setForAppShow(int forAppShow) {
        this.forAppShow = forAppShow;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel contract: id, userId, roleId, blockUserId, blockRoleId,
        // forAppShow, createTime.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.blockUserId);
        dest.writeString(this.blockRoleId);
        dest.writeInt(this.forAppShow);
        dest.writeLong(this.createTime);
    }

    public BlackUserModel() {
    }

    protected BlackUserModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.blockUserId = in.readString();
        this.blockRoleId = in.readString();
        this.forAppShow = in.readInt();
        this.createTime = in.readLong();
    }

    /**
     * Rebuilds through the protected Parcel constructor. newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<BlackUserModel> CREATOR = new Parcelable.Creator<BlackUserModel>() {
        @Override
        public BlackUserModel createFromParcel(Parcel source) {
            return new BlackUserModel(source);
        }

        @Override
        public BlackUserModel[] newArray(int size) {
            return new BlackUserModel[size];
        }
    };
}
