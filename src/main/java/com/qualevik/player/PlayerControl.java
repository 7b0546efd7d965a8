/*
 * Playback operations: looping, seeking to a position, stopping and setting a subtitle file entry.
 */
package com.qualevik.player;

import com.qualevik.player.subtitle.FileEntry;

public interface PlayerControl {
  void setLooping(boolean z);
  
  void seekTo(int where);

  void stop();

  void setSubtitle(FileEntry entry);
}
