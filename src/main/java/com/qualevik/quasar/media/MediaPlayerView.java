package com.qualevik.quasar.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qualevik.quasar.PlayerEngine;
import com.qualevik.quasar.vod.CustomToast;

/**
 * Plays a stream in an external player app (the engine chosen in the settings) and reports the
 * end of the session through the static PlaybackStopListener once the app's window has the
 * focus again.
 */
public final class MediaPlayerView {

    static PlaybackStopListener stopListener;
    static Context context;
    View rootView;
    boolean playing;
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    /**
     * Constructor
     *
     * @param ctx Context
     */
    public MediaPlayerView(Context ctx) {
        focusListener = new SessionFocusListener(this);
        context = ctx;
    }

    /**
     * Set the listener told when the session ends
     *
     * @param listener The new listener
     */
    public static void setStopListener(PlaybackStopListener listener) {
        stopListener = listener;
    }

    /**
     * Create the view shown while the external player runs
     *
     * @return View instance
     */
    public final View getView() {
        rootView = new View(context);
        rootView.setBackgroundColor(Color.BLACK);
        rootView.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        return rootView;
    }

    /**
     * Start the external player: MX Player, VLC or, for the other players, a chooser
     *
     * @param url URL
     */
    public final void play(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        PlayerEngine engine = MediaConfig.loadPlayerOption(context);
        if (engine == PlayerEngine.MXPLAYER) {
            intent.setPackage("com.mxtech.videoplayer.ad");
        } else if (engine == PlayerEngine.VLCPLAYER) {
            intent.setPackage("org.videolan.vlc");
        } else {
            intent = Intent.createChooser(intent, null);
        }
        playing = true;
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.makeTextWithGravity(context, "It is not possible to play!", false);
            end();
        }
    }

    /**
     * Report the end of the session once
     */
    final void end() {
        if (playing) {
            playing = false;
            if (stopListener != null) {
                stopListener.onEnd();
            }
        }
    }

    /**
     * Stop the session; the external app is left as it is
     */
    public final void stop() {
        playing = false;
    }

    public final void release() {
        playing = false;
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            rootView = null;
        }
    }
}
