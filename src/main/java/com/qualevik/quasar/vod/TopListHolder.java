/*
 * Wraps a top-list row view and its adapter so that TopListAdapter can keep it as the row's tag.
 */
package com.qualevik.quasar.vod;

import android.view.View;

final class TopListHolder {
    
    View view;
    final TopListAdapter adapter;
 
    TopListHolder(TopListAdapter adapter, View row) {
    	
    	this.adapter = adapter;
        this.view = row;
    
    } // end constructor

} // end class
