/*
 * Receives the video view's events for one MediaPlayerController and updates its progress bar,
 * playState, position and dialogs. onPrepared picks an audio track matching the device language,
 * starts playback at the saved position and records the duration on the first ChannelRegistry
 * channel, which onCompletion later reads to decide whether to reload the stream. onError shows a
 * toast or, when playback failed before preparation and the stored engine is INTER_EXTERNAL, hands
 * the URI to an installed external player or opens the player option dialog. Both error callbacks
 * leave playState at -1, except when starting an external player fails.
 */
package com.qualevik.quasar.media;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.qualevik.quasar.ChannelRegistry;
import com.qualevik.quasar.ChannelInfo;
import com.qualevik.quasar.PlayerEngine;
import com.qualevik.quasar.PlayerListener2;
import com.qualevik.quasar.PrefUtil;
import com.qualevik.quasar.R;
import com.qualevik.quasar.ContentType;
import com.qualevik.quasar.playeroption.PlayerOptionPopup;
import com.qualevik.quasar.vod.CustomToast;

import java.util.Locale;

/**
 * Listener for media playback events
 */
final class PlayerCallback implements PlayerListener2 {
    
    final MediaPlayerController owner;
    
    PlayerCallback(MediaPlayerController controller) {
        owner = controller;
    }
    
