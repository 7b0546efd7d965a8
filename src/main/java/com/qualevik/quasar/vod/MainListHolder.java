/*
 * Wraps a main-list row view with its adapter so that MainListAdapter can keep it as the row's
 * tag.
 */
package com.qualevik.quasar.vod;

import android.view.View;

final class MainListHolder {
    
    View view;
    final MainListAdapter adapter;
 
    MainListHolder(MainListAdapter adapter, View row) {
    	
    	this.adapter = adapter;
        this.view = row;
    
    } // end constructor

} // end class
