/*
 * A full-screen activity that plays the video named by the launching intent's data URI in a
 * DefultVideoView. onCreate decides from the URI whether it is a local file or a stream and reads
 * optional THUMNAIL and TITLE extras. onResume creates working directories and calls initPlayer;
 * for a local file, initPlayer finds a subtitle file with the same base name, and then defaultPlay
 * sets up the view and opens the URI. onPause releases the player and deletes the generated
 * thumbnail, so each resume starts playback again from the beginning. Keys go to the video view
 * first, and a storage-event receiver is registered only between onStart and onStop.
 */
package com.qualevik.quasar;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualevik.player.subtitle.SubtitleLoader;
import com.qualevik.quasar.media.MediaController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 
 * 동영상을 재생하는 액티비
 * 
 */
public class MovieActivity extends Activity {

	DefultVideoView videoView;
	Uri uri;

	ProgressBar progressBar;
	private LinearLayout subtitleContainer;
	private TextView downloadRateView;
	private ProgressDialog progressDialog;

	private WebView webView;

	private String defaultUrl = "http://192.168.123.136";
	private final boolean enabled = true;
	private final String cookieHeader = "Cookie";
	private final String hideUrlsHeader = "x-hide-urls-from-log";

	private Bitmap thumbnailBitmap = null;
	private String thumbnailPath;

