/*
 * Forms a tree of areas. Each node parcels its name, its code and its child list, and the Parcel
 * constructor rebuilds the children recursively through the same CREATOR. A province therefore
 * parcels together with all its cities and districts.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A province, city or district of the area picker. city holds the next level down and is
 * empty for a district, which ends the pick.
 */
public class CityModel extends BaseModel {

    /** 名称 */
    private String name;
    /** 行政区划代码 */
    private String code;
    /** 下一级区域 */
    private ArrayList<CityModel> city = new ArrayList<>();

    /**
     * A new node starts with an empty, non-null child list, so getCity() can be iterated or
     * appended to at once.
     */
    public CityModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the list itself, so children are added by calling add on the returned list.
     */
    public ArrayList<CityModel> getCity() {
        return city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeTypedList(this.city);
    }

    protected CityModel(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        // Replaces the initial empty list with the children read from the parcel; a node written
        // with no children reads back an empty list.
        this.city = in.createTypedArrayList(CityModel.CREATOR);
    }

    public static final Parcelable.Creator<CityModel> CREATOR = new Parcelable.Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel source) {
            return new CityModel(source);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
