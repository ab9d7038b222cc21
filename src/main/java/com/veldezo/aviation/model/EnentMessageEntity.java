/*
 * Pairs an int type tag with a list of MoreMessageModel items and, optionally, a list of
 * FileShareModel entries, so one object describes a row whose kind is read from type.
 */
package com.veldezo.aviation.model;

import com.veldezo.aviation.adapter.MoreMessageModel;

import java.util.List;

/**
 * 更多 item
 */
public class EnentMessageEntity {
    private int type;
    private List<MoreMessageModel> list;
    private List<FileShareModel> datas;

    /**
     * Leaves datas null. Callers of getDatas must handle null or build the object with the
     * three-argument constructor.
     */
    public EnentMessageEntity(int type, List<MoreMessageModel> list) {
        this.type = type;
        this.list = list;
    }

    public EnentMessageEntity(int type, List<MoreMessageModel> list, List<FileShareModel> datas) {
        this.type = type;
        this.list = list;
        this.datas = datas;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MoreMessageModel> getList() {
        return list;
    }

    public void setList(List<MoreMessageModel> list) {
        this.list = list;
    }

    public List<FileShareModel> getDatas() {
        return datas;
    }

    public void setDatas(List<FileShareModel> datas) {
        this.datas = datas;
    }
}
