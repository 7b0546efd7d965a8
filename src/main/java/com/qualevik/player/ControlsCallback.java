/*
 * Hooks that playback listeners call to hide controls, exit the player or suspend controls.
 */
package com.qualevik.player;

public interface ControlsCallback {
  void hideControls();

  void exitPlayer();
  
  void suspendControls();
}
