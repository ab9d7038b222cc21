/*
 * Holds one search word string, read through its only getter.
 */
package com.veldezo.aviation.model;

/**
 * A hot search word of the community.
 */
public class GaeHotBean {

    private String name;

    public String getName() {
        return name;
    }
}
