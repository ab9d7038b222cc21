/*
 * A flat record for one row of a conversation list, carrying fifteen fields between components as
 * a Parcelable. Ids are longs except targetId. Several values that look numeric, such as
 * clearTime, lastTime and unreadCount, are held as strings and passed through unchanged.
 * writeToParcel and the Parcel constructor walk the fields in the same sequence, and only that
 * shared order lets a parcel be read back correctly.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:会话列表中数据
 */

public class ChatConvrListModel extends BaseModel{

    private long id;
    private long fromRoleId; //自己的roleId
    /**
     * A String, unlike fromRoleId and chatGroupId, so callers comparing it with a long id must
     * convert one side.
     */
    private String targetId; //目标角色id
    private long chatGroupId; //群id(privateChatRelateGid为0)
    private String convrProfile;
    private int chatType; //聊天类型1单聊2聊天组3聊天室
    /**
     * Kept as text; nothing here parses it.
     */
    private String clearTime;
    private long privateChatRelateGid; //聊天组(单聊)关联的chatGroup
    /**
     * status and isMute carry whatever int codes are set, with no range checks.
     */
    private int status;
    private long createTime;
    private int isMute;
    private String lastMsg;
    private String lastTime;
    /**
     * A String, so an unset value reads back as null rather than 0, and it must be parsed before
     * any arithmetic.
     */
    private String unreadCount;
    private String nickname;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFromRoleId() {
        return fromRoleId;
    }

    public void setFromRoleId(long fromRoleId) {
        this.fromRoleId = fromRoleId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public long getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(long chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getConvrProfile() {
        return convrProfile;
    }

    public void setConvrProfile(String convrProfile) {
        this.convrProfile = convrProfile;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public long getPrivateChatRelateGid() {
        return privateChatRelateGid;
    }

    public void setPrivateChatRelateGid(long privateChatRelateGid) {
        this.privateChatRelateGid = privateChatRelateGid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Leaves long and int fields at 0 and strings null.
     */
    public ChatConvrListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are fifteen writes, and each type must match the read at the same position in the
        // Parcel constructor: long, long, String, long, String, int, String, long, int, long, int,
        // then four Strings. A new field must be added at the same position in both methods.
        dest.writeLong(this.id);
        dest.writeLong(this.fromRoleId);
        dest.writeString(this.targetId);
        dest.writeLong(this.chatGroupId);
        dest.writeString(this.convrProfile);
        dest.writeInt(this.chatType);
        dest.writeString(this.clearTime);
        dest.writeLong(this.privateChatRelateGid);
        dest.writeInt(this.status);
        dest.writeLong(this.createTime);
        dest.writeInt(this.isMute);
        dest.writeString(this.lastMsg);
        dest.writeString(this.lastTime);
        dest.writeString(this.unreadCount);
        dest.writeString(this.nickname);
    }

    /**
     * Reads in exactly the order written above. A mismatch may raise no error and instead leave
     * fields holding the wrong values.
     */
    protected ChatConvrListModel(Parcel in) {
        this.id = in.readLong();
        this.fromRoleId = in.readLong();
        this.targetId = in.readString();
        this.chatGroupId = in.readLong();
        this.convrProfile = in.readString();
        this.chatType = in.readInt();
        this.clearTime = in.readString();
        this.privateChatRelateGid = in.readLong();
        this.status = in.readInt();
        this.createTime = in.readLong();
        this.isMute = in.readInt();
        this.lastMsg = in.readString();
        this.lastTime = in.readString();
        this.unreadCount = in.readString();
        this.nickname = in.readString();
    }

    /**
     * The platform hook that rebuilds a conversation row from a parcel or allocates an empty
     * array.
     */
    public static final Parcelable.Creator<ChatConvrListModel> CREATOR = new Parcelable.Creator<ChatConvrListModel>() {
        @Override
        public ChatConvrListModel createFromParcel(Parcel source) {
            return new ChatConvrListModel(source);
        }

        @Override
        public ChatConvrListModel[] newArray(int size) {
            return new ChatConvrListModel[size];
        }
    };
}
