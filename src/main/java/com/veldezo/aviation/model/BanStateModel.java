/*
 * Holds two string flags, one for banning and one for unfollowing, and moves them between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the two strings in
 * the same order, and the round trip depends on that.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BanStateModel extends BaseModel{
    /**
     * Kept as String rather than boolean or int, so whatever text is set, null included, passes
     * through unchanged.
     */
    private String cofBan ;
    private String cofUnfollow ;

    public String getCofBan() {
        return cofBan;
    }

    public void setCofBan(String cofBan) {
        this.cofBan = cofBan;
    }

    public String getCofUnfollow() {
        return cofUnfollow;
    }

    public void setCofUnfollow(String cofUnfollow) {
        this.cofUnfollow = cofUnfollow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cofBan);
        dest.writeString(this.cofUnfollow);
    }

    public BanStateModel() {
    }

    protected BanStateModel(Parcel in) {
        this.cofBan = in.readString();
        this.cofUnfollow = in.readString();
    }

    public static final Parcelable.Creator<BanStateModel> CREATOR = new Parcelable.Creator<BanStateModel>() {
        @Override
        public BanStateModel createFromParcel(Parcel source) {
            return new BanStateModel(source);
        }

        @Override
        public BanStateModel[] newArray(int size) {
            return new BanStateModel[size];
        }
    };
}
