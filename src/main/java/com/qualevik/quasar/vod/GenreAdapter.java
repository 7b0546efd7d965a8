/*
 * Binds StreamFolder items to genresllist_row rows, showing the folder name and, when its flag is
 * non-zero, the flag in parentheses. Rows are recycled through the GenreHolder kept in each view's
 * tag, and both text views are rewritten for every position inside the list.
 */
package com.qualevik.quasar.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualevik.quasar.R;
import com.qualevik.quasar.StreamFolder;

import java.util.List;

public final class GenreAdapter extends ArrayAdapter {
   
    Context context;
    /**
     * Initialised to 0 and not used by this class.
     */
    int offset;
    List items;
    GenreHolder holder = null;
    
    public GenreAdapter(Context context, List objects) {
        super(context, R.layout.genresllist_row, objects);
        
        this.context = context;
        this.items = objects;
        this.offset = 0;
    }

   	@Override
    public final Object getItem(int position) {

   		return (StreamFolder) items.get(position);
   		
   	} // end getItem
              
   	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	
    	View row = convertView;
    	
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.genresllist_row, null);
            
            holder = new GenreHolder(this, row);
            row.setTag(holder);

        } // end if
        else
        {
        	holder = (GenreHolder) row.getTag();
        } // end else
        
        // if there are no more items, don't set anything
        if(items.size() - 1 >= position)
        {
        	// indicator
            int genreflag = ((StreamFolder)items.get(position)).flag;

            // A zero flag clears the number view, which a recycled row might otherwise still show.
            // Any other value is wrapped in parentheses, so 12 becomes (12) and -3 becomes (-3).
            if(genreflag == 0){
            	holder.getNumberView().setText("");
            }else{            
            	holder.getNumberView().setText("("+String.valueOf(genreflag)+")");
            }

	    	TextView mainView = (TextView) holder.view.findViewById(R.id.rowname);
            // The name is set for every bound row; positions past the end of the list return the
            // row untouched.
            mainView.setText(((StreamFolder)items.get(position)).name);
        } // end if

        return row;
        
   	} // end getView

} // end class
