/*
 * A row model for a user detail screen, tagged by an int type and holding one payload chosen by
 * the constructor: a message, fans, collection, trends, list item or user info bean. Each
 * constructor sets type plus at most one payload, so every other payload field stays null until a
 * setter fills it. Code reading a row should use the getter that matches its type.
 */
package com.veldezo.aviation.model;

public class GaeUserDetailModle {
    private GaeListItemBean itemBean;
    private GaeUserCollecttemBean collectBean;
    private GaeUserFansBean fansBean;
    private MsgListModel msgBean;

    public GaeUserDetailModle(int type, MsgListModel msgBean) {
        this.type = type;
        this.msgBean = msgBean;
    }

    private GaeUserInfoModle userInfo;
    private GaeUserTrendsBean trendsBean;

    /**
     * Sets only the tag; every payload field stays null.
     */
    public GaeUserDetailModle(int type) {
        this.type = type;
    }

    public MsgListModel getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(MsgListModel msgBean) {
        this.msgBean = msgBean;
    }

    public GaeUserCollecttemBean getCollectBean() {
        return collectBean;
    }

    public void setCollectBean(GaeUserCollecttemBean collectBean) {
        this.collectBean = collectBean;
    }

    public GaeUserFansBean getFansBean() {
        return fansBean;
    }

    public void setFansBean(GaeUserFansBean fansBean) {
        this.fansBean = fansBean;
    }

    public GaeUserTrendsBean getTrendsBean() {
        return trendsBean;
    }

    public void setTrendsBean(GaeUserTrendsBean trendsBean) {
        this.trendsBean = trendsBean;
    }

    /**
     * With six two-argument overloads, a bare null second argument does not compile. Cast it to
     * pick the payload.
     */
    public GaeUserDetailModle(int type, GaeUserFansBean fansBean) {
        this.type = type;
        this.fansBean = fansBean;
    }

    public GaeUserDetailModle(int type, GaeUserCollecttemBean collectBean) {
        this.type = type;
        this.collectBean = collectBean;
    }

    public GaeUserDetailModle(int type, GaeUserTrendsBean trendsBean) {
        this.type = type;
        this.trendsBean = trendsBean;
    }

    public GaeUserDetailModle(int type, GaeListItemBean itemBean) {
        this.type = type;
        this.itemBean = itemBean;
    }

    public GaeListItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(GaeListItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public GaeUserDetailModle(int type, GaeUserInfoModle userInfo) {
        super();
        this.type = type;
        this.userInfo = userInfo;
    }

    public GaeUserInfoModle getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(GaeUserInfoModle userInfo) {
        this.userInfo = userInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared last but assigned by every constructor. Field order has no effect here, since the
     * class has no parcel code.
     */
    private int type;
}
