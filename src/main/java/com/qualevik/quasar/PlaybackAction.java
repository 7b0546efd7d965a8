/*
 * Two-constant enum whose values are GOTOLIVE and PAUSE, in that order.
 */
package com.qualevik.quasar;

public enum PlaybackAction {
    GOTOLIVE, PAUSE
}
