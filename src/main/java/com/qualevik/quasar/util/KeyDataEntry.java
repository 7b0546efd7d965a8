/*
 * Holds the key, ver and manual attributes of one data element.
 */
package com.qualevik.quasar.util;

public final class KeyDataEntry
{
    public String key;
    public String version;
    public String manual;    
}
