/*
 * Read-only record of one XP gain: its id, the int amount and the long creation time, all null or
 * 0 unless filled from outside.
 */
package com.veldezo.aviation.model;

/**
 * One experience (经验值) record of the wishing tree.
 */
public class TreeXpModel {

    private String id;
    private int xpValue;
    private long createTime;

    public String getId() {
        return id;
    }

    public int getXpValue() {
        return xpValue;
    }

    public long getCreateTime() {
        return createTime;
    }
}
