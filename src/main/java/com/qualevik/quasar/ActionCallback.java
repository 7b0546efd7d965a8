/*
 * Callback with one no-argument method, run by listeners through their owner's callback field.
 */
package com.qualevik.quasar;

public interface ActionCallback {
    void onAction();
}
