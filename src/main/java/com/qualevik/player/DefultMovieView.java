/*
 * A SurfaceView that owns one MediaPlayer and implements PlayerControl so a MediaController can
 * drive it. setVideoUri stores the source and calls openVideo. openVideo needs the surface holder;
 * it builds the player with the listener objects held in fields, starts asynchronous preparation
 * and swaps in a fresh SubtitleController. start, pause, seekTo and the key handler act on the
 * player only while isInPlaybackState holds. The listener classes take this view in their
 * constructors and share its package fields, such as the video size and surfaceHolder.
 * MovieActivity calls release before each new source is opened.
 */
package com.qualevik.player;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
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

import com.qualevik.player.media.MediaController;
import com.qualevik.player.PlayerControl;
import com.qualevik.quasar.R;
import com.qualevik.subclass.SubtitleController;
import com.qualevik.subclass.SubtitleListener;

import java.io.IOException;
import java.util.Map;

public class DefultMovieView extends SurfaceView implements PlayerControl {
	String logTag = "DefultVideoView";
	// ============ 상태값에 따른 설정 start ==============
	int playState = 0;
	/**
	 * playState (above) holds the player state code: openVideo sets 2, startPlayback 4,
	 * pausePlayback 5, release and initVideoView 0, and an open failure -1. targetState records
	 * the state asked for by startPlayback or pausePlayback even when the player cannot act yet.
	 */
	int targetState = 0;

	SurfaceHolder surfaceHolder = null;
	/**
	 * Extra request headers for the data source; null selects the two-argument setDataSource, and
	 * setVideoUri always clears it.
	 */
	private Map headers;

	MediaPlayer mediaPlayer = null;
	/**
	 * Cached length in milliseconds for getDuration; -1 means not read yet, and it is set so when
	 * a source opens or when it is queried outside a playback state.
	 */
	private int duration;

	/**
	 * Written by VideoSizeListener from the player's reported size; initVideoView sets both to 0.
	 */
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	/**
	 * Reset to 0 in openVideo; getBufferPercentage reports it only while a player exists.
	 */
	int bufferPercent;
	boolean canPause;
	boolean canSeekBack;
	boolean canSeekForward;
	private int bufferStart = 0;
	private int bufferEnd = 0;
	private int lastSeekPos = 0;
	private int lastStatus = 0;
	private int loopCount = 0;

	private String subtitleFile = null;
	boolean subtitleVisible = false;
	private int subtitleState = 0;
	private int subtitleMargin = 30;
	private int timeoutMillis = 100000;
	private View subtitleView = null;

	private int pendingSeek = 0;
	private Uri videoUri;
	private Context context;
	private ContentResolver contentResolver;
	private String thumbnail;

	SubtitleController subtitleReader;
	SubtitleMenu activity;

	private SurfaceView overlaySurface = null;
	private int surfaceWidthHint = 1;
	private int surfaceHeightHint = 1;
	private boolean pausedByUser = false;
	private boolean wasPlaying = false;
	private int seekStart;
	private String title;
	/**
	 * Gets onError when openVideo fails with IOException or IllegalArgumentException;
	 * MovieActivity installs it before each open.
	 */
	ControlsCallback errorListener;// 에러 처리를 위해서.
	// ============ 상태값에 따른 설정 end ==============

	public DefultMovieView(Context context) {
		super(context);

		this.context = context;
		initVideoView();
		contentResolver = context.getContentResolver();
	}

	public DefultMovieView(Context ctx, AttributeSet atr) {
		this(ctx, atr, 0);

		context = ctx;
		initVideoView();
		contentResolver = context.getContentResolver();
	}

	public DefultMovieView(Context ctx, AttributeSet atr, int i) {
		super(ctx, atr, i);

		context = ctx;
		initVideoView();
		contentResolver = context.getContentResolver();
	}

	MediaController controller;// media controll

	/**
	 * The old controller is hidden before it is replaced. The title is kept so that the
	 * updateControls call in openVideo can pass it again.
	 */
	public final void setMediaController(MediaController ctr, String title,
			String thumb) {

		if (controller != null) {

			controller.hide();

		}
		controller = ctr;
		this.title = title;
		this.thumbnail = thumb;
		updateControls(title);
	}

