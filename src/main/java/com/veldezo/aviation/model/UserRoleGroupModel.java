/*
 * Holds a named group, with its own id, a role id and a list of UserRoleModel friends, and lets
 * Android carry it between components as a Parcelable; the writer and the reader both use the
 * order id, roleId, groupName, friends. getFriends returns the stored list as it is, so callers
 * must allow for null.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserRoleGroupModel extends BaseModel {

    private String id;
    private String roleId;
    private String groupName;

    private List<UserRoleModel> friends;

    public List<UserRoleModel> getFriends() {
        return friends;
    }

    public void setFriends(List<UserRoleModel> friends) {
        this.friends = friends;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public UserRoleGroupModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.roleId);
        dest.writeString(this.groupName);
        // writeTypedList writes a count and then each friend; a null list is written as -1 and
        // comes back null from createTypedArrayList, while an empty list comes back empty.
        dest.writeTypedList(this.friends);
    }

    protected UserRoleGroupModel(Parcel in) {
        this.id = in.readString();
        this.roleId = in.readString();
        this.groupName = in.readString();
        // UserRoleModel.CREATOR rebuilds each friend, so this read depends on that class writing
        // and reading its own fields in matching order.
        this.friends = in.createTypedArrayList(UserRoleModel.CREATOR);
    }

    public static final Parcelable.Creator<UserRoleGroupModel> CREATOR = new Parcelable.Creator<UserRoleGroupModel>() {
        @Override
        public UserRoleGroupModel createFromParcel(Parcel source) {
            return new UserRoleGroupModel(source);
        }

        @Override
        public UserRoleGroupModel[] newArray(int size) {
            return new UserRoleGroupModel[size];
        }
    };
}
