/*
 * Holds one friend entry (an int id, nickname, profile image and role id strings, and an evaluate
 * flag) and lets it travel between Android components through a Parcel. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must handle the same five fields in the same
 * order. CREATOR calls that constructor to rebuild objects.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IsModel extends BaseModel {

    private int friendId;
    private String friendNickname;
    private String friendProfileImg;
    private String friendRoleId;
    private boolean evaluate;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    public void setFriendNickname(String friendNickname) {
        this.friendNickname = friendNickname;
    }

    public String getFriendProfileImg() {
        return friendProfileImg;
    }

    public void setFriendProfileImg(String friendProfileImg) {
        this.friendProfileImg = friendProfileImg;
    }

    public String getFriendRoleId() {
        return friendRoleId;
    }

    public void setFriendRoleId(String friendRoleId) {
        this.friendRoleId = friendRoleId;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.friendId);
        dest.writeString(this.friendNickname);
        dest.writeString(this.friendProfileImg);
        dest.writeString(this.friendRoleId);
        // The flag is written as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.evaluate ? (byte) 1 : (byte) 0);
    }

    /**
     * Constructor for code that fills the fields through the setters; unset fields stay 0, null or
     * false.
     */
    public IsModel() {
    }

    protected IsModel(Parcel in) {
        this.friendId = in.readInt();
        this.friendNickname = in.readString();
        this.friendProfileImg = in.readString();
        this.friendRoleId = in.readString();
        this.evaluate = in.readByte() != 0;
    }

    public static final Parcelable.Creator<IsModel> CREATOR = new Parcelable.Creator<IsModel>() {
        @Override
        public IsModel createFromParcel(Parcel source) {
            return new IsModel(source);
        }

        @Override
        public IsModel[] newArray(int size) {
            return new IsModel[size];
        }
    };
}
