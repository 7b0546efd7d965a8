/*
 * Shows playback controls either in a popup window placed below an anchor view or, when inflated
 * from XML, as this view itself switched between visible and gone. setAnchorView binds the seek
 * bar and time labels, and in popup mode it first inflates the layout into the popup. hide returns
 * early without an anchor, and show only makes the controls appear once the anchor is attached to
 * a window. A PlayerControl given through setPlayer feeds updateProgress, which maps position and
 * buffering onto a seek bar fixed at 0–1000. show, hide and dispatchKeyEvent schedule and cancel
 * messages 1, 2 and 3 on one shared handler.
 */
package com.qualevik.quasar.media;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualevik.quasar.R;

public class MediaController extends FrameLayout {

	PlayerControl player;
	private Context context;
	private PopupWindow popup;
	private View rootView;
	private View anchor;
	private int animStyle;
	private OnHideListener controlListener;
	private OnShowListener visibilityListener;
	String logTag = "MediaController";
	long duration;
	SeekBar seekBar;
	TextView totalTimeView;
	TextView currentTimeView;
	/**
	 * While true, updateProgress leaves the bar and labels untouched and returns 0.
	 */
	boolean dragging;
	boolean keepScreenOn = false;
	AudioManager audioManager;
	/**
	 * Guards show and hide, so a second show does not re-open the popup and a second hide does
	 * nothing.
	 */
	boolean showing;
	private String title;
	OutlineTextView outlineText;
	/**
	 * Picks the mode: true means show and hide toggle visibility, false means they open and
	 * dismiss the popup.
	 */
	private boolean fromXml = false;
	

	public MediaController(Context context) {
		super(context);

		// fromXml still has its default false here, so this constructor always creates the popup.
		if (!fromXml) {
			init(context);

			popup = new PopupWindow(context);
			popup.setFocusable(false);
			popup.setBackgroundDrawable(null);
			popup.setOutsideTouchable(true);

			animStyle = R.style.PushUpDialogAnimation;
		}
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		// No popup is created in XML mode, and this view is the root that onFinishInflate binds.
		rootView = this;
		fromXml = true;
		init(context);
	}

