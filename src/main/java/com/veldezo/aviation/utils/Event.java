/*
 * An immutable message for EventBus carrying a code, an optional typed payload and an optional
 * extra object.
 */
package com.veldezo.aviation.utils;

/**
 * An EventBus message: a code saying what happened, an optional payload and an optional second
 * object (e.g. the IM message a forward came from).
 */
public class Event<T> {

    /**
     * What each code means is defined by the code that posts and receives the event.
     */
    private final int code;
    private final T data;
    private final Object msg;

    public Event(int code) {
        this(code, null, null);
    }

    public Event(int code, T data) {
        this(code, data, null);
    }

    public Event(int code, T data, Object msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * null when the event was made with the one-argument constructor.
     */
    public T getData() {
        return data;
    }

    public Object getMsg() {
        return msg;
    }
}