	//
	private void updateControls(String title) {

		// Both the player and the controller must exist. setMediaController and openVideo each
		// call this, so whichever runs second completes the wiring; in MovieActivity the
		// controller is set while mediaPlayer is null, so the wiring happens in openVideo.
		if (mediaPlayer == null || controller == null) {
			return;
		}

		controller.setMediaPlayer(this);

		// The controller anchors to the parent view when there is one, otherwise to this view.
		View anchor = getParent() instanceof View ? (View) getParent() : this;

		controller.setAnchorView(anchor);
		// Enabled reflects the state at call time. When called from openVideo, playState is not
		// yet a playback state, so the controller starts disabled there.
		controller.setEnabled(isInPlaybackState());

		if (title != null) {

			controller.setTitle(title);
		}

	}

	/**
	 * These listener objects are created once per view and attached again to each new MediaPlayer
	 * in openVideo.
	 */
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(
			this);

	MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(
			this);

	/** 동영상 재생 완료후 처리 이벤트 처리 **/
	private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(
			this);

	private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

	private MediaPlayer.OnErrorListener playerErrorListener = new ErrorListener(
			this);

	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(
			this);

	/**
	 * 전달받은 동영상 정보를 바탕으로 mediaPlayer 생성
	 */
	final void openVideo() {
		// Both a source and a surface are needed. If surfaceHolder is still null, the call only
		// logs and returns, and playState is left unchanged.
		if (videoUri == null) {

			Log.w(logTag, "openVideo mUri is NULL");
			return;
		} else if (surfaceHolder == null) {

			Log.w(logTag, "openVideo mSurfaceHolder is NULL");
			return;
		}
		// Before taking over playback, sends the music service a pause command and a video-opened
		// notice as broadcasts.
		Intent ii = new Intent("com.android.music.musicservicecommand");
		ii.putExtra("command", "pause");
		context.sendBroadcast(ii);

		Intent isOpened = new Intent("com.android.music.videoOpened");
		isOpened.putExtra("flag", "true");
		context.sendBroadcast(isOpened);

		try {
			this.prepared = false;

			// startDefaultPlay calls release before reaching here, so this field normally holds
			// null at this point.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this.preparedListener);
			mediaPlayer
					.setOnVideoSizeChangedListener(this.videoSizeListener);
			// Setting duration to -1 makes getDuration query the new player.
			duration = -1;
			mediaPlayer
					.setOnCompletionListener(this.completionListener);
			mediaPlayer.setOnErrorListener(this.playerErrorListener);
			mediaPlayer.setOnInfoListener(this.infoListener);
			mediaPlayer
					.setOnBufferingUpdateListener(bufferingListener);
			bufferPercent = 0;
			// setVideoUri clears the headers, so that path uses the two-argument form.
			if (headers == null) {
				mediaPlayer.setDataSource(context, videoUri);
			} else {
				mediaPlayer.setDataSource(context, videoUri, headers);
			}

			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setScreenOnWhilePlaying(true);

			// Preparation runs in the background. The playState set below is 2, which
			// isInPlaybackState does not accept, so start only records targetState until the state
			// changes.
			mediaPlayer.prepareAsync();

			updateControls(title);

			// The old subtitle controller is stopped, reset and detached from its listener before
			// it is replaced, so it no longer reports to subtitleListener.
			if (subtitleReader != null) {
				subtitleReader.stop();
				subtitleReader.reset();
				subtitleReader.setListener((SubtitleListener) null);
			}

			subtitleReader = new SubtitleController();
			subtitleReader.setListener(subtitleListener);

			playState = 2;

			return;
		} catch (IOException e) {
			// Either failure sets both states to -1 and reports through errorListener when one is
			// set.
			playState = -1;
			targetState = -1;
			if (errorListener != null) {
				errorListener.onError();
			}
		} catch (IllegalArgumentException e) {
			playState = -1;
			targetState = -1;
			if (errorListener != null) {
				errorListener.onError();
			}
		}
	}

	/**
	 * 재생 가능한 상태이면 시작
	 */
	public final void startPlayback() {

		// When the player is not ready, only the target is recorded. For example, start during
		// preparation leaves playState at 2 and targetState at 4.
		if (isInPlaybackState()) {
			mediaPlayer.start();
			playState = 4;
		}
		targetState = 4;
	}

