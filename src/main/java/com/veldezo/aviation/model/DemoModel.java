/*
 * Carries a template and the groups filled in for it by parcelling. writeToParcel writes six
 * strings and then the groups list, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group message template (信息模板) and, when submitted, the notes filled in for it: groups holds
 * one SidebarTabModel per note group. notifyId, modelId and groupId name the request being
 * answered.
 */
public class DemoModel extends BaseModel {

    /** 模板id */
    private String id;
    /** 模板名称 */
    private String modelName;
    /** 通知id */
    private String notifyId;
    /** 角色id */
    private String roleId;
    /** 模板id */
    private String modelId;
    /** 群id */
    private String groupId;
    /** 分组 */
    private List<SidebarTabModel> groups = new ArrayList<>();

    /**
     * Leaves every string null and groups as the empty list created at its declaration.
     */
    public DemoModel() {
    }

    /**
     * id and modelName have no setters; apart from the Parcel constructor, nothing in this class
     * assigns them.
     */
    public String getId() {
        return id;
    }

    public String getModelName() {
        return modelName;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries changes what writeToParcel
     * will write.
     */
    public List<SidebarTabModel> getGroups() {
        return groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.modelName);
        dest.writeString(this.notifyId);
        dest.writeString(this.roleId);
        dest.writeString(this.modelId);
        dest.writeString(this.groupId);
        dest.writeTypedList(this.groups);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two reads would put
     * roleId into notifyId, for example, without any error, since all are strings.
     */
    protected DemoModel(Parcel in) {
        this.id = in.readString();
        this.modelName = in.readString();
        this.notifyId = in.readString();
        this.roleId = in.readString();
        this.modelId = in.readString();
        this.groupId = in.readString();
        this.groups = in.createTypedArrayList(SidebarTabModel.CREATOR);
    }

    public static final Parcelable.Creator<DemoModel> CREATOR = new Parcelable.Creator<DemoModel>() {
        @Override
        public DemoModel createFromParcel(Parcel source) {
            return new DemoModel(source);
        }

        @Override
        public DemoModel[] newArray(int size) {
            return new DemoModel[size];
        }
    };
}
