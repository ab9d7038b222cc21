/*
 * A model with no fields of its own. Its parcel write and read steps are both empty, so a round
 * trip through CREATOR yields a new default instance.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleVoteHeaderModel extends BaseModel {
    public CircleVoteHeaderModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * This constructor must consume the same data writeToParcel produces. Both are empty, so
     * adding state means adding paired steps in each.
     */
    protected CircleVoteHeaderModel(Parcel in) {
    }

    public static final Parcelable.Creator<CircleVoteHeaderModel> CREATOR = new Parcelable.Creator<CircleVoteHeaderModel>() {
        @Override
        public CircleVoteHeaderModel createFromParcel(Parcel source) {
            return new CircleVoteHeaderModel(source);
        }

        @Override
        public CircleVoteHeaderModel[] newArray(int size) {
            return new CircleVoteHeaderModel[size];
        }
    };
}
