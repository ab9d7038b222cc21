/*
 * A model with no fields of its own. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so CREATOR returns a fresh instance.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CirclePictureModel extends BaseModel {
    public CirclePictureModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * This constructor must read exactly what writeToParcel writes. Both are empty now, so any new
     * field needs a matching read here and a write there.
     */
    protected CirclePictureModel(Parcel in) {
    }

    public static final Parcelable.Creator<CirclePictureModel> CREATOR = new Parcelable.Creator<CirclePictureModel>() {
        @Override
        public CirclePictureModel createFromParcel(Parcel source) {
            return new CirclePictureModel(source);
        }

        @Override
        public CirclePictureModel[] newArray(int size) {
            return new CirclePictureModel[size];
        }
    };
}
