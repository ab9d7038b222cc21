/*
 * Parcelable holder of a switched-off shortcut: CREATOR rebuilds it through the protected Parcel
 * constructor, which reads code then name just as writeToParcel wrote them. The empty constructor
 * leaves both null, and nothing else here sets them.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shortcut that is switched off; code identifies it to the server.
 */
public class OffModel extends BaseModel {

    private String code;
    private String name;

    public OffModel() {
    }

    public String getCode() {
        return code;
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
        // Order must match the reads in the Parcel constructor; swapping these two lines would
        // swap code and name on the receiving side.
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    protected OffModel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<OffModel> CREATOR = new Parcelable.Creator<OffModel>() {
        @Override
        public OffModel createFromParcel(Parcel source) {
            return new OffModel(source);
        }

        @Override
        public OffModel[] newArray(int size) {
            return new OffModel[size];
        }
    };
}
