package com.qualevik.quasar.controller;

/**
 * Sub-controller of ListViewController. It holds nothing that needs freeing.
 */
public final class TertiaryController {
    public final void release() {
    }
}
