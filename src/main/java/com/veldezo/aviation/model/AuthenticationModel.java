/*
 * Read-only holder of two strings, the real name and the ID card number, with getters only.
 */
package com.veldezo.aviation.model;

/**
 * Real-name certification record of the user: the name and ID card number the server holds.
 */
public class AuthenticationModel {

    /** 真实姓名 */
    private String name;
    /** 身份证号 */
    private String idCard;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }
}
