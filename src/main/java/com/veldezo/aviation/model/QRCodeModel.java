/*
 * Type and id are given together to the only constructor and have no setters, so each QR payload
 * is built whole.
 */
package com.veldezo.aviation.model;

/**
 * Payload of the app's QR codes, written and read as JSON. type "1" a user role, "2" a group,
 * "3" a personal evaluation and "4" a company evaluation; id is the role or group id.
 */
public class QRCodeModel {

    private String type;
    private String id;

    public QRCodeModel(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
