package com.qualevik.quasar;

import android.content.Context;

import java.util.List;

import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * AppStrings under another name: the same 12 play-state slots and hidden string pool. Holds hidden
 * strings whose data is not in the repository; nothing here decodes. The pool is read as
 * AppStrings reads it, but a name whose range the pool does not hold (every one while the pool is
 * empty) reads as "" (no data) instead of throwing, so a request goes out with empty names and the
 * portal's refusal takes the client's own error path. The key-file ids and download url answer null.
 */
public final class ChannelRegistry extends AppStrings {
    public static List<ChannelInfo> getStates() {
        return getChannels();
    }

    public static List<ChannelInfo> getStreamInfo() {
        return getChannels();
    }

    public static String substringZ(int beginIndex, int endIndex) {
        return holds(beginIndex, endIndex) ? substringText(beginIndex, endIndex) : "";
    }

    public static String substringC(int beginIndex, int endIndex) {
        return substringTextB(beginIndex, endIndex);
    }

    public static BasicNameValuePair createNameValuePair(int offset, int count, String value) {
        return new BasicNameValuePair(substringZ(offset, count), value);
    }

    public static BasicHeader createHeader(int offset, int count, String value) {
        return new BasicHeader(substringZ(offset, count), value);
    }

    private static boolean holds(int beginIndex, int endIndex) {
        return (beginIndex & 0xFFFF) <= (endIndex & 0xFFFF) && (endIndex & 0xFFFF) <= textBuffer.length();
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
