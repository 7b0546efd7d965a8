package com.qualevik.quasar.util;

import android.content.Context;

public final class PathUtil {
    /**
     * The app's data directory without a trailing "/", as callers append "/databases/...".
     */
    public static String getBasePath(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    /**
     * The app's data directory with a trailing "/", as MediaConfig appends "lib/".
     */
    public static String getAppDir(Context context) {
        return getBasePath(context) + "/";
    }
}
