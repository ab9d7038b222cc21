/*
 * Wraps a single int type so it can pass through an Android Parcel as one int.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyModel extends BaseModel {

    private int type;

    /**
     * Sets the type at creation; the no-argument constructor below leaves it at 0.
     */
    public NotifyModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public NotifyModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This one int is the whole Parcel form, and the Parcel constructor reads it back.
        dest.writeInt(this.type);
    }

    protected NotifyModel(Parcel in) {
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<NotifyModel> CREATOR = new Parcelable.Creator<NotifyModel>() {
        @Override
        public NotifyModel createFromParcel(Parcel source) {
            return new NotifyModel(source);
        }

        @Override
        public NotifyModel[] newArray(int size) {
            return new NotifyModel[size];
        }
    };
}
