/*
 * Relays recording progress as broadcasts sent through the owning DaonService.
 */
package com.qualevik.quasar.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * DaonService's handler: DownloadTask posts 20 when recording starts and 21 when it ends.
 */
final class RecordHandler extends Handler {
    /**
     * Held because the broadcasts must be sent from a Context.
     */
    final DaonService service;

    RecordHandler(DaonService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any other message code is ignored, and each broadcast carries only its action, with no
        // extras.
        switch (msg.what) {
            case 20:
                service.sendBroadcast(new Intent("daon.stalker.intent.action.STARTEDRECORD"));
                break;
            case 21:
                service.sendBroadcast(new Intent("daon.stalker.intent.action.STOPPEDRECORD"));
                break;
        }
    }
}
