/*
 * Shows TrackItem entries in optionlist_row rows, each labelled with the language string from the
 * item's trackInfo. Row views are reused through the OptionHolder stored as their tag.
 */
package com.qualevik.quasar.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualevik.quasar.R;
import com.qualevik.quasar.TrackItem;

import java.util.List;

public final class OptionListAdapter extends ArrayAdapter {
   
    Context context;
    /**
     * Set to 0 and not read in this class.
     */
    int offset;
    List items;
    OptionHolder holder = null;
    
    public OptionListAdapter(Context context, List objects) {
        super(context, R.layout.optionlist_row, objects);
        
        this.context = context;
        this.items = objects;
        this.offset = 0;
    }

   	@Override
    public final Object getItem(int position) {

   		// Casts to TrackItem, so an element of any other type throws ClassCastException.
   		return (TrackItem) items.get(position);
   		
   	} // end getItem
              
   	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	
    	View row = convertView;
    	
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.optionlist_row, null);
            
            holder = new OptionHolder(this, row);
            row.setTag(holder);

        } // end if
        else
        {
        	holder = (OptionHolder) row.getTag();
        } // end else
        
        // if there are no more items, don't set anything
        if(items.size() - 1 >= position)
        {
	    	TextView mainView = (TextView) holder.view.findViewById(R.id.rowname);
            // Recycled rows are relabelled for every in-range position; rows past the end keep
            // whatever text they already had.
            mainView.setText(((TrackItem)items.get(position)).trackInfo.getLanguage());
        
        } // end if

        return row;
        
   	} // end getView

} // end class
