package com.qualevik.player;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualevik.player.subtitle.FileEntry;
import com.qualevik.quasar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Content of the subtitle options dialog: the subtitle offset (a seek bar centred at 0 s with
 * one-second steps either side), the subtitle file to show (cycled on click) and a button that
 * loads it. Its views are built in code.
 */
public final class SubtitleMenu {
	/**
	 * Receives the offset (seconds) and the chosen subtitle. Static, so one menu at a time.
	 */
	static PlayerControl callback;
	/** The largest offset either way, in seconds. */
	static final int MAX_OFFSET = 60;

	Context context;
	private LinearLayout rootView;
	private SeekBar seekBar;
	private Button loadButton;
	TextView offsetText;
	TextView langText;
	View progressBar;
	int seekRange;
	int pending;
	boolean seeking;
	ValueHolder langState = new ValueHolder(this, (byte) 0);
	List displayNames = new ArrayList();
	List isoCodes = new ArrayList();
	private List<String> files;
	private String source;

	public SubtitleMenu(Context context) {
		this.context = context;
	}

	public static void setCallback(PlayerControl control) {
		callback = control;
	}

	public final View createView() {
		rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setPadding(30, 20, 30, 20);

		offsetText = new TextView(context);
		offsetText.setTextColor(Color.WHITE);
		rootView.addView(offsetText);

		LinearLayout offsetRow = new LinearLayout(context);
		offsetRow.setGravity(Gravity.CENTER_VERTICAL);
		View.OnClickListener stepListener = new SeekButtonListener(this);
		ImageButton left = new ImageButton(context);
		left.setId(R.id.left_img);
		left.setImageResource(android.R.drawable.ic_media_rew);
		left.setOnClickListener(stepListener);
		offsetRow.addView(left);
		seekBar = new SeekBar(context);
		offsetRow.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ImageButton right = new ImageButton(context);
		right.setId(R.id.right_img);
		right.setImageResource(android.R.drawable.ic_media_ff);
		right.setOnClickListener(stepListener);
		offsetRow.addView(right);
		rootView.addView(offsetRow);

		langText = new Button(context);
		langText.setOnClickListener(new SubtitleCycleListener(this));
		rootView.addView(langText);

		LinearLayout loadRow = new LinearLayout(context);
		loadRow.setGravity(Gravity.CENTER_VERTICAL);
		loadButton = new Button(context);
		loadButton.setText("LOAD SUBTITLE");
		loadButton.setOnClickListener(new ShowControlsListener(this));
		loadRow.addView(loadButton);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		loadRow.addView(progressBar);
		rootView.addView(loadRow);

		return rootView;
	}

	/**
	 * @param sourceUri the video
	 * @param duration its length in seconds; it bounds the offset range
	 * @param languages the subtitle file paths of the video (SubtitleLoader.findSubtitles)
	 * @param offsetSeconds the current subtitle offset
	 * @param currentPos the player's subtitle state
	 */
	public final void show(String sourceUri, int duration, List<String> languages, int offsetSeconds, int currentPos) {
		source = sourceUri;
		files = languages;

		seekRange = 2 * Math.min(duration, MAX_OFFSET);
		pending = Math.max(0, Math.min(seekRange, seekRange / 2 + offsetSeconds));
		seekBar.setMax(seekRange);
		seekBar.setProgress(pending);
		seekBar.setOnSeekBarChangeListener(new OffsetSeekListener(this));
		int offset = pending - seekRange / 2;
		offsetText.setText("OFFSET : " + (offset > 0 ? "+" : "") + offset + "sec");

		// The language tag is what stands between the video's name and the extension.
		String name = Uri.parse(sourceUri).getLastPathSegment();
		int from = name == null ? 0 : (name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length()) + 1;
		for (String path : languages) {
			String fileName = new File(path).getName();
			int dot = fileName.lastIndexOf('.');
			displayNames.add(fileName);
			isoCodes.add(dot > from ? fileName.substring(from, dot) : "");
		}
		if (displayNames.isEmpty()) {
			langText.setText("No subtitle file");
			langText.setEnabled(false);
			loadButton.setEnabled(false);
		} else {
			langText.setText((CharSequence) displayNames.get(0));
		}
	}

	/**
	 * Moves the offset one second back or forward and sends it.
	 */
	final void seekByStep(boolean forward) {
		seekBar.setProgress(forward ? pending + 1 : pending - 1);
		if (callback != null) {
			callback.seekTo(pending - seekRange / 2);
		}
	}

	/**
	 * Loads the chosen subtitle file into the player, then closes the dialog.
	 */
	static void showControls(SubtitleMenu menu) {
		if (callback != null) {
			int i = menu.langState.value;
			callback.setSubtitle(new FileEntry(menu.source, (String) menu.displayNames.get(i), menu.files.get(i),
					(String) menu.isoCodes.get(i)));
			callback.stop();
		}
	}

	public final void release() {
		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(null);
		}
		rootView = null;
	}
}
