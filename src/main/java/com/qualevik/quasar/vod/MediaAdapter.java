/*
 * Lists ListItem entries in medialist_row rows. Each row gets the item's name and a folder icon
 * for FOLDER items or a blank image for any other kind. Rows are recycled through the MediaHolder
 * kept in each view's tag, and getItem is inherited from ArrayAdapter.
 */
package com.qualevik.quasar.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualevik.quasar.ItemKind;
import com.qualevik.quasar.ListItem;
import com.qualevik.quasar.R;

import java.util.List;

public final class MediaAdapter extends ArrayAdapter {
   
    Context context;
    /**
     * Initialised inline to 0 and not used by this class.
     */
    int offset =0;
    List items;
    MediaHolder holder = null;
       
    public MediaAdapter(Context context, List objects) {
        super(context, R.layout.medialist_row, objects);
        
        this.context = context;
        this.items = objects;
    }
    
    @Override
  	public final View getView(int position, View convertView, ViewGroup parent) {
  		
  		View row = convertView;
  		
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.medialist_row, null);
            
            holder = new MediaHolder(this, row);
            row.setTag(holder);

        } // end if
        else
        {
        	holder = (MediaHolder) row.getTag();
        } // end else

        // if there are no more items, don't set anything
        if(items.size() - 1 >= position)
        {
	        // we have a file item
	    	TextView mainView = (TextView) holder.view.findViewById(R.id.rowname);
            mainView.setText(((ListItem)items.get(position)).name);
            
            // folder icon
            if(((ListItem)items.get(position)).kind == ItemKind.FOLDER)
				{
	                // Both branches set an image, so a recycled row that showed a folder is reset
	                // to blank for a non-folder item.
	                holder.getImageView().setImageResource(R.drawable.folder);
				}
				else
				{
	                holder.getImageView().setImageResource(R.drawable.blank);
				}
        } // end if

        return row;
  		
  	} // end getView

} // end class
