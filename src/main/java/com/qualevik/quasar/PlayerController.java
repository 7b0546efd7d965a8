/*
 * Drives a playback info overlay for a media player. createView inflates the layout and binds the
 * view fields, attachSource connects a MediaPlayerController and starts the timers, and the set*
 * methods fill in the title, number, screenshot and channel text. Position is held in seekPosition
 * as thousandths of the duration and drawn by setProgress as a bar. Keys, button clicks and
 * horizontal drags move it, and ControlHandler later turns it into a seekTo. createView must run
 * before any method that touches views.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevik.player.PlayerControl;
import com.qualevik.player.SubtitleMenu;
import com.qualevik.player.subtitle.SubtitleLoader;
import com.qualevik.quasar.media.MediaConfig;
import com.qualevik.quasar.media.MediaPlayerController;
import com.qualevik.subclass.SubtitleController;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Has no thread of its own: all timing goes through controlHandler, and views are touched
 * directly, so callers stay on the thread that owns them.
 */
public final class PlayerController 
{
    /**
     * Raw X of the previous touch event; each move compares against it to choose the drag
     * direction.
     */
    private float lastRawX;
    /**
     * Used to inflate layouts, reach system services and resources, send broadcasts and load
     * images.
     */
    Context context;
    
    //------------------View Components Start------------------
    private View rootView;
    private TextView titleWhere;
    private TextView titleNameView;
    private TextView titleNumberView;
    private TextView titleView;
    private LinearLayout buttonLayout;
    private TextView numberView;
    private ImageView screenshotView;
    private TextView channelNameView;
    private TextView timeView;
    private LinearLayout progressBar;
    private LinearLayout adLayout;
    /**
     * Package-visible so AdLoadHandler3 can load into it; nothing loads while it is null, and
     * destroy resets it to null.
     */
    AdView adView;
    private LinearLayout titleNameLayout;
    
    //------------------View Components End------------------
    //------------------Logic Variables Start------------------
    private final String logTag = "DaController";
    private final boolean enabled = false;
    /**
     * Gates ControlHandler's repeating progress tick; while false, each MSG_SHOW_PROGRESS
     * refreshes once and is not re-posted.
     */
    boolean ticking = false;
    /**
     * 0 while playing and 1 while paused; updateButtons reads it to label the first button Pause
     * or Play.
     */
    int pausedState;
    private boolean ready = false;
    private int counter = 0;
    /**
     * Auto-hide delay in milliseconds for MSG_FINISH_ACTION; 0 turns the hide timer off wherever
     * it is checked. It is static, so all controllers share it.
     */
    private static int hideDelay;
    // Delay before resuming progress ticking after seeking
    static int resumeDelay = 5000;
    /**
     * Static callback shared by all controllers: it runs on MSG_FINISH_ACTION and right after the
     * subtitle submenu opens, and null skips it.
     */
    static Action finishAction;
    private final int startOffset = 0;
    StringBuilder formatBuilder;
    Formatter formatter;
    MediaPlayerController mediaSource;
    /**
     * Taken from mediaSource in attachSource; release nulls both, after which the play, seek and
     * time paths skip the player.
     */
    MediaPlayer mediaPlayer;
    /**
     * Pending position in thousandths of the duration (0 to 1000 on screen). Keys, clicks and
     * drags change it, setProgress draws it, and MSG_SHOW_PROGRESS2 converts it to milliseconds.
     * While playing, refreshTime overwrites it from the real position.
     */
    int seekPosition = 0;
    /**
     * True once the current drag has moved more than 5 px between two move events.
     */
    private boolean seeking;
    /**
     * Set by setChannelName; used as the subtitle lookup key and as the submenu source.
     */
    String mediaUrl = null;
    
    //------------------Logic Variables End------------------
    //--------------------Resources---------------------------
    SubtitleController trackSource;

    /**
     * Both handlers use the no-argument Handler constructor, so they are bound to the looper of
     * the thread that constructs this controller.
     */
    private Handler adHandler = new AdLoadHandler3(this);
    Handler controlHandler = new ControlHandler(this);
    
    //-------------------------------------------------------------------
    //                      	Constructor
    //-------------------------------------------------------------------
    public PlayerController(Context context)
    {
        // Starts with the progress tick in single-shot mode.
        ticking = false;
        this.context = context;
    }
    
