/*
 * Hosts full-screen playback of the one video named by the launching intent's data URI. onCreate
 * records the URI, the title and thumbnail extras, and whether the source is a local file or a
 * stream. When AppStrings contains END, onResume creates the working folders and runs initPlayer.
 * initPlayer looks for a subtitle with the same name next to a local video, then startDefaultPlay
 * loads subtitles, prepares a thumbnail and hands the URI to DefultMovieView. onPause releases the
 * player, so each resume opens the video again. Keys and touches go to the video view first, and a
 * storage broadcast receiver is registered from onStart to onStop.
 */
package com.qualevik.player;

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

import com.qualevik.player.media.MediaController;
import com.qualevik.player.subtitle.SubtitleLoader;
import com.qualevik.quasar.AppStrings;
import com.qualevik.quasar.PrefUtil;
import com.qualevik.quasar.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * @brief 동영상 플레이어를 구동하고 동작을 제어하는 클래스(Main clazz)
 */
public class MovieActivity extends Activity {

	static boolean DEBUG = false;

    /**
     * Maps an upper-case file extension to a subtitle format code, with SMI and SAMI sharing 1.
     * initPlayer only checks that the code lies in 1..4, so any extension listed here qualifies.
     */
    static private HashMap SUBTITLE_TYPES = new HashMap();

 	static {

 		SUBTITLE_TYPES.put((Object)"SMI", (Object)1);
        SUBTITLE_TYPES.put((Object)"SAMI", (Object)1);
        SUBTITLE_TYPES.put((Object)"SRT", (Object)2);
        SUBTITLE_TYPES.put((Object)"SUB", (Object)3);
        SUBTITLE_TYPES.put((Object)"SSA", (Object)4);
 	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_moviemain);
		 
        Log.d("MovieViewer", " =========== onCreate ================ ");
   
        videoView = (DefultMovieView) findViewById(R.id.default_surface);
        explainSubtitle = (LinearLayout) findViewById(R.id.explainmain_subtitle);
        progressBar = (ProgressBar) findViewById(R.id.probar);
        progressBar.setVisibility(View.GONE);
        downloadRateView = (TextView) findViewById(R.id.download_rate);
        loadRateView = (TextView) findViewById(R.id.load_rate);
        progressDialog = new ProgressDialog(MovieActivity.this);
        webView = null;
        Intent ii = getIntent();
        // The intent must carry a data URI; without one, this line throws a NullPointerException.
        String path = ii.getData().toString();

    	if( DEBUG )Log.d("MovieViewer", "onCreate  path : " +path );
        videoUri = Uri.parse(path);
        
        boolean isLocal = path.startsWith("file")|| path.startsWith("FILE");
  
        if (isLocal) {
        	
        	sourceType = SourceType.LOCALFILE;
        } else {
        	sourceType = SourceType.STREAMFILE;
        }

        thumnailPath = ii.getStringExtra("THUMNAIL");       
        title = ii.getStringExtra("TITLE");
        
