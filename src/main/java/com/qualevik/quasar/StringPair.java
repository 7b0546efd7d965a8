/*
 * Public key and value string pair; both fields start null.
 */
package com.qualevik.quasar;

public final class StringPair {
    public String key;
    public String value;
}
