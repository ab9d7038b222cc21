/*
 * A user id paired with a timestamp, stored by LiteOrm in the avatar_model table and passed
 * between components as a Parcelable. dbId is the auto-increment key the ORM assigns. It is
 * written to the parcel along with userId and updateTime, so a rebuilt copy keeps its row
 * identity.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Desc: 动态横向滑动中接口返回的数据
 */

@Table("avatar_model")
public class AvatarModel extends BaseModel{

    /**
     * Stays 0 until the ORM assigns a key.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long dbId;

    private String userId; //roleID

    private long updateTime; //时间戳

    @Override
    public String toString() {
        return "AvatarModel{" +
                "dbId=" + dbId +
                ", userId='" + userId + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Leaves dbId and updateTime at 0 and userId null.
     */
    public AvatarModel() {
    }

    public AvatarModel(String userId) {
        this.userId = userId;
    }

    public AvatarModel(String userId, long updateTime) {
        this.userId = userId;
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order dbId, userId, updateTime must match the read order in the Parcel
        // constructor. A null userId is written and read back as null.
        dest.writeLong(this.dbId);
        dest.writeString(this.userId);
        dest.writeLong(this.updateTime);
    }

    protected AvatarModel(Parcel in) {
        this.dbId = in.readLong();
        this.userId = in.readString();
        this.updateTime = in.readLong();
    }

    /**
     * Used by the platform to rebuild single instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<AvatarModel> CREATOR = new Parcelable.Creator<AvatarModel>() {
        @Override
        public AvatarModel createFromParcel(Parcel source) {
            return new AvatarModel(source);
        }

        @Override
        public AvatarModel[] newArray(int size) {
            return new AvatarModel[size];
        }
    };
}
