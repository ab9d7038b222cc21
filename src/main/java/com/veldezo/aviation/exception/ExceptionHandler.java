/*
 * Turns a request failure into a user-facing message and shows it as a toast after logging it.
 * messageOf checks the most specific exception types first.
 */
package com.veldezo.aviation.exception;

import com.orhanobut.logger.Logger;
import com.veldezo.aviation.utils.Toasts;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * The common error callback of the app's requests: logs the failure and tells the user in a toast.
 */
public class ExceptionHandler {

    public static void capture(Throwable throwable) {
        Logger.e(throwable, "request failed");
        Toasts.show(messageOf(throwable));
    }

    static String messageOf(Throwable throwable) {
        // The server's message is preferred; only a null or empty one falls back to the code. For
        // example, code 500 with no message gives 请求失败(500).
        if (throwable instanceof APIException) {
            String message = throwable.getMessage();
            return message == null || message.isEmpty() ? "请求失败(" + ((APIException) throwable).getCode() + ")" : message;
        }
        if (throwable instanceof HttpException) {
            return "服务器错误(" + ((HttpException) throwable).code() + ")";
        }
        // SocketTimeoutException, ConnectException and UnknownHostException are all IOExceptions,
        // so they must be tested before the general IOException case.
        if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return "网络连接失败";
        }
        if (throwable instanceof IOException) {
            return "网络异常";
        }
        // Anything else, including other runtime errors, gets the generic text.
        return "操作失败";
    }
}