	/**
	 * Splits milliseconds into parts, dropping the hours field when it is zero; 3723500 gives
	 * "01:02:03" and 65000 gives "01:05".
	 */
	public static String formatTime(long time) {
		int totalSeconds = (int) (time / 1000 % 60);
		int minutes = (int) (time / 1000 / 60 % 60);
		int hours = (int) (time / 1000 / 3600);

		return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes,
				totalSeconds) : String.format("%02d:%02d", minutes,
				totalSeconds);
	}
	
	private boolean init(Context context) {

		this.context = context;

		audioManager = (AudioManager) this.context.getSystemService(this.context.AUDIO_SERVICE);

		return true;
	}
	
	/**
	 * Built with this during field initialisation, so it exists before any constructor body runs.
	 */
	Handler handler = new ControllerHandler(this);

	final void refresh() {
		if(rootView == null) {
			return;
		}
	}

	/**
	 * Views are found by resource name at runtime; a missing one yields null, which the methods
	 * below check before use.
	 */
	private void bindViews(View v) {

		seekBar = (SeekBar) v
				.findViewById(getResources().getIdentifier("mediacontroller_seekbar", "id", context.getPackageName()));
		
		if (seekBar != null) {

			if (seekBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) seekBar;
				seeker.setOnSeekBarChangeListener(seekListener);
			}

			// Fixes the 0–1000 scale that updateProgress and the arrow-key steps both assume.
			seekBar.setMax(1000);
		}

		totalTimeView = (TextView) v.findViewById(getResources().getIdentifier("mediacontroller_time_total", "id", context.getPackageName()));
		currentTimeView = (TextView) v.findViewById(getResources().getIdentifier("mediacontroller_time_current", "id", context.getPackageName()));

	}

	// Updates the seek bar and time labels from the player; returns the current position
	static long updateProgress(MediaController controller) {
		long position;
		if (controller.player != null && !controller.dragging) {
			position = controller.player.getCurrentPosition();
			long duration = controller.player.getDuration();
			if (controller.seekBar != null) {
				if (duration > 0L) {
					// Scales position onto the bar: 30000 of 120000 ms with max 1000 gives 250; a
					// zero duration leaves progress as it was.
					long pos = controller.seekBar.getMax() * position / duration;
					controller.seekBar.setProgress((int) pos);
				}
				int percent = controller.player.getBufferPercentage();
				// Buffer percentage 0–100 times 10 fits the same 0–1000 scale.
				controller.seekBar.setSecondaryProgress(percent * 10);
			}
			controller.duration = duration;
			if (controller.totalTimeView != null) {
				controller.totalTimeView.setText(formatTime(controller.duration));
			}
			if (controller.currentTimeView != null) {
				controller.currentTimeView.setText(formatTime(position));
			}
		} else {
			// Without a player, or during a drag, nothing is updated and 0 is returned.
			position = 0L;
		}
		return position;
	}

	/**
	 * Needs setPlayer to have been called, since player is used unchecked.
	 */
	static void togglePlayPause(MediaController controller) {
		if (controller.player.isPlaying()) {
			controller.player.pause();
		} else {
			controller.player.start();
		}
		controller.refresh();
	}

	private View.OnClickListener clickListener = new ControllerClickListener(this);
		
	private SeekBar.OnSeekBarChangeListener seekListener = new ControllerSeekListener(this);

	public final void hide() {
		if (anchor == null) {
			return;
		}

		if (showing) {
			try {
				// Message 2 is cancelled before the controls go away.
				handler.removeMessages(2);
				if (fromXml) {
					setVisibility(View.GONE);
				} else {
					popup.dismiss();
				}
			} catch (IllegalArgumentException ex) {
				// The exception is only logged; showing is still cleared below.
				Log.e(logTag, "setWindowLayoutType = " + ex.getMessage());
			}
			showing = false;

			if (controlListener != null) {
			}
		}
	}

	public final void show(int timeout) {
		if (!showing && anchor != null && anchor.getWindowToken() != null) {

			if (fromXml) {
				setVisibility(View.VISIBLE);
			} else {
				// Popup mode: the anchor's bounds are taken in screen coordinates, and the popup's
				// top-left goes at the anchor's bottom-left.
				int[] location = new int[2];

				anchor.getLocationOnScreen(location);

				Rect anchorRect = new Rect(location[0], location[1], location[0]
						+ anchor.getWidth(), location[1] + anchor.getHeight());

				popup.setAnimationStyle(animStyle);

				if (Build.VERSION.SDK_INT >= 14) { // ICE_CREAM_SANDWICH = 14
					try {
						anchor.setSystemUiVisibility(0x00000200);

						// Invoked by reflection; any failure is logged and the popup is still
						// shown.
						PopupWindow.class.getMethod("setWindowLayoutType", int.class).invoke(popup, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
					} catch (Exception ex) {
						Log.e(logTag, "setWindowLayoutType = " + ex.getMessage());
					}
				}

				popup.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.bottom);
			}

			showing = true;
			if (visibilityListener != null) {
			}
		}

		// These steps run on every call, even when already showing, so each show restarts message
		// 2.
		refresh();

		handler.sendEmptyMessage(2);

		// A timeout of 0 leaves any pending message 1 as it is and schedules none.
		if (timeout != 0) {
			handler.removeMessages(1);
			handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
		}
	}

	public final void setAnchorView(View view) {
		anchor = view;
		if (!fromXml) {
			removeAllViews();
			// Inflates into this view, making it the parent; the popup then takes rootView as its
			// content.
			rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getResources().getIdentifier("mediacontroller", "layout", context.getPackageName()),this);
			popup.setContentView(rootView);
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			popup.setWidth(-1);
			popup.setHeight(-2);
		}

		bindViews(rootView);
	}

	public final void setPlayer(PlayerControl player) {
		this.player = player;
		refresh();
	}

	public final void setTitle(String text) {
		title = text;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean uniqueDown = false;
		boolean handled = true;
		
		// Every key event pushes message 1 back to one second from now.
		handler.removeMessages(1);
		handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
		
		// Only the first down event of a press counts, so a held key does not fire hide again.
		if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			 uniqueDown = true;
		}
		
		int keyCode = event.getKeyCode();
		Log.d(logTag, "CONTROLLER: dispatchKeyEvent  " + "keyCode = " + keyCode);
		if( (keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU) ) {
			if(uniqueDown) hide();
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if(event.getAction() == KeyEvent.ACTION_DOWN) {
				handler.removeMessages(2);
				handler.removeMessages(3);
				handler.sendMessageDelayed(handler.obtainMessage(3), 1000);
				
				if(seekBar != null && player != null) {
					long duration = player.getDuration();
					// Steps by 5 of 1000, which is half a percent of the duration; progress 500
					// with duration 200000 becomes 505 and shows 101000 ms, "01:41".
					long newPos = seekBar.getProgress()+5;
					long newalptime = 0;
					
					// Stops short of the end: at 995 or more nothing changes.
					if(newPos<1000) {
						seekBar.setProgress((int) newPos);
						seekBar.setSecondaryProgress((int) 0);
						
						newalptime = (duration * newPos) / seekBar.getMax();
						
						if(currentTimeView != null) {
							currentTimeView.setText(formatTime(newalptime));
						}
					}
				}
				
				handler.removeMessages(2);
				handler.sendMessageDelayed(handler.obtainMessage(2), 1000);

				
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if(event.getAction() == KeyEvent.ACTION_DOWN) {
				handler.removeMessages(2);
				handler.removeMessages(3);
				handler.sendMessageDelayed(handler.obtainMessage(3), 1000);
				
				if(seekBar != null) {
					long duration = player.getDuration();
					long newPos = seekBar.getProgress()-5;
					long newalptime = 0;
					
					// Stops above the start: at 5 or below nothing changes.
					if(newPos>0)
					{
						seekBar.setProgress((int) newPos);
						seekBar.setSecondaryProgress((int) 0);
						
						newalptime = (duration * newPos) / seekBar.getMax();
						if(currentTimeView != null) {
							currentTimeView.setText(formatTime(newalptime));
						}
					}
				}

				handler.removeMessages(2);
				handler.sendMessageDelayed(handler.obtainMessage(2), 1000);
			}
		} else {
			// Keys other than back, menu, left and right return false.
			handled = false;
		}
			
		return handled;
	}

	@Override
	public void onFinishInflate() {
		// In XML mode rootView is this, so the inflated children are bound here; in popup mode it
		// stays null until setAnchorView.
		if(rootView != null) {
			bindViews(rootView);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		show(1000);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(1000);
		// Shows the controls but returns false, so the trackball event is not consumed.
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (seekBar != null) {
			seekBar.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}
}
