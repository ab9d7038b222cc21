/*
 * Parcelable wish card: writeToParcel writes id, rank, content, imgs and createTime, and the
 * protected Parcel constructor reads them back in that order when CREATOR rebuilds a card. Fields
 * have getters only; the empty constructor leaves strings null and numbers 0.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wish card of a wishing tree; rank is its 0-based place, imgs picture URLs separated by "|".
 */
public class WishCardModel extends BaseModel {

    private String id;
    private int rank;
    private String content;
    private String imgs;
    /** 许愿时间(毫秒) */
    private long createTime;

    public WishCardModel() {
    }

    public String getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // rank goes as an int between two strings, and its position must match the readInt in the
        // constructor.
        dest.writeInt(this.rank);
        dest.writeString(this.content);
        dest.writeString(this.imgs);
        // createTime is a long, so writeLong and readLong must pair; an int write here would leave
        // the readLong consuming four bytes too many.
        dest.writeLong(this.createTime);
    }

    protected WishCardModel(Parcel in) {
        this.id = in.readString();
        this.rank = in.readInt();
        this.content = in.readString();
        this.imgs = in.readString();
        this.createTime = in.readLong();
    }

    public static final Parcelable.Creator<WishCardModel> CREATOR = new Parcelable.Creator<WishCardModel>() {
        @Override
        public WishCardModel createFromParcel(Parcel source) {
            return new WishCardModel(source);
        }

        @Override
        public WishCardModel[] newArray(int size) {
            return new WishCardModel[size];
        }
    };
}
