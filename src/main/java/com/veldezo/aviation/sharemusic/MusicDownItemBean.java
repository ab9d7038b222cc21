/*
 * Parcelable holder for a song's name and download address, so it can travel in intents and
 * bundles.
 */
package com.veldezo.aviation.sharemusic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The song of a music share: its name and the URL to download it from.
 */
public class MusicDownItemBean implements Parcelable {

    private String name;
    private String filePath;

    public MusicDownItemBean() {
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order written here must match the reading order in the Parcel constructor
        // below.
        dest.writeString(this.name);
        dest.writeString(this.filePath);
    }

    protected MusicDownItemBean(Parcel in) {
        this.name = in.readString();
        this.filePath = in.readString();
    }

    /**
     * Needed by Android to recreate the object from a Parcel and to build typed arrays of it.
     */
    public static final Parcelable.Creator<MusicDownItemBean> CREATOR = new Parcelable.Creator<MusicDownItemBean>() {
        @Override
        public MusicDownItemBean createFromParcel(Parcel source) {
            return new MusicDownItemBean(source);
        }

        @Override
        public MusicDownItemBean[] newArray(int size) {
            return new MusicDownItemBean[size];
        }
    };
}
