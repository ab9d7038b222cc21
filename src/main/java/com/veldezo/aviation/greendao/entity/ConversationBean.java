/*
 * Plain row object saying which conversation sits in which packet. ConversationBeanDao copies its
 * fields to and from table columns by position.
 */
package com.veldezo.aviation.greendao.entity;

/**
 * Conversation in a home-screen group (packet): which chat (targetId, type) sits in which packet of a role.
 * Stored by greendao.gen.ConversationBeanDao.
 */
public class ConversationBean {

    /**
     * Null until inserted, and then the DAO writes the SQLite row id back. A null id leaves the
     * key parameter unbound, so SQLite assigns one.
     */
    private Long id;
    private String roleId;
    /**
     * Primitive, so it maps to a NOT NULL column, and a bean never given a value stores 0.
     */
    private long packetId;
    private String targetId;
    /**
     * Primitive int stored NOT NULL, and 0 on a new bean.
     */
    private int type;

    public ConversationBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public long getPacketId() {
        return packetId;
    }

    public void setPacketId(long packetId) {
        this.packetId = packetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
