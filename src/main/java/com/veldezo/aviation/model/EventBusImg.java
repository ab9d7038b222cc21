/*
 * Wraps a list of image path strings so it can be posted as one event; the list is kept as given,
 * and the no-argument form leaves it null.
 */
package com.veldezo.aviation.model;

import java.util.List;

/**
 * EventBus event carrying local paths of images picked for upload to the collections.
 */
public class EventBusImg {

    private List<String> pathList;

    public EventBusImg() {
    }

    public EventBusImg(List<String> pathList) {
        this.pathList = pathList;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }
}
