/*
 * Read-only holder of a contact group's id, its name and its ContactModel members. getContacts
 * returns the list field itself, which is null if it was never set.
 */
package com.veldezo.aviation.model;

import java.util.List;

/**
 * A group of phone contacts with its members.
 */
public class ContactGroupModel {

    /** 分组id */
    private String id;
    /** 分组名称 */
    private String groupName;
    /** 分组内联系人 */
    private List<ContactModel> contacts;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<ContactModel> getContacts() {
        return contacts;
    }
}
