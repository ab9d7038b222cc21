/*
 * Bundles a list of users and a list of groups and passes them through Android Parcels as two
 * typed lists, written and read back in the same order through CREATOR and the protected
 * constructor.
 */
package com.veldezo.aviation.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldezo.aviation.model.BaseModel;
import com.veldezo.aviation.model.GroupInfoModel;
import com.veldezo.aviation.model.UserModel;

import java.util.List;

public class FindFriendResponse extends BaseModel implements Parcelable {

    private List<UserModel> users;

    private List<GroupInfoModel> group;

    public List<UserModel> getUsers() {
        return users;
    }

    public void setUsers(List<UserModel> users) {
        this.users = users;
    }

    public List<GroupInfoModel> getGroup() {
        return group;
    }

    public void setGroup(List<GroupInfoModel> group) {
        this.group = group;
    }

    public FindFriendResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // users goes first; swapping this with group would make the constructor feed group bytes
        // to UserModel.CREATOR.
        dest.writeTypedList(this.users);
        dest.writeTypedList(this.group);
    }

    protected FindFriendResponse(Parcel in) {
        // Each list comes back as a new ArrayList, or as null if null was written.
        this.users = in.createTypedArrayList(UserModel.CREATOR);
        this.group = in.createTypedArrayList(GroupInfoModel.CREATOR);
    }

    public static final Creator<FindFriendResponse> CREATOR = new Creator<FindFriendResponse>() {
        @Override
        public FindFriendResponse createFromParcel(Parcel source) {
            return new FindFriendResponse(source);
        }

        @Override
        public FindFriendResponse[] newArray(int size) {
            return new FindFriendResponse[size];
        }
    };
}
