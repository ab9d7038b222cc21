/*
 * Holds one history record of a message and moves it through an Android Parcel. A record holds its
 * own id, sender role and target ids, a sender nickname, message and channel types each as an int
 * and a string, two long times, and the message content and raw text. writeToParcel and the Parcel
 * constructor handle the twelve fields in identical order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonFileHistoryModel extends BaseModel {

    /**
     * A primitive int, so a missing id shows as 0 rather than null.
     */
    private int id;
    private String fromRoleNickname;
    private int fromRoleId;
    private int targetId;
    /**
     * Kept alongside msgTypeUs; both are parcelled, int first, so the two forms travel together.
     */
    private int msgType;
    private String msgTypeUs;
    private int channelType;
    private String channelTypeUs;
    private long msgTimestamp;
    private long createTime;
    private String msgContent;
    private String msgRaw;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFromRoleNickname() {
        return fromRoleNickname;
    }

    public void setFromRoleNickname(String fromRoleNickname) {
        this.fromRoleNickname = fromRoleNickname;
    }

    public int getFromRoleId() {
        return fromRoleId;
    }

    public void setFromRoleId(int fromRoleId) {
        this.fromRoleId = fromRoleId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTypeUs() {
        return msgTypeUs;
    }

    public void setMsgTypeUs(String msgTypeUs) {
        this.msgTypeUs = msgTypeUs;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getChannelTypeUs() {
        return channelTypeUs;
    }

    public void setChannelTypeUs(String channelTypeUs) {
        this.channelTypeUs = channelTypeUs;
    }

    public long getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgRaw() {
        return msgRaw;
    }

    public void setMsgRaw(String msgRaw) {
        this.msgRaw = msgRaw;
    }

    /**
     * Returns 0 because no file descriptors are in the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints, longs and strings are interleaved. If the constructor reads a different type at
        // any position, that value and every one after it come out wrong.
        dest.writeInt(this.id);
        dest.writeString(this.fromRoleNickname);
        dest.writeInt(this.fromRoleId);
        dest.writeInt(this.targetId);
        dest.writeInt(this.msgType);
        dest.writeString(this.msgTypeUs);
        dest.writeInt(this.channelType);
        dest.writeString(this.channelTypeUs);
        // The two longs are parcelled back to back. Swapping their order on only one side throws
        // nothing but exchanges the two values.
        dest.writeLong(this.msgTimestamp);
        dest.writeLong(this.createTime);
        dest.writeString(this.msgContent);
        dest.writeString(this.msgRaw);
    }

    /**
     * Creates an empty record with numeric fields at 0 and strings null.
     */
    public PersonFileHistoryModel() {
    }

    /**
     * Must mirror writeToParcel exactly, from id through msgRaw.
     */
    protected PersonFileHistoryModel(Parcel in) {
        this.id = in.readInt();
        this.fromRoleNickname = in.readString();
        this.fromRoleId = in.readInt();
        this.targetId = in.readInt();
        this.msgType = in.readInt();
        this.msgTypeUs = in.readString();
        this.channelType = in.readInt();
        this.channelTypeUs = in.readString();
        this.msgTimestamp = in.readLong();
        this.createTime = in.readLong();
        this.msgContent = in.readString();
        this.msgRaw = in.readString();
    }

    /**
     * Entry point the platform uses to unparcel records, one at a time or as a typed array.
     */
    public static final Parcelable.Creator<PersonFileHistoryModel> CREATOR = new Parcelable.Creator<PersonFileHistoryModel>() {
        @Override
        public PersonFileHistoryModel createFromParcel(Parcel source) {
            return new PersonFileHistoryModel(source);
        }

        @Override
        public PersonFileHistoryModel[] newArray(int size) {
            return new PersonFileHistoryModel[size];
        }
    };
}
