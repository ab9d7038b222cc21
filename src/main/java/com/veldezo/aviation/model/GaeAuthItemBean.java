/*
 * Holds a company name and logo file and implements Parcelable itself: writeToParcel writes name
 * then file, and the protected Parcel constructor, used by CREATOR, reads them back in that order.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A certified company (认证) a user can post as: its name and logo file.
 */
public class GaeAuthItemBean implements Parcelable {

    private String name;
    private String file;

    /**
     * name and file have no setters, so an instance built here keeps both null.
     */
    public GaeAuthItemBean() {
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.file);
    }

    protected GaeAuthItemBean(Parcel in) {
        this.name = in.readString();
        this.file = in.readString();
    }

    public static final Parcelable.Creator<GaeAuthItemBean> CREATOR = new Parcelable.Creator<GaeAuthItemBean>() {
        @Override
        public GaeAuthItemBean createFromParcel(Parcel source) {
            return new GaeAuthItemBean(source);
        }

        @Override
        public GaeAuthItemBean[] newArray(int size) {
            return new GaeAuthItemBean[size];
        }
    };
}
