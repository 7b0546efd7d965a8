package com.qualevik.quasar;

import android.content.Context;

/**
 * Holds hidden strings (the portal's JSON keys, page path and markers). Their data is not in the
 * repository and nothing here decodes: every getter answers null.
 */
final class StringTable {
    static String decodeKey(int beginIndex, int endIndex) {
        return null;
    }

    static String decode(int beginIndex, int endIndex) {
        return null;
    }

    static String pagePath(Context context) {
        return null;
    }

    static String blockMarker(Context context) {
        return null;
    }

    static String entryMarker(Context context) {
        return null;
    }
}
