/*
 * Three-valued enum whose constants are TRUE, FALSE and BACK.
 */
package com.qualevik.quasar;

public enum Answer {
    TRUE, FALSE, BACK
}
