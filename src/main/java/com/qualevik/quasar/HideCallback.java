/*
 * Receives the hide request from PlateView's auto-hide timer and exit button.
 */
package com.qualevik.quasar;

public interface HideCallback
{
  public abstract void onHide();
}
