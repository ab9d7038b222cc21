/*
 * A Parcelable model with no fields of its own: writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so a round trip through a Parcel yields a new, empty SosModel.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SosModel extends BaseModel {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public SosModel() {
    }

    protected SosModel(Parcel in) {
    }

    public static final Parcelable.Creator<SosModel> CREATOR = new Parcelable.Creator<SosModel>() {
        @Override
        public SosModel createFromParcel(Parcel source) {
            return new SosModel(source);
        }

        @Override
        public SosModel[] newArray(int size) {
            return new SosModel[size];
        }
    };
}
