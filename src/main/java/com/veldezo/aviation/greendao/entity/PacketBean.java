/*
 * Plain row object for a packet, mapped by PacketBeanDao.
 */
package com.veldezo.aviation.greendao.entity;

/**
 * A home-screen group (packet) of conversations, owned by a role.
 * Stored by greendao.gen.PacketBeanDao.
 */
public class PacketBean {

    /**
     * Null until inserted, and then the AUTOINCREMENT row id, which SQLite does not hand out again
     * after a delete.
     */
    private Long id;
    private String roleId;
    private String name;

    public PacketBean() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
