/*
 * Pairs a Channel with an int index. Both fields start unset.
 */
package com.qualevik.quasar;

public final class IndexedItem {
    public Channel item;
    public int index;
}
