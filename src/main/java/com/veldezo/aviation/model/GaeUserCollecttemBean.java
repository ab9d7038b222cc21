/*
 * Holds collected-post data plus one local flag; check is the only field with a setter, and it
 * starts false for every new instance.
 */
package com.veldezo.aviation.model;

/**
 * A post the user collected: eiId and postUserId name the post and its author, id the collection.
 * check is the local selection state.
 */
public class GaeUserCollecttemBean {

    private String id;
    private String eiId;
    private String postUserId;
    private String userNickname;
    private String userProfileImg;
    private String title;
    private String file;
    private String type;
    /**
     * Stored as a long and read only through isCreateTime.
     */
    private long createTime;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getEiId() {
        return eiId;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Changes just this local flag; the flag is not part of the post data.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The collection time (ms); named so by its callers.
     */
    public long isCreateTime() {
        return createTime;
    }
}
