package com.qualevik.player.subtitle;

/**
 * Told the path of the subtitle file SubtitleLoader has loaded.
 */
public interface LoadCallback {
  void onLoaded(String filePath);
}
