/*
 * A plain bean for one search-history entry, holding an id and the searched text in seachContent,
 * with no parcel support or validation.
 */
package com.veldezo.aviation.model;

public class GaeSearchHisBean {
    private String id;
    private String seachContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeachContent() {
        return seachContent;
    }

    public void setSeachContent(String seachContent) {
        this.seachContent = seachContent;
    }
}
