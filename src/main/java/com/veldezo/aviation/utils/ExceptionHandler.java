/*
 * Forwards capture to the same method in the exception package.
 */
package com.veldezo.aviation.utils;

/**
 * The same error callback as com.veldezo.aviation.exception.ExceptionHandler, under the utils
 * package for the callers that import it from here.
 */
public class ExceptionHandler {

    /**
     * All handling happens in the exception package's class; this method only forwards the
     * throwable.
     */
    public static void capture(Throwable throwable) {
        com.veldezo.aviation.exception.ExceptionHandler.capture(throwable);
    }
}
