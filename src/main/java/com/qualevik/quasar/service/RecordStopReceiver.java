package com.qualevik.quasar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * STOPRECORD (StopRecordClickListener) makes the running DownloadTask stop at its next read.
 */
final class RecordStopReceiver extends BroadcastReceiver {
    final DaonService service;

    RecordStopReceiver(DaonService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        service.stopRecording = true;
    }
}
