/*
 * Mutable holder pairing a name string with an integer index.
 */
package com.qualevik.quasar;

public final class NamedIndex {
    public String name;
    public int index;
}
