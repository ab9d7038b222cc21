/*
 * Wraps a list of collect groups so it can be handed over as a single Parcelable.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CellCollectGroupModel extends BaseModel{
    private List<CollectGroupModel> collectGroups; //收藏数据

    public List<CollectGroupModel> getCollectGroups() {
        return collectGroups;
    }

    public void setCollectGroups(List<CollectGroupModel> collectGroups) {
        this.collectGroups = collectGroups;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores the element count and then each CollectGroupModel. A null list is
        // recorded as -1.
        dest.writeTypedList(this.collectGroups);
    }

    public CellCollectGroupModel() {
    }

    protected CellCollectGroupModel(Parcel in) {
        // createTypedArrayList reads the elements back through CollectGroupModel.CREATOR and
        // returns null for the -1 marker. So a null list stays null and an empty list stays empty.
        this.collectGroups = in.createTypedArrayList(CollectGroupModel.CREATOR);
    }

    public static final Parcelable.Creator<CellCollectGroupModel> CREATOR = new Parcelable.Creator<CellCollectGroupModel>() {
        @Override
        public CellCollectGroupModel createFromParcel(Parcel source) {
            return new CellCollectGroupModel(source);
        }

        @Override
        public CellCollectGroupModel[] newArray(int size) {
            return new CellCollectGroupModel[size];
        }
    };
}
