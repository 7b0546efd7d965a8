/*
 * Holds a recent-channel row view and its adapter and finds the name, icon and progress views by
 * id. Each getter repeats the findViewById lookup, and none of the results are stored.
 */
package com.qualevik.quasar.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevik.quasar.R;

final class RecentChannelHolder {
    
    View view;
    final RecentChannelAdapter adapter;
 
    RecentChannelHolder(RecentChannelAdapter adapter, View row) {
    	
    	this.adapter = adapter;
        this.view = row;
    
    } // end constructor
    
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
