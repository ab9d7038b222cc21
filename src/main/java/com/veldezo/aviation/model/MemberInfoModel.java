/*
 * Carries eight string fields describing one group member, age among them, and moves them through
 * an Android Parcel. Every field is a string, so writeToParcel and the Parcel constructor must
 * keep exactly the same order. A swap raises no error; it only puts values in the wrong fields,
 * for example mobile read into nickName.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfoModel extends BaseModel {

    private String sex;
    private String chatGroupMemberId;
    private String nickName;
    private String mobile;
    private String address;
    /**
     * Stored as text rather than a number, so any arithmetic on it needs parsing first.
     */
    private String age;
    private String constellatory;
    private String imgPath;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getChatGroupMemberId() {
        return chatGroupMemberId;
    }

    public void setChatGroupMemberId(String chatGroupMemberId) {
        this.chatGroupMemberId = chatGroupMemberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellatory() {
        return constellatory;
    }

    public void setConstellatory(String constellatory) {
        this.constellatory = constellatory;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. Null strings are allowed and come back as null on
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sex);
        dest.writeString(this.chatGroupMemberId);
        dest.writeString(this.nickName);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.age);
        dest.writeString(this.constellatory);
        dest.writeString(this.imgPath);
    }

    /**
     * Creates an instance with every field null, to be filled through the setters.
     */
    public MemberInfoModel() {
    }

    /**
     * Reads in the same order that writeToParcel wrote.
     */
    protected MemberInfoModel(Parcel in) {
        this.sex = in.readString();
        this.chatGroupMemberId = in.readString();
        this.nickName = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.age = in.readString();
        this.constellatory = in.readString();
        this.imgPath = in.readString();
    }

    /**
     * Used by the platform to rebuild instances; newArray supplies typed arrays when a whole array
     * is unparcelled.
     */
    public static final Parcelable.Creator<MemberInfoModel> CREATOR = new Parcelable.Creator<MemberInfoModel>() {
        @Override
        public MemberInfoModel createFromParcel(Parcel source) {
            return new MemberInfoModel(source);
        }

        @Override
        public MemberInfoModel[] newArray(int size) {
            return new MemberInfoModel[size];
        }
    };
}
