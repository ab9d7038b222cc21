/*
 * Plain holder for the fields of one message. It has getters and setters for JSON and a Parcelable
 * form for passing it between Android components. writeToParcel and the Parcel constructor must
 * keep the same fields in the same order and types, because a parcel carries no field names. A new
 * field has to be added at the same place in both.
 */
package com.veldezo.aviation.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldezo.aviation.model.BaseModel;

/**
 * One chat message as collected or forwarded; lists of these are written as JSON into
 * CollectModel.content and chat-record messages. type: 0 text, 1 file, 2 image, 3 video, 4 voice.
 * content is the text, or a label such as "[图片]" for media; url the media address; duration
 * (video) and voiceSize (voice) are seconds.
 */
public class MoreMessageModel extends BaseModel {

    /** 发送者角色id */
    private String roleId;
    /** 消息类型 */
    private int type;
    /** 内容 */
    private String content;
    /** 媒体地址 */
    private String url;
    /** 文件名 */
    private String fileName;
    /** 文件大小(字节) */
    private long fileSize;
    /** 视频时长(秒) */
    private int duration;
    /** 语音时长(秒) */
    private int voiceSize;
    /** 消息时间(毫秒) */
    private long createTime;

    /**
     * Leaves every field at null or 0, so an unset message reads as type 0, text.
     */
    public MoreMessageModel() {
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getVoiceSize() {
        return voiceSize;
    }

    public void setVoiceSize(int voiceSize) {
        this.voiceSize = voiceSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: roleId, type, content, url, fileName, fileSize, duration, voiceSize,
        // createTime. The constructor below reads in exactly this order.
        dest.writeString(this.roleId);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.duration);
        dest.writeInt(this.voiceSize);
        dest.writeLong(this.createTime);
    }

    /**
     * Reads must mirror writeToParcel one for one; reading one out of place or with the wrong type
     * shifts every field after it.
     */
    protected MoreMessageModel(Parcel in) {
        this.roleId = in.readString();
        this.type = in.readInt();
        this.content = in.readString();
        this.url = in.readString();
        this.fileName = in.readString();
        this.fileSize = in.readLong();
        this.duration = in.readInt();
        this.voiceSize = in.readInt();
        this.createTime = in.readLong();
    }

    /**
     * The Parcelable contract needs a public static field named CREATOR, which the framework looks
     * up by that name to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<MoreMessageModel> CREATOR = new Parcelable.Creator<MoreMessageModel>() {
        @Override
        public MoreMessageModel createFromParcel(Parcel source) {
            return new MoreMessageModel(source);
        }

        @Override
        public MoreMessageModel[] newArray(int size) {
            return new MoreMessageModel[size];
        }
    };
}
