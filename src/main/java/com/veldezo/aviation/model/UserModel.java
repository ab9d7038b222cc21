/*
 * Parcelable account data. writeToParcel and the Parcel constructor form a pair that must list
 * every field in the same order with matching calls: strings with writeString/readString, ints
 * with writeInt/readInt, userRole as a nested Parcelable and friend as a single byte. Android
 * calls CREATOR to rebuild an instance from that stream. Setters cover id, mobile, email,
 * userRole, the identify text and image, hobbies, sex, province, city, birthday and the five is*
 * flags. currentRoleId, currentCompanyId, profileImg, userRank, friend and every score have
 * getters only, and nothing checks or converts values.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user account with its current role (userRole), as login, registration and getUserInfo return
 * it; UserStore keeps the logged-in one. The is* flags and the scores are ints as the server sends
 * them (1 yes, 0 no). The charm and integrity values are the user's totals, the single* ones the
 * score one evaluator gave, and the level* ones the company evaluation. Every field is parcelled.
 */
public class UserModel extends BaseModel {

    /** 用户id */
    private String id;
    /** 手机号 */
    private String mobile;
    /** 邮箱 */
    private String email;
    /** 当前角色 */
    private UserRoleModel userRole;
    /** 当前角色id */
    private String currentRoleId;
    /** 当前公司id */
    private String currentCompanyId;
    /** 头像 */
    private String profileImg;
    /** 个人信条 */
    private String userIdentifyInfo;
    /** 个人信条图片 */
    private String userIdentifyImg;
    /** 兴趣爱好 */
    private String hobbies;
    /** 0 未知 1 男 2 女 */
    private int sex;
    /** 省 */
    private String province;
    /** 市 */
    private String city;
    /** 生日 */
    private String birthday;
    /** 等级 */
    private int userRank;
    /** 是否好友 */
    private boolean friend;
    /** 实名认证 */
    private int isRealnameAuthed;
    /** 企业认证 */
    private int isCompanyAuthed;
    /** 加好友需验证 */
    private int isNeedVerification;
    /** 允许陌生人看十条动态 */
    private int isAllowTenCof;
    /** 陌生人消息免打扰 */
    private int isMuteAnonymous;
    /** 魅力值 */
    private int charmValue;
    /** 诚信值 */
    private int integrityValue;
    /**
     * The single* and level* ints have no setters, and nothing here derives them from charmValue
     * or integrityValue; each is stored and parcelled on its own.
     */
    private int singleCharmValue;
    private int singleIntegrityValue;
    private int levelWorkingAttitude;
    private int levelResponsibility;
    private int levelIntegrityValue;
    private int levelWorkEnv;
    private int levelWorkStrength;
    private int levelWorkTreatment;
    private int levelPayroll;

    /**
     * Leaves every String and userRole null, every int 0 and friend false.
     */
    public UserModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * May be null, because the empty constructor leaves it null and the parcel carries a null role
     * through.
     */
    public UserRoleModel getUserRole() {
        return userRole;
    }

    /**
     * Replaces only the role object; currentRoleId is a separate field and keeps its old value.
     */
    public void setUserRole(UserRoleModel userRole) {
        this.userRole = userRole;
    }

    public String getCurrentRoleId() {
        return currentRoleId;
    }

