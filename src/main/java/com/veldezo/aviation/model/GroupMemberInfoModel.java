/*
 * Holds one group member's data as a mutable bean and moves it through Android Parcels.
 * GroupInfoModel writes a list of these into its own parcel, so the layout here is also part of
 * that parcel. writeToParcel and the protected Parcel constructor walk the same fields in the same
 * order. Two nested parcelables, UserRoleModel and ChatGroupRoleModel, come last apart from
 * letters, which sits between them. Most state fields are plain ints, and no value is checked or
 * interpreted here.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupMemberInfoModel extends BaseModel {

    /**
     * Unlike GroupInfoModel's String id, the ids here are ints and default to 0 until they are set
     * or read from a parcel.
     */
    private int id;
    private String memberNickName;
    private int userId;
    private int roleId;
    private int chatGroupId;
    private String memberImageId;
    /**
     * Stored and parcelled as a raw int; no range is enforced.
     */
    private int sex;
    private int memberType;
    /**
     * A String kept alongside the chatGroupRole object. Nothing here keeps the two consistent.
     */
    private String chatGroupRoleId;
    private int isUndisturbable;
    private int isAddable;
    private int isConfirmed;
    private int status;
    /**
     * A long, while expireTime is a String. Each is parcelled with its own type, so the types
     * cannot be swapped without changing both ends.
     */
    private long memberJoinTime;
    private int isRealnameAuthed;
    private int isCompanyAuthed;
    private int isEdited;
    private String customMemberNickName;
    private String expireTime;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * waitVerify, isShow and isSelect are parcelled as one byte each, in that order, straight
     * after expireTime.
     */
    private boolean waitVerify;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    private boolean isShow;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect;

    public UserRoleModel getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRoleModel userRole) {
        this.userRole = userRole;
    }

    /**
     * A nested parcelable, written with writeParcelable. A null value round-trips as null.
     */
    private UserRoleModel userRole;

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    /**
     * A plain String that is parcelled between userRole and chatGroupRole.
     */
    private String letters;

    private ChatGroupRoleModel chatGroupRole;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(int chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getMemberImageId() {
        return memberImageId;
    }

    public void setMemberImageId(String memberImageId) {
        this.memberImageId = memberImageId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getChatGroupRoleId() {
        return chatGroupRoleId;
    }

    public void setChatGroupRoleId(String chatGroupRoleId) {
        this.chatGroupRoleId = chatGroupRoleId;
    }

    public int getIsUndisturbable() {
        return isUndisturbable;
    }

    public void setIsUndisturbable(int isUndisturbable) {
        this.isUndisturbable = isUndisturbable;
    }

    public int getIsAddable() {
        return isAddable;
    }

    public void setIsAddable(int isAddable) {
        this.isAddable = isAddable;
    }

    public int getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(int isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMemberJoinTime() {
        return memberJoinTime;
    }

    public void setMemberJoinTime(long memberJoinTime) {
        this.memberJoinTime = memberJoinTime;
    }

    public int getIsRealnameAuthed() {
        return isRealnameAuthed;
    }

    public void setIsRealnameAuthed(int isRealnameAuthed) {
        this.isRealnameAuthed = isRealnameAuthed;
    }

    public int getIsCompanyAuthed() {
        return isCompanyAuthed;
    }

    public void setIsCompanyAuthed(int isCompanyAuthed) {
        this.isCompanyAuthed = isCompanyAuthed;
    }

    public int getIsEdited() {
        return isEdited;
    }

    public void setIsEdited(int isEdited) {
        this.isEdited = isEdited;
    }

    public String getCustomMemberNickName() {
        return customMemberNickName;
    }

    public void setCustomMemberNickName(String customMemberNickName) {
        this.customMemberNickName = customMemberNickName;
    }

    public boolean isWaitVerify() {
        return waitVerify;
    }

    public void setWaitVerify(boolean waitVerify) {
        this.waitVerify = waitVerify;
    }

    public ChatGroupRoleModel getChatGroupRole() {
        return chatGroupRole;
    }

    public void setChatGroupRole(ChatGroupRoleModel chatGroupRole) {
        this.chatGroupRole = chatGroupRole;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.memberNickName);
        dest.writeInt(this.userId);
        dest.writeInt(this.roleId);
        dest.writeInt(this.chatGroupId);
        dest.writeString(this.memberImageId);
        dest.writeInt(this.sex);
        dest.writeInt(this.memberType);
        dest.writeString(this.chatGroupRoleId);
        dest.writeInt(this.isUndisturbable);
        dest.writeInt(this.isAddable);
        dest.writeInt(this.isConfirmed);
        dest.writeInt(this.status);
        dest.writeLong(this.memberJoinTime);
        dest.writeInt(this.isRealnameAuthed);
        dest.writeInt(this.isCompanyAuthed);
        dest.writeInt(this.isEdited);
        dest.writeString(this.customMemberNickName);
        dest.writeString(this.expireTime);
        // Each boolean becomes 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(this.waitVerify ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // The flags are handed to the nested object. A null userRole is written as a null marker.
        dest.writeParcelable(this.userRole, flags);
        dest.writeString(this.letters);
        dest.writeParcelable(this.chatGroupRole, flags);
    }

    public GroupMemberInfoModel() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them. A mismatch in type or position shifts
     * every later read.
     */
    protected GroupMemberInfoModel(Parcel in) {
        this.id = in.readInt();
        this.memberNickName = in.readString();
        this.userId = in.readInt();
        this.roleId = in.readInt();
        this.chatGroupId = in.readInt();
        this.memberImageId = in.readString();
        this.sex = in.readInt();
        this.memberType = in.readInt();
        this.chatGroupRoleId = in.readString();
        this.isUndisturbable = in.readInt();
        this.isAddable = in.readInt();
        this.isConfirmed = in.readInt();
        this.status = in.readInt();
        this.memberJoinTime = in.readLong();
        this.isRealnameAuthed = in.readInt();
        this.isCompanyAuthed = in.readInt();
        this.isEdited = in.readInt();
        this.customMemberNickName = in.readString();
        this.expireTime = in.readString();
        this.waitVerify = in.readByte() != 0;
        this.isShow = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
        // Each nested object is read with its own class's loader, so the parcel can resolve the
        // concrete type.
        this.userRole = in.readParcelable(UserRoleModel.class.getClassLoader());
        this.letters = in.readString();
        this.chatGroupRole = in.readParcelable(ChatGroupRoleModel.class.getClassLoader());
    }

    /**
     * Also used by GroupInfoModel through createTypedArrayList to rebuild member lists.
     */
    public static final Parcelable.Creator<GroupMemberInfoModel> CREATOR = new Parcelable.Creator<GroupMemberInfoModel>() {
        @Override
        public GroupMemberInfoModel createFromParcel(Parcel source) {
            return new GroupMemberInfoModel(source);
        }

        @Override
        public GroupMemberInfoModel[] newArray(int size) {
            return new GroupMemberInfoModel[size];
        }
    };
}
