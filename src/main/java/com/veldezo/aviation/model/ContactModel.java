/*
 * Parcels fourteen fields, a fixed mix of strings and ints, which the Parcel constructor reads
 * back one to one. Only name, mobile and letters have setters. That lets a contact be built from a
 * name and a number, and its index letter be filled in after loading.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone-book contact stored on the server. mobile may hold several numbers separated by commas.
 * expireTime is the number of days left (0 today, negative when expired) and isRegisterd is 1
 * when the number belongs to a registered user, 2 when it does not. letters is the local index
 * letter used by the side bar.
 */
public class ContactModel extends BaseModel {

    /** 联系人id */
    private String id;
    /** 姓名 */
    private String name;
    /** 电话, 以逗号分隔 */
    private String mobile;
    /** 备注 */
    private String note;
    /** 头像 */
    private String profile;
    /** 0 未知 1 男 2 女 */
    private int sex;
    /** 年龄 */
    private int age;
    /** 所在地 */
    private String location;
    /** 星座 */
    private String constellation;
    /** 分组id */
    private String groupId;
    /** 分组名称 */
    private String groupName;
    /** 剩余天数 */
    private int expireTime;
    /** 是否注册 */
    private int isRegisterd;
    /** 首字母 */
    private String letters;

    /**
     * Leaves all strings null and all ints 0. For sex, 0 is the unknown value; for isRegisterd, 0
     * matches neither 1 nor 2.
     */
    public ContactModel() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw string. A caller that needs single numbers splits it on commas, so "a,b"
     * gives two entries.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNote() {
        return note;
    }

    public String getProfile() {
        return profile;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Zero means today. Any negative value counts as expired, and a positive value such as 3
     * leaves three more days.
     */
    public int getExpireTime() {
        return expireTime;
    }

    public int getIsRegisterd() {
        return isRegisterd;
    }

    public String getLetters() {
        return letters;
    }

    /**
     * letters is filled locally and then parcelled with the rest, so the index letter survives
     * passing the contact on.
     */
    public void setLetters(String letters) {
        this.letters = letters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader must match this layout: five strings, sex and age as ints, four strings,
        // expireTime and isRegisterd as ints, then letters.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.note);
        dest.writeString(this.profile);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.location);
        dest.writeString(this.constellation);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeInt(this.expireTime);
        dest.writeInt(this.isRegisterd);
        dest.writeString(this.letters);
    }

    protected ContactModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.note = in.readString();
        this.profile = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.location = in.readString();
        this.constellation = in.readString();
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.expireTime = in.readInt();
        this.isRegisterd = in.readInt();
        this.letters = in.readString();
    }

    /**
     * createFromParcel rebuilds one contact per call. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ContactModel> CREATOR = new Parcelable.Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel source) {
            return new ContactModel(source);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };
}