    public String getCurrentCompanyId() {
        return currentCompanyId;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getUserIdentifyInfo() {
        return userIdentifyInfo;
    }

    public void setUserIdentifyInfo(String userIdentifyInfo) {
        this.userIdentifyInfo = userIdentifyInfo;
    }

    public String getUserIdentifyImg() {
        return userIdentifyImg;
    }

    public void setUserIdentifyImg(String userIdentifyImg) {
        this.userIdentifyImg = userIdentifyImg;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getUserRank() {
        return userRank;
    }

    /**
     * A real boolean, unlike the int is* flags, and parcelled as one byte.
     */
    public boolean isFriend() {
        return friend;
    }

    public int getIsRealnameAuthed() {
        return isRealnameAuthed;
    }

    public void setIsRealnameAuthed(int isRealnameAuthed) {
        this.isRealnameAuthed = isRealnameAuthed;
    }

    public int getIsCompanyAuthed() {
        return isCompanyAuthed;
    }

    public void setIsCompanyAuthed(int isCompanyAuthed) {
        this.isCompanyAuthed = isCompanyAuthed;
    }

    public int getIsNeedVerification() {
        return isNeedVerification;
    }

    public void setIsNeedVerification(int isNeedVerification) {
        this.isNeedVerification = isNeedVerification;
    }

    public int getIsAllowTenCof() {
        return isAllowTenCof;
    }

    public void setIsAllowTenCof(int isAllowTenCof) {
        this.isAllowTenCof = isAllowTenCof;
    }

    public int getIsMuteAnonymous() {
        return isMuteAnonymous;
    }

    public void setIsMuteAnonymous(int isMuteAnonymous) {
        this.isMuteAnonymous = isMuteAnonymous;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public int getIntegrityValue() {
        return integrityValue;
    }

    public int getSingleCharmValue() {
        return singleCharmValue;
    }

    public int getSingleIntegrityValue() {
        return singleIntegrityValue;
    }

    public int getLevelWorkingAttitude() {
        return levelWorkingAttitude;
    }

    public int getLevelResponsibility() {
        return levelResponsibility;
    }

    public int getLevelIntegrityValue() {
        return levelIntegrityValue;
    }

    public int getLevelWorkEnv() {
        return levelWorkEnv;
    }

    public int getLevelWorkStrength() {
        return levelWorkStrength;
    }

    public int getLevelWorkTreatment() {
        return levelWorkTreatment;
    }

    public int getLevelPayroll() {
        return levelPayroll;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format: the Parcel constructor reads field by field in the
        // same order, and nothing marks where one field ends. For example, an extra writeInt
        // before sex would be read into sex, and every later field would then read its
        // predecessor's data.
        dest.writeString(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        // Writes the object's class name and then its contents, or a null marker when userRole is
        // null, which reads back as null.
        dest.writeParcelable(this.userRole, flags);
        dest.writeString(this.currentRoleId);
        dest.writeString(this.currentCompanyId);
        dest.writeString(this.profileImg);
        dest.writeString(this.userIdentifyInfo);
        dest.writeString(this.userIdentifyImg);
        dest.writeString(this.hobbies);
        dest.writeInt(this.sex);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.birthday);
        dest.writeInt(this.userRank);
        // true is written as 1, false as 0.
        dest.writeByte(this.friend ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isRealnameAuthed);
        dest.writeInt(this.isCompanyAuthed);
        dest.writeInt(this.isNeedVerification);
        dest.writeInt(this.isAllowTenCof);
        dest.writeInt(this.isMuteAnonymous);
        dest.writeInt(this.charmValue);
        dest.writeInt(this.integrityValue);
        dest.writeInt(this.singleCharmValue);
        dest.writeInt(this.singleIntegrityValue);
        dest.writeInt(this.levelWorkingAttitude);
        dest.writeInt(this.levelResponsibility);
        dest.writeInt(this.levelIntegrityValue);
        dest.writeInt(this.levelWorkEnv);
        dest.writeInt(this.levelWorkStrength);
        dest.writeInt(this.levelWorkTreatment);
        dest.writeInt(this.levelPayroll);
    }

    protected UserModel(Parcel in) {
        // Reads must follow writeToParcel step for step; readString returns null where a null
        // string was written.
        this.id = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        // Loader used to find UserRoleModel's CREATOR by the class name written with it; a null
        // loader would use the framework loader, which cannot see app classes.
        this.userRole = in.readParcelable(UserRoleModel.class.getClassLoader());
        this.currentRoleId = in.readString();
        this.currentCompanyId = in.readString();
        this.profileImg = in.readString();
        this.userIdentifyInfo = in.readString();
        this.userIdentifyImg = in.readString();
        this.hobbies = in.readString();
        this.sex = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.birthday = in.readString();
        this.userRank = in.readInt();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true.
        this.friend = in.readByte() != 0;
        // The ints from here on mirror the write order: five is* flags, charm, integrity, two
        // single* values, then seven level* values.
        this.isRealnameAuthed = in.readInt();
        this.isCompanyAuthed = in.readInt();
        this.isNeedVerification = in.readInt();
        this.isAllowTenCof = in.readInt();
        this.isMuteAnonymous = in.readInt();
        this.charmValue = in.readInt();
        this.integrityValue = in.readInt();
        this.singleCharmValue = in.readInt();
        this.singleIntegrityValue = in.readInt();
        this.levelWorkingAttitude = in.readInt();
        this.levelResponsibility = in.readInt();
        this.levelIntegrityValue = in.readInt();
        this.levelWorkEnv = in.readInt();
        this.levelWorkStrength = in.readInt();
        this.levelWorkTreatment = in.readInt();
        // Last read matches the last write; reading past the parcel's end gives 0 or null rather
        // than an error.
        this.levelPayroll = in.readInt();
    }

    /**
     * Android looks up this public static field by name to unmarshal a UserModel, including one
     * nested in another Parcelable or an Intent extra.
     */
    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, for code that unparcels arrays.
            return new UserModel[size];
        }
    };
}
