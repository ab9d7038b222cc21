/*
 * Plain row object for a group, mapped by GroupBeanDao with every field nullable.
 */
package com.veldezo.aviation.greendao.entity;

/**
 * Group chat known locally; the id is the server's group id.
 * Stored by greendao.gen.GroupBeanDao.
 */
public class GroupBean {

    /**
     * The caller sets this to the server's id. The key column has no AUTOINCREMENT, so a set value
     * is stored as given, a repeated value breaks the primary key, and null lets SQLite choose.
     */
    private Long id;
    private String name;
    private String avatarUrl;
    private String roleId;

    public GroupBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
