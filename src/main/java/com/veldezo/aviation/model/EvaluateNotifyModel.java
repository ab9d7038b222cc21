/*
 * Collects who sends an evaluation invitation, to whom, and its type and text; every field is a
 * String that stays null until its setter is called.
 */
package com.veldezo.aviation.model;

/**
 * An evaluation invitation sent to one group member; a list of these is the body of
 * addEvaluateNotify. evaluateType "1" is sent by a company (fromCompanyId set), "0" by a person.
 */
public class EvaluateNotifyModel {

    private String fromUserId;
    private String fromRoleId;
    private String fromCompanyId;
    private String toUserId;
    private String toRoleId;
    /**
     * Holds the type as text, so callers compare it with "1" or "0" as strings, not numbers.
     */
    private String evaluateType;
    /**
     * notifyType and notifyContent are free text here; this class puts no rule on their values.
     */
    private String notifyType;
    private String notifyContent;

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromRoleId() {
        return fromRoleId;
    }

    public void setFromRoleId(String fromRoleId) {
        this.fromRoleId = fromRoleId;
    }

    public String getFromCompanyId() {
        return fromCompanyId;
    }

    /**
     * For an evaluateType of "0" this stays null unless a caller sets it anyway.
     */
    public void setFromCompanyId(String fromCompanyId) {
        this.fromCompanyId = fromCompanyId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToRoleId() {
        return toRoleId;
    }

    public void setToRoleId(String toRoleId) {
        this.toRoleId = toRoleId;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }
}
