/*
 * Binds SettingsHolder items to favchannellist_row rows, showing the name and a Picasso-loaded
 * logo taken from each item's settings. getView recycles rows through the FavChannelHolder kept in
 * the view tag and looks up the icon and name views by id on each bind.
 */
package com.qualevik.quasar.vod;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevik.quasar.R;
import com.qualevik.quasar.SettingsHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class FavChannelAdapter extends ArrayAdapter {
   
    Context context;
    /**
     * Set to 0 in the constructor and not read anywhere in this class.
     */
    int offset;
    List items;
    FavChannelHolder holder = null;
    
    public FavChannelAdapter(Context context, List objects) {
        super(context, R.layout.favchannellist_row, objects);
        
        this.context = context;
        this.items = objects;
        this.offset = 0;
    }

   	@Override
    public final Object getItem(int position) {

   		return (SettingsHolder) items.get(position);
   		
   	} // end getItem
              
   	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	
    	View row = convertView;
    	
        // Only newly inflated rows get a new holder; recycled rows reuse the holder in their tag.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.favchannellist_row, null);
            
            holder = new FavChannelHolder(this, row);
            row.setTag(holder);

        } // end if
        else
        {
        	holder = (FavChannelHolder) row.getTag();
        } // end else
        
        // if there are no more items, don't set anything
        if(items.size() - 1 >= position)
        {
	        // image
	        if (((SettingsHolder)items.get(position)).settings.logoUrl == null)
	        {
		        ImageView iconView = (ImageView)holder.view.findViewById(R.id.icon0);
		        Picasso.with(context).cancelRequest(iconView);
		        iconView.setImageResource(R.drawable.tv_default);
	        }
	        // A non-null URL is parsed and handed to Picasso, which shows tv_default if the load
	        // fails.
	        if (((SettingsHolder)items.get(position)).settings.logoUrl != null)
	        {
		        // With a null iconUrl the image view is reset to the default icon above.
		        Uri uri = Uri.parse(((SettingsHolder)items.get(position)).settings.logoUrl);
		    	ImageView fileimageview = (ImageView)holder.view.findViewById(R.id.icon0);
		    	Picasso.with(context).load(uri).error(R.drawable.tv_default).into(fileimageview);
	        }	    	
	        
	    	// Written on every bound row, so recycled rows never keep an earlier name.
	    	TextView mainView = (TextView) holder.view.findViewById(R.id.rowname);
            mainView.setText(((SettingsHolder)items.get(position)).settings.name);
        } // end if

        // Positions past the end of the list return the row unchanged.
        return row;
        
   	} // end getView

} // end class
