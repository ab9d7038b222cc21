/*
 * Plain row object with a role's nickname, remark and avatar. UserAvatarBeanDao stores it, and
 * DaoMaster and DaoSession register it like the other entities.
 */
package com.veldezo.aviation.greendao.entity;

/**
 * Name and avatar of a role, cached for the IM user info; one row per roleId.
 * Stored by greendao.gen.UserAvatarBeanDao.
 */
public class UserAvatarBean {

    /**
     * Local row key, kept apart from roleId and null until inserted.
     */
    private Long id;
    private String roleId;
    private String nickname;
    private String remark;
    private String avatarUrl;

    public UserAvatarBean() {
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
