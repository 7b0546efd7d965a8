/*
 * Six-constant enum: ONCREATE, START, STOP, RESUME, PAUSE and DESTROY, in that order.
 */
package com.qualevik.quasar;

public enum LifecycleEvent {
    ONCREATE, START, STOP, RESUME, PAUSE, DESTROY
}
