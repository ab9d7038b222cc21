/*
 * Bundles a user's profile and account data for passing between Android components as a
 * Parcelable: ids, nickname, password fields, images, contact details, integer scores and levels,
 * place names and coordinates, timestamps and a group of integer switches. The accessors only read
 * and write fields, with no checks or conversion. writeToParcel and the Parcel constructor list
 * every field in declaration order with matching types (int, String, double, long), since the
 * Parcel stores values by position. The no-argument constructor leaves numbers at 0 or 0.0 and
 * strings null until setters fill them.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdataInfoModel extends BaseModel {

    /**
     * id, currentRoleId and currentCompanyId are ints here, while the other models in this package
     * keep their ids as Strings, so values passing between them need converting.
     */
    private int id;
    private int currentRoleId;
    private int currentCompanyId;
    private String nickname;
    private String password;
    private String profileImg;
    private String bgImg;
    private String userIdentifyInfo;
    private String userIdentifyImg;
    private String hobbies;
    /**
     * sex is stored as a plain int; this class does not interpret its values.
     */
    private int sex;
    private String email;
    private String mobile;
    private String occupation;
    /**
     * userRank through levelResponsibility are six int scores with no range checks; any int,
     * including a negative one, is stored and parceled unchanged.
     */
    private int userRank;
    private int charmValue;
    private int integrityValue;
    private int levelWorkingAttitude;
    private int levelIntegrityValue;
    private int levelResponsibility;
    /**
     * country, province and city are free text, kept apart from the numeric longitude and latitude
     * further down.
     */
    private String country;
    private String province;
    private String city;
    private String lastIp;
    private int vipStatus;
    private String deviceInfo;
    private String clientId;
    /**
     * inviteCode is held as an int, so leading zeros are not kept: an entry of 00123 is stored as
     * 123, and a code containing letters cannot be held at all.
     */
    private int inviteCode;
    /**
     * These and the is* fields at the end are int switches rather than booleans, carried by
     * writeInt and readInt; this class gives no meaning to particular values.
     */
    private int isRealnameAuthed;
    private int isLocationSearchable;
    /**
     * longitude and latitude are doubles that start at 0.0, so an unset location reads the same as
     * the point at 0, 0.
     */
    private double longitude;
    private double latitude;
    /**
     * birthday is a String, while createTime, lastTime and lastAlter below are longs; the class
     * does no parsing or formatting of either form.
     */
    private String birthday;
    private String constellation;
    private long createTime;
    private long lastTime;
    private long lastAlter;
    private String code;
    private String oldPassword;
    private String klNo;
    private String account;
    private String userRole;
    /**
     * distance is kept as text, so its format and any units come from whoever sets it.
     */
    private String distance;
    /**
     * These four switches are the last values written and read; a new field added at the end must
     * also be added at the end of both writeToParcel and the Parcel constructor.
     */
    private int isSosEnable;
    private int isNeedVerification;
    private int isAllowTenCof;
    private int isMuteAnonymous;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCurrentRoleId() {
        return currentRoleId;
    }

    public void setCurrentRoleId(int currentRoleId) {
        this.currentRoleId = currentRoleId;
    }

    public int getCurrentCompanyId() {
        return currentCompanyId;
    }

    public void setCurrentCompanyId(int currentCompanyId) {
        this.currentCompanyId = currentCompanyId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public int getUserRank() {
        return userRank;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public int getIntegrityValue() {
        return integrityValue;
    }

    public void setIntegrityValue(int integrityValue) {
        this.integrityValue = integrityValue;
    }

    public int getLevelWorkingAttitude() {
        return levelWorkingAttitude;
    }

    public void setLevelWorkingAttitude(int levelWorkingAttitude) {
        this.levelWorkingAttitude = levelWorkingAttitude;
    }

    public int getLevelIntegrityValue() {
        return levelIntegrityValue;
    }

    public void setLevelIntegrityValue(int levelIntegrityValue) {
        this.levelIntegrityValue = levelIntegrityValue;
    }

    public int getLevelResponsibility() {
        return levelResponsibility;
    }

    public void setLevelResponsibility(int levelResponsibility) {
        this.levelResponsibility = levelResponsibility;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public String getLastIp() {
        return lastIp;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(int inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getIsRealnameAuthed() {
        return isRealnameAuthed;
    }

    public void setIsRealnameAuthed(int isRealnameAuthed) {
        this.isRealnameAuthed = isRealnameAuthed;
    }

    public int getIsLocationSearchable() {
        return isLocationSearchable;
    }

    public void setIsLocationSearchable(int isLocationSearchable) {
        this.isLocationSearchable = isLocationSearchable;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastAlter() {
        return lastAlter;
    }

    public void setLastAlter(long lastAlter) {
        this.lastAlter = lastAlter;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getKlNo() {
        return klNo;
    }

    public void setKlNo(String klNo) {
        this.klNo = klNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIsSosEnable() {
        return isSosEnable;
    }

    public void setIsSosEnable(int isSosEnable) {
        this.isSosEnable = isSosEnable;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.currentRoleId);
        dest.writeInt(this.currentCompanyId);
        dest.writeString(this.nickname);
        dest.writeString(this.password);
        dest.writeString(this.profileImg);
        dest.writeString(this.bgImg);
        dest.writeString(this.userIdentifyInfo);
        dest.writeString(this.userIdentifyImg);
        dest.writeString(this.hobbies);
        dest.writeInt(this.sex);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.occupation);
        dest.writeInt(this.userRank);
        dest.writeInt(this.charmValue);
        dest.writeInt(this.integrityValue);
        dest.writeInt(this.levelWorkingAttitude);
        dest.writeInt(this.levelIntegrityValue);
        dest.writeInt(this.levelResponsibility);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.lastIp);
        dest.writeInt(this.vipStatus);
        dest.writeString(this.deviceInfo);
        dest.writeString(this.clientId);
        dest.writeInt(this.inviteCode);
        dest.writeInt(this.isRealnameAuthed);
        dest.writeInt(this.isLocationSearchable);
        // The two doubles follow the int isLocationSearchable and come before the string birthday,
        // so they must stay together at this point on both sides.
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.birthday);
        dest.writeString(this.constellation);
        // The three timestamps are written back to back as longs, between constellation and code.
        dest.writeLong(this.createTime);
        dest.writeLong(this.lastTime);
        dest.writeLong(this.lastAlter);
        dest.writeString(this.code);
        dest.writeString(this.oldPassword);
        dest.writeString(this.klNo);
        dest.writeString(this.account);
        dest.writeString(this.userRole);
        dest.writeString(this.distance);
        dest.writeInt(this.isSosEnable);
        dest.writeInt(this.isNeedVerification);
        dest.writeInt(this.isAllowTenCof);
        dest.writeInt(this.isMuteAnonymous);
    }

    /**
     * Leaves every field at its Java default, which suits callers that fill in only the fields
     * they need through setters.
     */
    public UpdataInfoModel() {
    }

    /**
     * Rebuilds the object by reading each value in the exact order writeToParcel wrote it. If the
     * two layouts differ, values shift into the wrong fields rather than raising an error.
     */
    protected UpdataInfoModel(Parcel in) {
        this.id = in.readInt();
        this.currentRoleId = in.readInt();
        this.currentCompanyId = in.readInt();
        this.nickname = in.readString();
        this.password = in.readString();
        this.profileImg = in.readString();
        this.bgImg = in.readString();
        this.userIdentifyInfo = in.readString();
        this.userIdentifyImg = in.readString();
        this.hobbies = in.readString();
        this.sex = in.readInt();
        this.email = in.readString();
        this.mobile = in.readString();
        this.occupation = in.readString();
        this.userRank = in.readInt();
        this.charmValue = in.readInt();
        this.integrityValue = in.readInt();
        this.levelWorkingAttitude = in.readInt();
        this.levelIntegrityValue = in.readInt();
        this.levelResponsibility = in.readInt();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.lastIp = in.readString();
        this.vipStatus = in.readInt();
        this.deviceInfo = in.readString();
        this.clientId = in.readString();
        this.inviteCode = in.readInt();
        this.isRealnameAuthed = in.readInt();
        this.isLocationSearchable = in.readInt();
        // Read with readDouble to match the writeDouble calls; this keeps the reader in step for
        // the strings that follow.
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.birthday = in.readString();
        this.constellation = in.readString();
        // Read with readLong to match the three writeLong calls, in the order createTime,
        // lastTime, lastAlter.
        this.createTime = in.readLong();
        this.lastTime = in.readLong();
        this.lastAlter = in.readLong();
        this.code = in.readString();
        this.oldPassword = in.readString();
        this.klNo = in.readString();
        this.account = in.readString();
        this.userRole = in.readString();
        this.distance = in.readString();
        this.isSosEnable = in.readInt();
        this.isNeedVerification = in.readInt();
        this.isAllowTenCof = in.readInt();
        this.isMuteAnonymous = in.readInt();
    }

    /**
     * Android uses this public static CREATOR field to unparcel the class and to make typed arrays
     * of it.
     */
    public static final Parcelable.Creator<UpdataInfoModel> CREATOR = new Parcelable.Creator<UpdataInfoModel>() {
        @Override
        public UpdataInfoModel createFromParcel(Parcel source) {
            return new UpdataInfoModel(source);
        }

        @Override
        public UpdataInfoModel[] newArray(int size) {
            return new UpdataInfoModel[size];
        }
    };
}
