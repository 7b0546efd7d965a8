/*
 * Binds a list of Channel objects to channellist_row rows. getView reuses a recycled row through
 * the ChannelHolder stored in its tag. It writes a four-digit position number, a favourite marker,
 * the name and a logo loaded by Picasso. When one of the channel's EPG entries covers the current
 * time, it also writes that entry's title and a progress bar whose widths scale with the screen
 * width. The holder and nowSeconds fields are overwritten on every getView call and only hold the
 * values of the last row bound.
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

import com.qualevik.quasar.Channel;
import com.qualevik.quasar.EpgEntry;
import com.qualevik.quasar.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ChannelAdapter extends ArrayAdapter {
   
    Context context;
    /**
     * Added to position + 1 to form the displayed number; the constructor sets it to 0 and nothing
     * in this class changes it.
     */
    int offset;
    List items;
    ChannelHolder holder = null;
    /**
     * Display size read once in the constructor; its x is the width that the name and progress
     * widths are scaled from, relative to a 1280-pixel reference.
     */
    Point screenSize;
    long nowSeconds;
    
    public ChannelAdapter(Context context, List objects) {
        super(context, R.layout.channellist_row, objects);
        
        this.context = context;
        this.items = objects;
        this.offset = 0;
        
        // The size is captured only here, so a later change of display size is not seen by
        // getView.
        WindowManager window = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);
    }

   	@Override
    public final Object getItem(int position) {

   		// The cast makes a non-Channel element fail here with ClassCastException.
   		return (Channel) items.get(position);
   		
   	} // end getItem
   	
   	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	
    	View row = convertView;
    	
        // A null convertView means no recycled row is available, so one is inflated and given a
        // new holder as its tag for later calls to recover.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.channellist_row, null);
            
            holder = new ChannelHolder(this, row);
            row.setTag(holder);

        } // end if
        else
        {
        	// Recycled rows carry the holder set when they were inflated; the shared holder field
        	// now points at this row's holder.
        	holder = (ChannelHolder) row.getTag();
        } // end else
        
        // if there are no more items, don't set anything
        if(items.size() - 1 >= position)
        {
        	// indicator
            String number = Integer.toString(offset + position + 1);
        	// Zero-pads the one-based number to four digits by testing how many powers of ten it
        	// reaches: 5 gives 0005, 42 gives 0042, 999 gives 0999, and 1000 or more is shown as
        	// is.
        	if((offset + position + 1)/10==0)
        		number = "000"+String.valueOf(offset + position + 1);
        	else if((offset + position + 1)/100==0)
        		number = "00"+String.valueOf(offset + position + 1);
        	else if((offset + position + 1)/1000==0)
        		number = "0"+String.valueOf(offset + position + 1);
        	
        	// name
        	String name = ((Channel)items.get(position)).name;

        	// progress
        	holder.getProgressView().removeAllViews();
        	// Clearing the child views and the background first matters because a recycled row may
        	// still show the previous channel's progress bar.
        	holder.getProgressView().setBackgroundResource(R.drawable.blank);
            
        	// Default name width when no current programme is found: on a 1920-pixel-wide screen,
        	// 1920*320/1280 = 480 pixels.
        	holder.getNameView().setMaxWidth(screenSize.x*320/1280);

            // epg    
            nowSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
            // Stays a single space unless a current programme is found, so a bound row never keeps
            // another channel's title.
            String subname = " ";
        	// check if epg available and add to info
        	if(((Channel)items.get(position)).programs.size()>0){
        		for(int i=0;i<((Channel)items.get(position)).programs.size();i++){
        			// Only entries whose channelId equals this channel's id are considered; the
        			// first one running now is used and the loop breaks.
        			if(((Channel)items.get(position)).id.equals(((EpgEntry)((Channel)items.get(position)).programs.get(i)).channelId))
                	{
                		long now = nowSeconds;
                		// start is the seconds elapsed since the programme began and end is the
                		// seconds left, both from epoch-second strings; a time that Long.parseLong
                		// cannot read throws NumberFormatException out of getView.
                		long start = now - Long.parseLong(((EpgEntry)((Channel)items.get(position)).programs.get(i)).startTime);
                		long end = Long.parseLong(((EpgEntry)((Channel)items.get(position)).programs.get(i)).endTime) - nowSeconds;
                		
                		// The programme is current when it has started (start >= 0) and not yet
                		// ended (end > 0).
                		if(start>=0&&end>0){
	                		Date start_date = new Date(Long.parseLong(((EpgEntry)((Channel)items.get(position)).programs.get(i)).startTime)*1000L);
	                		Date end_date = new Date(Long.parseLong(((EpgEntry)((Channel)items.get(position)).programs.get(i)).endTime)*1000L);
	                		long duration = Long.parseLong(((EpgEntry)((Channel)items.get(position)).programs.get(i)).endTime)-Long.parseLong(((EpgEntry)((Channel)items.get(position)).programs.get(i)).startTime);
	                		
	                		int per=0;
	                		// The check avoids dividing by zero. per is the elapsed share in
	                		// percent after integer division: a 3600-second programme 900 seconds
	                		// in gives 100 - 100*2700/3600 = 100 - 75 = 25.
	                		if(duration>0)
	                			per = 100-(int) (100*(duration-start)/duration);
	                		
	                		subname = " "+((EpgEntry)((Channel)items.get(position)).programs.get(i)).title;

	    		        	// Narrows the name to leave room for the bar: 1920*180/1280 = 270
	    		        	// pixels on a 1920-wide screen.
	    		        	holder.getNameView().setMaxWidth(screenSize.x*180/1280);
	    		        	
			                // Full bar width, for example 1920*50/1280 = 75 pixels.
			                final int total = screenSize.x*50/1280;
			                      
			                holder.getProgressView().setBackgroundResource(R.drawable.da_prog_b);
				            
			                // Filled width: with total 75 and per 25, 75*25/100 = 18 pixels after
			                // integer division.
			                int pro = total*per/100;
			                
		                    // The white image is as wide as the elapsed share and as tall as the
		                    // progress layout, drawn over its da_prog_b background.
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
        	
        	// set number
        	holder.getNumberView().setText(number);
        	
        	// set favourite image
        	if(((Channel)items.get(position)).favorite)
        		holder.getNumberView().setBackgroundResource(R.drawable.icon_fav);
        	else
        		holder.getNumberView().setBackgroundResource(0);
        	
        	// set name
        	holder.getNameView().setText(name);

        	// A null or empty logo URL shows tv_default directly; otherwise Picasso loads the URL
        	// and falls back to tv_default on error.
        	if(((Channel)items.get(position)).logoUrl != null && !((Channel)items.get(position)).logoUrl.isEmpty())
        	{
		         Uri uri = Uri.parse(((Channel)items.get(position)).logoUrl);
		         Picasso.with(this.context).load(uri).error(R.drawable.tv_default)
		         .into(holder.getIconView());
        	} // end if
	        else {
	        	// Cancelling first stops an earlier Picasso request for this recycled ImageView
	        	// from replacing the default icon when it completes.
	        	Picasso.with(this.context).cancelRequest(holder.getIconView());
	        	holder.getIconView().setImageResource(R.drawable.tv_default);
	        } // end else

        	// set subtitle
        	TextView mainView = (TextView) holder.view.findViewById(R.id.rowsubname);
            // Written on every bound row, so the single-space default clears a title left on a
            // recycled row.
            mainView.setText(subname);
        } // end if

        // Rows for positions past the end of the list come back unchanged, keeping whatever a
        // recycled row last showed.
        return row;
        
   	} // end getView

} // end class
