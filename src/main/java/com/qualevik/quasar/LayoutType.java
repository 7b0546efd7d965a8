/*
 * Two-constant enum whose values are BOXTYPE and SLIDETYPE, in that order.
 */
package com.qualevik.quasar;

public enum LayoutType {
    BOXTYPE, SLIDETYPE
}
