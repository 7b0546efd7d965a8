/*
 * Single callback the popup's key listener invokes when back or escape dismisses it.
 */
package com.qualevik.quasar.playeroption;

public interface PlayerOptionListener {

    void onDismiss();
}
