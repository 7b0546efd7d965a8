/*
 * Keeps a genre row view and its adapter, and finds the rownumber TextView by id each time
 * getNumberView is called, without caching it.
 */
package com.qualevik.quasar.vod;

import android.view.View;
import android.widget.TextView;

import com.qualevik.quasar.R;

final class GenreHolder {
    
    View view;
    final GenreAdapter adapter;
 
    GenreHolder(GenreAdapter adapter, View row) {
    	
    	this.adapter = adapter;
        this.view = row;
    
    } // end constructor
    
    final TextView getNumberView() {

    	return (TextView) view.findViewById(R.id.rownumber);
    	
    } // end getNumberView

} // end class
