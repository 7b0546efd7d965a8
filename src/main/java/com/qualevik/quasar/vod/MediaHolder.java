/*
 * Holds a media row view and its adapter; getImageView finds the rowimage ImageView by id on each
 * call rather than keeping a reference to it.
 */
package com.qualevik.quasar.vod;

import android.view.View;
import android.widget.ImageView;

import com.qualevik.quasar.R;

final class MediaHolder {
	    
    View view;
    final MediaAdapter adapter;
 
    MediaHolder(MediaAdapter adapter, View row) {
    	
    	this.adapter = adapter;
        this.view = row;
    
    } // end constructor
    
    final ImageView getImageView() {
    	return (ImageView) view.findViewById(R.id.rowimage);
    	
    } // end getImageView

} // end class
