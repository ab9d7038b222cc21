/*
 * Holds one group's data as a mutable bean and carries it across Android Parcels so it can move
 * between components. The getters and setters share the plain fields. writeToParcel and the
 * protected Parcel constructor, which is reached through CREATOR, must visit the same fields in
 * the same order and with the same types. The parcel also nests a ChatGroupMembersModel and a list
 * of GroupMemberInfoModel, so the parcel layouts of those types become part of this one. Fields
 * named like flags, such as isIncomingAudit and isPaid, are Strings that are stored and parcelled
 * exactly as given, with no parsing.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupInfoModel extends BaseModel {

    /**
     * Kept as a String, unlike the int ids in GroupMemberInfoModel, so compare it with equals
     * rather than ==.
     */
    private String id;
    private String userId;
    private String roleId;
    private String groupName;
    private String groupImageId;
    private String isIncomingAudit;
    private String isLocationSearchable;
    private String isExpirationPrompt;
    /**
     * Set on its own and never derived from chatGroupMembersList, so nothing in this class keeps
     * the count and the list size in step.
     */
    private int groupMembersCount;
    /**
     * An int rather than a String. It is parcelled with writeInt directly after groupMembersCount,
     * and the constructor reads it back in that same slot.
     */
    private int isInsertFriends;
    /**
     * Coordinates stay as Strings here; any numeric parsing, and handling of null or malformed
     * values, is left to the caller.
     */
    private String longitude;
    private String latitude;
    private String groupStatus;
    private long createTime;

    public int getIsInsertFriends() {
        return isInsertFriends;
    }

    public void setIsInsertFriends(int isInsertFriends) {
        this.isInsertFriends = isInsertFriends;
    }

    private String distance;

    private String isPaid;

    private String paidUserId;

    private String paidRoleId;

    private ChatGroupMembersModel chatGroupMembers;

    /**
     * This boolean and isHide, groupMember and isSelect each travel as one byte in the parcel.
     * Their parcel order is not their declaration order.
     */
    private boolean arrowStatus;

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    /**
     * Declared after its accessors. In the parcel it sits right after arrowStatus and before
     * chatGroupMembersList.
     */
    private boolean isHide;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect;

    public List<GroupMemberInfoModel> getChatGroupMembersList() {
        return chatGroupMembersList;
    }

    public void setChatGroupMembersList(List<GroupMemberInfoModel> chatGroupMembersList) {
        this.chatGroupMembersList = chatGroupMembersList;
    }

    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * here. The list may be null.
     */
    private List<GroupMemberInfoModel> chatGroupMembersList;
    private boolean groupMember;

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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupImageId() {
        return groupImageId;
    }

    public void setGroupImageId(String groupImageId) {
        this.groupImageId = groupImageId;
    }

    public String getIsIncomingAudit() {
        return isIncomingAudit;
    }

    public void setIsIncomingAudit(String isIncomingAudit) {
        this.isIncomingAudit = isIncomingAudit;
    }

    public String getIsLocationSearchable() {
        return isLocationSearchable;
    }

    public void setIsLocationSearchable(String isLocationSearchable) {
        this.isLocationSearchable = isLocationSearchable;
    }

    public String getIsExpirationPrompt() {
        return isExpirationPrompt;
    }

    public void setIsExpirationPrompt(String isExpirationPrompt) {
        this.isExpirationPrompt = isExpirationPrompt;
    }

    public int getGroupMembersCount() {
        return groupMembersCount;
    }

    public void setGroupMembersCount(int groupMembersCount) {
        this.groupMembersCount = groupMembersCount;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getPaidUserId() {
        return paidUserId;
    }

    public void setPaidUserId(String paidUserId) {
        this.paidUserId = paidUserId;
    }

    public String getPaidRoleId() {
        return paidRoleId;
    }

    public void setPaidRoleId(String paidRoleId) {
        this.paidRoleId = paidRoleId;
    }

    public ChatGroupMembersModel getChatGroupMembers() {
        return chatGroupMembers;
    }

    public void setChatGroupMembers(ChatGroupMembersModel chatGroupMembers) {
        this.chatGroupMembers = chatGroupMembers;
    }

    public boolean isArrowStatus() {
        return arrowStatus;
    }

    public void setArrowStatus(boolean arrowStatus) {
        this.arrowStatus = arrowStatus;
    }

    public boolean isGroupMember() {
        return groupMember;
    }

    public void setGroupMember(boolean groupMember) {
        this.groupMember = groupMember;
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
        dest.writeString(this.groupName);
        dest.writeString(this.groupImageId);
        dest.writeString(this.isIncomingAudit);
        dest.writeString(this.isLocationSearchable);
        dest.writeString(this.isExpirationPrompt);
        dest.writeInt(this.groupMembersCount);
        dest.writeInt(this.isInsertFriends);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.groupStatus);
        dest.writeLong(this.createTime);
        dest.writeString(this.distance);
        dest.writeString(this.isPaid);
        dest.writeString(this.paidUserId);
        dest.writeString(this.paidRoleId);
        // A null chatGroupMembers is written as a null marker and comes back as null. The flags
        // are passed on to the nested object unchanged.
        dest.writeParcelable(this.chatGroupMembers, flags);
        // true is written as 1 and false as 0; the constructor turns any nonzero byte back into
        // true.
        dest.writeByte(this.arrowStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHide ? (byte) 1 : (byte) 0);
        // Each element is written by its own writeToParcel. A null list is written as a -1 count
        // and is rebuilt as null, while an empty list is rebuilt as an empty list.
        dest.writeTypedList(this.chatGroupMembersList);
        dest.writeByte(this.groupMember ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public GroupInfoModel() {
    }

    /**
     * Mirrors writeToParcel step for step. It is called only through CREATOR when a parcel is
     * unpacked.
     */
    protected GroupInfoModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.groupName = in.readString();
        this.groupImageId = in.readString();
        this.isIncomingAudit = in.readString();
        this.isLocationSearchable = in.readString();
        this.isExpirationPrompt = in.readString();
        this.groupMembersCount = in.readInt();
        this.isInsertFriends = in.readInt();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.groupStatus = in.readString();
        this.createTime = in.readLong();
        this.distance = in.readString();
        this.isPaid = in.readString();
        this.paidUserId = in.readString();
        this.paidRoleId = in.readString();
        // The class loader of ChatGroupMembersModel lets the parcel find the nested object's
        // concrete class while rebuilding it.
        this.chatGroupMembers = in.readParcelable(ChatGroupMembersModel.class.getClassLoader());
        this.arrowStatus = in.readByte() != 0;
        this.isHide = in.readByte() != 0;
        // Uses GroupMemberInfoModel.CREATOR to rebuild each element and returns a new ArrayList,
        // or null when a null list was written.
        this.chatGroupMembersList = in.createTypedArrayList(GroupMemberInfoModel.CREATOR);
        this.groupMember = in.readByte() != 0;
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * parcel.
     */
    public static final Parcelable.Creator<GroupInfoModel> CREATOR = new Parcelable.Creator<GroupInfoModel>() {
        @Override
        public GroupInfoModel createFromParcel(Parcel source) {
            return new GroupInfoModel(source);
        }

        @Override
        public GroupInfoModel[] newArray(int size) {
            return new GroupInfoModel[size];
        }
    };
}
