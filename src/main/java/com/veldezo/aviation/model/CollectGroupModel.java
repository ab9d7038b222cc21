/*
 * A Parcelable collection folder. id has no setter, while the owner ids and the name can be filled
 * in or changed after creation. The parcel carries id, userId, roleId and groupName in one fixed
 * order.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group (folder) of the user's collections.
 */
public class CollectGroupModel extends BaseModel {

    /** 分组id */
    private String id;
    /** 用户id */
    private String userId;
    /** 角色id */
    private String roleId;
    /** 分组名称 */
    private String groupName;

    /**
     * Leaves all four strings null. Because id has no setter, a group built this way keeps a null
     * id unless it comes from a parcel.
     */
    public CollectGroupModel() {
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these four strings in the same order. Since all are
        // strings, a mismatch would not fail; it would silently swap values.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.groupName);
    }

    protected CollectGroupModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.groupName = in.readString();
    }

    /**
     * createFromParcel reads one folder per call. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<CollectGroupModel> CREATOR = new Parcelable.Creator<CollectGroupModel>() {
        @Override
        public CollectGroupModel createFromParcel(Parcel source) {
            return new CollectGroupModel(source);
        }

        @Override
        public CollectGroupModel[] newArray(int size) {
            return new CollectGroupModel[size];
        }
    };
}
