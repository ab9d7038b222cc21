/*
 * Names one chat target for sharing a file and can be parcelled: writeToParcel writes id then
 * type, and the protected Parcel constructor, reached through CREATOR, reads them in that same
 * order.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat a file is shared to: id is the target id, type "1" a single chat and "2" a group.
 */
public class FileShareModel extends BaseModel {

    /** 会话目标id */
    private String id;
    /** "1" 单聊 "2" 群聊 */
    private String type;

    /**
     * Leaves id and type null until the setters fill them.
     */
    public FileShareModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * type is a String, so "1" and "2" must be compared as text.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
    }

    protected FileShareModel(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<FileShareModel> CREATOR = new Parcelable.Creator<FileShareModel>() {
        @Override
        public FileShareModel createFromParcel(Parcel source) {
            return new FileShareModel(source);
        }

        @Override
        public FileShareModel[] newArray(int size) {
            return new FileShareModel[size];
        }
    };
}
