/*
 * Wraps a video view inflated from R.layout.daonplayer_view; getView must run first, since play,
 * stop and the other methods use the video view, progress bar and subtitle layout it looks up.
 * play resets state and loads a URI; PlayerCallback, registered in getView, then sets playState to
 * 4 on prepare, 7 on some completions or -1 on error, and handles the error fallbacks. The dialog
 * fields are cleared by ClearDialogListener and ResetDialogListener. context and stateListener are
 * static, so every instance and its helper classes share the most recently supplied values.
 */
package com.qualevik.quasar.media;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.qualevik.quasar.DefultVideoView;
import com.qualevik.quasar.PlayerListener2;
import com.qualevik.quasar.R;
import com.qualevik.quasar.playeroption.PlayerOptionListener;
import com.qualevik.quasar.playeroption.PlayerOptionPopup;
import com.qualevik.subclass.SubtitleController;

/**
 * Controls video playback in the player view
 */
public final class MediaPlayerController {
    
    /**
     * A PlayerHandler bound to the Looper of the thread that constructed the controller; message 0
     * shows a cannot-play toast.
     */
    public Handler handler;
    static BufferingListener stateListener;
    /**
     * Playback stage: 0 after play, 4 once prepared, 7 after certain completions, -1 after an
     * error; isReady compares it with readyState.
     */
    int playState;
    DefultVideoView videoView;
    boolean buffering;
    static Context context;
    ProgressBar progressBar;
    LinearLayout subtitleLayout;
    private View rootView;
    Dialog optionsDialog;
    PlayerOptionPopup optionsView;
    private PlayerListener2 playerCallback;
    PlayerOptionListener optionsCallback;
    DialogInterface.OnDismissListener optionsDismissListener;
    private final int idleState = 0;
    private final int readyState = 3;
    Dialog currentDialog;
    /**
     * Track argument passed to addSubtitleView on each play and restart; starts at -1.
     */
    int audioTrack;
    private Uri lastUri;
    /**
     * Start position, applied by play and applied again by PlayerCallback after startPlayback.
     */
    int position;
    private DialogInterface.OnDismissListener dialogDismissListener;
    
    /**
     * Constructor
     * 
     * @param ctx Context
     */
    public MediaPlayerController(Context ctx) {
        handler = new PlayerHandler(this);
        playState = idleState;
        audioTrack = -1;
        lastUri = null;
        position = 0;
        dialogDismissListener = new ClearDialogListener(this);
        optionsDismissListener = new ResetDialogListener(this);
        // Stored in the static field, replacing the context of any earlier controller.
        context = ctx;
    }
    
    /**
     * Set the listener
     * 
     * @param listener The new listener
     */
    public static void setStateListener(BufferingListener listener) {
        stateListener = listener;
    }
    
    /**
     * Create the view
     * 
     * @return View instance
     */
    public final View getView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.daonplayer_view, null);
        videoView = (DefultVideoView) rootView
                .findViewById(R.id.surface_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        subtitleLayout = (LinearLayout) rootView
                .findViewById(R.id.explainmain_subtitle);
        // Each getView call inflates a new view and registers a fresh PlayerCallback, replacing
        // the fields set by an earlier call.
        playerCallback = new PlayerCallback(this);
        videoView.setPlayerCallback(playerCallback);
        
        return rootView;
    }
    
    /**
     * Forwards pos to the view's setSubtitleOffset only; the position field is untouched.
     */
    public final void seekTo(int pos) {
        videoView.setSubtitleOffset(pos);
    }
    
    public final void setSource(String url) {
        videoView.showSubtitle(url);
    }
    
    /**
     * Start playback movie
     * 
     * @param url URL
     * @param pos Start position
     */
    public final void play(String url, int pos) {
        // The spinner is shown even when url is null, and in that case nothing else happens.
        progressBar.setVisibility(View.VISIBLE);
        if (url != null) {
            // Resetting to 0 lets PlayerCallback.onError tell a failure before preparation from
            // one after it.
            playState = 0;
            
            if (currentDialog != null) {
                currentDialog.dismiss();
                currentDialog = null;
            }
            buffering = false;
            videoView.initVideoView();
            // A view still playing is released before the new URI is set.
            if (videoView.isPlaying()) {
                videoView.release();
            }
            Uri uri = Uri.parse(url);
            
            videoView.setSubtitleContainer(subtitleLayout);
            videoView.addSubtitleView(audioTrack);
            videoView.setVideoUri(uri);
            // Negative starts become 0, e.g. stop's result of -6000 for a position of 4000.
            if (pos < 0) {
                position = 0;
            }
            else {
                position = pos;
            }
            videoView.seekTo(position);
        }
    }
    
    /**
     * Enable/disable subtitle rendering
     */
    public final void setVideoEnabled(boolean value) {
        videoView.setSubtitleEnabled(value);
    }
    
    /**
     * Dispatch key event for player
     * 
     * @param event KeyEvent
     */
    public final boolean handleKey(KeyEvent event) {
        return videoView.dispatchKeyEvent(event);
    }
    
    /**
     * Get media player
     * 
     * @return Media player
     */
    public final MediaPlayer getMediaPlayer() {
        return videoView.getMediaPlayer();
    }
    
    /**
     * Get current subtitle controller
     * 
     * @return Subtitle controller
     */
    public final SubtitleController getVideoInfo() {
        return videoView.getSubtitles();
    }
    
    /**
     * Returns whatever the view's getSubtitleState reports, not the player position that stop
     * reads.
     */
    public final int getCurrentPosition() {
        return videoView.getSubtitleState();
    }
    
    /**
     * Get ready state, valid playback started
     * 
     * @return Ready state
     */
    public final boolean isReady() {
        // True for states 4 and 7, false for 0 and -1.
        return playState >= readyState;
    }
    
    /**
     * Stop playback
     * 
     * @return Playback position minus 10 seconds
     */
    public final int stop() {
        // Position is read before release; with 25000 played this returns 15000, and values under
        // 10000 go negative, which play later clamps to 0.
        int pos = videoView.getCurrentPosition();
        pos -= 10000;
        subtitleLayout.removeAllViews();
        progressBar.setVisibility(View.INVISIBLE);
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        // The callback is detached before release so PlayerCallback no longer receives events for
        // this stopped view.
        videoView.setPlayerCallback(null);
        videoView.release();
        
        return pos;
    }
    
}
