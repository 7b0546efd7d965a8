package com.qualevik.quasar;

import android.content.Context;

/**
 * Holds the cipher of the hidden strings and of the stored key. Its data is not in the repository
 * and nothing here decodes: each call gives back len empty chars.
 */
public final class CryptoUtil {
    public CryptoUtil(Context context) {
    }

    public static char[] transform(char[] key, char[] data, int len) {
        return new char[len];
    }

    public static char[] crypt(char[] key, char[] data, int len) {
        return new char[len];
    }
}
