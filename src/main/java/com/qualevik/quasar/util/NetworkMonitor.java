package com.qualevik.quasar.util;

import android.content.Context;

/**
 * Created by MainActivity at start with the activity; MainActivity reads nothing from it.
 */
public final class NetworkMonitor {
    final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }
}
