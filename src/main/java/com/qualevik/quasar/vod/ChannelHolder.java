/*
 * Holds a channel-list row view and its adapter, and looks up the number, name, icon and progress
 * views by id. Each getter calls findViewById on every use and caches nothing, so the lookup
 * repeats on each call.
 */
package com.qualevik.quasar.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevik.quasar.R;

final class ChannelHolder {
    
    View view;
    final ChannelAdapter adapter;
 
    ChannelHolder(ChannelAdapter adapter, View row) {
    	
    	this.adapter = adapter;
        this.view = row;
    
    } // end constructor
    
    final TextView getNumberView() {

    	return (TextView) view.findViewById(R.id.rownumber);
    	
    } // end getNumberView
    
    final TextView getNameView() {

    	return (TextView) view.findViewById(R.id.rowname);
    	
    } // end getNameView

    final ImageView getIconView() {
    	
    	return (ImageView) view.findViewById(R.id.icon0);
    } // end getIconView
    
    final LinearLayout getProgressView() {
    	
    	return (LinearLayout) view.findViewById(R.id.now_prog);
    } // end getProgressView
    
} // end class
