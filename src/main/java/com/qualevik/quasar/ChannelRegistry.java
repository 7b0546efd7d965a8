package com.qualevik.quasar;

import android.content.Context;

import java.util.List;

/**
 * AppStrings under another name: the same 12 play-state slots and hidden string pool. Holds hidden
 * strings whose data is not in the repository; nothing here decodes. The pool is read as
 * AppStrings reads it, and the key-file ids and download url answer null.
 */
public final class ChannelRegistry extends AppStrings {
    public static List<ChannelInfo> getStates() {
        return getChannels();
    }

    public static List<ChannelInfo> getStreamInfo() {
        return getChannels();
    }

    public static String substringZ(int beginIndex, int endIndex) {
        return substringText(beginIndex, endIndex);
    }

    public static String substringC(int beginIndex, int endIndex) {
        return substringTextB(beginIndex, endIndex);
    }

    static String getDownloadUrl(Context context) {
        return null;
    }

    static String getPrimaryFileId(Context context) {
        return null;
    }

    static String getBackupFileId(Context context) {
        return null;
    }
}
