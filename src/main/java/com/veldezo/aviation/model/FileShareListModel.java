/*
 * Wraps a single FileShareModel so it can be parceled as a nested object. writeToParcel stores it
 * with writeParcelable, and the Parcel constructor restores it with readParcelable.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileShareListModel extends BaseModel {
    private FileShareModel modes;

    public FileShareModel getModes() {
        return modes;
    }

    public void setModes(FileShareModel modes) {
        this.modes = modes;
    }

    public FileShareListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.modes, flags);
    }

    protected FileShareListModel(Parcel in) {
        // The FileShareModel class loader lets readParcelable resolve the class name that
        // writeParcelable stored. A null modes written there is read back as null.
        this.modes = in.readParcelable(FileShareModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<FileShareListModel> CREATOR = new Parcelable.Creator<FileShareListModel>() {
        @Override
        public FileShareListModel createFromParcel(Parcel source) {
            return new FileShareListModel(source);
        }

        @Override
        public FileShareListModel[] newArray(int size) {
            return new FileShareListModel[size];
        }
    };
}
