package com.qualevik.quasar.media;

/**
 * Hook for the controller being hidden.
 */
interface OnHideListener {
}
