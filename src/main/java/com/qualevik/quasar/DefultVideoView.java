/*
 * A SurfaceView that owns one MediaPlayer, draws its video on this view's own surface, and offers
 * play, pause, seek and duration through the PlayerControl methods a MediaController calls.
 * openVideo needs a URI from setVideoUri and a surface holder before it builds a fresh player,
 * attaches the listener objects created with this view, and starts asynchronous preparation.
 * Playback commands act on the player only when isInPlaybackState allows it; otherwise they just
 * record targetState or a pending seek, which restoreSeekPosition replays later. Subtitles run
 * through a SubtitleController that is recreated for each opened video and drawn into two
 * TextViews inflated into the container given to setSubtitleContainer. release tears all of this
 * down and clears the static current view and track list.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevik.player.SubtitleMenu;
import com.qualevik.quasar.media.MediaController;
import com.qualevik.quasar.media.PlayerControl;
import com.qualevik.subclass.SubtitleController;
import com.qualevik.subclass.SubtitleListener;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class DefultVideoView extends SurfaceView implements PlayerControl {
	String tag = "DaonVideoView";

	// all possible internal states
	final int STATE_ERROR = -1;
	final int STATE_IDLE = 0;
	final int STATE_PREPARING = 1;
	final int STATE_PREPARED = 2;
	final int STATE_PLAYING = 4;
	final int STATE_PAUSED = 5;

	/**
	 * currentState is what the player is in now; targetState records what callers last asked for,
	 * so a start or pause issued while the player cannot act is still kept.
	 */
	int currentState = STATE_IDLE;
	int videoWidth;
	int videoHeight;
	int screenWidth;
	int screenHeight;
	int targetState = STATE_IDLE;
	int bufferPercentage;
	PlayerListener2 playerCallback;

	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	MediaController mediaController;
	SubtitleMenu player;
	Dialog dialog;

	private String title;
	
	boolean playbackInterrupted;
	boolean playbackError;
	boolean playbackFinished;
	boolean prepared;
	
	private Uri uri;
	private Map headers;
	private int duration;

	private int lastWidth = 0;
	private int lastHeight = 0;
	private int bufferedFrames = 0;
	private int pendingSeek = 0;
	private int pendingAction = 0;

	// subtitle
	private View subtitleView = null;
	SubtitleController subtitles;
	boolean subtitleEnabled = false;
	private int subtitleState = 0;
	private int subtitleTextSize = 30;
	private LinearLayout subtitleContainer;

	private int bufferLimit = 100000;

	/**
	 * Position in ms requested while not in a playback state; 0 means none, because
	 * restoreSeekPosition skips 0, so a request for position 0 is never replayed.
	 */
	private int seekRequest = 0;
	private int subtitleOffset = 0;

	private String subtitlePath = null;

	private ContentResolver contentResolver;
	private SurfaceView surfaceView = null;
	private int aspectWidth = 1;
	private int aspectHeight = 1;
	/**
	 * True after a pause from a key or from pause(), false after a start from a key or from
	 * start().
	 */
	private boolean pausedByKey = false;
	private String thumbnail;
	private boolean seeking = false;

	public DefultVideoView(Context context) {
		super(context);
		this.context = context;
		initVideoView();
		contentResolver = context.getContentResolver();
	}

	public DefultVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initVideoView();
		contentResolver = context.getContentResolver();
	}

	public DefultVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initVideoView();
		contentResolver = context.getContentResolver();
	}

	/**
	 * Static, so it is shared by every instance: it holds the track list read by resetPlayback,
	 * and it is null after setVideoUri or release.
	 */
	public static MediaPlayer.TrackInfo[] getTrackInfos() {
		return trackInfos;
	}

	private static MediaPlayer.TrackInfo[] trackInfos;

	private static DefultVideoView current;

	/**
	 * The view whose player was prepared last, or null once a player is released.
	 */
	public static DefultVideoView getCurrent() {
		return current;
	}

	/**
	 * Opening stops early, with only a warning, when either the URI or the surface holder is
	 * missing. The surface callback calls it again once a surface exists.
	 */
	final void openVideo() {
		if (uri == null) {
			Log.w(tag, "openVideo mUri is NULL");
			return;
		}

		if (surfaceHolder == null) {
			Log.w(tag, "openVideo mSurfaceHolder is NULL");
			return;
		}

		// ask the music service to pause while a video plays
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);

		intent = new Intent("com.android.music.videoOpened");
		intent.putExtra("flag", "true");
		context.sendBroadcast(intent);

		try {

			prepared = false;
			// Any earlier player is released before a new one is made, so the view holds at most
			// one player.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			// Clears the cached duration so getDuration reads it again from the new player.
			duration = -1;
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnInfoListener(infoListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
			// getBufferPercentage reports 0 for the new media until this field is updated.
			bufferPercentage = 0;

			if (headers == null)
				mediaPlayer.setDataSource(context, uri);
			else
				mediaPlayer.setDataSource(context, uri, headers);

			// The player needs the surface for display, which is why a missing holder aborts the
			// open above.
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);

			// prepareAsync returns at once; readiness is reported later through preparedListener.
			mediaPlayer.prepareAsync();

			// The old subtitle controller is stopped, reset and detached from subtitleListener
			// before the new one replaces it, so it cannot keep updating the shared text views.
			if (subtitles != null) {
				subtitles.stop();
				subtitles.reset();
				subtitles.setListener(null);
			}
			subtitles = new SubtitleController();
			subtitles.setListener(subtitleListener);

			// isInPlaybackState treats STATE_PREPARED as not playable, so start, pause, seekTo and
			// getDuration only record requests until the state moves on.
			currentState = STATE_PREPARED;
		} catch (IOException ex) {
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			if (playerCallback != null) {
				playerCallback.onError();
			}
		} catch (IllegalStateException ex) {
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			if (playerCallback != null) {
				playerCallback.onError();
			}
		} catch (IllegalArgumentException ex) {
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			if (playerCallback != null) {
				playerCallback.onError();
			}

		}
	}

	/**
	 * Every listener and callback object gets this view, so they all read and write this view's
	 * fields.
	 */
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
	MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
	private Context context;

	private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
	private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);
	private MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingUpdateListener(this);

	SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

	/**
	 * Messages with what 1 are queued 500 ms ahead by the subtitle methods and removed by
	 * pausePlayback, release and subtitle changes.
	 */
	Handler handler = new PositionUpdateHandler(this);

	private SubtitleListener subtitleListener = new SubtitleUpdateListener(this);

	/**
	 * Two subtitle lines; setSubtitleText writes only index 0, and the clearing loops blank both.
	 */
	private TextView subtitleTextViews[] = new TextView[2];
	private DialogInterface.OnDismissListener dismissListener = new PlayerDismissListener(this);
	private Animation.AnimationListener animationListener = new ViewAnimationListener(this);

	/**
	 * Pauses only a player that is playing in a playback state. It always cancels pending message
	 * 1 and sets targetState to paused, even when no player is ready.
	 */
	private void pausePlayback() {
		if (isInPlaybackState()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				currentState = STATE_PAUSED;
			}
		}
		handler.removeMessages(1);
		targetState = STATE_PAUSED;
	}

	/**
	 * Of the defined states, only STATE_PLAYING and STATE_PAUSED pass this check.
	 */
	private boolean isInPlaybackState() {
		return (currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING && currentState != STATE_PREPARED);
	}

	@Override
	public final void seekTo(int currentPosition) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(currentPosition);
			// Subtitles are shown for the position the player reports right after the seek call.
			currentPosition = mediaPlayer.getCurrentPosition();
			if (subtitles != null) {
				subtitles.displayAt(currentPosition);
			}
		} else {
			seekRequest = currentPosition;
		}
	}

	/**
	 * Clears any pending seek before opening, so a new video starts without a carried-over
	 * position. The static track list is cleared until resetPlayback reads the new one.
	 */
	public final void setVideoUri(Uri videoUri) {
		headers = null;
		uri = videoUri;
		headers = null;
		seekRequest = 0;
		openVideo();
		trackInfos = null;
	}

	public final void setSubtitleContainer(LinearLayout subtitleContainer) {
		this.subtitleContainer = subtitleContainer;
	}

	/**
	 * The old controller is hidden, and the new controller, title and thumbnail are always stored.
	 * Binding happens only when a player exists; otherwise updateMediaController repeats this call
	 * later. The anchor is the parent when the parent is a View, else this view itself.
	 */
	public final void setMediaController(MediaController controller, String title, String thumbnail) {
		if (mediaController != null) {
			mediaController.hide();
		}
		mediaController = controller;
		this.title = title;
		this.thumbnail = thumbnail;
		if (mediaPlayer != null && mediaController != null) {
			mediaController.setPlayer(this);
			View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
			mediaController.setAnchorView(anchorView);
			mediaController.setEnabled(isInPlaybackState());
			if (title != null)
				mediaController.setTitle(title);
		}
	}

	public final void setPlayerCallback(PlayerListener2 callback) {
		this.playerCallback = callback;
	}

	/**
	 * Returns without any change if the subtitle file does not exist.
	 */
	public final void showSubtitle(String subPath) {
		File file = new File(subPath);
		if (!file.exists()) {
			return;
		}
		handler.removeMessages(1);
		if (subtitles != null) {
			subtitles.stop();
			subtitles.reset();
		}
		subtitleState = 0;
		subtitleEnabled = true;
		subtitlePath = subPath;

		// subtitleEnabled was set just above, so this branch depends only on a controller
		// existing, which is not the case before the first openVideo or after release.
		if (subtitleEnabled && subtitles != null) {
			Log.w(tag, "call mSubtitle.start");
			subtitles.start(mediaPlayer, subtitlePath);
			// Each newly shown subtitle file starts with a zero timing offset.
			subtitles.setOffset(0);

			handler.removeMessages(1);
			// Removing first keeps at most one message 1 pending.
			handler.sendEmptyMessageDelayed(1, 500);

			// subtitleState is 1 while subtitles run and 0 when they are off; getSubtitleState
			// reports it.
			subtitleState = 1;
		}
	}

	/**
	 * Enabling restarts subtitles only if showSubtitle already set subtitleEnabled. Disabling
	 * stops them and blanks both lines, but leaves subtitleEnabled and subtitlePath as they are,
	 * so a later enable resumes the same file.
	 */
	public final void setSubtitleEnabled(boolean enable) {

		if (enable) {
			if (subtitleEnabled && subtitles != null) {
				Log.w(tag, "call mSubtitle.start");
				subtitles.start(mediaPlayer, subtitlePath);
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 500);
				subtitleState = 1;
			}
		} else {
			handler.removeMessages(1);
			if (subtitles != null) {
				subtitles.stop();
				subtitles.reset();
			}
			if (subtitleView != null) {
				for (int i = 0; i < 2; i++) {
					if (subtitleTextViews[i] != null)
						subtitleTextViews[i].setText(" ");
				}
			}
			subtitleState = 0;
		}
	}

	/**
	 * Always returns 0. A null text is shown as a single space, and nothing is written before
	 * addSubtitleView has run.
	 */
	public final int setSubtitleText(String text) {
		if (subtitleView != null) {
			if (subtitleTextViews[0] != null) {
				if (text != null)
					subtitleTextViews[0].setText(text);
				else
					subtitleTextViews[0].setText(" ");
			}
		}
		return 0;
	}

	/**
	 * Registers surfaceCallback on this view's holder, sets the push-buffer type and RGB_888
	 * format, and resets both states to idle.
	 */
	public final void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		getHolder().setFormat(PixelFormat.RGB_888);

		currentState = STATE_IDLE;
		targetState = STATE_IDLE;
	}

	/**
	 * The value is multiplied by 1000 before it reaches the controller; for example, 3 becomes
	 * 3000. Nothing happens without a subtitle view, that is, before addSubtitleView or after
	 * release or hideSubtitle.
	 */
	public final void setSubtitleOffset(int value) {
		Log.e(tag, "========================= setSubttloffset : " + String.valueOf(value) + "==================");

		if (subtitleView != null) {
			if (subtitles != null) {
				subtitles.setOffset(value * 1000);
			}
		}
	}

	public final Uri getUri() {
		return uri;
	}

	/**
	 * Does nothing until setSubtitleContainer has supplied a container. A textSize of 0 or less
	 * keeps the layout's text size. Any earlier children of the container are removed, so only one
	 * subtitle view is shown.
	 */
	public final void addSubtitleView(int textSize) {
		if (subtitleContainer != null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			subtitleView = inflater.inflate(R.layout.subtitle_controller, null);
			View subtitleLayout = subtitleView;
			subtitleTextViews[0] = (TextView) subtitleLayout.findViewById(R.id.subtitle_class0);
			subtitleTextViews[1] = (TextView) subtitleLayout.findViewById(R.id.subtitle_class1);

			if (textSize > 0) {
				for (int i = 0; i < 2; i++) {
					subtitleTextViews[i].setTextSize(textSize);
				}
			}

			LinearLayout.LayoutParams params;
			subtitleView = subtitleLayout;
			if (subtitleContainer.getChildCount() != 0) {
				subtitleContainer.removeAllViews();
			}

			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			subtitleContainer.addView(subtitleView, params);

			subtitleTextSize = textSize;
		}
	}

	public final MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			event.getRepeatCount();
		}
		// Only the first ACTION_DOWN acts, so a held key or its ACTION_UP does not toggle again;
		// those events are still reported as handled.
		boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
		int keyCode = event.getKeyCode();
		if (isInPlaybackState()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_SPACE:
				if (uniqueDown) {
					if (mediaPlayer.isPlaying()) {
						pausedByKey = true;
						pausePlayback();

					} else {
						pausedByKey = false;
						startPlayback();
					}
				}
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				if (uniqueDown && !mediaPlayer.isPlaying()) {
					pausedByKey = false;
					startPlayback();
				}
				break;
			case KeyEvent.KEYCODE_MEDIA_STOP:
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
				if (uniqueDown && mediaPlayer.isPlaying()) {
					pausedByKey = true;
					pausePlayback();
				}
				break;
			default:
				handled = false;
				break;
			}
		} else {
			handled = false;
		}
		return handled;
	}

	public final SubtitleController getSubtitles() {
		return subtitles;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return false;
	}

	/**
	 * Always returns null. The subtitle controller is dropped and the text and container are
	 * cleared before the player is torn down.
	 */
	public final MediaPlayer release() {
		handler.removeMessages(1);
		if (subtitles != null) {
			subtitles.stop();
			subtitles.reset();
			subtitles.setListener(null);
			subtitles = null;
		}

		if (subtitleView != null) {
			for (int i = 0; i < 2; i++) {
				if (subtitleTextViews[i] != null)
					subtitleTextViews[i].setText(" ");
			}
		}

		if (subtitleContainer != null) {
			subtitleContainer.removeAllViews();
		}

		if (subtitleView != null) {
			subtitleView = null;
		}

		if (mediaPlayer != null) {
			// Listeners are detached before stop and reset, so no callbacks reach this view during
			// teardown.
			mediaPlayer.setOnPreparedListener(null);
			mediaPlayer.setOnVideoSizeChangedListener(null);
			duration = -1;
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.setOnErrorListener(null);
			mediaPlayer.setOnInfoListener(null);
			mediaPlayer.setOnBufferingUpdateListener(null);
			try {
				// MediaPlayer.stop throws IllegalStateException in states where stopping is not
				// allowed, so that case is logged and reset still runs.
				mediaPlayer.stop();
			} catch (IllegalStateException ex) {
				Log.w(tag, "stop skipped in current player state");
			}
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			targetState = STATE_IDLE;
		}

		// Clears the static state so getCurrent and getTrackInfos no longer point at a released
		// player.
		trackInfos = null;
		current = null;
		return null;
	}

	/**
	 * Starts only in a playback state, but always records playing as the target.
	 */
	public final void startPlayback() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	@Override
	public final int getDuration() {
		if (isInPlaybackState()) {
			if (duration > 0) {
				return duration;
			}

			duration = mediaPlayer.getDuration();
			return duration;
		}

		duration = -1;
		return duration;
	}

	@Override
	public final int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public final boolean isPlaying() {
		if (mediaPlayer != null)
			return mediaPlayer.isPlaying();
		return false;
	}

	@Override
	public final int getBufferPercentage() {
		// Depends on whether a player exists, not on the playback state, so it also reports while
		// preparing.
		if (mediaPlayer != null) {
			return bufferPercentage;
		}
		return 0;
	}

	@Override
	public final void start() {
		startPlayback();
		pausedByKey = false;
	}

	@Override
	public final void pause() {
		pausePlayback();
		pausedByKey = true;
	}

	public final int getSubtitleState() {
		return subtitleState;
	}

	/**
	 * Only acts when a container was set: it removes the subtitle view and turns subtitles off.
	 */
	public final void hideSubtitle() {
		if (subtitleContainer != null) {
			if (subtitleContainer != null) {
				subtitleContainer.removeAllViews();
				if (subtitleView != null) {
					subtitleView = null;
				}
			}
			subtitleEnabled = false;
			subtitleState = 0;
		}
	}

	/**
	 * First step once the player is prepared: this view becomes the current one and the track
	 * list of the new media is read.
	 */
	final void resetPlayback() {
		current = this;
		trackInfos = mediaPlayer.getTrackInfo();
	}

	/**
	 * Binds the controller given to setMediaController to the player opened since.
	 */
	final void updateMediaController() {
		setMediaController(mediaController, title, thumbnail);
	}

	/**
	 * Seeks to a position requested before the player was ready, if any.
	 */
	final void restoreSeekPosition() {
		if (seekRequest != 0) {
			seekTo(seekRequest);
		}
	}

	/**
	 * After an error, the player is not asked to play again.
	 */
	final void cleanSurfaceView() {
		targetState = STATE_ERROR;
	}

	/**
	 * Drops the stopped subtitle controller; the next openVideo creates a new one.
	 */
	final void clearSubtitleTrackList() {
		subtitles = null;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		return false;
	}

}
