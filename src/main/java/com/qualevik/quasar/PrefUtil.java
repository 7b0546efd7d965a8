package com.qualevik.quasar;

/**
 * PreferenceStore under another name.
 */
public final class PrefUtil extends PreferenceStore {
}
