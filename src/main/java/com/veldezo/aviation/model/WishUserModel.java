/*
 * Carries one user entry with its card list through Android Parcels, alongside plain getters and
 * setters. writeToParcel and the protected Parcel constructor must stay in lockstep: scalars come
 * first, in an order that differs from the field declarations (friendNotename is sixth, not
 * first), followed by the typed list of WishCardModel. CREATOR hands the Parcel to that
 * constructor.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WishUserModel extends BaseModel implements Parcelable {

    /**备注*/
    private String friendNotename;
    /** 孔令Id */
    private String id;
    /** 用户id */
    private String userId;
    /** 角色id */
    private String roleId;
    /** 昵称 */
    private String nickname;
    /** 头像 */
    private String profileImg;
    /** 点赞量 */
    private int xpValue;
    /** 创建时间 */
    private long createTime;
    /**实物卡列表 */
    private List<WishCardModel> cards;


    public String getFriendNotename() {
        return friendNotename;
    }

    public void setFriendNotename(String friendNotename) {
        this.friendNotename = friendNotename;
    }

    public List<WishCardModel> getCards() {
        return cards;
    }

    public void setCards(List<WishCardModel> cards) {
        this.cards = cards;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public int getXpValue() {
        return xpValue;
    }

    public void setXpValue(int xpValue) {
        this.xpValue = xpValue;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public WishUserModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, not the field order, defines the format; the constructor below reads
        // friendNotename after profileImg to match.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.nickname);
        dest.writeString(this.profileImg);
        dest.writeString(this.friendNotename);
        // xpValue goes out as a 4-byte int and createTime as an 8-byte long; the reads use readInt
        // and readLong at the same positions.
        dest.writeInt(this.xpValue);
        dest.writeLong(this.createTime);
        // writeTypedList stores the element count, then each card through its own writeToParcel; a
        // null list is stored as a count of -1.
        dest.writeTypedList(this.cards);
    }

    protected WishUserModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        this.nickname = in.readString();
        this.profileImg = in.readString();
        this.friendNotename = in.readString();
        this.xpValue = in.readInt();
        this.createTime = in.readLong();
        // WishCardModel.CREATOR rebuilds each card; a count of -1 gives back null rather than an
        // empty list.
        this.cards = in.createTypedArrayList(WishCardModel.CREATOR);
    }

    /**
     * Android requires exactly this name for unparceling; newArray only allocates.
     */
    public static final Creator<WishUserModel> CREATOR = new Creator<WishUserModel>() {
        @Override
        public WishUserModel createFromParcel(Parcel source) {
            return new WishUserModel(source);
        }

        @Override
        public WishUserModel[] newArray(int size) {
            return new WishUserModel[size];
        }
    };
}
