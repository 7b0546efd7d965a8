/*
 * Single-method callback that the panel's key and click listeners call to close the panel.
 */
package com.qualevik.quasar;

public interface CloseCallback
{
  public abstract void onClose();
}
