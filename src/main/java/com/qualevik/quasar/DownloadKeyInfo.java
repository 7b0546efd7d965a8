package com.qualevik.quasar;

/**
 * The stored licence key as PreferenceStore.loadKeyInfo reads it back.
 */
public final class DownloadKeyInfo {
    public String path;
}
