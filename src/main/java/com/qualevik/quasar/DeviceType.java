/*
 * Two-constant enum whose values are STB and MOB, in that order.
 */
package com.qualevik.quasar;

public enum DeviceType {
    STB, MOB
}
