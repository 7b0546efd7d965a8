/*
 * Callback receiving two int values through onPositionChanged.
 */
package com.qualevik.quasar;

public interface SizeListener {
    void onPositionChanged(int p0, int p1);
}
