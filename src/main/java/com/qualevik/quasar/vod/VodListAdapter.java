/*
 * Fills list rows from a List of VodItem, reusing recycled row views through a ViewHolder stored
 * as the view's tag. Each bound row gets a zero-padded number, the item's name and a poster loaded
 * with Picasso, or a default drawable when there is no poster.
 */
package com.qualevik.quasar.vod;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualevik.quasar.R;
import com.qualevik.quasar.VodItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for VodItem rows. Each row shows a four-digit row number counted from offset + 1, the
 * item name and an icon loaded from poster.
 */
public final class VodListAdapter extends ArrayAdapter{

	/**
	 * Added to each position when numbering; 0 from construction, with no setter in this class.
	 */
	int offset;
	
	public VodListAdapter(Context context, List values) {
		super(context, R.layout.vodlist_row, values);
		this.context = context;
		this.items = values;
		offset = 0;
	}

	Context context;
	/**
	 * Shared across getView calls and reassigned each time, so it always refers to the row being
	 * bound.
	 */
	ViewHolder holder=null;
	List items;
	
	@Override
	public final Object getItem(int position)
	{
		// Throws ClassCastException if the list holds anything other than VodItem.
		VodItem channelItem = (VodItem)items.get(position);
		return channelItem;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		if(convertView==null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.vodlist_row, null);
			holder = new ViewHolder(this, convertView);
			
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
	
		// Positions past the end of the list return the row view unchanged.
		if((items.size()-1) >= position) {
			// Row number is zero-padded to four digits
			String txt = String.valueOf(offset+position+1);
			
			// Pads by magnitude: 7 gives "0007", 42 gives "0042", 999 gives "0999", and 10000 or
			// more is left unpadded.
			if((offset+position+1)/10 == 0) {
				txt = "000"+String.valueOf(offset+position+1);
			} else if ((offset+position+1)/100 == 0) {
				txt = "00"+String.valueOf(offset+position+1);
			} else if ((offset+position+1)/1000 == 0) {
				txt = "0"+String.valueOf(offset+position+1);
			} 

			((TextView) (holder.itemView.findViewById(R.id.rownumber))).setText(txt);
			
			txt = ((VodItem)items.get(position)).name;
			((TextView) (holder.itemView.findViewById(R.id.rowname))).setText(txt);
			
			if(((VodItem)items.get(position)).poster == null || ((VodItem)items.get(position)).poster.isEmpty()) {
				// Cancels any pending load for a recycled view so it cannot overwrite the default
				// image later.
				Picasso.with(context).cancelRequest(holder.getIconView());
				holder.getIconView().setImageResource(R.drawable.vod_default);
			} else {
				Uri uri = Uri.parse(((VodItem)items.get(position)).poster);
				Picasso.with(context).load(uri).error(R.drawable.vod_default).into(holder.getIconView());
			}
		}
		
		return convertView;
	}
}
