/*
 * Member record of a chat group, holding ids, display names, several int flags, a join time and a
 * nested role, all moved between components as a Parcelable. Most ids are ints, while chatGroupId
 * and memberImageId are strings. The nested ChatGroupRoleModel is written as a whole parcelable,
 * so both classes take part in one round trip. customMemberNickName sits beside memberNickName and
 * is parcelled last.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatGroupMembersModel extends BaseModel{

    /**
     * id : 1001
     * userId : 1001
     * roleId : 1001
     * chatGroupId : 1001
     * memberImageId : 1
     * memberNickName : 群主
     * sex : 1
     * memberType : 3
     * chatGroupRoleId : 20
     * isUndisturbable : 1
     * isAddable : 1
     * isConfirmed : 1
     * status : 1
     * memberJoinTime : 1509606508
     * isRealnameAuthed : 1
     * isCompanyAuthed : 1
     * chatGroupRole : {"id":20,"groupId":512,"roleName":"群主","haveDelegate":1,"haveAnnc":1,"haveViewDetail":1,"haveEditDetail":1,"haveChangeRole":1,"bubbleColor":"#eeeeee","createTime":"1510275414","isGroupOwner":"1"}
     */

    private int id;
    /**
     * Ints here, so values above Integer.MAX_VALUE cannot be held, whereas ChatConvrListModel
     * keeps fromRoleId as a long.
     */
    private int userId;
    private int roleId;
    /**
     * A String, while ChatConvrListModel holds chatGroupId as a long, so matching the two needs a
     * conversion.
     */
    private String chatGroupId;
    private String memberImageId;
    private String memberNickName;
    private int sex;
    private int memberType;
    private int chatGroupRoleId;
    /**
     * These is* ints are read and written as given; nothing here limits them to 0 or 1.
     */
    private int isUndisturbable;
    private int isAddable;
    private int isConfirmed;
    private int status;
    /**
     * The only long field, written with writeLong and read with readLong.
     */
    private long memberJoinTime;
    private int isRealnameAuthed;
    private int isCompanyAuthed;
    /**
     * May be null. writeParcelable accepts null, and readParcelable then returns null.
     */
    private ChatGroupRoleModel chatGroupRole;

    private String customMemberNickName; //自定义的我在本群的名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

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

    public int getChatGroupRoleId() {
        return chatGroupRoleId;
    }

    public void setChatGroupRoleId(int chatGroupRoleId) {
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

    public ChatGroupRoleModel getChatGroupRole() {
        return chatGroupRole;
    }

    public void setChatGroupRole(ChatGroupRoleModel chatGroupRole) {
        this.chatGroupRole = chatGroupRole;
    }

    public String getCustomMemberNickName() {
        return customMemberNickName;
    }

    public void setCustomMemberNickName(String customMemberNickName) {
        this.customMemberNickName = customMemberNickName;
    }

    /**
     * All numbers start at 0 and all references start as null.
     */
    public ChatGroupMembersModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order follows the declared fields from top to bottom and ends with the nested
        // role and then customMemberNickName. The constructor below must keep the same sequence.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeInt(this.roleId);
        dest.writeString(this.chatGroupId);
        dest.writeString(this.memberImageId);
        dest.writeString(this.memberNickName);
        dest.writeInt(this.sex);
        dest.writeInt(this.memberType);
        dest.writeInt(this.chatGroupRoleId);
        dest.writeInt(this.isUndisturbable);
        dest.writeInt(this.isAddable);
        dest.writeInt(this.isConfirmed);
        dest.writeInt(this.status);
        dest.writeLong(this.memberJoinTime);
        dest.writeInt(this.isRealnameAuthed);
        dest.writeInt(this.isCompanyAuthed);
        // Writes the role's class name followed by its own writeToParcel output, passing the same
        // flags down.
        dest.writeParcelable(this.chatGroupRole, flags);
        dest.writeString(this.customMemberNickName);
    }

    protected ChatGroupMembersModel(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.roleId = in.readInt();
        this.chatGroupId = in.readString();
        this.memberImageId = in.readString();
        this.memberNickName = in.readString();
        this.sex = in.readInt();
        this.memberType = in.readInt();
        this.chatGroupRoleId = in.readInt();
        this.isUndisturbable = in.readInt();
        this.isAddable = in.readInt();
        this.isConfirmed = in.readInt();
        this.status = in.readInt();
        this.memberJoinTime = in.readLong();
        this.isRealnameAuthed = in.readInt();
        this.isCompanyAuthed = in.readInt();
        // Uses ChatGroupRoleModel's class loader so the stored class name can be resolved when the
        // parcel is read.
        this.chatGroupRole = in.readParcelable(ChatGroupRoleModel.class.getClassLoader());
        this.customMemberNickName = in.readString();
    }

    /**
     * The platform entry point for rebuilding members and member arrays.
     */
    public static final Parcelable.Creator<ChatGroupMembersModel> CREATOR = new Parcelable.Creator<ChatGroupMembersModel>() {
        @Override
        public ChatGroupMembersModel createFromParcel(Parcel source) {
            return new ChatGroupMembersModel(source);
        }

        @Override
        public ChatGroupMembersModel[] newArray(int size) {
            return new ChatGroupMembersModel[size];
        }
    };
}
