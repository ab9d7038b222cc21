/*
 * Holds one note group for a sidebar tab and lets Android pass it between components as a
 * Parcelable: the group's ids, name, type code, creation time, two viewing settings, sort position
 * and its NoteModel entries. writeToParcel and the Parcel constructor handle the fields in exactly
 * the same order and with the same types, because a Parcel stores values by position and carries
 * no field names. CREATOR is the hook Android calls to rebuild an instance from those values. The
 * notes list can hold null after setNotes or unparceling, but getNotes swaps a null for a new
 * empty list.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SidebarTabModel extends BaseModel {

    private String id;                              //备忘录组id

    private String userId;                          //userid
    private String groupName;                       //备忘录组name或隐私组name
    private String targetId;                        //如果是隐私组才有
    private String targetRoleId;                    //如果是隐私组才有
    private int noteType;                           //备忘录分组类型0通讯录1聊天记录2待办事项3发现
                                                    //4隐私分组5私密分组6加密组8近期事记9自定义分组99VIP账号
    private long createTime;                        //创建时间
    private int verify;                             //是否默认查看0是1否
    private String isView;                         //是否开启密码
    private List<NoteModel> notes;                  //备忘录集合
    private int sort;                               //排序

    /**
     * On the first call after notes became null, a new empty list is created and kept, so callers
     * can add to the returned list and later calls return that same list. For example, a group
     * rebuilt from a Parcel whose list was written as null returns an empty list here rather than
     * null.
     */
    public List<NoteModel> getNotes() {
        if (notes == null)
            notes = new ArrayList<>();
        return notes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetRoleId() {
        return targetRoleId;
    }

    public void setTargetRoleId(String targetRoleId) {
        this.targetRoleId = targetRoleId;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    /**
     * These two accessors read and write the isView field, so code looking for that field must use
     * getIsVew and setIsVew.
     */
    public String getIsVew() {
        return isView;
    }

    public void setIsVew(String isView) {
        this.isView = isView;
    }

    /**
     * Stores the given reference as passed, including null; getNotes replaces a stored null with
     * an empty list the next time it runs.
     */
    public void setNotes(List<NoteModel> notes) {
        this.notes = notes;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.groupName);
        dest.writeString(this.targetId);
        dest.writeString(this.targetRoleId);
        dest.writeInt(this.noteType);
        dest.writeLong(this.createTime);
        dest.writeInt(this.verify);
        dest.writeString(this.isView);
        // writeTypedList writes a count and then each NoteModel through its own writeToParcel; a
        // null list is written as a count of -1.
        dest.writeTypedList(this.notes);
        dest.writeInt(this.sort);
    }

    public SidebarTabModel() {
    }

    /**
     * Reads each value in the order writeToParcel wrote it; moving one step on either side alone
     * shifts every later field, e.g. reading createTime as an int would leave 4 stray bytes for
     * verify.
     */
    protected SidebarTabModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.groupName = in.readString();
        this.targetId = in.readString();
        this.targetRoleId = in.readString();
        this.noteType = in.readInt();
        this.createTime = in.readLong();
        this.verify = in.readInt();
        this.isView = in.readString();
        // A list written as null comes back null here and an empty list comes back empty;
        // NoteModel.CREATOR rebuilds each entry.
        this.notes = in.createTypedArrayList(NoteModel.CREATOR);
        this.sort = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<SidebarTabModel> CREATOR = new Parcelable.Creator<SidebarTabModel>() {
        @Override
        public SidebarTabModel createFromParcel(Parcel source) {
            return new SidebarTabModel(source);
        }

        @Override
        public SidebarTabModel[] newArray(int size) {
            return new SidebarTabModel[size];
        }
    };
}
