/*
 * Two-constant enum whose values are NORMAL and STANDBY, in that order.
 */
package com.qualevik.quasar;

public enum PowerState {
    NORMAL, STANDBY
}
