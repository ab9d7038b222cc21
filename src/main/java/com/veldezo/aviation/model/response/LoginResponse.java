/*
 * Pairs a UserModel with a token string and passes them through Android Parcels, with the user
 * written first and the token second.
 */
package com.veldezo.aviation.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldezo.aviation.model.BaseModel;
import com.veldezo.aviation.model.UserModel;

public class LoginResponse extends BaseModel implements Parcelable {

    private UserModel user;
    /** token */
    private String token;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the user's class name ahead of its data; a null user is stored as
        // null and restored as null.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.token);
    }

    protected LoginResponse(Parcel in) {
        // UserModel's class loader is needed to resolve the stored class name back to a class.
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.token = in.readString();
    }

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel source) {
            return new LoginResponse(source);
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
}
