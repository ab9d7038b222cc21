/*
 * Checked exception for HTTP failures. Each of its four constructors only forwards an optional
 * message and cause to Exception, and OnDataListener.doInBackground and JsonMananger declare it.
 */
package com.veldezo.aviation.rongcloud.server.network.http;

/**
 * http异常
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 4010634120321127684L;

    public HttpException() {
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }

}
