/*
 * Shows a list of plain strings, one per mainlist_row row, in the rowname TextView. Rows are
 * reused through the MainListHolder stored as each view's tag, and the text is looked up by id on
 * every bind.
 */
package com.qualevik.quasar.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualevik.quasar.R;

import java.util.List;

public final class MainListAdapter extends ArrayAdapter {
   
    Context context;
    int offset;
    List items;
    MainListHolder holder = null;
    
    
    public MainListAdapter(Context context, List objects) {
        super(context, R.layout.mainlist_row, objects);
        
        this.context = context;
        this.items = objects;
        this.offset = 0;
    }

   	@Override
    public final Object getItem(int position) {

   		// Elements must be Strings here, while getView only needs a CharSequence; a non-String
   		// element makes this cast throw ClassCastException.
   		return (String) items.get(position);
   		
   	} // end getItem
              
   	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	
    	View row = convertView;
    	
        // New rows are inflated with a null parent and get a holder tag; recycled rows return the
        // holder they already carry.
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.mainlist_row, null);
            
            holder = new MainListHolder(this, row);
            row.setTag(holder);

        } // end if
        else
        {
        	holder = (MainListHolder) row.getTag();
        } // end else
        
        // if there are no more items, don't set anything
        if(items.size() - 1 >= position)
        {
	    	TextView mainView = (TextView) holder.view.findViewById(R.id.rowname);
            // Past the end of the list nothing is written and the row is returned as it is.
            mainView.setText( ((CharSequence)items.get(position)) );

        } // end if

        return row;
        
   	} // end getView

} // end class
