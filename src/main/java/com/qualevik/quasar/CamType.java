/*
 * Four-constant enum: OPENMCAM, OSCAM, ANDCAM and ETC, in that order.
 */
package com.qualevik.quasar;

public enum CamType {
    OPENMCAM,
    OSCAM,
    ANDCAM,
    ETC
}
