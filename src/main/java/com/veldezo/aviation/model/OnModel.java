/*
 * Parcelable holder of a switched-on shortcut's code and name; writeToParcel writes code then
 * name, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * order.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shortcut that is switched on; code identifies it to the server.
 */
public class OnModel extends BaseModel {

    private String code;
    private String name;

    public OnModel() {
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
        // Writes must stay in the constructor's read order, or code and name arrive swapped.
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    protected OnModel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<OnModel> CREATOR = new Parcelable.Creator<OnModel>() {
        @Override
        public OnModel createFromParcel(Parcel source) {
            return new OnModel(source);
        }

        @Override
        public OnModel[] newArray(int size) {
            return new OnModel[size];
        }
    };
}