	TextView loadRateView;
	/**
	 * Static and false, so the guarded Log.d calls are skipped.
	 */
	static boolean debug = false;
	/**
	 * Set in onCreate. Thumbnail generation and the subtitle search happen only for LOCALFILE.
	 */
	private FileSourceType sourceType;
	private String title;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			event.getRepeatCount();
		}
		boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
		int keyCode = event.getKeyCode();

		if (debug) {
			Log.d("Daon Player", "keyCode : " + String.valueOf(keyCode));
		}

		// 비디오 뷰에서 먼저 이벤트를 처리 
		if (!videoView.dispatchKeyEvent(event)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_MENU:
				break;
			// Media keys the view declined, for example when it is not in a playback state, are
			// swallowed without action.
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_MEDIA_STOP:
			case KeyEvent.KEYCODE_MEDIA_NEXT:
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			case KeyEvent.KEYCODE_MEDIA_REWIND:
			case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			case KeyEvent.KEYCODE_MEDIA_PLAY:

				break;
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_ESCAPE:
				// Only the first press opens the exit dialog, so a held Back key does not stack
				// dialogs.
				if (uniqueDown) {
					Context mContext = this;
					LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v = vi.inflate(R.layout.popup_yes_no, null);
					final Dialog dig = new Dialog(MovieActivity.this, R.style.dialog);

					dig.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dig.getWindow().setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);

					TextView digText = (TextView) v.findViewById(R.id.dig_text);
					digText.setText("Do you want to exit?");

					Button yesBtn = (Button) v.findViewById(R.id.btn_ok);
					Button noBtn = (Button) v.findViewById(R.id.btn_no);

					// Both buttons get listeners bound to this activity and the dialog.
					yesBtn.setOnClickListener(new FinishClickListener(this, dig));
					noBtn.setOnClickListener(new DismissClickListener2(this, dig));

					dig.setContentView(v);
					PrefUtil.setDialogSize(this, dig, 400, 120, 0);
					dig.show();
				}
				break;
			default:
				// Unlisted keys go through the normal Activity dispatch.
				return super.dispatchKeyEvent(event);
			}
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (debug)
			Log.d("Daon Player", "dispatchTouchEvent ====");
		if (videoView.dispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	
	/**
	 * Maps an upper-case file extension to a subtitle type from 1 to 4; initPlayer treats a
	 * missing entry as 0, meaning not a subtitle file.
	 */
	private static HashMap subtitleExtensions = new HashMap();

	static {
		subtitleExtensions.put("SMI", 1);
		subtitleExtensions.put("SAMI", 1);
		subtitleExtensions.put("SRT", 2);
		subtitleExtensions.put("SUB", 3);
		subtitleExtensions.put("SSA", 4);
	}

	/**
	 * Works only for local files and returns null otherwise, or when no frame or write succeeds.
	 * The PNG is written as "image" in dir_path; onPause deletes that same file.
	 */
	private String makeVideoThumbnail(String path, String dir_path) {
		String img_path = null;
		Bitmap bm = null;
		FileOutputStream fos;

		if (sourceType == FileSourceType.LOCALFILE) {
			Log.d("Daon Player", "makeVideoThumbnail mpath=" + path);
			Log.d("Daon Player", "mcursor ==null");
			bm = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);

			if (bm != null) {
				Bitmap resized = resizeBitmap(bm);
				File tempdir = new File(dir_path);
				if (tempdir.exists() == false) {
					tempdir.mkdirs();
				}
				String temp = dir_path + "/image";
				File temp1 = new File(temp);
				// An earlier image is deleted first, so the file always holds the latest
				// thumbnail.
				if (temp1.exists() == true) {
					temp1.delete();
				}

				try {
					fos = new FileOutputStream(temp);
					resized.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
					img_path = temp;
				} catch (IOException e) {
					e.printStackTrace();
				}
				bm.recycle();
			}
		}
		return img_path;
	}

	/**
	 * Paths with no slash, or file names with no dot, are played without a subtitle search.
	 * Streams skip the search entirely.
	 */
	private void initPlayer(String pathname) {
		File file = null;
		String name = null;
		String dir = null;

		if (debug)
			Log.d("Daon Player", " InitPlayer  =============  path : " + pathname);

		String msubtitlePath = null;
		String msubname = null;
		String mtitle = this.title;

		if (sourceType == FileSourceType.LOCALFILE) {
			file = new File(pathname);

			name = file.getName();

			if (debug)
				Log.d("Daon Player", " mName : " + name);

			int endIndex = pathname.lastIndexOf("/");
			if (endIndex < 0) {
				defaultPlay(pathname, mtitle, msubtitlePath, msubname);
				return;
			} else {
				dir = pathname.substring(0, endIndex);

				if (debug)
					Log.d("Daon Player", " mdir : " + dir);

				endIndex = name.lastIndexOf(".");
				if (endIndex < 0) {
					defaultPlay(pathname, mtitle, msubtitlePath, msubname);
					return;
				}
				// With no TITLE extra, the file name without its extension becomes the title; for
				// example, "movie.mp4" gives "movie".
				if (mtitle == null)
					mtitle = name.substring(0, endIndex);

				file = new File(dir);
				File[] files = file.listFiles();

				msubname = name.substring(0, endIndex);

				for (int i = 0; files != null && i < files.length; i++) {
					if (debug)
						Log.d("Daon Player", " files : " + files[i].getName());
					boolean issubfile = false;

					String fullname = files[i].getName();
					int pointIndex = fullname.lastIndexOf(".");
					int mSubtitleType;

					if (pointIndex < 0) {
						issubfile = false;
					} else {
						// The extension is upper-cased before the lookup, so "movie.srt" and
						// "movie.SRT" both map to type 2.
						Integer tempType = (Integer) subtitleExtensions.get(fullname.substring(pointIndex + 1).toUpperCase());
						mSubtitleType = tempType == null ? 0 : tempType;

						if ((mSubtitleType > 0) && (mSubtitleType <= 4))
							issubfile = true;
						else
							issubfile = false;
					}
					if (issubfile) {
						pointIndex = files[i].getName().lastIndexOf(".");
						// A name whose only dot comes first, such as ".srt", has an empty base
						// name and is skipped.
						if (pointIndex <= 0)
							continue;

						String msubTemp = files[i].getName().substring(0, pointIndex);

						if (debug)
							Log.d("Daon Player", " msubtileName : " + msubname + " msubname : " + msubTemp);
						// The base names must match exactly, with case counted, and the first
						// match in directory order wins. For "/x/movie.mp4", the file
						// "/x/movie.smi" would be chosen.
						if (msubname.equals(msubTemp)) {
							msubtitlePath = files[i].getPath();

							if (debug)
								Log.d("Daon Player", " Subtitle : " + msubtitlePath);
							break;
						}
					}
				}

				defaultPlay(pathname, mtitle, msubtitlePath, msubname);
			}
		} else {
			defaultPlay(pathname, mtitle, msubtitlePath, msubname);
		}
	}

	/**
	 * Scales the longer side to 230 and keeps the aspect ratio. For example, 320x240 gives 230x172
	 * (172.5 cut to an int), and 240x320 gives 172x230.
	 */
	private Bitmap resizeBitmap(Bitmap bm) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		int thumbnailSize = 230;
		if (width > 0 && height > 0) {
			int scaledWidth;
			int scaledHeight;
			// the longer side becomes thumbnailSize, the other keeps the aspect ratio
			if (width > height) {
				scaledWidth = thumbnailSize;
				scaledHeight = (int) (thumbnailSize / ((float) width) * height);
			} else {
				scaledWidth = (int) (width * (thumbnailSize / ((float) height)));
				scaledHeight = thumbnailSize;
			}

			// A very thin source can round a side to 0; for example, 2300x1 gives 230x0. Such a
			// side is raised to 1, because createScaledBitmap rejects sizes of 0.
			if (scaledWidth <= 0) {
				scaledWidth = 1;
			}
			if (scaledHeight <= 0) {
				scaledHeight = 1;
			}
			return Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true);
		} else {
			Log.d("Daon Player", "resizeBitmap width, height Error=========");
			return bm;
		}
	}
	/**
	 * A thumbnail given by the intent is used instead of making one.
	 */
	private void defaultPlay(String pathname, String title, String mpathname, String msubtitleName) {
		videoView.release();
		progressBar.setVisibility(View.VISIBLE);

		String thumbpathname = null;
		if (this.thumbnailPath == null)
			thumbpathname = makeVideoThumbnail(pathname, "/sdcard/quasar/thumnail");
		else
			thumbpathname = thumbnailPath;

		if (debug)
			Log.d("Daon Player", "DefaultPlay path  : " + pathname);
		if (debug)
			Log.d("Daon Player", "DefaultPlay title  : " + title);
		if (debug)
			Log.d("Daon Player", "DefaultPlay thumnail  : " + thumbpathname);

		// The loader is cleared on every play, so an earlier video's subtitles never carry over.
		// It loads a file only when initPlayer found one.
		SubtitleLoader.clear();

		if ((mpathname != null) && (msubtitleName != null)) {
			SubtitleLoader.load(mpathname);
		}
		videoView.setPlayerCallback(new MoviePlayerListener(this));
		if(progressBar.getVisibility() != View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
		// release ran just before, so the view has no player yet; this call only stores the
		// controller, title and thumbnail, and the binding happens after preparation.
		videoView.setMediaController(new MediaController(this), title, thumbpathname);
		videoView.initVideoView();
		videoView.release();
		Uri videoUri = Uri.parse(pathname);
		if (debug)
			Log.d("Daon Player", "DefaultPlay mUri.toString()" + videoUri.toString());
		videoView.setSubtitleContainer(subtitleContainer);
		// The subtitle view must exist before playback, because setSubtitleText and
		// setSubtitleOffset do nothing without it.
		videoView.addSubtitleView(40);
		videoView.setVideoUri(videoUri);
		// The player is still preparing here, so this stores a seek to 0, which
		// restoreSeekPosition then ignores.
		videoView.seekTo(0);
	}

	private BroadcastReceiver mediaReceiver = new MediaUnmountReceiver(this, (byte) 0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
		        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.movie_main);
		Log.d("Daon Player", " =========== onCreate ================ ");

		videoView = (DefultVideoView) findViewById(R.id.default_surface);
		subtitleContainer = (LinearLayout) findViewById(R.id.explainmain_subtitle);
		progressBar = (ProgressBar) findViewById(R.id.probar);
		progressBar.setVisibility(View.GONE);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		loadRateView = (TextView) findViewById(R.id.load_rate);
		progressDialog = new ProgressDialog(this);
		webView = null;

		Intent intent = getIntent();
		// The full URI string is kept. Local playback is decided by its "file" or "FILE" prefix;
		// anything else, such as an http URI, counts as a stream.
		String path = intent.getData().toString();
		if (debug)
			Log.d("Daon Player", "onCreate  path : " + path);

		this.uri = Uri.parse(path);

		boolean islocal = path.startsWith("file")
		        || path.startsWith("FILE");

		if (islocal)
			sourceType = FileSourceType.LOCALFILE;
		else
			sourceType = FileSourceType.STREAMFILE;

		this.thumbnailPath = intent.getStringExtra("THUMNAIL");
		this.title = intent.getStringExtra("TITLE");

		if (debug)
			Log.d("Daon Player", "onCreate  mUri : " + uri);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("Daon Player", " =========== onDestroy =========== ");

		SubtitleLoader.clear();
		if (this.thumbnailBitmap != null) {
			this.thumbnailBitmap.recycle();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("Daon Player", " =========== onPause ================ ");
		// Releasing here means onResume always builds a new player.
		videoView.release();

		if (progressBar.getVisibility() == View.VISIBLE)
			progressBar.setVisibility(View.GONE);

		File file = new File("/sdcard/quasar/thumnail/image");
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (debug)
			Log.d("Daon Player", " =========== onResume ================ ");
		File dirfile = new File("/sdcard/quasar");
		if (!dirfile.exists())
			dirfile.mkdir();
		File fileSubDir = new File("/sdcard/quasar/subttl");
		if (!fileSubDir.exists())
			fileSubDir.mkdir();

		File thumnailDirfile = new File("/sdcard/quasar/thumnail");
		if (!thumnailDirfile.exists())
			thumnailDirfile.mkdir();

		// The activity closes at once unless AppStrings.containsText("END") returns true.
		if (!AppStrings.containsText("END")) {
			finish();
			return;
		}
		if (this.sourceType == FileSourceType.LOCALFILE) {
			initPlayer(this.uri.getPath());

		} else {
			initPlayer(this.uri.toString());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("Daon Player", " =========== onStart ================ ");

		// Register Media Unmount Receiver
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
		intentFilter.addAction(Intent.ACTION_MEDIA_NOFS);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// Storage broadcasts carry a file URI as their data, so without this scheme the filter
		// would match none of them.
		intentFilter.addDataScheme("file");

		registerReceiver(mediaReceiver, intentFilter);

	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("Daon Player", " =========== onStop =========== ");
		// Balances the registration made in onStart, so the receiver is registered only while the
		// activity is started.
		unregisterReceiver(mediaReceiver);
	}
}
