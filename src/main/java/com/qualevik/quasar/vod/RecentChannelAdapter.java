/*
 * Binds SelectionState entries to recentchannellist_row rows and picks the data source from each
 * entry's type. ITV and SUBITV entries use itvItem and, like ChannelAdapter, add the title and a
 * progress bar for the EPG entry running now. VOD and SUBVOD entries use vodItem and its poster,
 * and any other type falls back to itvItem's logo and name without an EPG lookup. Each bound row
 * first has its progress area and subtitle reset, and the holder and nowSeconds fields only keep
 * the values of the last row bound.
 */
package com.qualevik.quasar.vod;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevik.quasar.ContentType;
import com.qualevik.quasar.EpgEntry;
import com.qualevik.quasar.R;
import com.qualevik.quasar.SelectionState;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class RecentChannelAdapter extends ArrayAdapter {
   
    Context context;
    /**
     * Set to 0 in the constructor and not read here.
     */
    int offset;
    List items;
    RecentChannelHolder holder = null;
    /**
     * Captured once at construction; widths scale its x against a 1280-pixel reference.
     */
    Point screenSize;
    long nowSeconds;
    
    public RecentChannelAdapter(Context context, List objects) {
        super(context, R.layout.recentchannellist_row, objects);
        
        this.context = context;
        this.items = objects;
        this.offset = 0;
        
        WindowManager window = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);
    }

   	@Override
    public final Object getItem(int position) {

   		// Elements must be SelectionState objects, or this cast throws ClassCastException.
   		return (SelectionState) items.get(position);
   		
   	} // end getItem
              
   	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	
    	View row = convertView;
    	
        // A holder is inflated and tagged only when no recycled row is supplied.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.recentchannellist_row, null);
            
            holder = new RecentChannelHolder(this, row);
            row.setTag(holder);

        } // end if
        else
        {
        	holder = (RecentChannelHolder) row.getTag();
        } // end else
        
        // if there are no more items, don't set anything
        if(items.size() - 1 >= position)
        {
        	// Reset for every type, because the progress bar and subtitle are only filled for a
        	// current ITV programme and a recycled row must lose the previous item's.
        	holder.getProgressView().removeAllViews();
        	holder.getProgressView().setBackgroundResource(R.drawable.blank);
        	((TextView) row.findViewById(R.id.rowsubname)).setText(" ");
        	
        	// This type check decides whether itvItem or vodItem is read; the other field is not
        	// touched.
        	if (((SelectionState)items.get(position)).type == ContentType.ITV || ((SelectionState)items.get(position)).type == ContentType.SUBITV)
        	{
        		// Name width when there is no current programme: 1920*320/1280 = 480 pixels on a
        		// 1920-wide screen.
        		holder.getNameView().setMaxWidth(screenSize.x*320/1280);
        		nowSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
	            String subname = " ";
	        	// check if epg available and add to info
	        	if(((SelectionState)items.get(position)).itvItem.programs.size()>0){
	        		for(int i=0;i<((SelectionState)items.get(position)).itvItem.programs.size();i++){
	        			// Only EPG entries whose channelId matches the channel's id count, and the
	        			// loop stops at the first one that is running.
	        			if(((SelectionState)items.get(position)).itvItem.id.equals(((EpgEntry)((SelectionState)items.get(position)).itvItem.programs.get(i)).channelId))
	                	{
	                		long now = nowSeconds;
	                		// Elapsed and remaining seconds, computed from epoch-second strings; a
	                		// time that cannot be parsed makes Long.parseLong throw
	                		// NumberFormatException.
	                		long start = now - Long.parseLong(((EpgEntry)((SelectionState)items.get(position)).itvItem.programs.get(i)).startTime);
	                		long end = Long.parseLong(((EpgEntry)((SelectionState)items.get(position)).itvItem.programs.get(i)).endTime) - nowSeconds;
	                		
	                		// Current means started (start >= 0) and not yet finished (end > 0).
	                		if(start>=0&&end>0){
		                		Date start_date = new Date(Long.parseLong(((EpgEntry)((SelectionState)items.get(position)).itvItem.programs.get(i)).startTime)*1000L);
		                		Date end_date = new Date(Long.parseLong(((EpgEntry)((SelectionState)items.get(position)).itvItem.programs.get(i)).endTime)*1000L);
		                		long duration = Long.parseLong(((EpgEntry)((SelectionState)items.get(position)).itvItem.programs.get(i)).endTime)-Long.parseLong(((EpgEntry)((SelectionState)items.get(position)).itvItem.programs.get(i)).startTime);
		                		
		                		int per=0;
		                		// Guarded against a zero duration. per is the elapsed percent:
		                		// 1800 s into a 7200 s programme gives 100 - 100*5400/7200 = 100 -
		                		// 75 = 25.
		                		if(duration>0)
		                			per = 100-(int) (100*(duration-start)/duration);
		                		
		                		subname = " "+((EpgEntry)((SelectionState)items.get(position)).itvItem.programs.get(i)).title;
		    		        	// Shrinks the name to make room for the bar: 1920*180/1280 = 270
		    		        	// pixels.
		    		        	holder.getNameView().setMaxWidth(screenSize.x*180/1280);
		    		        	
				                // Bar width is 1920*50/1280 = 75 pixels, and the filled part below
				                // is 75*25/100 = 18 after integer division.
				                final int total = screenSize.x*50/1280;
				                      
				                holder.getProgressView().setBackgroundResource(R.drawable.da_prog_b);
					            
				                int pro = total*per/100;
				                
			                    // The white fill is as wide as the elapsed share and as tall as
			                    // the progress layout.
			                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pro, LinearLayout.LayoutParams.MATCH_PARENT);
					            lp.leftMargin = 0;
			                    lp.rightMargin = 0;
			                    ImageView progresslimg = new ImageView(context);
			                    progresslimg.setLayoutParams(lp);
			                    progresslimg.setScaleType(ImageView.ScaleType.FIT_XY);
			                    progresslimg.setImageResource(R.drawable.da_prog_white);
			                    holder.getProgressView().addView(progresslimg);
			                    break;
	                		}
		                    
	                	}
	        		}
	        	}
	        	// A null or empty logo URL shows tv_default at once; otherwise Picasso loads the
	        	// URL and shows tv_default on failure.
	        	if(((SelectionState)items.get(position)).itvItem.logoUrl != null && !((SelectionState)items.get(position)).itvItem.logoUrl.isEmpty())
	        	{
			         Uri uri = Uri.parse(((SelectionState)items.get(position)).itvItem.logoUrl);
			         Picasso.with(context).load(uri).error(R.drawable.tv_default).into(holder.getIconView());
	        	} //end if
			    else {
			    	// Cancelling first keeps a pending load for the row's previous item from
			    	// overwriting the default icon.
			    	Picasso.with(context).cancelRequest(holder.getIconView());
			    	holder.getIconView().setImageResource(R.drawable.tv_default);
			    } // end else
	        	
	        	// set name
	        	holder.getNameView().setText(((SelectionState)items.get(position)).itvItem.name);
	        	
	        	// Only ITV and SUBITV rows write a title into rowsubname. The other branches keep
	        	// the blank set above.
	        	TextView nameView = (TextView) row.findViewById(R.id.rowsubname);
	        	nameView.setText(subname);
        	}
        	else if (((SelectionState)items.get(position)).type == ContentType.VOD || ((SelectionState)items.get(position)).type == ContentType.SUBVOD)
        	{
        		// VOD rows use vod_default both for a missing poster and for a failed load.
        		holder.getNameView().setMaxWidth(screenSize.x*320/1280);
        		// The poster URL is only handed to Picasso when it is non-null and non-empty.
        		if(((SelectionState)items.get(position)).vodItem.poster != null && !((SelectionState)items.get(position)).vodItem.poster.isEmpty())
		        {
					 Uri uri = Uri.parse(((SelectionState)items.get(position)).vodItem.poster);
					 Picasso.with(context).load(uri).error(R.drawable.vod_default)
					 .into(holder.getIconView());
				} // end if
				else
				{
					// Cancelling before setting the default stops an earlier request on this
					// recycled ImageView from landing later.
					Picasso.with(context).cancelRequest(holder.getIconView());
					holder.getIconView().setImageResource(R.drawable.vod_default);
				} // end else
	        	
	        	// set name
	        	holder.getNameView().setText(((SelectionState)items.get(position)).vodItem.name);
        	}
        	else
        	{
        		// Types other than the four handled above are drawn from itvItem with the wide
        		// name width and no EPG lookup.
        		holder.getNameView().setMaxWidth(screenSize.x*320/1280);
        		// image
				if (((SelectionState)items.get(position)).itvItem.logoUrl != null && !((SelectionState)items.get(position)).itvItem.logoUrl.isEmpty())
		        {
					 Uri uri = Uri.parse(((SelectionState)items.get(position)).itvItem.logoUrl);
					 Picasso.with(context).load(uri).error(R.drawable.tv_default)
			         .into(holder.getIconView());
		        } //end if
				    else {
				    	Picasso.with(context).cancelRequest(holder.getIconView());
				    	holder.getIconView().setImageResource(R.drawable.tv_default);
				    } // end else
				
	        	
	        	// set name
	        	holder.getNameView().setText(((SelectionState)items.get(position)).itvItem.name);
        	}
        } // end if

        // Positions past the end of the list return the row unchanged.
        return row;
        
   	} // end getView

} // end class
