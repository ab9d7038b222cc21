/*
 * Holds post detail with no setters; the counts are ints, while the state flags are Strings
 * compared with "1".
 */
package com.veldezo.aviation.model;

/**
 * Detail of a community post. The is* fields are "1" when the user follows the author (gzId),
 * liked (dzId) or collected (scId) the post.
 */
public class GareDetailInfoModle {

    private String userId;
    private String userNickname;
    private String userProfileImg;
    private String title;
    private String content;
    private String file;
    private String type;
    private long createTime;
    /**
     * These are ints, so they are 0 when absent and can be counted up or down directly, unlike the
     * String counts of GaeListItemBean.
     */
    private int dzCount;
    private int collectionCount;
    /**
     * Each flag is read together with the id that follows it: isFollow with gzId, islike with
     * dzId, isCollection with scId. Read the flag before using its id.
     */
    private String isFollow;
    private String gzId;
    private String islike;
    private String dzId;
    private String isCollection;
    private String scId;

    public String getUserId() {
        return userId;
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

    public String getContent() {
        return content;
    }

    public String getFile() {
        return file;
    }

    public String getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDzCount() {
        return dzCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public String getGzId() {
        return gzId;
    }

    public String getIslike() {
        return islike;
    }

    public String getDzId() {
        return dzId;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getScId() {
        return scId;
    }
}
