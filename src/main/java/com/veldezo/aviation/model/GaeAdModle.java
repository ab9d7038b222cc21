/*
 * Holds one picture URL string with a getter and no setter.
 */
package com.veldezo.aviation.model;

/**
 * A banner ad of the community (Gae) home; img is the picture URL.
 */
public class GaeAdModle {

    private String img;

    public String getImg() {
        return img;
    }
}
