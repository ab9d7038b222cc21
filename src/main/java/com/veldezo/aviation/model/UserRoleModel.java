/*
 * Holds one user-and-role record, with optional friend-side fields, and carries it between Android
 * components as a Parcel. Plain getters and setters fill and read the fields. writeToParcel
 * flattens them in a fixed sequence, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. Neither side writes a marker or a length per
 * field, so the two lists of steps must change together: inserting a field in one and not the
 * other, or at a different position, shifts every later read onto the wrong bytes.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRoleModel extends BaseModel implements Parcelable {
    /** token */
    private String token;
    /** id */
    private String id;
    /** 用户id */
    private String userId;
    /** 角色id */
    private String userRoleId;
    /** 群id */
    private String userGroupId;
    /** 孔令号 */
    private String klNo;
    /** 昵称 */
    private String userNickname;
    /** 头像 */
    private String userProfileImg;
    /** 状态 */
    private String status;
    /** 离我多远 */
    private String distance;
    /** 和我的会话id */
    private long chatConvrId;

    /** 好友用户id */
    private String friendId;
    /** 好友角色id */
    private String friendRoleId;
    /** 好友昵称 */
    private String friendNickname;
    /** 好友头像 */
    private String friendProfileImg;
    /** 备注 */
    private String friendNotename;
    /** 电话号码 */
    private String mobile;
    /** 角色名称 */
    private String roleName;
    /** 是否相互关注 */
    private boolean friend;
    /** 我关注的人的id */
    private String followIds;
    /** 个人简介 */
    private CircleModel cofMsg;
    /**
     * Kept as a String rather than a boolean, so it is parceled with writeString between cofMsg
     * and letters and can come back null.
     */
    private String isAuth;
    /** 首字母 */
    private String letters;
    /** 是否选中 */
    private boolean isSelect;

    /** 省 */
    private String province;

    /** 市 */
    private String city;

    /** 爱好 */
    private String hobbies;

    /** 生日 */
    private String birthday;

    /** 国家 */
    private String country;


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getUserRoleId() {
        return userRoleId;
    }

    public void setUserRoleId(String userRoleId) {
        this.userRoleId = userRoleId;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getKlNo() {
        return klNo;
    }

    public void setKlNo(String klNo) {
        this.klNo = klNo;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * A primitive long, so an unset conversation id reads as 0 rather than null.
     */
    public long getChatConvrId() {
        return chatConvrId;
    }

    public void setChatConvrId(long chatConvrId) {
        this.chatConvrId = chatConvrId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getFriendRoleId() {
        return friendRoleId;
    }

    public void setFriendRoleId(String friendRoleId) {
        this.friendRoleId = friendRoleId;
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

    public String getFriendNotename() {
        return friendNotename;
    }

    public void setFriendNotename(String friendNotename) {
        this.friendNotename = friendNotename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getFollowIds() {
        return followIds;
    }

    public void setFollowIds(String followIds) {
        this.followIds = followIds;
    }

    public CircleModel getCofMsg() {
        return cofMsg;
    }

    public void setCofMsg(CircleModel cofMsg) {
        this.cofMsg = cofMsg;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    /**
     * The accessors follow the boolean bean pattern for a property named select
     * (isSelect/setSelect), while the backing field itself is named isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        // No this. prefix is needed because the parameter is select, not isSelect.
        isSelect = select;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    /**
     * Leaves all references null, chatConvrId at 0 and both booleans false; the Parcel path below
     * does not go through this constructor.
     */
    public UserRoleModel() {
    }

    /**
     * Rebuilds an instance from a Parcel positioned at data written by writeToParcel. Each read
     * must sit at the same index as its write, and using a different type at one slot (readString
     * where writeLong was used) misreads everything after it.
     */
    protected UserRoleModel(Parcel in) {
        this.token = in.readString();
        this.id = in.readString();
        this.userId = in.readString();
        this.userRoleId = in.readString();
        this.userGroupId = in.readString();
        this.klNo = in.readString();
        this.userNickname = in.readString();
        this.userProfileImg = in.readString();
        this.status = in.readString();
        this.distance = in.readString();
        // The eleventh value is an 8-byte long, matching writeLong at that position.
        this.chatConvrId = in.readLong();
        this.friendId = in.readString();
        this.friendRoleId = in.readString();
        this.friendNickname = in.readString();
        this.friendProfileImg = in.readString();
        this.friendNotename = in.readString();
        this.mobile = in.readString();
        this.roleName = in.readString();
        // Any non-zero byte counts as true; writeToParcel only writes 1 or 0, so a true written as
        // 1 reads back true.
        this.friend = in.readByte() != 0;
        this.followIds = in.readString();
        // Passing CircleModel's class loader lets the Parcel resolve the class name that
        // writeParcelable stored; a null cofMsg written earlier comes back as null.
        this.cofMsg = in.readParcelable(CircleModel.class.getClassLoader());
        this.isAuth = in.readString();
        this.letters = in.readString();
        this.isSelect = in.readByte() != 0;
        this.province = in.readString();
        this.city = in.readString();
        this.hobbies = in.readString();
        this.birthday = in.readString();
        this.country = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format the Parcel constructor reads: ten strings, one long, seven
        // strings, a byte, a string, a nested Parcelable, two strings, a byte, then five strings.
        dest.writeString(this.token);
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userRoleId);
        dest.writeString(this.userGroupId);
        dest.writeString(this.klNo);
        dest.writeString(this.userNickname);
        dest.writeString(this.userProfileImg);
        dest.writeString(this.status);
        dest.writeString(this.distance);
        dest.writeLong(this.chatConvrId);
        dest.writeString(this.friendId);
        dest.writeString(this.friendRoleId);
        dest.writeString(this.friendNickname);
        dest.writeString(this.friendProfileImg);
        dest.writeString(this.friendNotename);
        dest.writeString(this.mobile);
        dest.writeString(this.roleName);
        // There is no boolean writer used here, so true becomes byte 1 and false byte 0.
        dest.writeByte(this.friend ? (byte) 1 : (byte) 0);
        dest.writeString(this.followIds);
        // writeParcelable records cofMsg's class name before its contents and passes flags
        // through, so the nested CircleModel is written by its own writeToParcel.
        dest.writeParcelable(this.cofMsg, flags);
        dest.writeString(this.isAuth);
        dest.writeString(this.letters);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.hobbies);
        dest.writeString(this.birthday);
        dest.writeString(this.country);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances and
     * arrays, for example when the model is read back from an Intent extra or a Bundle.
     */
    public static final Creator<UserRoleModel> CREATOR = new Creator<UserRoleModel>() {
        @Override
        public UserRoleModel createFromParcel(Parcel source) {
            // Delegates to the protected constructor so the read order lives in one place.
            return new UserRoleModel(source);
        }

        @Override
        public UserRoleModel[] newArray(int size) {
            // Returns an array of nulls of the requested length; the caller fills the slots.
            return new UserRoleModel[size];
        }
    };
}
