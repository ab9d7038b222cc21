/*
 * Wraps one WishUserModel so a header can be passed between components as a Parcelable.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 朋友圈详情头部
 */

public class CircleHeaderModel extends BaseModel{
    /**
     * May be null, and the parcel round trip keeps null as null.
     */
    private WishUserModel wishUserModel;

    public WishUserModel getWishUserModel() {
        return wishUserModel;
    }

    public void setWishUserModel(WishUserModel wishUserModel) {
        this.wishUserModel = wishUserModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the nested model's class name and contents, which are read back with
        // WishUserModel's class loader.
        dest.writeParcelable(this.wishUserModel, flags);
    }

    public CircleHeaderModel() {
    }

    protected CircleHeaderModel(Parcel in) {
        this.wishUserModel = in.readParcelable(WishUserModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<CircleHeaderModel> CREATOR = new Parcelable.Creator<CircleHeaderModel>() {
        @Override
        public CircleHeaderModel createFromParcel(Parcel source) {
            return new CircleHeaderModel(source);
        }

        @Override
        public CircleHeaderModel[] newArray(int size) {
            return new CircleHeaderModel[size];
        }
    };
}
