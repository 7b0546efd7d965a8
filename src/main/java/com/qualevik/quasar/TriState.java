/*
 * Two-constant enum whose values are TRUE and FALSE, in that order.
 */
package com.qualevik.quasar;

public enum TriState {
    TRUE, FALSE
}
