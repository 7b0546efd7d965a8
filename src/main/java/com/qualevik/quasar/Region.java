/*
 * Four-constant enum: MIDEAST, EUROPE, SOUTHAMERICA and ASIA, in that order.
 */
package com.qualevik.quasar;

public enum Region {
    MIDEAST, EUROPE, SOUTHAMERICA, ASIA
}
