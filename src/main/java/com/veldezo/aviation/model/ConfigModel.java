/*
 * Holds one user's chat and notification settings as a parcelable bean: an id, the owning user id,
 * six int switches and a chat background string. writeToParcel and the Parcel constructor move all
 * nine fields in one fixed order, so a ConfigModel can travel in an Intent or Bundle and come back
 * with every value intact.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigModel extends BaseModel {
    private String id;
    private String userId;
    /**
     * These switches are plain ints. Nothing in this class limits them to 0 or 1 or checks any
     * other range.
     */
    private int receiveNewMsg;
    private int showNotifyDetail;
    private int muteMode;//消息免打扰
    private int shakeMode;//震动模式
    private int earPhoneMode;//耳机模式
    private int enterSendMsg;//回车发送消息
    private String chatBgImg;//聊天背景

    public String getChatBgImg() {
        return chatBgImg;
    }

    public void setChatBgImg(String chatBgImg) {
        this.chatBgImg = chatBgImg;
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

    public int getReceiveNewMsg() {
        return receiveNewMsg;
    }

    public void setReceiveNewMsg(int receiveNewMsg) {
        this.receiveNewMsg = receiveNewMsg;
    }

    public int getShowNotifyDetail() {
        return showNotifyDetail;
    }

    public void setShowNotifyDetail(int showNotifyDetail) {
        this.showNotifyDetail = showNotifyDetail;
    }

    public int getMuteMode() {
        return muteMode;
    }

    public void setMuteMode(int muteMode) {
        this.muteMode = muteMode;
    }

    public int getShakeMode() {
        return shakeMode;
    }

    public void setShakeMode(int shakeMode) {
        this.shakeMode = shakeMode;
    }

    public int getEarPhoneMode() {
        return earPhoneMode;
    }

    public void setEarPhoneMode(int earPhoneMode) {
        this.earPhoneMode = earPhoneMode;
    }

    public int getEnterSendMsg() {
        return enterSendMsg;
    }

    public void setEnterSendMsg(int enterSendMsg) {
        this.enterSendMsg = enterSendMsg;
    }

    public ConfigModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the strings id and userId, then six ints, then chatBgImg.
        // A Parcel carries no field names, so swapping two writes without swapping the matching
        // reads would, for example, load muteMode into shakeMode.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeInt(this.receiveNewMsg);
        dest.writeInt(this.showNotifyDetail);
        dest.writeInt(this.muteMode);
        dest.writeInt(this.shakeMode);
        dest.writeInt(this.earPhoneMode);
        dest.writeInt(this.enterSendMsg);
        dest.writeString(this.chatBgImg);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. A null string written there comes back
     * as null from readString.
     */
    protected ConfigModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.receiveNewMsg = in.readInt();
        this.showNotifyDetail = in.readInt();
        this.muteMode = in.readInt();
        this.shakeMode = in.readInt();
        this.earPhoneMode = in.readInt();
        this.enterSendMsg = in.readInt();
        this.chatBgImg = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<ConfigModel> CREATOR = new Parcelable.Creator<ConfigModel>() {
        @Override
        public ConfigModel createFromParcel(Parcel source) {
            return new ConfigModel(source);
        }

        @Override
        public ConfigModel[] newArray(int size) {
            return new ConfigModel[size];
        }
    };
}
