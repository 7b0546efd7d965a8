/*
 * Callback receiving a string and a boolean through onToggled.
 */
package com.qualevik.quasar;

public interface ToggleListener {
    void onToggled(String p0, boolean p1);
}
