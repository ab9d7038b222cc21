/*
 * Holds two lists of EvaluateModel, is and no, and parcels them as typed lists that CREATOR reads
 * back in the order they were written.
 */
package com.veldezo.aviation.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldezo.aviation.model.BaseModel;
import com.veldezo.aviation.model.EvaluateModel;

import java.util.List;

public class FriendScoreResponse extends BaseModel implements Parcelable {

    private List<EvaluateModel> is;

    private List<EvaluateModel> no;

    public List<EvaluateModel> getIs() {
        return is;
    }

    public void setIs(List<EvaluateModel> is) {
        this.is = is;
    }

    public List<EvaluateModel> getNo() {
        return no;
    }

    public void setNo(List<EvaluateModel> no) {
        this.no = no;
    }

    public FriendScoreResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both lists share one element type, so writing them in the other order would not fail but
        // would silently swap is and no on the receiving side.
        dest.writeTypedList(this.is);
        dest.writeTypedList(this.no);
    }

    protected FriendScoreResponse(Parcel in) {
        // A null list written on one side is rebuilt as null here, not as an empty list.
        this.is = in.createTypedArrayList(EvaluateModel.CREATOR);
        this.no = in.createTypedArrayList(EvaluateModel.CREATOR);
    }

    public static final Creator<FriendScoreResponse> CREATOR = new Creator<FriendScoreResponse>() {
        @Override
        public FriendScoreResponse createFromParcel(Parcel source) {
            return new FriendScoreResponse(source);
        }

        @Override
        public FriendScoreResponse[] newArray(int size) {
            return new FriendScoreResponse[size];
        }
    };
}