    //-------------------------------------------------------------------
    //                      	formatTime
    //-------------------------------------------------------------------
    private static String formatTime(final long msec)
    {
        // Truncates to whole seconds and shows hours only when there is at least one: 3725000 ms
        // gives 01:02:05 and 125000 ms gives 02:05.
        final int seconds = (int) (msec / 1000);
        final int s = seconds % 60;
        final int m = (seconds / 60) % 60;
        final int h = (seconds / 3600);
        if (h > 0)
        {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }
    
    
    //-------------------------------------------------------------------
    //                      setProgress
    //-------------------------------------------------------------------
    void setProgress(final int progress)
    {
        // The value is stored even when negative; a negative value only clears the bar.
        seekPosition = progress;
        if (progress < 0)
        {
            progressBar.removeAllViews();
        }
        else
        {
            progressBar.removeAllViews();
            // The bar width is recomputed from the current display size on every call.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The full bar is 900/1280 of the screen width, so a 1920 px screen gives 1350 px.
            final int totalWidth = size.x * 900 / 1280;
            progressBar.setBackgroundResource(R.drawable.da_prog_b);
            // The blue layer scales by progress in thousandths: progress 500 on a 1350 px bar
            // gives 675 px.
            final int width = totalWidth * progress / 1000;
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = 0;
            params.rightMargin = 0;
            final ImageView layer1 = new ImageView(context);
            layer1.setLayoutParams(params);
            layer1.setScaleType(ImageView.ScaleType.FIT_XY);
            layer1.setImageResource(R.drawable.da_prog_blue);
            // Old layers are removed first, so the bar holds at most one layer.
            progressBar.addView(layer1);
        }
    }
    
    //-------------------------------------------------------------------
  	//                 setControlListener
  	//-------------------------------------------------------------------
      public static void setControlListener(final Action listener) 
      {
          // Replaces the static finish action for every controller; null disables it.
          finishAction = listener;
      }
    
    //-------------------------------------------------------------------
    //                      refreshTime
    //-------------------------------------------------------------------
    final long refreshTime() 
    {
        // Returns the playback position in ms, or 0 when there is no player, it is paused, or the
        // duration is unknown or above 18000*1000 ms.
        long pos = 0, dur = 0;
        if (mediaPlayer == null)
        {
            pos = 0;
        }
        else
        {
            // While paused, the time text and the bar are left as they were.
            if (mediaPlayer.isPlaying() == false) {
                pos = 0;
            } else {
                pos = mediaPlayer.getCurrentPosition();
                dur = mediaPlayer.getDuration();
                if (dur > 0 && dur <= 18000*1000) {
                    // The time view shows the total duration, not the elapsed time.
                    timeView.setText(formatTime(dur));
                    int x = 0;
                    if (dur > 0) {
                        // Elapsed share in thousandths: a duration of 100000 ms at position 25000
                        // gives 1000 - 75000000/100000 = 250. setProgress also writes this to
                        // seekPosition, so the real position replaces any pending seek value.
                        x = (int) (1000 - (1000 * (dur - pos)) / dur);
                        setProgress(x);
                    } else {
                        x = 0;
                    }
                } else {
                    // An out-of-range duration blanks the time and reports position 0.
                    timeView.setText(" ");
                    pos = 0;
                }
            } 
        }
        return pos;
    }
    
    
    //-------------------------------------------------------------------
    //                      updatePlayState
    //-------------------------------------------------------------------
    final void updatePlayState()
    {
        // Syncs pausedState with the player's live state and leaves it unchanged when there is no
        // player.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                pausedState = 0;
            }
            else
            {
                pausedState = 1;
            }
        }
    }
    
    //-------------------------------------------------------------------
    //                      updateButtons
    //-------------------------------------------------------------------
    
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    /**
     * Rebuilds the button row on each call by inflating a new layout. Labels, icons, backgrounds
     * and the shared click listener are set only when the player has a positive duration under
     * 18000000 ms; otherwise the bare layout is added with nothing wired.
     */
    final void updateButtons()
    {
        buttonLayout.removeAllViews();
        LinearLayout.LayoutParams params;
        View buttonLay;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater vi;
        vi = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        buttonLay = vi.inflate(R.layout.expbutton_view, null);
        buttonLay.setLayoutParams(params);
        
        ImageView layer0 = (ImageView) buttonLay.findViewById(R.id.exp_img0);
        TextView t0 = (TextView) buttonLay.findViewById(R.id.exp0);
        
        TextView t1 = (TextView) buttonLay.findViewById(R.id.exp1);
     
        ImageView layer2 = (ImageView) buttonLay.findViewById(R.id.exp_img2);
        TextView t2 = (TextView) buttonLay.findViewById(R.id.exp2);
        
        ImageView layer3 = (ImageView) buttonLay.findViewById(R.id.exp_img3);
        TextView t3 = (TextView) buttonLay.findViewById(R.id.exp3);
        
        ImageView layer4 = (ImageView) buttonLay.findViewById(R.id.exp_img4);
        TextView t4 = (TextView) buttonLay.findViewById(R.id.exp4);
        
        boolean needs = mediaPlayer != null && mediaPlayer.getDuration() > 0 && mediaPlayer.getDuration() < 18000000;
        
        if (needs)
        {
            // The label shows what a click would do: Pause while playing, Play while paused.
            if (pausedState == 0)
            {
                layer0.setImageResource(R.drawable.ic_media_pause);
                t0.setText("Pause");
                t0.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
            else
            {
                layer0.setImageResource(R.drawable.ic_media_play);
                t0.setText("Play");
                t0.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
            t1.setText("Left Pos");
            t1.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            
            layer2.setImageResource(R.drawable.button_leftright);
            t2.setText("Right Pos");
            t2.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            
            layer3.setImageResource(R.drawable.button_ok);
            t3.setText("Subtitle");
            t3.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            
            // All five text views share one listener, which tells them apart by view id.
            t0.setOnClickListener(buttonClickListener);
            t1.setOnClickListener(buttonClickListener);
            t2.setOnClickListener(buttonClickListener);
            t3.setOnClickListener(buttonClickListener);
            
            layer4.setImageResource(R.drawable.button_option);
            t4.setText("Audio");
            t4.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            t4.setOnClickListener(buttonClickListener);
            
            t0.setBackgroundResource(R.drawable.button_bg_image_selector);
            t1.setBackgroundResource(R.drawable.button_bg_image_selector);
            t2.setBackgroundResource(R.drawable.button_bg_image_selector);
            t3.setBackgroundResource(R.drawable.button_bg_image_selector);
            t4.setBackgroundResource(R.drawable.button_bg_image_selector);
        }
        
        buttonLayout.addView(buttonLay);
    }
    
    //-------------------------------------------------------------------
    //                      createView
    //-------------------------------------------------------------------
    public final View createView()
    {
        // Inflates a fresh root on each call and rebinds every view field, replacing references
        // from an earlier call.
        LayoutInflater vi;
        vi = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        rootView = vi.inflate(R.layout.vod_iplate_view, null);
        
        //-------------------------------------------------------------------
        //            ----------------Titlelayout--------------------
        //-------------------------------------------------------------------
        
        LinearLayout titlelayout = (LinearLayout) rootView.findViewById(R.id.titlelayout);
        titlelayout.setBackgroundResource(R.drawable.menu_top_quasar);
        
        //-------------------------------------------------------------------
        //            ----------------titlename_layout--------------------
        //-------------------------------------------------------------------
        
        titleNameLayout = (LinearLayout) rootView.findViewById(R.id.titlename_layout);
        // The title name row starts hidden.
        titleNameLayout.setVisibility(View.INVISIBLE);
        
        titleWhere = (TextView) rootView.findViewById(R.id.title_where);
        titleNameView = (TextView) rootView.findViewById(R.id.title_name);
        titleNumberView = (TextView) rootView.findViewById(R.id.title_number);
        
        //-------------------------------------------------------------------
        //            ----------------title--------------------
        //-------------------------------------------------------------------
        
        titleView = (TextView) rootView.findViewById(R.id.title);
        
        //-------------------------------------------------------------------
        //            ----------------buttonlayout--------------------
        //-------------------------------------------------------------------
        
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.buttonlayout);
        buttonLayout.removeAllViews();
        
        //-------------------------------------------------------------------
        //            ----------------number--------------------
        //-------------------------------------------------------------------
        
        numberView = (TextView) rootView.findViewById(R.id.number);
        screenshotView = (ImageView) rootView.findViewById(R.id.screenshot);
        
        channelNameView = (TextView) rootView.findViewById(R.id.svcname);
        timeView = (TextView) rootView.findViewById(R.id.svctime);
       
        progressBar = (LinearLayout) rootView.findViewById(R.id.now_prog);
        // Resets the pending seek and the media URL, so a new view starts at position 0 with no
        // URL until setChannelName runs.
        seekPosition = 0;
        mediaUrl = null;
        
        adLayout = (LinearLayout) rootView.findViewById(R.id.ad_layout);
        
        LinearLayout exitbuttonLayout = (LinearLayout) rootView.findViewById(R.id.exitbuttonlayout);
        exitbuttonLayout.removeAllViews();
        // Adds the exit icon button wired to exitClickListener; destroy later empties this row.
        PreferenceStore.addIconButton(context, exitbuttonLayout, R.drawable.ic_menu_cancel, 2046885889, " ", 2046885890, exitClickListener, 0);
        
        return rootView;
    }
    
    private View.OnClickListener exitClickListener = new ButtonClickListener2(this);

    //-------------------------------------------------------------------
    //                      setTitle
    //-------------------------------------------------------------------
    public final void setTitle(final ContentType type, final String title)
    {
        // Only VOD and SUBVOD change the location text; any other type keeps whatever text was
        // there.
        titleNameView.setText(title);
        if (type == ContentType.VOD)
        {
            titleWhere.setText(context.getResources().getString(R.string.stalker));
        }
        if (type == ContentType.SUBVOD)
        {
            titleWhere.setText(context.getResources().getString(R.string.subsever));
        }
    }
    
    //-------------------------------------------------------------------
    //                      attachSource
    //-------------------------------------------------------------------
    public final void attachSource(final MediaPlayerController ctrl)
    {
        // Order matters: the player and track source must be read before updatePlayState,
        // updateDuration and refreshTime use them. createView must already have run, because these
        // methods write to views.
        mediaSource = ctrl;
        mediaPlayer = mediaSource.getMediaPlayer();
        trackSource = mediaSource.getVideoInfo();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        
        updatePlayState();
        updateDuration();
        // Clears ticks and seeks left from a previous source, so an old pending seek cannot apply
        // to the new player.
        controlHandler.removeMessages(MSG_SHOW_PROGRESS);
        controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
        controlHandler.removeMessages(MSG_SHOW_PROGRESS3);
        controlHandler.removeMessages(MSG_SHOW_PROGRESS4);
        refreshTime();
        // Starts the progress tick one second after attaching.
        controlHandler.sendMessageDelayed(controlHandler.obtainMessage(MSG_SHOW_PROGRESS), 1000);
        // Arms the auto-hide timer only when a delay is configured.
        if (hideDelay != 0)
        {
            controlHandler.removeMessages(MSG_FINISH_ACTION);
            controlHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTION, hideDelay);
        }
        // The buttons are built last, so they reflect the pausedState just read.
        updateButtons();
    }
    
    //-------------------------------------------------------------------
    //                      setTitleNumber
    //-------------------------------------------------------------------
    public final void setTitleNumber(final String number)
    {
        titleNumberView.setText(number);
    }
    
    //-------------------------------------------------------------------
    //                      setScreenshot
    //-------------------------------------------------------------------
    public final void setScreenshot(final String screenshotUri, final int bg)
    {
        // A non-empty URI with bg set loads asynchronously through Picasso and falls back to bg on
        // error. With no URI, bg is shown directly. With bg == -1, the blank image is shown even
        // if a URI is given.
        if (screenshotUri != null && !screenshotUri.isEmpty() && bg != -1)
        {
            Uri imageUri = Uri.parse(screenshotUri);
            Picasso.with(context).load(imageUri).error(bg).into(screenshotView);
        } else if (bg != -1) {
            screenshotView.setImageResource(bg);
        } else {
            screenshotView.setImageResource(R.drawable.blank);
        }
    }
    
    private DialogInterface.OnDismissListener dismissListener = new DismissListener(this);
    

    /**
     * Set by showSubmenu and cleared by DismissListener when the dialog goes away.
     */
    Dialog dialog;
    View submenuView;
    /**
     * Live only while the subtitle dialog is up; DismissListener releases it and sets it to null.
     */
    SubtitleMenu submenuController;
    PlayerControl submenuCallback;
    
    //-------------------------------------------------------------------
    //                      showSubmenu
    //-------------------------------------------------------------------
    public final void showSubmenu(final String sourceUri, final int duration, final List<String> languages, final int offset)
    {
        // Builds a new menu and callback on each call; the callback is registered statically
        // before the view is created and cleared again on dismiss.
        submenuController = new SubtitleMenu(this.context);
        submenuCallback = new PlayerEventBridge(this);
        SubtitleMenu.setCallback(submenuCallback);
        submenuView = submenuController.createView();
        
        int currentPos = 0;
        if (mediaSource != null)
        {
            // The current position comes from the media source, or is 0 without one.
            currentPos = mediaSource.getCurrentPosition();
        }
        // offset is divided by 1000 before it is passed on, so 5000 becomes 5.
        submenuController.show(sourceUri, duration, languages, offset / 1000, currentPos);
        // Display submenu
        dialog = new Dialog(context, R.style.dialog);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        submenuView.setBackgroundResource(R.drawable.channelsubmenu_bg);
        // Alpha 190 of 255 makes the menu background partly transparent.
        submenuView.getBackground().setAlpha(190);
        // Setup dialog box
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content is set after the no-title feature request, which the framework requires to come
        // before content is added.
        dialog.setContentView(submenuView);
        // The dismiss listener is what frees the menu, so it is attached before show.
        dialog.setOnDismissListener(dismissListener);
        PreferenceStore.placeDialog(context, dialog, 700, 720, - 290);
        dialog.show();
    }

    /**
     * These codes must match ControlHandler's private constants, since messages posted with them
     * are handled there.
     */
    static final int MSG_FINISH_ACTION = 1;  
    static final int MSG_SHOW_PROGRESS = 2;
    static final int MSG_SHOW_PROGRESS2 = 3;
    static final int MSG_SHOW_PROGRESS3= 4;
    static final int MSG_SHOW_PROGRESS4= 5;
    
    
    /**
     * Dismisses the dialog when an animation using this listener ends.
     */
    private Animation.AnimationListener animationListener = new DismissAnimationListener(this);
    
    //-------------------------------------------------------------------
    //                      setChannelName
    //-------------------------------------------------------------------
    public final void setChannelName(final String serviceName)
    {
        // The channel name doubles as the media URL for subtitle lookup and for the submenu.
        mediaUrl = serviceName;
        channelNameView.setText(serviceName);
    }
    
    /**
     * Written by ControlHandler's repeating steps: 2/0 after a backward step and 0/2 after a
     * forward one.
     */
    int seekDirection;
    int prevDirection;
    
    private View.OnTouchListener touchListener = new SeekTouchListener(this);
    
    //-------------------------------------------------------------------
    //                      handleKeyEvent
    //-------------------------------------------------------------------
    public final boolean handleKeyEvent(final KeyEvent event)
    {
        // True only for the first ACTION_DOWN of a press. Cases that need it false act on the key
        // release or on auto-repeat; for example, a short press acts on its ACTION_UP.
        final boolean firstTime = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        final int code = event.getKeyCode();
        boolean result = true;
        
        // Any key, handled or not, restarts the auto-hide timer.
        resetHideTimer();
        
        switch (code)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Acts on every ACTION_DOWN, including repeats, so holding the key steps 10
                // thousandths per repeat. Each step pushes the seek back another second, so the
                // seek applies once after the key stops.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                    controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
                    controlHandler.sendMessageDelayed(controlHandler.obtainMessage(MSG_SHOW_PROGRESS2), 1000);
                    // Example: 300 becomes 290; below 1 the bar is not redrawn but the value is
                    // kept.
                    seekPosition = seekPosition - 10;
                    if (seekPosition > 0) {
                        setProgress(seekPosition);
                    }
                    controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                    // Resumes ticking after resumeDelay, unless the pending seek replaces this
                    // with a one-second tick first.
                    controlHandler.sendMessageDelayed(controlHandler.obtainMessage(MSG_SHOW_PROGRESS),resumeDelay);
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                    controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
                    controlHandler.sendMessageDelayed(controlHandler.obtainMessage(MSG_SHOW_PROGRESS2), 1000);
                    seekPosition = seekPosition + 10;
                    // The upper bound follows the left key: from 995 the value reaches 1005 and is
                    // kept without drawing.
                    if (seekPosition < 1000) {
                        setProgress(seekPosition);
                    }
                    controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                    controlHandler.sendMessageDelayed(controlHandler.obtainMessage(MSG_SHOW_PROGRESS), resumeDelay);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                if (firstTime == false) {
                    int currentTrack = 0;
                    if (trackSource != null) {
                        currentTrack = trackSource.getOffset();
                    }
                    int duration = 0;
                    if (mediaPlayer != null) {
                        // Milliseconds are converted to whole seconds before the range check and
                        // before showSubmenu.
                        duration = mediaPlayer.getDuration() / 1000;
                    }
                    if (duration > 0 && duration < 18000000) {
                        final List<String> languages = SubtitleLoader.findSubtitles(mediaUrl);
                        showSubmenu(mediaUrl, duration, languages, currentTrack);
                        if (finishAction != null) {
                            finishAction.execute();
                        }
                    }
                }
            }
                break;
            case 20014: {
                // Same as ENTER, but this key also needs a media URL.
                if (firstTime == false && mediaUrl != null) {
                    int currentTrack = 0;
                    if (trackSource != null) {
                        currentTrack = trackSource.getOffset();
                    }
                    int duration = 0;
                    if (mediaPlayer != null) {
                        duration = mediaPlayer.getDuration() / 1000;
                    }
                    if (duration > 0 && duration < 18000000) {
                        final List<String> languages = SubtitleLoader.findSubtitles(mediaUrl);
                        showSubmenu(mediaUrl, duration, languages, currentTrack);
                        if (finishAction != null) {
                            finishAction.execute();
                        }
                    }
                }
            }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                // Toggles on the player's live state, then redraws so the button label matches.
                if (firstTime == false && mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        pausedState = 1;
                    } else {
                        mediaPlayer.start();
                        pausedState = 0;
                    }
                    updateButtons();
                }
            }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (firstTime == false && mediaPlayer != null) {
                    if (mediaPlayer.isPlaying() == false) {
                        mediaPlayer.start();
                        pausedState = 0;
                    } else {
                        pausedState = 1;
                    }
                    updateButtons();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (firstTime == false && mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        pausedState = 1;
                    } else {
                        pausedState = 0;
                    }
                    updateButtons();
                }
                break;
            // Restarts the auto-hide timer, then broadcasts the audio-setting action with no
            // extras.
            case 20011:
                if (firstTime == false) {
                    if (hideDelay != 0) {
                        controlHandler.removeMessages(MSG_FINISH_ACTION);
                        controlHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTION, hideDelay);
                    }
                    final Intent intent = new Intent("com.qualevik.stalker.intent.action.SETAUDIO");
                    context.sendBroadcast(intent);
                }
                break;
            default:
                // false tells the caller the key was not used.
                result = false;
                break;
        }
        return result;
    }
    
    //-------------------------------------------------------------------
    //                     handleTouchEvent
    //-------------------------------------------------------------------
    public final boolean handleTouchEvent(final MotionEvent event) {

        // A press records its X and starts with no drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastRawX = event.getRawX();
            seeking = false;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // After a real drag, applies the seek 500 ms after lifting and restarts ticking after
            // resumeDelay; a tap posts nothing.
            if (seeking == true) {
                controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
                controlHandler.sendMessageDelayed(controlHandler.obtainMessage(MSG_SHOW_PROGRESS2), 500);
                controlHandler.sendMessageDelayed(controlHandler.obtainMessage(MSG_SHOW_PROGRESS), resumeDelay);
            }
            seeking = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.i("DaController","onTouch getRawX ============== : " + event.getRawX() + "  DIFF ============== : " + (lastRawX - event.getRawX()));
            // A move of more than 5 px from the previous event turns the gesture into a drag.
            if (lastRawX - event.getRawX() > 5.0f || lastRawX - event.getRawX() < -5.0f) {
                seeking = true;
            }
            // Each move of more than 1 px steps 5 thousandths, whatever the distance: moving left
            // rewinds and moving right goes forward. Ticks and pending seeks are cancelled while
            // dragging.
            if (seeking == true && lastRawX - event.getRawX() > 1.0f) {
                controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
                seekPosition = seekPosition - 5;
                if (seekPosition > 0) {
                    setProgress(seekPosition);
                }
                seeking = true;
            } else if (seeking == true && lastRawX - event.getRawX() < -1.0f) {
                controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
                seekPosition = seekPosition + 5;
                if (seekPosition < 1000) {
                    setProgress(seekPosition);
                }
                seeking = true;
            }
            // Each move is compared to the previous event, not to the press point.
            lastRawX = event.getRawX();
        }

        // The event is never consumed, so other listeners still see it.
        return false;
    }
    
    //-------------------------------------------------------------------
    //                      updateDuration
    //-------------------------------------------------------------------
    public final void updateDuration()
    {
        // Shows the total duration, or a blank for an unknown or over-range length; with no
        // player, the text is left unchanged.
        if (mediaPlayer != null)
        {
            final long duration = mediaPlayer.getDuration();
            if (duration > 0 && duration <= 18000*1000)
            {
                timeView.setText(formatTime(duration));
            }
            else
            {
                timeView.setText(" ");
            }
        }
    }
    
    //-------------------------------------------------------------------
    //                      clearTime
    //-------------------------------------------------------------------
    public final void clearTime()
    {
        timeView.setText(" ");
    }
    
    //-------------------------------------------------------------------
    //                      release
    //-------------------------------------------------------------------
    public final void release()
    {
        // Stops ticks and seeks but leaves MSG_FINISH_ACTION pending; the views stay bound to the
        // same layout.
        controlHandler.removeMessages(MSG_SHOW_PROGRESS);
        controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
        controlHandler.removeMessages(MSG_SHOW_PROGRESS3);
        controlHandler.removeMessages(MSG_SHOW_PROGRESS4);
        progressBar.removeAllViews();
        mediaSource = null;
        mediaPlayer = null;
    }
    
    //-------------------------------------------------------------------
    //                      clearButtons
    //-------------------------------------------------------------------
    public final void clearButtons()
    {
        // Empties the button row; updateButtons or attachSource rebuilds it.
        buttonLayout.removeAllViews();
    }

    
    //-------------------------------------------------------------------
    //                      destroy
    //-------------------------------------------------------------------
    public final void destroy()
    {
        // Needs createView to have run, since rootView and the layouts are read directly.
        if (adView != null)
        {
            adView.destroy();
        }
        adView = null;
        // Drops any pending ad load, so AdLoadHandler3 does not act after the ad view is gone.
        adHandler.removeMessages(0);
        adLayout.removeAllViews();
        buttonLayout.removeAllViews();
        LinearLayout exitbuttonLayout = (LinearLayout) rootView.findViewById(R.id.exitbuttonlayout);
        exitbuttonLayout.removeAllViews();
    }
    
    //-------------------------------------------------------------------
    //                      logTrackInfo
    //-------------------------------------------------------------------
    public final void logTrackInfo()
    {
        // Runs only for the internal player engine and only when track info is available.
        if (MediaConfig.loadPlayerOption(context) == PlayerEngine.INTERNAL)
        {
            MediaPlayer.TrackInfo[] tracks = DefultVideoView.getTrackInfos();
            if (tracks != null)
            {
                for (int i = 0; i < tracks.length; i++) {
                    tracks[i].getTrackType();
                }
            }
        }
    }
    
    /**
     * Restarts the MSG_FINISH_ACTION countdown from now when hideDelay is set; with 0, nothing is
     * scheduled and any pending finish message stays.
     */
    public final void resetHideTimer()
    {
        if (hideDelay != 0)
        {
            controlHandler.removeMessages(MSG_FINISH_ACTION);
            controlHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTION, hideDelay);
        }
    }
}
