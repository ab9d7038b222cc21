/*
 * A parcelable category with id, name, sprt, a selected flag and a list of GaeTypeItemBean
 * children. The protected constructor takes a Parcel and is the one CREATOR calls. The setters
 * then change fields, and setSelect flips the selection flag.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GaeTypeModle implements Parcelable {
    private String id,name,sprt;
    private ArrayList<GaeTypeItemBean> list;
    private boolean select;

    protected GaeTypeModle(Parcel in) {
        id = in.readString();
        name = in.readString();
        sprt = in.readString();
        select = in.readByte() != 0;
        // Builds the child list with GaeTypeItemBean.CREATOR to match writeTypedList. A null list
        // written there comes back as null, not as an empty list.
        list = in.createTypedArrayList(GaeTypeItemBean.CREATOR);
    }

    public static final Creator<GaeTypeModle> CREATOR = new Creator<GaeTypeModle>() {
        @Override
        public GaeTypeModle createFromParcel(Parcel in) {
            return new GaeTypeModle(in);
        }

        @Override
        public GaeTypeModle[] newArray(int size) {
            return new GaeTypeModle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(sprt);
        // This order must mirror the constructor: three strings, the flag as one byte, then the
        // typed list.
        parcel.writeByte((byte) (select ? 1 : 0));
        parcel.writeTypedList(list);
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSprt() {
        return sprt;
    }

    public void setSprt(String sprt) {
        this.sprt = sprt;
    }

    public ArrayList<GaeTypeItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<GaeTypeItemBean> list) {
        this.list = list;
    }
}
