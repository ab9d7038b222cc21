/*
 * Parcels only the star id and the starring role id, in that order, in both writeToParcel and the
 * Parcel constructor. Its CREATOR is what CircleModel uses to rebuild its stars list.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A star (like) on a friends-circle post; id is the star's own id, used to take it back.
 * Parcelled as part of CircleModel.
 */
public class CircleVoteModel extends BaseModel {

    /** 点赞id */
    private String id;
    /** 点赞者角色id */
    private String roleId;

    public CircleVoteModel() {
    }

    public String getId() {
        return id;
    }

    public String getRoleId() {
        return roleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are strings, so swapping the order on either side would not fail. It would
        // quietly put the role id into id.
        dest.writeString(this.id);
        dest.writeString(this.roleId);
    }

    protected CircleVoteModel(Parcel in) {
        this.id = in.readString();
        this.roleId = in.readString();
    }

    /**
     * createFromParcel reads one star per call. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<CircleVoteModel> CREATOR = new Parcelable.Creator<CircleVoteModel>() {
        @Override
        public CircleVoteModel createFromParcel(Parcel source) {
            return new CircleVoteModel(source);
        }

        @Override
        public CircleVoteModel[] newArray(int size) {
            return new CircleVoteModel[size];
        }
    };
}
