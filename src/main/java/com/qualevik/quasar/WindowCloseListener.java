/*
 * Callback interface with a single no-argument close method returning nothing.
 */
package com.qualevik.quasar;

public interface WindowCloseListener {
   void close();
}
