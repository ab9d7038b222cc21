/*
 * Describes one friend to be evaluated: id, nickname, profile image, role id and whether the
 * evaluate flag is set. The fields travel through a Parcel in declaration order, written by
 * writeToParcel and read back by the protected constructor that CREATOR calls.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EvaluateModel extends BaseModel {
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.friendId);
        dest.writeString(this.friendNickname);
        dest.writeString(this.friendProfileImg);
        dest.writeString(this.friendRoleId);
        // The flag goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.evaluate ? (byte) 1 : (byte) 0);
    }

    public EvaluateModel() {
    }

    /**
     * Must read the same types in the same order as writeToParcel: an int, three strings, then one
     * byte. A mismatch shifts every later field.
     */
    protected EvaluateModel(Parcel in) {
        this.friendId = in.readInt();
        this.friendNickname = in.readString();
        this.friendProfileImg = in.readString();
        this.friendRoleId = in.readString();
        // Any nonzero byte reads as true, so a written 1 round-trips to true and a written 0 to
        // false.
        this.evaluate = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EvaluateModel> CREATOR = new Parcelable.Creator<EvaluateModel>() {
        @Override
        public EvaluateModel createFromParcel(Parcel source) {
            return new EvaluateModel(source);
        }

        @Override
        public EvaluateModel[] newArray(int size) {
            return new EvaluateModel[size];
        }
    };
}
