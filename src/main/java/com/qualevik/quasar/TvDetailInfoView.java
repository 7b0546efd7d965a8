/*
 * Builds the detail panel for a TV channel, showing the current and the next programme. createView
 * inflates tvdetailinfo_view and caches its child views. The setters then write names, start and
 * stop times, the description, a progress bar and a screenshot into those views. Every setter uses
 * a view cached by createView, so createView must run first on each instance, and calling it again
 * replaces all the cached references with those of a new tree.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public final class TvDetailInfoView
{
  private TextView nowDesc;
  private TextView nowName;
  private TextView nowStartTime;
  private TextView nowStopTime;
  private LinearLayout nowProgress;
  private TextView nextName;
  private TextView nextStartTime;
  private TextView nextStopTime;
  private ImageView screenshot;
  private LinearLayout nextLayout;
  private LinearLayout nowLayout; 
  private View rootView;
  private Context context;
  
  /**
   * Stores the context only; the view fields stay null until createView runs.
   */
  public TvDetailInfoView(Context context)
  {
    this.context = context;
  }

  public final View createView()
  {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(R.layout.tvdetailinfo_view, null);
    nowLayout = (LinearLayout) rootView.findViewById(R.id.nowlayout);
    nextLayout = (LinearLayout) rootView.findViewById(R.id.nextlayout);
    screenshot = (ImageView) rootView.findViewById(R.id.screenshot);
    nowStartTime = (TextView) rootView.findViewById(R.id.nowstart_time);
    nowStopTime = (TextView) rootView.findViewById(R.id.nowstop_time);
    nowName = (TextView) rootView.findViewById(R.id.now_name);
    nowDesc = (TextView) rootView.findViewById(R.id.now_dec);
    nextStartTime = (TextView) rootView.findViewById(R.id.nextstart_time);
    nextStopTime = (TextView) rootView.findViewById(R.id.nextstop_time);
    nextName = (TextView) rootView.findViewById(R.id.next_name);
    nowProgress = (LinearLayout) rootView.findViewById(R.id.now_prog);
    return rootView;
  }
  
  /**
   * value is a percent of a bar scaled to the screen width. On a 1920 px screen the bar is
   * 400*1920/1280 = 600 px, and value 50 gives 50*600/100 = 300 px of fill. Integer division
   * truncates, so value 1 on a 1280 px screen gives 4 px. The bar background is set and the fill
   * image is added to nowProgress.
   */
  public final void setProgress(int value)
  {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int screenWidth = size.x;
    // the progress bar is 400 px wide on a 1280 px screen
    screenWidth = (400 * screenWidth) / 1280;
    nowProgress.setBackgroundResource(R.drawable.da_prog_b);
    int w1 = (value * screenWidth) / 100;
    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(w1, LinearLayout.LayoutParams.MATCH_PARENT);
    lp1.leftMargin = 0;
    lp1.rightMargin = 0;
    ImageView img1 = new ImageView(context);
    img1.setLayoutParams(lp1);
    img1.setScaleType(ImageView.ScaleType.FIT_XY);
    img1.setImageResource(R.drawable.da_prog_blue);
    nowProgress.addView(img1);
  }

  public final void setNowName(String txt)
  {
    nowName.setText(txt);
  }

  /**
   * Sets the start and stop labels of the current programme together, as given, with no
   * formatting.
   */
  public final void setNowTime(String start, String stop)
  {
    nowStartTime.setText(start);
    nowStopTime.setText(stop);
  }

  public final void setNowDesc(String txt)
  {
    nowDesc.setText(txt);
  }
  
  /**
   * Sets the next programme's start and stop labels together, as given.
   */
  public final void setNextTime(String start, String stop)
  {
    nextStartTime.setText(start);
    nextStopTime.setText(stop);
  }

  public final void setNextName(String txt)
  {
    nextName.setText(txt);
  }
  
  /**
   * A null or empty uri shows tv_default at once. Otherwise Picasso loads the uri asynchronously
   * and falls back to tv_default if the load fails, so the view always ends with an image.
   */
  public final void setScreenshot(String uri)
  {
    if (uri == null || uri.isEmpty()) 
    {
      screenshot.setImageResource(R.drawable.tv_default);
      return;
    }
    Uri parsedUri = Uri.parse(uri);
    Picasso.with(context).load(parsedUri).error(R.drawable.tv_default).into(screenshot);
  } 
}
