/*
 * Holds one HTML page body as a string, with no setter.
 */
package com.veldezo.aviation.model;

/**
 * A static HTML page served by the community (about, agreements...).
 */
public class HtmlModle {

    private String content;

    public String getContent() {
        return content;
    }
}
