/*
 * Carries a server-side failure as a RuntimeException. The message goes to super, while the code
 * and the whole Response are kept for the getters. ExceptionHandler shows the message, or the code
 * when the message is empty.
 */
package com.veldezo.aviation.exception;

import com.veldezo.aviation.response.Response;

/**
 * The server answered with a code other than 200; carries that code, its message and the whole
 * envelope. Unchecked, so it leaves the Gson deserializer and reaches the subscriber's onError.
 */
public class APIException extends RuntimeException {

    private final int code;
    private final Response rawData;

    public APIException(int code, String message, Response rawData) {
        super(message);
        this.code = code;
        this.rawData = rawData;
    }

    public int getCode() {
        return code;
    }

    public Response getRawData() {
        return rawData;
    }
}
