/*
 * Two-constant enum whose values are BACKGROUND and NONE, in that order.
 */
package com.qualevik.quasar;

public enum BackdropMode {
    BACKGROUND, NONE
}
