package com.qualevik.quasar.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.qualevik.quasar.AppStrings;

/**
 * Records the stream of channel slot 2 with a DownloadTask. MainMessageHandler starts it with the
 * STARTRECORD intent (PATH, RECDIR, RECNAME, DURATION); a STOPRECORD broadcast stops the task.
 * handler turns the task's messages 20 and 21 into STARTEDRECORD and STOPPEDRECORD broadcasts.
 */
public final class DaonService extends Service {
    Handler handler = new RecordHandler(this);
    boolean stopRecording;
    private BroadcastReceiver stopReceiver = new RecordStopReceiver(this);

    @Override
    public final void onCreate() {
        super.onCreate();
        // Unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("daon.stalker.intent.action.STOPRECORD");
        registerReceiver(stopReceiver, filter);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "daon.stalker.intent.action.STARTRECORD".equals(intent.getAction())) {
            // DownloadTask reads the url and the file name from slot 2.
            AppStrings.getChannels().get(2).url = intent.getStringExtra("PATH");
            AppStrings.getChannels().get(2).recordFileName = intent.getStringExtra("RECNAME");
            // DURATION is a size limit in kB. 0, the only value MainMessageHandler sends, means no
            // limit.
            int duration = intent.getIntExtra("DURATION", 0);
            if (duration == 0) {
                duration = Integer.MAX_VALUE;
            }
            // The recording runs until it is stopped, so it takes the thread pool rather than the
            // serial executor the app's other tasks queue on.
            new DownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, intent.getStringExtra("RECDIR"), String.valueOf(duration));
        }
        return START_NOT_STICKY;
    }

    /**
     * Called before and after each recording, so the next one does not start stopped.
     */
    final void refreshRecordState() {
        stopRecording = false;
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
