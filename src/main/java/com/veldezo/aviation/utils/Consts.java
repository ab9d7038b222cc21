/*
 * Holds the empty default that stores return for unsaved values and the server base address, which
 * is read once at class load from a system property or falls back to a built-in value.
 */
package com.veldezo.aviation.utils;

/**
 * Constants shared by the stores and by the code that builds server addresses.
 */
public class Consts {

    /** What the stores hand back for a value that was never saved. */
    public static final String DEFAULT_STRING = "";

    /** The app's server; the system property app.server points it elsewhere (runs and tests: the local stand-in). */
    public static final String SERVER = System.getProperty("app.server", "http://203.0.113.10");
}
