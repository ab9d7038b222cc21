/*
 * Read-only holder of an SOS post as the server returns it. Nothing in the class sets its fields,
 * so they stay at Java defaults (null, 0, 0.0) unless filled from outside. Contact fields, text
 * and pictures apply to every post, while lostTime through hairdo describe the missing person.
 */
package com.veldezo.aviation.model;

/**
 * An SOS post: type 0 a lost person (寻人) with the person's description, otherwise a call for
 * help. imgs holds picture URLs separated by "|".
 */
public class SosHelpModel {

    private String id;
    private String userId;
    private String roleId;
    /** 联系人 */
    private String nickname;
    /** 联系电话 */
    private String mobileNo;
    private int type;
    private String title;
    private String content;
    private String imgs;
    /**
     * createTime is a long number, while lostTime is kept as the server's text and is not parsed
     * here.
     */
    private long createTime;
    private String lostTime;
    private String lostAddress;
    /** 姓名 */
    private String name;
    /** 0 未知 1 男 2 女 */
    private int sex;
    /**
     * age is an int, but height and weight stay strings, so the units in their comments are
     * neither checked nor converted.
     */
    private int age;
    /** cm */
    private String height;
    /** kg */
    private String weight;
    /** 发型 */
    private String hairdo;
    /**
     * A missing location reads as 0.0, 0.0.
     */
    private double longitude;
    private double latitude;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getLostTime() {
        return lostTime;
    }

    public String getLostAddress() {
        return lostAddress;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getHairdo() {
        return hairdo;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
