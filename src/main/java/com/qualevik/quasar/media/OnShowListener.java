package com.qualevik.quasar.media;

/**
 * Hook for the controller being shown.
 */
interface OnShowListener {
}
