/*
 * Builds and updates the channel info plate. createView inflates the layout and caches its child
 * views, and the setters then fill the title, source, service name and time, the progress bar, the
 * screenshot and an optional audio-track button; they use the cached fields, so createView must
 * run first. Auto-hide goes through hideHandler: when the static timeout is nonzero, createView
 * and resetHideTimer queue message 1, which HideHandler turns into a hideCallback.onHide call, and
 * the exit button reaches the same callback. Ads load through adHandler message 0.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevik.quasar.media.MediaConfig;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

public final class PlateView
{
  private final int slot = 0;
  /**
   * Hide delay in milliseconds, shared by every plate; while it is 0, neither createView nor
   * resetHideTimer queues a hide message.
   */
  private static int timeout = 0;
  private LinearLayout adLayout;
  private LinearLayout progress;
  private ImageView screenshot;
  private TextView number;

  private TextView title;
  private TextView titleWhere;
  private TextView titleName;
  private TextView titleNumber;
  private TextView nextSvcName;
  private TextView nextSvcTime;
  private TextView svcName;
  private TextView svcTime;
  private LinearLayout titleNameLayout;
  private LinearLayout buttonLayout;
  private View rootView;
  /**
   * Package-private so the listeners and handlers can send broadcasts through it.
   */
  Context context;
  /**
   * AdLoadHandler loads into this only when it is non-null, and destroy releases it and sets it to
   * null.
   */
  AdView adView;
  Handler adHandler;
  Handler hideHandler;

  /**
   * Static, so the last setHideCallback call applies to every plate, to HideHandler and to
   * ExitClickListener.
   */
  static HideCallback hideCallback;
  
  /**
   * Handler() binds each handler to the calling thread's looper, so a plate must be built on a
   * thread that has one, such as the UI thread.
   */
  public PlateView(Context context)
  {
    this.adHandler = new AdLoadHandler(this);
    this.hideHandler = new HideHandler(this);
    this.context = context;
  }


  public static void setHideCallback(HideCallback callback)
  {
    hideCallback = callback;
  }


  /**
   * Must run before any setter or destroy, since they use the views cached here; each call
   * inflates a new tree and replaces every cached reference.
   */
  public final View createView()
  {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.rootView = inflater.inflate(R.layout.iplate_view, null);
    LinearLayout ll = (LinearLayout) this.rootView.findViewById(R.id.titlelayout);
    ll.setBackgroundResource(R.drawable.menu_top_quasar);
    this.titleNameLayout = (LinearLayout) this.rootView.findViewById(R.id.titlename_layout);
    this.titleNameLayout.setVisibility(View.INVISIBLE);
    this.titleWhere = (TextView) this.rootView.findViewById(R.id.title_where);
    this.titleName = (TextView) this.rootView.findViewById(R.id.title_name);
    this.titleNumber = (TextView) this.rootView.findViewById(R.id.title_number);
    this.title = (TextView) this.rootView.findViewById(R.id.title);
    this.buttonLayout = (LinearLayout) this.rootView.findViewById(R.id.buttonlayout);
    this.buttonLayout.removeAllViews();
    this.number = (TextView) this.rootView.findViewById(R.id.number);
    this.screenshot = (ImageView) this.rootView.findViewById(R.id.screenshot);
    this.svcName = (TextView) this.rootView.findViewById(R.id.svcname);
    this.svcTime = (TextView) this.rootView.findViewById(R.id.svctime);
    this.progress = (LinearLayout) this.rootView.findViewById(R.id.now_prog);
    this.nextSvcName = (TextView) this.rootView.findViewById(R.id.nextsvcname);
    this.nextSvcTime = (TextView) this.rootView.findViewById(R.id.nextsvctime);

    // Removing the message first leaves only one hide pending, so the countdown restarts instead
    // of stacking.
    if (timeout != 0)
    {
      hideHandler.removeMessages(1);
      hideHandler.sendEmptyMessageDelayed(1, timeout);
    }
    adLayout = (LinearLayout) this.rootView.findViewById(R.id.ad_layout);
    LinearLayout exitbtnlay = (LinearLayout) this.rootView.findViewById(R.id.exitbuttonlayout);
    exitbtnlay.removeAllViews();
    // exit button; its ids are handled by ExitClickListener
    PrefUtil.addButton(context, exitbtnlay, R.drawable.ic_menu_cancel, 
                       2046885889, " ", 2046885890, exitClickListener, 0);
    return this.rootView;
  }

  /**
   * value is a percent of the bar width, scaled to the screen. On a 1920 px screen the bar is
   * 900*1920/1280 = 1350 px, and value 40 gives 40*1350/100 = 540 px of fill. Integer division
   * drops fractions, and a negative value leaves the bar unchanged.
   */
  public final void setProgress(int value)
  {
    if(value < 0)
      return;

    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int screenWidth = size.x;
    // the progress bar is 900 px wide on a 1280 px screen
    screenWidth = (900 * screenWidth) / 1280;
    progress.setBackgroundResource(R.drawable.da_prog_b);
    int w1 = (value * screenWidth) / 100;
    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w1, LinearLayout.LayoutParams.MATCH_PARENT);
    lp1.leftMargin = 0;
    lp1.rightMargin = 0;
    ImageView img1 = new ImageView(context);
    img1.setLayoutParams(lp1);
    img1.setScaleType(ImageView.ScaleType.FIT_XY);
    img1.setImageResource(R.drawable.da_prog_blue);
    // Dropping the previous fill keeps a single image, so repeated calls replace the bar rather
    // than add to it.
    progress.removeAllViews();
    progress.addView(img1);
  }


  /**
   * Only ITV, SUBITV and M3UFILE set titleWhere, and any other type keeps the earlier text;
   * titleName is updated every time.
   */
  public final void setSource(ContentType contentType, String name)
  {
    titleName.setText(name);
    if (contentType == ContentType.ITV)
    {
      titleWhere.setText(context.getResources().getString(R.string.stalker));
    }
    if (contentType == ContentType.SUBITV)
    {
      titleWhere.setText(context.getResources().getString(R.string.subsever));
    }
    if (contentType == ContentType.M3UFILE)
    {
      titleWhere.setText(context.getResources().getString(R.string.m3ufile));
    }
  }

  public final void setTitleNumber(String chno)
  {
    titleNumber.setText(chno);
  }

  /**
   * id is the fallback drawable, and -1 means there is none. A null or empty uri shows id, or
   * blank when id is -1, and id -1 shows blank even with a uri. Otherwise Picasso loads the uri
   * asynchronously and shows id if the load fails.
   */
  public final void setScreenshot(String uri, int id)
  {
    if (uri == null || uri.isEmpty() || id == -1)
    {
      if (id != -1)
        screenshot.setImageResource(id);
      else
        screenshot.setImageResource(R.drawable.blank);

      return;
    }

    Uri parsedUri = Uri.parse(uri);
    Picasso.with(context).load(parsedUri).error(id).into(screenshot);
  }


  public final boolean handleKey(KeyEvent event)
  {
    boolean value = false;
    // True only for the first down event; releases and auto-repeats make it false.
    boolean isDown  = (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN);
    switch (event.getKeyCode())
    {
    // keys that switch the audio track
    case 20004:
    case 20011:
      // The broadcast goes out on release and on each auto-repeat, not on the first press; the key
      // is consumed in every case.
      if(!isDown)
      {
      Intent intent = new Intent("com.qualevik.stalker.intent.action.SETAUDIO");
      context.sendBroadcast(intent);
      }
      value = true;
      break;
      
    default:
      value = false;
      break;
    }

    // Other keys return false so the caller can handle them.
    return value;
  }

  public final void clearButtons()
  {
    buttonLayout.removeAllViews();
  }

  public final void setSvcName(String name)
  {
    svcName.setText(name);
  }

  /**
   * Needs createView first, since it uses adLayout, buttonLayout and rootView. Removing message 0
   * keeps a queued ad load from running after teardown.
   */
  public final void destroy()
  {
    if (adView != null)
    {
      adView.destroy();
    }
    adView = null;
    adHandler.removeMessages(0);
    adLayout.removeAllViews();
    buttonLayout.removeAllViews();
    LinearLayout exitbtnlay = (LinearLayout) this.rootView.findViewById(R.id.exitbuttonlayout);
    exitbtnlay.removeAllViews();
  }

  public final void setSvcTime(String time)
  {
    svcTime.setText(time);
  }

  public final void showAudioOption()
  {
    int numaudio = 0;
    // Tracks are counted only for the internal player engine; with any other engine numaudio stays
    // 0 and no button appears.
    if (MediaConfig.loadPlayerOption(context) == PlayerEngine.INTERNAL)
    {
      MediaPlayer.TrackInfo[] tracks = DefultVideoView.getTrackInfos();
      if(tracks!=null)
      {
      for(int i = 0; i < tracks.length; i++)
        {
          // Example: one video track and two audio tracks give numaudio 2, so the button is shown.
          if(tracks[i].getTrackType()== MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO)
            numaudio++;
        }
      }
    }

    // the audio button is shown only when there is more than one audio track
    if(numaudio > 1)
    {
      // Clearing first keeps repeated calls from stacking button views.
      buttonLayout.removeAllViews();
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v1 = inflater.inflate(R.layout.expbutton_view, null);
      v1.setLayoutParams(lp);
      v1.findViewById(R.id.exp_img0);
      v1.findViewById(R.id.exp0);
      v1.findViewById(R.id.exp_img1);
      v1.findViewById(R.id.exp1);
      v1.findViewById(R.id.exp_img2);
      v1.findViewById(R.id.exp2);
      v1.findViewById(R.id.exp_img3);
      v1.findViewById(R.id.exp3);
      // Only the exp4 slot is set up, as the Audio button, and its clicks go to
      // AudioButtonListener.
      ImageView image4 = (ImageView) v1.findViewById(R.id.exp_img4);
      TextView text4 = (TextView) v1.findViewById(R.id.exp4);
      image4.setImageResource(R.drawable.button_option);
      text4.setText("Audio");
      text4.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      text4.setOnClickListener(audioClickListener);
      text4.setBackgroundResource(R.drawable.button_bg_image_selector);
      buttonLayout.addView(v1);
    }
  }

  /**
   * Field initialisers run before the constructor body, so these listeners exist before createView
   * or showAudioOption can use them.
   */
  private final View.OnClickListener audioClickListener = new AudioButtonListener(this);

  private final View.OnTouchListener audioTouchListener = new AudioTouchListener(this);

  public final void setNextSvcName(String name)
  {
    nextSvcName.setText(name);
  }

  public final void clearProgress()
  {
    progress.setBackgroundResource(R.drawable.blank);
    progress.removeAllViews();
  }

  public final void setNextSvcTime(String time)
  {
    nextSvcTime.setText(time);
  }


  /**
   * AudioButtonListener calls this on each click, so user interaction postpones hiding; with
   * timeout 0 it does nothing.
   */
  public final void resetHideTimer()
  {
    if (timeout != 0)
    {
      hideHandler.removeMessages(1);
      hideHandler.sendEmptyMessageDelayed(1, timeout);
    }
  }

  /**
   * Though declared last, this field is set at construction, so createView never sees it null when
   * it adds the exit button.
   */
  private final View.OnClickListener exitClickListener = new ExitClickListener(this);
}
