/*
 * Wraps a list of Rong IM FileInfo entries so it can be posted as one event; the list is stored as
 * given, and the no-argument form leaves it null.
 */
package com.veldezo.aviation.model;

import io.rong.imkit.model.FileInfo;

import java.util.List;

/**
 * EventBus event carrying files picked for upload to the collections.
 */
public class EventBusFile {

    private List<FileInfo> list;

    public EventBusFile() {
    }

    public EventBusFile(List<FileInfo> list) {
        this.list = list;
    }

    public List<FileInfo> getList() {
        return list;
    }

    public void setList(List<FileInfo> list) {
        this.list = list;
    }
}
