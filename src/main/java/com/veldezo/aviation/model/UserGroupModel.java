/*
 * Holds one member entry, with a nickname, an image id, three ids and two nested UserRoleModel
 * objects, and lets Android pass it between components as a Parcelable. writeToParcel and the
 * Parcel constructor share an order that differs from the declaration order: id, userId, roleId,
 * memberNickName, memberImageId, then the two nested roles. Each nested role is written with its
 * class name, so either one may be null, and each is rebuilt through UserRoleModel.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserGroupModel extends BaseModel {
    private String memberImageId;
    private String memberNickName;

    private String id;
    private String userId;
    private String roleId;
    private UserRoleModel chatGroupRole;
    private UserRoleModel userRole;

    public String getMemberImageId() {
        return memberImageId;
    }

    public void setMemberImageId(String memberImageId) {
        this.memberImageId = memberImageId;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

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

    public UserRoleModel getChatGroupRole() {
        return chatGroupRole;
    }

    public void setChatGroupRole(UserRoleModel chatGroupRole) {
        this.chatGroupRole = chatGroupRole;
    }

    public UserRoleModel getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRoleModel userRole) {
        this.userRole = userRole;
    }

    public UserGroupModel() {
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
        dest.writeString(this.memberNickName);
        dest.writeString(this.memberImageId);
        // writeParcelable records the class name before the object's own data, or writes a null
        // marker, so a missing role comes back as null.
        dest.writeParcelable(this.chatGroupRole, flags);
        dest.writeParcelable(this.userRole, flags);
    }

    protected UserGroupModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.memberNickName = in.readString();
        this.memberImageId = in.readString();

        // UserRoleModel's class loader resolves the class name stored by writeParcelable. The two
        // reads must stay in the same order as the two writes, because both values have the same
        // type and nothing else tells them apart.
        this.chatGroupRole = in.readParcelable(UserRoleModel.class.getClassLoader());
        this.userRole = in.readParcelable(UserRoleModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserGroupModel> CREATOR = new Parcelable.Creator<UserGroupModel>() {
        @Override
        public UserGroupModel createFromParcel(Parcel source) {
            return new UserGroupModel(source);
        }

        @Override
        public UserGroupModel[] newArray(int size) {
            return new UserGroupModel[size];
        }
    };
}
