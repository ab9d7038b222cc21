/*
 * Holds one friend entry (an int id, nickname, profile image and role id strings, and an evaluate
 * flag) and moves it through an Android Parcel. writeToParcel and the Parcel constructor cover the
 * same five fields in the same order, and CREATOR calls that constructor. A field added to one of
 * them must be added at the same position in the other.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoModel extends BaseModel {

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
        // The flag becomes one byte, 1 or 0, and reads back as true for any nonzero byte.
        dest.writeByte(this.evaluate ? (byte) 1 : (byte) 0);
    }

    /**
     * No-argument constructor for filling through the setters; friendId starts at 0, evaluate at
     * false and the strings at null.
     */
    public NoModel() {
    }

    protected NoModel(Parcel in) {
        this.friendId = in.readInt();
        this.friendNickname = in.readString();
        this.friendProfileImg = in.readString();
        this.friendRoleId = in.readString();
        this.evaluate = in.readByte() != 0;
    }

    public static final Parcelable.Creator<NoModel> CREATOR = new Parcelable.Creator<NoModel>() {
        @Override
        public NoModel createFromParcel(Parcel source) {
            return new NoModel(source);
        }

        @Override
        public NoModel[] newArray(int size) {
            return new NoModel[size];
        }
    };
}
