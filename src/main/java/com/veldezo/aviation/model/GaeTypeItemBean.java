/*
 * Holds a sub channel's id and name and implements Parcelable: writeToParcel writes id then name,
 * and the protected Parcel constructor, used by CREATOR, reads them in that same order.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub channel of a community channel (GaeTypeModle).
 */
public class GaeTypeItemBean implements Parcelable {

    private String id;
    private String name;

    /**
     * No setters exist, so an instance made here keeps id and name null.
     */
    public GaeTypeItemBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Any field added later must be written and read at the same position in both methods.
     */
    protected GaeTypeItemBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<GaeTypeItemBean> CREATOR = new Parcelable.Creator<GaeTypeItemBean>() {
        @Override
        public GaeTypeItemBean createFromParcel(Parcel source) {
            return new GaeTypeItemBean(source);
        }

        @Override
        public GaeTypeItemBean[] newArray(int size) {
            return new GaeTypeItemBean[size];
        }
    };
}
