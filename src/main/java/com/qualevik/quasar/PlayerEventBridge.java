/*
 * Maps the player-control interface onto a PlayerController. stop dismisses its dialog, while
 * seekTo and setLooping pass through to the media source and return early while that source is
 * null. setSubtitle records the device language and starts a SubtitleLoader, whose result comes
 * back through FileSelectCallback.
 */
package com.qualevik.quasar;

import android.util.Log;

import com.qualevik.player.subtitle.SubtitleLoader;
import com.qualevik.player.subtitle.FileEntry;

import java.util.Locale;

final class PlayerEventBridge implements com.qualevik.player.PlayerControl {
    final PlayerController player;

    PlayerEventBridge(PlayerController player) {
        this.player = player;
    }

    @Override
    public final void stop() {
        player.dialog.dismiss();
    }

    @Override
    public final void seekTo(int millis) {
        Log.e("DaController",
                "========================= setSubttloffset : " + millis
                        + "==================");
        if (player.mediaSource == null) {
            return;
        }

        player.mediaSource.seekTo(millis);
    }

    @Override
    public final void setSubtitle(FileEntry entry) {

        String path = entry.path;
        String filename = entry.fileName;
        String fileFile = entry.file;
        String embedded = entry.embedded;

        // Overwrites the stored "LanguageCodeSetup" value with the device's three-letter language
        // code on every subtitle request.
        PrefUtil.putString(player.context, "LanguageCodeSetup",
                Locale.getDefault().getISO3Language());

        SubtitleLoader la = new SubtitleLoader();
        // The callback is registered before load starts, so it is already in place whenever the
        // loader reports the path.
        SubtitleLoader.setCallback(new FileSelectCallback(this));

        la.load(path, filename, fileFile, embedded);
    }

    @Override
    public final void setLooping(boolean isLooping) {
        if (player.mediaSource == null) {
            return;
        }
        player.mediaSource.setVideoEnabled(isLooping);
    }
}
