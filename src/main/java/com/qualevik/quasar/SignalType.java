/*
 * Two-constant enum whose values are SAT and SVC, in that order.
 */
package com.qualevik.quasar;

public enum SignalType {
    SAT,
    SVC
}
