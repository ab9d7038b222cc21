/*
 * Carries a user's profile summary across Parcel boundaries: seven strings for identity, role,
 * follow state and sex, plus five int counters. writeToParcel fixes the wire order, and the
 * protected constructor reads it back field by field. CREATOR wraps that constructor for the
 * framework. The only constructor takes a Parcel, so within this code an instance is built from
 * parceled data and then adjusted through the setters.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GaeUserInfoModle implements Parcelable {
    private String userId, userNickname, userProfileImg, gzId;
    /**
     * isFollow and sex are kept as strings, and this class gives them no fixed set of values.
     */
    private String currentRoleId,isFollow,sex;

    public String getGzId() {
        return gzId;
    }

    public void setGzId(String gzId) {
        this.gzId = gzId;
    }

    public String getCurrentRoleId() {
        return currentRoleId;
    }

    public void setCurrentRoleId(String currentRoleId) {
        this.currentRoleId = currentRoleId;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public void setUserProfileImg(String userProfileImg) {
        this.userProfileImg = userProfileImg;
    }

    public int getInvitationCount() {
        return invitationCount;
    }

    public void setInvitationCount(int invitationCount) {
        this.invitationCount = invitationCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFsCount() {
        return fsCount;
    }

    public void setFsCount(int fsCount) {
        this.fsCount = fsCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * These counters are declared after the accessors but parceled between the first three strings
     * and isFollow. The parcel order, not the declaration order, is what must match on both sides.
     */
    private int invitationCount, collectionCount, followCount, fsCount, count;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order: userId, userNickname, userProfileImg, then the five counts as invitation,
        // collection, follow, fs and count, then isFollow, sex, currentRoleId, gzId. A new field
        // must go at the same position here and in the Parcel constructor, or every later read is
        // shifted.
        dest.writeString(userId);
        dest.writeString(userNickname);
        dest.writeString(userProfileImg);
        dest.writeInt(invitationCount);
        dest.writeInt(collectionCount);
        dest.writeInt(followCount);
        dest.writeInt(fsCount);
        dest.writeInt(count);
        dest.writeString(isFollow);
        dest.writeString(sex);
        dest.writeString(currentRoleId);
        dest.writeString(gzId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GaeUserInfoModle> CREATOR = new Creator<GaeUserInfoModle>() {
        @Override
        public GaeUserInfoModle createFromParcel(Parcel source) {
            return new GaeUserInfoModle(source);
        }

        @Override
        public GaeUserInfoModle[] newArray(int size) {
            return new GaeUserInfoModle[size];
        }
    };

    /**
     * Mirrors writeToParcel step by step. For example, if gzId were read before currentRoleId, the
     * two values would swap on every round trip.
     */
    protected GaeUserInfoModle(Parcel in) {
        this.userId = in.readString();
        this.userNickname = in.readString();
        this.userProfileImg = in.readString();
        this.invitationCount = in.readInt();
        this.collectionCount = in.readInt();
        this.followCount = in.readInt();
        this.fsCount = in.readInt();
        this.count = in.readInt();
        this.isFollow = in.readString();
        this.sex = in.readString();
        this.currentRoleId = in.readString();
        this.gzId = in.readString();
    }
}
