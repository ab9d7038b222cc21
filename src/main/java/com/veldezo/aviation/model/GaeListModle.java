/*
 * A list row tagged by an int type that carries one payload: an item bean, a list of ad models, or
 * user info. Each constructor sets type and at most one payload, leaving the others null, so
 * readers pick the getter that matches type.
 */
package com.veldezo.aviation.model;

import java.util.ArrayList;

public class GaeListModle {

    private GaeListItemBean itemBean;
    private ArrayList<GaeAdModle> heads;
    private GaeUserInfoModle userInfo;

    public GaeListModle(int type) {
        this.type = type;
    }

    private int type;

    /**
     * Passing a bare null as the second argument does not compile, because three two-argument
     * constructors match. Cast it to the intended payload type.
     */
    public GaeListModle(int type, GaeListItemBean itemBean) {
        this.type = type;
        this.itemBean = itemBean;
    }


    public GaeListModle(int type, GaeUserInfoModle userInfo) {
        this.type = type;
        this.userInfo = userInfo;
    }

    public GaeListModle(int type, ArrayList<GaeAdModle> heads) {
        this.type = type;
        this.heads = heads;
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

    public GaeListItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(GaeListItemBean itemBean) {
        this.itemBean = itemBean;
    }


    public ArrayList<GaeAdModle> getHeads() {
        return heads;
    }

    public void setHeads(ArrayList<GaeAdModle> heads) {
        this.heads = heads;
    }
}
