/*
 * Holds ids for a group member context plus a list of SidebarTabModel, and moves them through
 * Android Parcels. getGroup never returns null because it creates an empty list on demand.
 * writeToParcel writes the raw field, so a list that was never accessed can still be parcelled as
 * null. The protected Parcel constructor, reached through CREATOR, reads back the four Strings and
 * then the list in writing order.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InfoTemplateModel extends BaseModel {

    private String groupId;
    private String chatGroupMemberId;
    private String userId;
    private String roleId;
    /**
     * May be null after construction, after setGroup(null), or after unparcelling a null list.
     * getGroup covers each of these cases.
     */
    private List<SidebarTabModel> group;

    /**
     * Replaces a null list with a new empty ArrayList and keeps it, so callers can add to the
     * result directly. Repeated calls then return the same list.
     */
    public List<SidebarTabModel> getGroup() {
        if (group == null) {
            group = new ArrayList<>();
        }
        return group;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getChatGroupMemberId() {
        return chatGroupMemberId;
    }

    public void setChatGroupMemberId(String chatGroupMemberId) {
        this.chatGroupMemberId = chatGroupMemberId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Stores the reference as given, including null. The next getGroup call replaces a null with
     * an empty list.
     */
    public void setGroup(List<SidebarTabModel> group) {
        this.group = group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.chatGroupMemberId);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        // Writes each SidebarTabModel through its own writeToParcel. A null list is written as a
        // -1 count.
        dest.writeTypedList(this.group);
    }

    public InfoTemplateModel() {
    }

    protected InfoTemplateModel(Parcel in) {
        this.groupId = in.readString();
        this.chatGroupMemberId = in.readString();
        this.userId = in.readString();
        this.roleId = in.readString();
        // Returns a new ArrayList, or null when a null list was written; getGroup later turns that
        // null into an empty list.
        this.group = in.createTypedArrayList(SidebarTabModel.CREATOR);
    }

    public static final Parcelable.Creator<InfoTemplateModel> CREATOR = new Parcelable.Creator<InfoTemplateModel>() {
        @Override
        public InfoTemplateModel createFromParcel(Parcel source) {
            return new InfoTemplateModel(source);
        }

        @Override
        public InfoTemplateModel[] newArray(int size) {
            return new InfoTemplateModel[size];
        }
    };
}