    @Override
    public final void onPrepared() {
        owner.progressBar.setVisibility(View.INVISIBLE);
        MediaPlayer mp = owner.videoView.getMediaPlayer();
        if (mp != null) {
            try {
                MediaPlayer.TrackInfo[] info = mp.getTrackInfo();
                if (info != null) {
                    // A broadcast with this action is sent whenever track info is available,
                    // before any track is chosen.
                    Intent intent2 = new Intent("com.qualevik.stalker.intent.action.GETTRACKINFO");
                    MediaPlayerController.context.sendBroadcast(intent2);
                    // Every audio track whose language equals the default locale's three-letter
                    // code, ignoring case, is passed to selectTrack in index order, so the
                    // highest-index match is selected last.
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                            String lang = info[i].getLanguage();
                            if (lang.toUpperCase().equals(Locale.getDefault().getISO3Language().toUpperCase())) {
                                mp.selectTrack(i);
                            }
                        }
                    }
                }
            }
            catch (IllegalStateException ex) {}
        }
        // Playback starts before the seek, and position is clamped again in case it was set below
        // 0 after play.
        owner.videoView.startPlayback();
        if (owner.position < 0) {
            owner.position = 0;
        }
        owner.videoView.seekTo(owner.position);
        // 4 is above readyState, so isReady now returns true.
        owner.playState = 4;
        if (MediaPlayerController.stateListener != null) {
            MediaPlayerController.stateListener.onBufferingChanged(true);
        }
        // Needs at least one channel in the list; the stored duration lets onCompletion treat a
        // zero or negative duration as a stream to reload.
        ChannelRegistry.getChannels().get(0).duration = owner.videoView.getDuration();
    }
    
    @Override
    public final void onError(int what, int extra) {
        owner.progressBar.setVisibility(View.INVISIBLE);
        if (MediaPlayerController.stateListener != null) {
            MediaPlayerController.stateListener.onBufferingChanged(false);
        }
        // MEDIA_ERROR_IO, or MEDIA_ERROR_UNKNOWN with extra 0, counts as a file or network error;
        // e.g. MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_UNSUPPORTED goes to the fallback branch
        // instead.
        if (extra != MediaPlayer.MEDIA_ERROR_IO
                && (what != MediaPlayer.MEDIA_ERROR_UNKNOWN
                        || extra != 0)) {
            // The fallback applies only while playState is still 0, that is before onPrepared ran,
            // and only for the INTER_EXTERNAL engine; loadPlayerOption also refreshes
            // MediaConfig.playerOption here.
            if((owner.playState == 0) && (MediaConfig.loadPlayerOption(MediaPlayerController.context) == PlayerEngine.INTER_EXTERNAL)) {
                
                boolean isMxInstalled = true;
                // Each package is probed with getPackageInfo, and NameNotFoundException marks it
                // absent; the first package found installed is used and the second is tried only
                // when the first is missing.
                PackageManager pkMgr = MediaPlayerController.context.getPackageManager();
                try {
                    pkMgr.getPackageInfo("com.mxtech.videoplayer.ad", PackageManager.GET_ACTIVITIES);
                    
                    //if exception doesn't occur, the app is installed
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    isMxInstalled = false;
                }
                
                boolean isVlcInstalled = true;
                try {
                    pkMgr.getPackageInfo("org.videolan.vlc", PackageManager.GET_ACTIVITIES);
                    
                    //if exception doesn't occur, the app is installed
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    isVlcInstalled = false;
                }
                
                if (isMxInstalled == true) {
                    Intent streamInt = new Intent(Intent.ACTION_VIEW);
                    streamInt.setPackage("com.mxtech.videoplayer.ad");
                    streamInt.setData(owner.videoView.getUri());
                    // If the activity cannot be started the method returns at once, skipping the
                    // final playState update.
                    try {
                        MediaPlayerController.context.startActivity(streamInt);
                        CustomToast.makeTextWithGravity(MediaPlayerController.context, "MX Player is used!", false);
                    } catch (ActivityNotFoundException e) {
                        CustomToast.makeTextWithGravity(MediaPlayerController.context, "It is not possible to play!", false);
                        return;
                    }

                    CustomToast.makeTextWithGravity(MediaPlayerController.context, "MX Player, Please Enable Repeat Option", false);
                } else if (isVlcInstalled == true) {
                    Intent streamInt = new Intent(Intent.ACTION_VIEW);
                    streamInt.setPackage("org.videolan.vlc");
                    streamInt.setData(owner.videoView.getUri());
                    try {
                        MediaPlayerController.context.startActivity(streamInt);
                        CustomToast.makeTextWithGravity(MediaPlayerController.context, "VLC Player is used!", false);
                    } catch (ActivityNotFoundException e) {
                        CustomToast.makeTextWithGravity(MediaPlayerController.context, "It is not possible to play!", false);
                        return;
                    }

                    CustomToast.makeTextWithGravity(MediaPlayerController.context, "VLC Player, Please Enable Repeat Option", false);
                } else {
                    // With neither package installed, the popup's own dismiss request closes the
                    // dialog through DialogCloseCallback, and the dialog's dismissal clears both
                    // references through ResetDialogListener.
                    owner.videoView.getUri();
                    owner.optionsView =
                            new PlayerOptionPopup(MediaPlayerController.context);
                    owner.optionsCallback = new DialogCloseCallback(owner);
                    owner.optionsView.setDismissListener(owner.optionsCallback);
                    View layout = owner.optionsView.createView();
                    owner.optionsDialog = new Dialog(MediaPlayerController.context, R.style.dialog);
                    owner.optionsDialog
                            .getWindow()
                            .setBackgroundDrawableResource(R.color.transparent);
                    // requestWindowFeature must come before setContentView, as Android rejects
                    // window features once content is set.
                    owner.optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    owner.optionsDialog.setContentView(layout);
                    owner.optionsDialog.setOnDismissListener(owner.optionsDismissListener);
                    PrefUtil.resizeDialog(MediaPlayerController.context, owner.optionsDialog, 600, 400, 0);
                    owner.optionsDialog.show();
                }
            }
            else {
                CustomToast.makeTextWithGravity(MediaPlayerController.context, "It is not possible to play!", false);
            }
        }
        else {
            CustomToast.makeTextWithGravity(MediaPlayerController.context, "File or Network Error!", false);
        }
        // Reached on every path except the early returns above.
        owner.playState = -1;
    }
    
    @Override
    public final void onBuffering(boolean buffering) {
        owner.buffering = buffering;
    }
    
    @Override
    public final void onCompletion() {
        // For a first channel with non-zero state and type ITV, SUBITV or M3UFILE, a stored
        // duration of 0 or less reloads the same url from position 0, while a positive duration
        // leaves playState as it is.
        if ((ChannelRegistry.getChannels().get(0).state != 0)
                && ((ChannelRegistry.getChannels().get(0).serviceType == ContentType.ITV)
                        || (ChannelRegistry.getChannels().get(0).serviceType == ContentType.SUBITV)
                        || ChannelRegistry.getChannels().get(0).serviceType == ContentType.M3UFILE)) {
            if (ChannelRegistry.getChannels().get(0).duration <= 0) {
                owner.position = 0;
                // The reload re-attaches subtitles and the URI without initVideoView; onPrepared
                // then seeks to the reset position 0.
                owner.videoView.release();
                Uri uri = Uri.parse(ChannelRegistry.getChannels().get(0).url);
                owner.videoView.setSubtitleContainer(owner.subtitleLayout);
                owner.videoView.addSubtitleView(owner.audioTrack);
                owner.videoView.setVideoUri(uri);
            }
        }
        else {
            // All other completions set 7, which isReady still counts as ready.
            owner.playState = 7;
        }
        owner.progressBar.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public final void onError() {
        // This error path shows no toast and tries no fallback: it only releases the view and
        // marks the state failed.
        owner.progressBar.setVisibility(View.INVISIBLE);
        owner.videoView.release();
        owner.playState = -1;
    }
}
