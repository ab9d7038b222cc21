/*
 * Builds page addresses on the server's base address.
 */
package com.veldezo.aviation.utils;

/**
 * Addresses of the server's web pages.
 */
public class HtmlUtils {

    /** Base address that relative links in server-sent HTML resolve against. */
    public static String getHost() {
        return Consts.SERVER;
    }

    /** Shareable page of one SOS call for help. */
    public static String shareSos(String id) {
        // A null id becomes an empty parameter rather than the text "null". The id is added as
        // given.
        return Consts.SERVER + "/sos/index.html?id=" + (id == null ? "" : id);
    }

    /** The service rules / instructions page. */
    public static String serviceRules() {
        return Consts.SERVER + "/rules/index.html";
    }
}
