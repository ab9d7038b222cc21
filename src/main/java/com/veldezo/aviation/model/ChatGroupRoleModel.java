/*
 * Describes a role inside a chat group: its name, permission flags, a bubble colour and an
 * ownership marker. It is passed between components as a Parcelable and is also nested inside
 * ChatGroupMembersModel. The identifiers, createTime and isGroupOwner are strings, while the five
 * have* permissions are ints. writeToParcel and the Parcel constructor list the eleven fields in
 * the same order.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatGroupRoleModel extends BaseModel {

    /**
     * id : 20
     * groupId : 512
     * roleName : 群主
     * haveDelegate : 1
     * haveAnnc : 1
     * haveViewDetail : 1
     * haveEditDetail : 1
     * haveChangeRole : 1
     * bubbleColor : #eeeeee
     * createTime : 1510275414
     * isGroupOwner : 1
     */

    private String id;
    private String groupId;
    private String roleName;
    /**
     * Permission flags kept as ints. Nothing here turns them into booleans or checks their range.
     */
    private int haveDelegate;
    private int haveAnnc;
    private int haveViewDetail;
    private int haveEditDetail;
    private int haveChangeRole;
    /**
     * Colour text passed through as stored; it is not parsed into a colour int.
     */
    private String bubbleColor;
    private String createTime;
    /**
     * Held as a String rather than a number or boolean, so callers must compare it as text.
     */
    private String isGroupOwner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getHaveDelegate() {
        return haveDelegate;
    }

    public void setHaveDelegate(int haveDelegate) {
        this.haveDelegate = haveDelegate;
    }

    public int getHaveAnnc() {
        return haveAnnc;
    }

    public void setHaveAnnc(int haveAnnc) {
        this.haveAnnc = haveAnnc;
    }

    public int getHaveViewDetail() {
        return haveViewDetail;
    }

    public void setHaveViewDetail(int haveViewDetail) {
        this.haveViewDetail = haveViewDetail;
    }

    public int getHaveEditDetail() {
        return haveEditDetail;
    }

    public void setHaveEditDetail(int haveEditDetail) {
        this.haveEditDetail = haveEditDetail;
    }

    public int getHaveChangeRole() {
        return haveChangeRole;
    }

    public void setHaveChangeRole(int haveChangeRole) {
        this.haveChangeRole = haveChangeRole;
    }

    public String getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(String bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsGroupOwner() {
        return isGroupOwner;
    }

    public void setIsGroupOwner(String isGroupOwner) {
        this.isGroupOwner = isGroupOwner;
    }

    /**
     * Fields stay null or 0 until they are set.
     */
    public ChatGroupRoleModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is three strings, five ints, then three strings. The Parcel constructor must
        // mirror it, or later fields receive the wrong data.
        dest.writeString(this.id);
        dest.writeString(this.groupId);
        dest.writeString(this.roleName);
        dest.writeInt(this.haveDelegate);
        dest.writeInt(this.haveAnnc);
        dest.writeInt(this.haveViewDetail);
        dest.writeInt(this.haveEditDetail);
        dest.writeInt(this.haveChangeRole);
        dest.writeString(this.bubbleColor);
        dest.writeString(this.createTime);
        dest.writeString(this.isGroupOwner);
    }

    /**
     * Also reached when ChatGroupMembersModel reads its nested role, because readParcelable calls
     * CREATOR, which calls this constructor.
     */
    protected ChatGroupRoleModel(Parcel in) {
        this.id = in.readString();
        this.groupId = in.readString();
        this.roleName = in.readString();
        this.haveDelegate = in.readInt();
        this.haveAnnc = in.readInt();
        this.haveViewDetail = in.readInt();
        this.haveEditDetail = in.readInt();
        this.haveChangeRole = in.readInt();
        this.bubbleColor = in.readString();
        this.createTime = in.readString();
        this.isGroupOwner = in.readString();
    }

    /**
     * readParcelable looks up this CREATOR field by name, so it must stay public static final
     * under this name.
     */
    public static final Parcelable.Creator<ChatGroupRoleModel> CREATOR = new Parcelable.Creator<ChatGroupRoleModel>() {
        @Override
        public ChatGroupRoleModel createFromParcel(Parcel source) {
            return new ChatGroupRoleModel(source);
        }

        @Override
        public ChatGroupRoleModel[] newArray(int size) {
            return new ChatGroupRoleModel[size];
        }
    };
}
