/*
 * Pairs two HobbyModel lists, templet and self, and moves them through Android Parcels as typed
 * lists in a fixed order. It implements Parcelable directly, without a base class.
 */
package com.veldezo.aviation.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldezo.aviation.model.HobbyModel;

import java.util.List;

public class HobbyResponse implements Parcelable {

    private List<HobbyModel> templet;

    private List<HobbyModel> self;

    public List<HobbyModel> getTemplet() {
        return templet;
    }

    public void setTemplet(List<HobbyModel> templet) {
        this.templet = templet;
    }

    public List<HobbyModel> getSelf() {
        return self;
    }

    public void setSelf(List<HobbyModel> self) {
        this.self = self;
    }

    public HobbyResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // templet is written first and self second, and the constructor reads them in that order;
        // because both lists hold HobbyModel, a swap would go undetected.
        dest.writeTypedList(this.templet);
        dest.writeTypedList(this.self);
    }

    protected HobbyResponse(Parcel in) {
        this.templet = in.createTypedArrayList(HobbyModel.CREATOR);
        this.self = in.createTypedArrayList(HobbyModel.CREATOR);
    }

    /**
     * Android finds this field by the name CREATOR when unparceling a HobbyResponse.
     */
    public static final Parcelable.Creator<HobbyResponse> CREATOR = new Parcelable.Creator<HobbyResponse>() {
        @Override
        public HobbyResponse createFromParcel(Parcel source) {
            return new HobbyResponse(source);
        }

        @Override
        public HobbyResponse[] newArray(int size) {
            return new HobbyResponse[size];
        }
    };
}
