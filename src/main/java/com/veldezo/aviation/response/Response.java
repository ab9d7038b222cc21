/*
 * API reply envelope: status code, message and a typed payload.
 */
package com.veldezo.aviation.response;

public class Response<T> {
    public int code;
    public String message;
    public T value;
}
