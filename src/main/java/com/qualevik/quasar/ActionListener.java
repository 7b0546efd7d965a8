/*
 * Single-method callback with no arguments and no result, fired through onAction.
 */
package com.qualevik.quasar;

public interface ActionListener {
    void onAction();
}
