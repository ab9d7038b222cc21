/*
 * Holds one hobby entry and moves it through Android Parcels. getName falls back to the hobby text
 * when no name is set. The parcel stores the raw name, so the fallback is applied again on each
 * read and is never saved into the parcel.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 兴趣爱好
 */
public class HobbyModel extends BaseModel {

    private int id;
    private String hobby;
    private long createTime;
    private String name;
    private String userId;

    /**
     * Uses name unless it is null or empty, and otherwise returns hobby. For example, with name ""
     * and hobby "Reading" it returns "Reading", and if both are null it returns null.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return hobby;
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public HobbyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(hobby);
        out.writeString(name);
        out.writeLong(createTime);
        out.writeString(userId);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected HobbyModel(Parcel in) {
        id = in.readInt();
        hobby = in.readString();
        name = in.readString();
        createTime = in.readLong();
        userId = in.readString();
    }

    public static final Parcelable.Creator<HobbyModel> CREATOR = new Parcelable.Creator<HobbyModel>() {
        @Override
        public HobbyModel createFromParcel(Parcel in) {
            return new HobbyModel(in);
        }

        @Override
        public HobbyModel[] newArray(int size) {
            return new HobbyModel[size];
        }
    };
}
