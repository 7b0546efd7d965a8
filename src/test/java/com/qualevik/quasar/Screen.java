package com.qualevik.quasar;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Test helper: runs the app's main thread for a while and reads what the screen shows as text. */
final class Screen {

    private Screen() {
    }

    /** The device's shared storage, which the app's paths under /sdcard expect to exist. */
    static void sdcard() {
        new File("/sdcard").mkdirs();
    }

    /** Runs the main looper for about ms milliseconds of app time, giving background tasks real time too. */
    static void run(long ms) {
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Runs the main looper, with real time for background threads, until the screen shows text (at most ~20 s). */
    static void until(Activity activity, String text) {
        for (int i = 0; i < 200 && !text(activity).contains(text); i++) {
            run(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Clicks row position of a shown list as a tap does, through the list's item-click listener. */
    static void tap(android.widget.ListView list, int position) {
        run(100);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        run(300);
    }

    /** The visible text of the activity's window, of each showing dialog and of the last toast. */
    static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                sb.append("[dialog]\n");
                collect(d.getWindow().getDecorView(), sb);
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            sb.append("[toast]\n");
            if (toast.getView() != null) {
                collect(toast.getView(), sb);
            } else {
                sb.append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