        if( DEBUG )Log.d("MovieViewer", "onCreate  mUri : " + videoUri  );
	} 

	private final boolean enabled = true;

	/**
	 * Returns the saved PNG path. It returns null for streams, when no frame can be extracted, or
	 * when writing fails. The frame is scaled by resizeBitmap and written to cachepath/image at
	 * PNG quality 100, replacing any earlier file, and the unscaled frame is then recycled.
	 */
	private String makeVideoThumbnail(String mpath, String cachepath) {
		String savepath = null;

		if (sourceType == SourceType.LOCALFILE) {

			Log.d("MovieViewer", "makeVideoThumbnail mpath=" + mpath);

			Log.d("MovieViewer", "mcursor ==null");

			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(mpath,
					MediaStore.Video.Thumbnails.MINI_KIND);
			if (thumbnail != null) {
				Bitmap resized = resizeBitmap(thumbnail);

				File file = new File(cachepath);
				if (!file.exists()) {
					file.mkdirs();
				}

				String imagePath = cachepath + "/image";
				File saveFile = new File(imagePath);
				if (saveFile.exists()) {
					saveFile.delete();

				}

				try {
					FileOutputStream fos = new FileOutputStream(imagePath);
					try {
						resized.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} finally {
						fos.close();
					}
					savepath = imagePath;

				} catch (IOException e) {
					e.printStackTrace();

				}
				thumbnail.recycle();
			}

		} 

		return savepath;
	}

	private Bitmap thumbnail = null;

	private static final float THUMBNAIL_MAX_WIDTH = 230f;
	private static final float THUMBNAIL_MAX_HIGHET = 230f;

	private BroadcastReceiver mediaReceiver = new StorageReceiver(this);

	/**
	 * For streams, every subtitle argument stays null and the given title is used. For a local
	 * path, the method splits off the directory and file name and defaults the title to the name
	 * without its extension. It then scans the directory for a subtitle with the same base name;
	 * for example, /sdcard/movies/trip.mp4 matches trip.SRT, because extensions are compared in
	 * upper case, but not trip.en.srt, whose base name is trip.en.
	 */
	private void initPlayer(String videoPath) {
	
		if( DEBUG )Log.d( "MovieViewer", " InitPlayer  =============  path : " + videoPath  );
		
		String mName = null;

		String msubFileName = null;
		String msubPath = null;
		String mtitle	= title;
		
		if (sourceType == SourceType.LOCALFILE) {
			File file = new File(videoPath);
            file.getPath();

            mName   = file.getName();
            
            if( DEBUG )Log.d( "MovieViewer", " mName : " + mName  );

            String mdir     = null;

            msubPath = null;

            int index = videoPath.lastIndexOf("/");
            // A path without a slash has no directory to scan, so playback starts with no
            // subtitle.
            if (index >= 0) {
                mdir = videoPath.substring(0, index);

                if( DEBUG )Log.d( "MovieViewer", " mdir : " + mdir  );

            } else {
                startDefaultPlay(videoPath, mtitle, null, null);
                return;
            }

            index = mName.lastIndexOf(".");
            // A file name without a dot skips the scan, which leaves both subtitle values null.
            if (index >= 0) {

                if (mtitle == null) {
                    mtitle = mName.substring(0, index);
                }

                File[] files = null;
        	    File mFile = null;
                
                mFile = new File(mdir);

                files = mFile.listFiles();
                // listFiles returns null for a missing or unreadable directory, and the empty
                // array lets the loop run zero times.
                if (files == null) {
                    files = new File[0];
                }

                msubFileName = mName.substring(0, index);

                for (int i = 0; i < files.length; i++) {

                	 if( DEBUG )Log.d( "MovieViewer", " files : " +files[i].getName() );

                    String name = files[i].getName();

                    index = name.lastIndexOf(".");
                    boolean found = false;
                    if (index >= 0) {
                    	
                        Integer type = (Integer) SUBTITLE_TYPES.get((Object)name.substring(index + 1).toUpperCase());
                        int subtitleType;
                        if (type == null) {
                        	subtitleType = 0;
                        } else {
                            subtitleType = type.intValue();
                        }

                        if (subtitleType > 0 && subtitleType <= 4) {
                        	found = true;
                        } 
                    }

                    if (found) {
                        index = files[i].getName().lastIndexOf(".");
                        // Names that start with the dot, such as .srt, have no base name and are
                        // skipped.
                        if (index <= 0) {
                            continue;
                        }

                        String msubName = files[i].getName().substring(0, index);
                        
                        if( DEBUG )Log.d( "MovieViewer", " msubtileName : " + msubFileName + " msubname : " +  msubName );
                        
                        // The first match in listing order wins.
                        if (msubFileName.equals(msubName)) {
                            msubPath = files[i].getPath();

                            if( DEBUG )Log.d( "MovieViewer", " Subtitle : " + msubPath );
                            
                            break;
                        }
                    }
 
                }
              
            }

		} 

		// msubFileName can be set while msubPath is null; startDefaultPlay loads subtitles only
		// when both are set.
		startDefaultPlay(videoPath, mtitle, msubPath, msubFileName);

	}

	private void startDefaultPlay(String mpath, String title,
			String subFilePath, String subFileName) {
		// Order matters here. The old player is released before the controller is attached, and
		// the subtitle container is set before showSubtitleView. setVideoUri opens the new source
		// last, and because mediaPlayer is null when setMediaController runs, the controller is
		// wired later inside openVideo.
		videoView.release();
		progressBar.setVisibility(View.VISIBLE);
		
		String thumbPath = thumnailPath;
		
		// A thumbnail path passed in the intent is used as is. Otherwise one is generated, which
		// yields null for streams.
		if (thumbPath == null) {

			thumbPath = makeVideoThumbnail(
					mpath, "/sdcard/quasar/thumnail");

		} 
		
		if( DEBUG )Log.d( "MovieViewer", "DefaultPlay path  : "+  mpath );
		if( DEBUG )Log.d( "MovieViewer", "DefaultPlay title  : "+title );
		if( DEBUG )Log.d( "MovieViewer", "DefaultPlay thumnail  : "+thumbPath );

		// SubtitleLoader is used through static calls, so it is cleared before any new file is
		// loaded.
		SubtitleLoader.clear();

		if ((subFilePath != null) && (subFileName != null)) {
			SubtitleLoader.load(subFilePath);
		}

		videoView.setErrorListener(new ControlsCallbackImpl(this));

		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}

		this.videoView.setMediaController(new MediaController(this), title, thumbPath);
		this.videoView.initVideoView();
		this.videoView.release();
		
		Uri mUri = Uri.parse(mpath);
		if( DEBUG )Log.d( "MovieViewer", "DefaultPlay mUri.toString()" +mUri.toString() );
		this.videoView.setSubtitleContainer(explainSubtitle);
		this.videoView.showSubtitleView();
		this.videoView.setVideoUri(mUri);
		// seekTo acts only in a playback state, and the view has not reached one directly after
		// opening.
		this.videoView.seekTo(0);

	}

	Uri videoUri;
	DefultMovieView videoView;
	private LinearLayout explainSubtitle;
	ProgressBar progressBar;
	TextView loadRateView;
	private TextView downloadRateView;
	
	private ProgressDialog progressDialog; 
	/**
	 * @brief 동영상 재생 실제 사용하는 Key 이벤트 처리
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The video view gets each key first, and when it consumes the key, handled stays true.
		// Otherwise, Back and Escape open the exit dialog on the first press. The listed
		// navigation and media keys are swallowed without action, and every other key goes to the
		// default Activity handling.
		boolean handled = true;
		boolean eventDown = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			event.getRepeatCount();
		} 

		if(event.getRepeatCount() ==0  && event.getAction() == KeyEvent.ACTION_DOWN) {
			eventDown = true;
		} else {
			eventDown = false;
		}
		int keyCode =  event.getKeyCode();

		if( DEBUG )Log.d( "MovieViewer", "keyCode : " +   String.valueOf(keyCode) );
		 
		if(!videoView.dispatchKeyEvent(event))
		{
		switch (keyCode) {
		   case KeyEvent.KEYCODE_BACK:	
		   case KeyEvent.KEYCODE_ESCAPE:
		    if( eventDown )
		    	showExitDialog();
		    break;
		   case KeyEvent.KEYCODE_DPAD_CENTER:
		   case KeyEvent.KEYCODE_ENTER:
		   case KeyEvent.KEYCODE_MENU:
		   case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		   case KeyEvent.KEYCODE_MEDIA_STOP:
		   case KeyEvent.KEYCODE_MEDIA_NEXT:
		   case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
		   case KeyEvent.KEYCODE_MEDIA_REWIND:
		   case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
		   case KeyEvent.KEYCODE_MEDIA_PLAY:
				break;	
			 
			 default:
				 handled = super.dispatchKeyEvent(event);
				 break;
		}		
		}
		return handled;
	}

	/**
	 * @brief 터치 이벤트를 재생 화면에 먼저 전달
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		if( DEBUG )Log.d( "MovieViewer", "dispatchTouchEvent ====" );
		
		// DefultMovieView.onTouchEvent returns false, so events normally continue to the activity.
		if (videoView.dispatchTouchEvent(ev)) {
			return true;
		}
		
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * @brief Activity가 Active 상태가 되기 전에 발생되는 이벤트
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if( DEBUG )Log.d("MovieViewer", " =========== onResume ================ ");
		
		// mkdir creates one level at a time, so quasar is made before its subttl and thumnail
		// subfolders.
		File dir = new File("/sdcard/quasar");// 폴더생성
		if (!dir.exists()) {
			dir.mkdir();
		}
		File dir2 = new File("/sdcard/quasar/subttl");
		if (!dir2.exists()) {
			dir2.mkdir();
		}
		File dir3 = new File("/sdcard/quasar/thumnail");
		if (!dir3.exists()) {
			dir3.mkdir();
		}
		
		// Playback starts only when AppStrings contains END; otherwise the activity closes at
		// once. Local files are passed as a filesystem path, and streams as the full URI string.
		if (AppStrings.containsText("END")) {
			if (sourceType == SourceType.LOCALFILE) {
				initPlayer(videoUri.getPath());
			} else {
				initPlayer(videoUri.toString());
			}
		} else {
			finish();
		}
	}

	/**
	 * @brief Activity가 종료될 때 발생되는 이벤트
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if( DEBUG )Log.d("MovieViewer", " =========== onDestroy =========== ");
		SubtitleLoader.clear();

		if(thumbnail != null)
		{
			thumbnail.recycle();
			
		}
	}

	/**
	 * @brief Thumbnail 크기로 줄인 Bitmap을 반환한다.
	 */
	private Bitmap resizeBitmap(Bitmap bitmap) {
		// Scales the longer side to 230 and the other side in proportion, truncating the result.
		// For example, 640x360 gives a height of 230/640*360 = 129.375, so 230x129, while 360x640
		// gives 129x230. A square takes the second branch and becomes 230x230.
		if (bitmap == null)
			return null;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= 0 || height <= 0) {
			Log.d("MovieViewer", "resizeBitmap width, height Error=========");
			return bitmap;
		}

		if (width > height) {
			height = (int) (THUMBNAIL_MAX_HIGHET / width * height);
			width = (int) THUMBNAIL_MAX_WIDTH;
		} else {

			width = (int) (width * (THUMBNAIL_MAX_WIDTH / height));
			height = (int) THUMBNAIL_MAX_HIGHET;
		}

		// Extreme shapes can truncate to 0; for example, 1000x2 gives a height of 0.46. Both sides
		// are raised to at least 1, which createScaledBitmap requires.
		if (width <= 0) {
			width = 1;
		}
		if (height <= 0) {
			height = 1;
		}

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height,
				true);

		return scaledBitmap;
	}

	private String thumnailPath;
	private String title;

	@Override
	protected void onPause() {
		super.onPause();

		if( DEBUG )Log.d("MovieViewer", " =========== onPause ================ ");

		// Every pause releases the player, and the next onResume rebuilds it from videoUri through
		// initPlayer.
		videoView.release();
		
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
		}
		// Removes the file that makeVideoThumbnail writes under the thumnail cache folder.
		File saveFile = new File("/sdcard/quasar/thumnail/image");
		if (saveFile.exists()) {
			saveFile.delete();

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		if( DEBUG )Log.d("MovieViewer", " =========== onStart ================ ");
		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_MEDIA_MOUNTED);
		f.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
		f.addAction(Intent.ACTION_MEDIA_NOFS);
		f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		f.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		f.addAction(Intent.ACTION_MEDIA_EJECT);
		f.addAction(Intent.ACTION_MEDIA_REMOVED);
		f.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// Storage broadcasts carry file: data URIs, so the filter needs this scheme to match them.
		f.addDataScheme("file");
		registerReceiver(mediaReceiver, f);
	}

	@Override
	public void onStop() {
		super.onStop();

		if( DEBUG )Log.d("MovieViewer", " =========== onStop =========== ");
		// Pairs with the registerReceiver call in onStart.
		unregisterReceiver(mediaReceiver);
	}

	SourceType sourceType;
	private final String cookieName = "Cookie";
	private final String logHeaderName = "x-hide-urls-from-log";
	
	private WebView webView;
	
	/**
	 * Builds a yes/no dialog from the popup_yes_no layout. The OK and No listeners both receive
	 * this activity and the dialog, which is sized through PrefUtil before it is shown.
	 */
	private void showExitDialog() {
		LayoutInflater factory = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popup_view = factory.inflate(R.layout.popup_yes_no, null);
		final Dialog Dig_yes_no = new Dialog(this, R.style.dialog);
		Dig_yes_no.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window2 = Dig_yes_no.getWindow();
		window2
				.setBackgroundDrawableResource(R.drawable.popup_yes_no_bg);
		TextView dig_text = (TextView) popup_view
				.findViewById(R.id.dig_text);
		dig_text
				.setText("Do you want to exit?");
		Button btn_ok = (Button) popup_view.findViewById(R.id.btn_ok);
		Button btn_no = (Button) popup_view.findViewById(R.id.btn_no);
		btn_ok.setOnClickListener(new DialogExitListener(this, Dig_yes_no));
		btn_no.setOnClickListener(new DialogCloseListener(this, Dig_yes_no));
		Dig_yes_no.setContentView(popup_view);
		PrefUtil.setDialogSize(this, Dig_yes_no, 400, 120, 0);
		Dig_yes_no.show();
	}
	
}
