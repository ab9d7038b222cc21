/*
 * Pairs an int type with a path string; the constructor sets both once and there are no setters,
 * so an event never changes.
 */
package com.veldezo.aviation.model;

/**
 * EventBus event from a picture row; type 1 asks to save the picture at path (a URL).
 */
public class EventEnty {

    private int type;
    private String path;

    public EventEnty(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
