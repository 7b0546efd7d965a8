package com.qualevik.quasar;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Fills the VOD info panel. It uses the tvdetailinfo_view layout of TvDetailInfoView: the poster
 * goes to screenshot, title and description to the now fields, and details to next_name; the time
 * fields stay empty. createView must run before any setter.
 */
public final class VodInfoView
{
  private ImageView poster;
  private TextView title;
  private TextView description;
  private TextView details;
  private View rootView;
  private Context context;

  public VodInfoView(Context context)
  {
    this.context = context;
  }

  public final View createView()
  {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(R.layout.tvdetailinfo_view, null);
    poster = (ImageView) rootView.findViewById(R.id.screenshot);
    title = (TextView) rootView.findViewById(R.id.now_name);
    description = (TextView) rootView.findViewById(R.id.now_dec);
    details = (TextView) rootView.findViewById(R.id.next_name);
    return rootView;
  }

  /**
   * An empty uri shows tv_default directly. A load that fails also falls back to tv_default.
   */
  public final void setPoster(String uri)
  {
    if (uri.isEmpty())
    {
      poster.setImageResource(R.drawable.tv_default);
      return;
    }
    Picasso.with(context).load(Uri.parse(uri)).error(R.drawable.tv_default).into(poster);
  }

  public final void setTitle(String txt)
  {
    title.setText(txt);
  }

  public final void setDescription(String txt)
  {
    description.setText(txt);
  }

  public final void setDetails(String txt)
  {
    details.setText(txt);
  }
}
