/*
 * Holds three int values for friend, mention and chat group notifications and passes them through
 * an Android Parcel as three ints in a fixed order.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadDetailModel extends BaseModel {

    private int notifyFriend;
    private int notifyMention;
    private int notifyChatGroup;

    public int getNotifyFriend() {
        return notifyFriend;
    }

    public void setNotifyFriend(int notifyFriend) {
        this.notifyFriend = notifyFriend;
    }

    public int getNotifyMention() {
        return notifyMention;
    }

    public void setNotifyMention(int notifyMention) {
        this.notifyMention = notifyMention;
    }

    public int getNotifyChatGroup() {
        return notifyChatGroup;
    }

    public void setNotifyChatGroup(int notifyChatGroup) {
        this.notifyChatGroup = notifyChatGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is notifyFriend, notifyMention, notifyChatGroup. All three are ints, so
        // reading them in another order fails silently with the values swapped.
        dest.writeInt(this.notifyFriend);
        dest.writeInt(this.notifyMention);
        dest.writeInt(this.notifyChatGroup);
    }

    /**
     * All three values start at 0 until set.
     */
    public ReadDetailModel() {
    }

    protected ReadDetailModel(Parcel in) {
        this.notifyFriend = in.readInt();
        this.notifyMention = in.readInt();
        this.notifyChatGroup = in.readInt();
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray returns a typed array of the
     * given size.
     */
    public static final Parcelable.Creator<ReadDetailModel> CREATOR = new Parcelable.Creator<ReadDetailModel>() {
        @Override
        public ReadDetailModel createFromParcel(Parcel source) {
            return new ReadDetailModel(source);
        }

        @Override
        public ReadDetailModel[] newArray(int size) {
            return new ReadDetailModel[size];
        }
    };
}