	/**
	 * 재생중이면 일시중지
	 */
	private void pausePlayback() {

		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playState = 5;
		}
		// Pending messages with what 1 are removed from playbackHandler whether or not a pause
		// happened; release does the same.
		playbackHandler.removeMessages(1);
		targetState = 5;
	}

	/**
	 * True for any state other than -1, 0, 1 and 2, which covers the 4 and 5 set in this class.
	 */
	private boolean isInPlaybackState() {
		return playState != -1 && playState != 0 && playState != 1
				&& playState != 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Touches are never consumed here. MovieActivity.dispatchTouchEvent offers events to this
		// view first, so they normally pass on to the activity.
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {

		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Returns true when the key is consumed. canUse starts true, so a key that the showing
		// controller handles, and the centre, enter and info keys, count as consumed even though
		// nothing is done here.
		boolean canUse = true;
		boolean eventDown = false;
		int keyCode = event.getKeyCode();
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			event.getRepeatCount();
		}

		// Only the first ACTION_DOWN of a press counts as eventDown. Repeats and ACTION_UP still
		// reach the switch and are consumed without effect, so a held play/pause key toggles once.
		if (event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			eventDown = true;
		} else {
			eventDown = false;
		}

		// Outside a playback state, every key is left unconsumed so MovieActivity can apply its
		// own handling.
		if (!this.isInPlaybackState()) {
			canUse = false;
		} else if (controller == null || !controller.isShowing() || !controller.dispatchKeyEvent(event)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Left and right only reveal a hidden controller.
				if (eventDown && controller != null && !controller.isShowing()) {
					controller.show();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_INFO:
				break;
			case KeyEvent.KEYCODE_SPACE:
			case KeyEvent.KEYCODE_HEADSETHOOK:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				// Toggle: a playing video is paused and marked as paused by the user; otherwise
				// playback starts and the mark is cleared.
				if (eventDown) {
					if (this.mediaPlayer.isPlaying()) {
						pausedByUser = true;
						this.pausePlayback();
						break;
					}
					pausedByUser = false;
					this.startPlayback();
				}
				break;
			case KeyEvent.KEYCODE_MEDIA_STOP:
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
				if (eventDown && this.mediaPlayer.isPlaying()) {
					pausedByUser = true;
					this.pausePlayback();
				}
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				if (eventDown && !this.mediaPlayer.isPlaying()) {
					pausedByUser = false;
					this.startPlayback();
				}
				break;
			// Keys not listed above are reported as unused.
			default:
				canUse = false;
				break;
			}
		}

		return canUse;

	}

	@Override
	public final int getCurrentPosition() {
		// Returns 0 outside a playback state, so the controller sees position 0 during
		// preparation.
		return this.isInPlaybackState() ? this.mediaPlayer
				.getCurrentPosition() : 0;
	}

	@Override
	public final int getDuration() {
		int result = -1;

		// The first call in a playback state reads the player's duration and caches it, and a
		// non-positive result is read again on the next call. Outside a playback state, the cache
		// is reset and -1 is returned.
		if (this.isInPlaybackState()) {

			if (this.duration > 0) {

				result = this.duration;
			} else {

                this.duration = this.mediaPlayer
                        .getDuration();
                result = this.duration;
            }
		} else {

			this.duration = -1;

			result = this.duration;
		}

		return result;
	}

	@Override
	public final boolean isPlaying() {
		return this.mediaPlayer != null ? this.mediaPlayer.isPlaying() : false;
	}

	@Override
	public final int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercent : 0;
	}

	@Override
	public final void start() {
		// pausedByUser is cleared after the call, so start counts as a user resume even when it
		// only records targetState.
		this.startPlayback();
		pausedByUser = false;
	}

	@Override
	public final void pause() {
		this.pausePlayback();
		pausedByUser = true;
	}

	/**
	 * 재생화면 활성화 되었을때 호출됨.
	 */
	SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

	/**
	 * Field initializers such as surfaceCallback run before any constructor body, so the callback
	 * registered here is non-null. Each call registers the callback with the holder and resets
	 * both states and the stored video size to 0.
	 */
	public final void initVideoView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		getHolder().setFormat(PixelFormat.RGB_888);
		playState = 0;
		targetState = 0;
	}

	/**
	 * Cleared by openVideo when a new player is built.
	 */
	boolean prepared;

	Dialog dialog;

	/**
	 * pausePlayback and release remove its messages with what 1.
	 */
	Handler playbackHandler = new PlaybackHandler(this);

	@Override
	public final void seekTo(int position) {
		// Seeks outside a playback state are ignored and nothing is queued. After a seek, the
		// subtitle reader is given the player's actual current position rather than the requested
		// one.
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(position);
			int pos = mediaPlayer.getCurrentPosition();
			if (subtitleReader != null) {
				subtitleReader.displayAt(pos);
			}
		}
	}

	/**
	 * 동영상 Uri 설정
	 */
	public final void setVideoUri(Uri url) {
		// Headers are cleared and seekStart is reset to 0 before openVideo runs, so the new source
		// opens without headers.
		headers = null;
		videoUri = url;
		headers = null;
		seekStart = 0;
		openVideo();
	}

	/**
	 * This listener is handed to each new SubtitleController in openVideo.
	 */
	private SubtitleListener subtitleListener = new ViewTextListener(this);
	/**
	 * Two rows filled by showSubtitleView from the subtitle_controller layout; setSubtitleText
	 * writes only index 0.
	 */
	private TextView[] subtitleTextViews = new TextView[2];
	private LinearLayout subtitleContainer2;

	/**
	 * 자막 설정
	 */
	public final void setSubtitleContainer(LinearLayout l) {

		// Must be set before showSubtitleView, which does nothing while this is null.
		subtitleContainer2 = l;
	}

	/**
	 * 자막처리
	 */
	public final int setSubtitleText(String para1) {

		// Writes only while a subtitle view is shown, and null text becomes a single space. The
		// return value is always 0.
		if (subtitleView != null) {
			if (subtitleTextViews[0] != null) {
				if (para1 != null) {
					subtitleTextViews[0].setText(para1);
				} else {
					subtitleTextViews[0].setText(" ");
				}

			}

		}
		return 0;

	}

	/**
	 * 자원해제
	 */
	public final MediaPlayer release() {

		// Teardown order is handler messages, then the subtitle reader, then the subtitle text and
		// views, and the player last.
		playbackHandler.removeMessages(1);
		if (subtitleReader != null) {
			subtitleReader.stop();
			subtitleReader.reset();
			subtitleReader.setListener(null);
			subtitleReader = null;
		}

		if (subtitleView != null) {
			for (int i = 0; i < 2; i++) {
				if (subtitleTextViews[i] != null) {
					subtitleTextViews[i].setText(" ");
				}
			}
		}

		if (subtitleContainer2 != null) {
			subtitleContainer2.removeAllViews();
		}

		if (subtitleView != null) {
			subtitleView = null;
		}

		if (mediaPlayer != null) {
			// stop is called only after start or pause (states 4 and 5); reset and release always
			// follow. Both states return to 0 only when a player existed.
			if (playState == 4 || playState == 5) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			playState = 0;
			targetState = 0;
		}

		return null;
	}

	public final void setErrorListener(ControlsCallback callback) {

		this.errorListener = callback;
	}

	/**
	 * Dialog close 될때 발생됨
	 */
	private DialogInterface.OnDismissListener dismissListener = new PlayerDismissListener(this);

	/**
	 * 자막 설정
	 */
	public final void showSubtitleView() {

		// Inflates a fresh subtitle layout with two text rows at size 40. It becomes the
		// container's only child, at full width and wrapping its height.
		if (subtitleContainer2 != null) {

			LayoutInflater factory = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			subtitleView = factory.inflate(R.layout.subtitle_controller, null);
			subtitleTextViews[0] = (TextView) subtitleView
					.findViewById(R.id.subtitle_class0);
			subtitleTextViews[1] = (TextView) subtitleView
					.findViewById(R.id.subtitle_class1);

			for (int i = 0; i < 2; i++) {
				subtitleTextViews[i].setTextSize(40);
			}

			this.subtitleView = subtitleView;
			int count = subtitleContainer2.getChildCount();

			if (count != 0) {
				subtitleContainer2.removeAllViews();
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			subtitleContainer2.addView(subtitleView, params);

			subtitleMargin = 40;
		}

	}

	/**
	 * 자막 hide
	 */
	public final void hideSubtitleView() {
		// Empties the container and resets visibility and subtitleState only when a container has
		// been set.
		if (subtitleContainer2 != null) {
			if (subtitleContainer2 != null) {
				subtitleContainer2.removeAllViews();
				if (subtitleView != null) {
					subtitleView = null;
				}
			}

			subtitleVisible = false;
			subtitleState = 0;
		}
	}

	private Animation.AnimationListener animationListener = new HideAnimationListener(
			this);

}
