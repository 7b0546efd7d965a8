/*
 * Lets LoadingView's button handlers and receiver report close and exit requests.
 */
package com.qualevik.quasar;

public interface LoadingCallback {
   void onLoadingClosed();
   void onExitRequested();
}
