/*
 * Five-constant enum: NONE, INTERNAL, DAONSTREAM, MXPLAY and ONLYSTREAMLIST.
 */
package com.qualevik.quasar;

public enum PlayerType {
    NONE,
    INTERNAL,
    DAONSTREAM,
    MXPLAY,
    ONLYSTREAMLIST
}
