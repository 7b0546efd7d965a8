/*
 * Three-constant enum whose values are NONE, INTERNAL and OUT, in that order.
 */
package com.qualevik.quasar;

public enum PlayerMode {
    NONE, INTERNAL, OUT
}
