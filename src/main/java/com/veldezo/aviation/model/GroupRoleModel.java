/*
 * Holds one group role as a mutable bean and moves it through Android Parcels. The getters and
 * setters share the fields. writeToParcel and the protected Parcel constructor, reached through
 * CREATOR, handle every field in the same order with matching types. The fields named have… are
 * ints, and isGroupOwner is an int as well; isAdd is the only boolean and is parcelled as a byte
 * at the very end.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupRoleModel extends BaseModel {

    private String id;
    private int groupId;
    private String roleName;
    /**
     * This field and the other have… fields are raw ints passed through writeInt and readInt. No
     * allowed values are checked here.
     */
    private int haveDelegate;
    private int haveAnnc;
    private int haveViewDetail;
    private int haveEditDetail;
    private int haveChangeRole;
    private String bubbleColor;
    private long createTime;
    /**
     * An int, unlike isAdd, so it is parcelled with writeInt rather than as a byte.
     */
    private int isGroupOwner;
    /**
     * Written last in the parcel as 1 or 0, and read back as true for any nonzero byte.
     */
    private boolean isAdd;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsGroupOwner() {
        return isGroupOwner;
    }

    public void setIsGroupOwner(int isGroupOwner) {
        this.isGroupOwner = isGroupOwner;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.groupId);
        dest.writeString(this.roleName);
        dest.writeInt(this.haveDelegate);
        dest.writeInt(this.haveAnnc);
        dest.writeInt(this.haveViewDetail);
        dest.writeInt(this.haveEditDetail);
        dest.writeInt(this.haveChangeRole);
        dest.writeString(this.bubbleColor);
        dest.writeLong(this.createTime);
        dest.writeInt(this.isGroupOwner);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
    }

    public GroupRoleModel() {
    }

    /**
     * Mirrors writeToParcel. Reading an int where a String was written, or the reverse, would
     * misalign every later field.
     */
    protected GroupRoleModel(Parcel in) {
        this.id = in.readString();
        this.groupId = in.readInt();
        this.roleName = in.readString();
        this.haveDelegate = in.readInt();
        this.haveAnnc = in.readInt();
        this.haveViewDetail = in.readInt();
        this.haveEditDetail = in.readInt();
        this.haveChangeRole = in.readInt();
        this.bubbleColor = in.readString();
        this.createTime = in.readLong();
        this.isGroupOwner = in.readInt();
        this.isAdd = in.readByte() != 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it unpacks a GroupRoleModel.
     */
    public static final Parcelable.Creator<GroupRoleModel> CREATOR = new Parcelable.Creator<GroupRoleModel>() {
        @Override
        public GroupRoleModel createFromParcel(Parcel source) {
            return new GroupRoleModel(source);
        }

        @Override
        public GroupRoleModel[] newArray(int size) {
            return new GroupRoleModel[size];
        }
    };
}
