/*
 * Pairs a user id with a role id and an optional music id, and implements Parcelable directly to
 * pass them between Android components.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MembersModel implements Parcelable {

    private String userId;
    private String roleId;

    private String musicId;

    public MembersModel() {
    }

    /**
     * Sets only the two ids. musicId stays null until setMusicId is called, and is parcelled as
     * null until then.
     */
    public MembersModel(String userId, String roleId) {
        this.userId = userId;
        this.roleId = roleId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings go out in the order userId, roleId, musicId, and the Parcel
        // constructor below must read them back in that same order.
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.musicId);
    }

    protected MembersModel(Parcel in) {
        this.userId = in.readString();
        this.roleId = in.readString();
        this.musicId = in.readString();
    }

    public static final Creator<MembersModel> CREATOR = new Creator<MembersModel>() {
        @Override
        public MembersModel createFromParcel(Parcel source) {
            return new MembersModel(source);
        }

        @Override
        public MembersModel[] newArray(int size) {
            return new MembersModel[size];
        }
    };
}
