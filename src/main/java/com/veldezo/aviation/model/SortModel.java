/*
 * Read-only pair of a contact's name and index letters, both null until filled from outside.
 */
package com.veldezo.aviation.model;

/**
 * A contact row of the letter-indexed contact lists.
 */
public class SortModel {

    private String name;
    /** 首字母 */
    private String letters;

    public String getName() {
        return name;
    }

    public String getLetters() {
        return letters;
    }
}
