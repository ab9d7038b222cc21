/*
 * Holds a friend's details with no setters or constructor, so nothing in this class assigns its
 * fields.
 */
package com.veldezo.aviation.model;

/**
 * Details a role keeps about a friend: remark name, company, phones (comma separated),
 * description and its picture, and the friend's own profile fields.
 */
public class FriendModel {

    /** 好友记录id */
    private String id;
    /** 备注名 */
    private String friendNotename;
    /** 公司 */
    private String companyName;
    /** 电话, 以逗号分隔 */
    private String mobile;
    /** 描述 */
    private String description;
    /** 描述图片 */
    private String describeImg;
    /** 0 未知 1 男 2 女 */
    private int sex;
    /** 生日 */
    private String birthday;
    /** 所在地 */
    private String location;
    /** 星座 */
    private String constellation;
    /** 职业 */
    private String prefession;

    public String getId() {
        return id;
    }

    public String getFriendNotename() {
        return friendNotename;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Returns the whole comma-separated text; splitting it into single numbers is left to the
     * caller, so "a,b" stays one string here.
     */
    public String getMobile() {
        return mobile;
    }

    public String getDescription() {
        return description;
    }

    public String getDescribeImg() {
        return describeImg;
    }

    /**
     * Being an int, sex is 0 when no value is given, which the field comment reads as 未知.
     */
    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLocation() {
        return location;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getPrefession() {
        return prefession;
    }
}
