/*
 * Holds note data that can be parcelled, including a nested NoteModel for the filled-in entry of a
 * template. writeToParcel writes twelve strings, isSelect as one byte, then noteModel through
 * writeParcelable, and the protected Parcel constructor reads them in that order via CREATOR.
 * Every field has a setter, and the review and view states are Strings compared as text.
 */
package com.veldezo.aviation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A note (备忘/证件) in a note group. isVerify is the review state ("0", "1" reviewed, "2" submitted)
 * and isView "1" once submitted for viewing. In a template, noteModel holds the note filled in
 * for this template entry. letters is the local index letter and isSelect the local selection.
 */
public class NoteModel extends BaseModel {

    /** 备忘id */
    private String id;
    /** 用户id */
    private String userId;
    /** 目标id */
    private String targetId;
    /** 名称 */
    private String noteName;
    /** 内容 */
    private String noteContent;
    /** 到期时间 */
    private String endTime;
    /** 备注 */
    private String noteRemark;
    /** 图片, 以 | 分隔 */
    private String noteImg;
    /** 审核状态 */
    private String isVerify;
    /** 是否查看 */
    private String isView;
    /** 群主填写为 "1" */
    private String groupMaster;
    /** 首字母 */
    private String letters;
    /** 是否选中 */
    private boolean isSelect;
    /** 填写的备忘 */
    private NoteModel noteModel;

    /**
     * Leaves every field null and isSelect false.
     */
    public NoteModel() {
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

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNoteRemark() {
        return noteRemark;
    }

    public void setNoteRemark(String noteRemark) {
        this.noteRemark = noteRemark;
    }

    public String getNoteImg() {
        return noteImg;
    }

    public void setNoteImg(String noteImg) {
        this.noteImg = noteImg;
    }

    public String getIsVerify() {
        return isVerify;
    }

    /**
     * Stores any string; nothing here limits it to "0", "1" or "2".
     */
    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public String getIsView() {
        return isView;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    public String getGroupMaster() {
        return groupMaster;
    }

    public void setGroupMaster(String groupMaster) {
        this.groupMaster = groupMaster;
    }

    public String getLetters() {
        return letters;
    }

    /**
     * letters is local, but it is still parcelled, so it survives a parcel round trip.
     */
    public void setLetters(String letters) {
        this.letters = letters;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Sets the local selection only; the flag still travels in the parcel.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public NoteModel getNoteModel() {
        return noteModel;
    }

    /**
     * Each nested note is parcelled with its own noteModel in turn, so a chain of notes is written
     * to its full depth.
     */
    public void setNoteModel(NoteModel noteModel) {
        this.noteModel = noteModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.targetId);
        dest.writeString(this.noteName);
        dest.writeString(this.noteContent);
        dest.writeString(this.endTime);
        dest.writeString(this.noteRemark);
        dest.writeString(this.noteImg);
        dest.writeString(this.isVerify);
        dest.writeString(this.isView);
        dest.writeString(this.groupMaster);
        dest.writeString(this.letters);
        // The flag goes out as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        // writeParcelable records the object's class before its fields and writes a null marker
        // when noteModel is null, so a note with no filled-in entry still parcels.
        dest.writeParcelable(this.noteModel, flags);
    }

    /**
     * Reads must follow the write order exactly; the twelve strings all look alike, so a swapped
     * pair such as noteName and noteContent would go unnoticed.
     */
    protected NoteModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.targetId = in.readString();
        this.noteName = in.readString();
        this.noteContent = in.readString();
        this.endTime = in.readString();
        this.noteRemark = in.readString();
        this.noteImg = in.readString();
        this.isVerify = in.readString();
        this.isView = in.readString();
        this.groupMaster = in.readString();
        this.letters = in.readString();
        // Any non-zero byte reads as true, so the 1 written above comes back as true and 0 as
        // false.
        this.isSelect = in.readByte() != 0;
        // Uses this class's loader to find NoteModel by the class name written with it; a null
        // written above comes back as null.
        this.noteModel = in.readParcelable(NoteModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<NoteModel> CREATOR = new Parcelable.Creator<NoteModel>() {
        @Override
        public NoteModel createFromParcel(Parcel source) {
            return new NoteModel(source);
        }

        @Override
        public NoteModel[] newArray(int size) {
            return new NoteModel[size];
        }
    };
}
