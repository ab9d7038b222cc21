/*
 * Holds a list of OffModel and a list of OnModel and moves both through Android Parcels as typed
 * lists, off then on, rebuilt by CREATOR through the protected constructor.
 */
package com.veldezo.aviation.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldezo.aviation.model.BaseModel;
import com.veldezo.aviation.model.OffModel;
import com.veldezo.aviation.model.OnModel;

import java.util.List;

public class ShortcutResponse extends BaseModel implements Parcelable {

    private List<OffModel> off;

    private List<OnModel> on;

    public List<OffModel> getOff() {
        return off;
    }

    public void setOff(List<OffModel> off) {
        this.off = off;
    }

    public List<OnModel> getOn() {
        return on;
    }

    public void setOn(List<OnModel> on) {
        this.on = on;
    }

    public ShortcutResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor: off is read with OffModel.CREATOR and on with
        // OnModel.CREATOR, so a swap would decode one type's bytes as the other.
        dest.writeTypedList(this.off);
        dest.writeTypedList(this.on);
    }

    protected ShortcutResponse(Parcel in) {
        this.off = in.createTypedArrayList(OffModel.CREATOR);
        // Null lists come back as null, and empty lists come back empty.
        this.on = in.createTypedArrayList(OnModel.CREATOR);
    }

    public static final Creator<ShortcutResponse> CREATOR = new Creator<ShortcutResponse>() {
        @Override
        public ShortcutResponse createFromParcel(Parcel source) {
            return new ShortcutResponse(source);
        }

        @Override
        public ShortcutResponse[] newArray(int size) {
            return new ShortcutResponse[size];
        }
    };
}
