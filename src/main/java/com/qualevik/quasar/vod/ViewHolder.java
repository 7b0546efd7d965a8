/*
 * Keeps a list row and its adapter together, and looks up the row's icon view anew on each
 * getIconView call.
 */
package com.qualevik.quasar.vod;

import android.view.View;
import android.widget.ImageView;

import com.qualevik.quasar.R;

final class ViewHolder 
{
    View itemView;
	final VodListAdapter adapter;
    
    ViewHolder(VodListAdapter adapter, View row)
    {
    	this.adapter = adapter;
        itemView = row;
    }
    
    final ImageView getIconView() { return (ImageView) itemView.findViewById(R.id.icon0); }
}
