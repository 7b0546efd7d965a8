/*
 * One-shot subtitle load callback: the path goes to the player's media source only if the file
 * exists and a source is present, then the static loader callback is cleared either way.
 */
package com.qualevik.quasar;

import com.qualevik.player.subtitle.SubtitleLoader;
import com.qualevik.player.subtitle.LoadCallback;

import java.io.File;

final class FileSelectCallback implements LoadCallback {
    final PlayerEventBridge bridge;

    FileSelectCallback(PlayerEventBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onLoaded(String filePath) {

        File file = new File(filePath);

        if (file.exists() && bridge.player.mediaSource != null) {
            bridge.player.mediaSource.setSource(filePath);
        }

        SubtitleLoader.setCallback((LoadCallback) null);
    }
}
