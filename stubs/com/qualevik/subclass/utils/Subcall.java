package com.qualevik.subclass.utils;

/**
 * Stand-in for the Java face of the native helper library, which is not in the repository: it
 * loads nothing, getloaded() answers false, and the two calls leave the InitParm without data.
 */
public final class Subcall {
    private Subcall() {
    }

    public static boolean getloaded() {
        return false;
    }

    public static void checkDataJni(InitParm initParm) {
    }

    public static void getInitJni(InitParm initParm) {
    }
}
