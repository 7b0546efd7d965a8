/*
 * Mutable holder for two strings, a title and a url.
 */
package com.qualevik.quasar;

public final class TextPair {
    public String title;
    public String url;
}
