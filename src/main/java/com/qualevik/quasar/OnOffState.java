/*
 * Two-constant enum whose values are OFF and ON, in that order.
 */
package com.qualevik.quasar;

public enum OnOffState {
    OFF, ON
}
