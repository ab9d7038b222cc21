/*
 * Carries one notification or message list entry and moves it through an Android Parcel. An entry
 * holds sender, recipient and group ids, names and images, notification content, type and status,
 * a refusal reason, a creation time and a selection flag. Fields are declared in scattered places,
 * but writeToParcel fixes the Parcel layout, and the Parcel constructor reads the same twenty-five
 * values in the same order; CREATOR calls that constructor. The nullable Long ids use writeValue
 * so that null survives the trip, while primitive fields default to 0 or false on a new instance.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgListModel extends BaseModel {

    /**
     * A boxed Long, so it can be null; for that reason it is parcelled with writeValue rather than
     * writeLong.
     */
    private Long id;
    private String fromUserId;
    private String fromRoleId;
    private String fromFriendGroupId;
    private String nickname;
    private String profileImg;
    private String toUserId;
    private String toGroupId;
    private String groupName;
    private String groupImageId;
    private String notifyContent;
    private int notifyType;
    private String fromGroupId;
    private String fromCompanyId;
    /**
     * Boxed like id and parcelled the same way, unlike the String ids around it.
     */
    private Long toRoleId;
    private int notifyStatus;
    private String refuseReason;//拒绝原因
    /**
     * A primitive long written with writeLong; an unset value parcels as 0.
     */
    private long createTime;
    /**
     * Flag with getter isSelect and setter setSelect. It is parcelled, so a selection set before
     * the object is passed along is kept.
     */
    private boolean isSelect;//是否选中
    private String toNickname;

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToProfileImg() {
        return toProfileImg;
    }

    public void setToProfileImg(String toProfileImg) {
        this.toProfileImg = toProfileImg;
    }

    /**
     * Declared after its accessors, but parcelled right after toNickname.
     */
    private String toProfileImg;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    /**
     * Leaves all reference fields null and numeric ones 0, to be filled by the setters.
     */
    public MsgListModel() {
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

    public String getToGroupId() {
        return toGroupId;
    }

    public void setToGroupId(String toGroupId) {
        this.toGroupId = toGroupId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * These three sit in the middle of the class yet are written near the end of the Parcel, after
     * toProfileImg.
     */
    private String fromModelId;
    private int evaluateType;
    private int commonType;

    public String getFromRoleId() {
        return fromRoleId;
    }

    public void setFromRoleId(String fromRoleId) {
        this.fromRoleId = fromRoleId;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromFriendGroupId() {
        return fromFriendGroupId;
    }

    public void setFromFriendGroupId(String fromFriendGroupId) {
        this.fromFriendGroupId = fromFriendGroupId;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getFromCompanyId() {
        return fromCompanyId;
    }

    public void setFromCompanyId(String fromCompanyId) {
        this.fromCompanyId = fromCompanyId;
    }

    public Long getToRoleId() {
        return toRoleId;
    }

    public void setToRoleId(Long toRoleId) {
        this.toRoleId = toRoleId;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public String getFromModelId() {
        return fromModelId;
    }

    public void setFromModelId(String fromModelId) {
        this.fromModelId = fromModelId;
    }

    public String getFromGroupId() {
        return fromGroupId;
    }

    public void setFromGroupId(String fromGroupId) {
        this.fromGroupId = fromGroupId;
    }

    public int getCommonType() {
        return commonType;
    }

    public void setCommonType(int commonType) {
        this.commonType = commonType;
    }

    public String getRelateNoteGroupId() {
        return relateNoteGroupId;
    }

    public void setRelateNoteGroupId(String relateNoteGroupId) {
        this.relateNoteGroupId = relateNoteGroupId;
    }

    /**
     * The last field both in the class and in the Parcel.
     */
    private String relateNoteGroupId;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so a null id costs only the tag and reads
        // back as null. writeLong would need unboxing, which throws on null.
        dest.writeValue(this.id);
        dest.writeString(this.fromUserId);
        dest.writeString(this.fromRoleId);
        dest.writeString(this.fromFriendGroupId);
        dest.writeString(this.nickname);
        dest.writeString(this.profileImg);
        dest.writeString(this.toUserId);
        dest.writeString(this.toGroupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupImageId);
        dest.writeString(this.notifyContent);
        // Positions matter more than types here. A Parcel keeps no field names, so a new field
        // must go in at the same spot in both this method and the constructor, or every later
        // value shifts.
        dest.writeInt(this.notifyType);
        dest.writeString(this.fromGroupId);
        dest.writeString(this.fromCompanyId);
        dest.writeValue(this.toRoleId);
        dest.writeInt(this.notifyStatus);
        dest.writeString(this.refuseReason);
        dest.writeLong(this.createTime);
        // Written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.toNickname);
        dest.writeString(this.toProfileImg);
        dest.writeString(this.fromModelId);
        dest.writeInt(this.evaluateType);
        dest.writeInt(this.commonType);
        dest.writeString(this.relateNoteGroupId);
    }

    protected MsgListModel(Parcel in) {
        // readValue returns an Object holding the Long or null, so it is cast back; a null written
        // by writeValue comes back as null here.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.fromUserId = in.readString();
        this.fromRoleId = in.readString();
        this.fromFriendGroupId = in.readString();
        this.nickname = in.readString();
        this.profileImg = in.readString();
        this.toUserId = in.readString();
        this.toGroupId = in.readString();
        this.groupName = in.readString();
        this.groupImageId = in.readString();
        this.notifyContent = in.readString();
        this.notifyType = in.readInt();
        this.fromGroupId = in.readString();
        this.fromCompanyId = in.readString();
        this.toRoleId = (Long) in.readValue(Long.class.getClassLoader());
        this.notifyStatus = in.readInt();
        this.refuseReason = in.readString();
        this.createTime = in.readLong();
        // Any nonzero byte reads as true.
        this.isSelect = in.readByte() != 0;
        this.toNickname = in.readString();
        this.toProfileImg = in.readString();
        this.fromModelId = in.readString();
        this.evaluateType = in.readInt();
        this.commonType = in.readInt();
        this.relateNoteGroupId = in.readString();
    }

    /**
     * Lets the platform rebuild entries from a Parcel; newArray gives a typed array for entries
     * sent as an array.
     */
    public static final Parcelable.Creator<MsgListModel> CREATOR = new Parcelable.Creator<MsgListModel>() {
        @Override
        public MsgListModel createFromParcel(Parcel source) {
            return new MsgListModel(source);
        }

        @Override
        public MsgListModel[] newArray(int size) {
            return new MsgListModel[size];
        }
    };
}
