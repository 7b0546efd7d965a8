/*
 * Scroll styles for up and down moves in RemoteKeyListener2; DEFAULT adds no extra scrolling.
 */
package com.qualevik.quasar;

public enum ScrollMode4 {
    DEFAULT,
    CENTER,
    PAGE,
    UPDOWN;
}
