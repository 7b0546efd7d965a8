/*
 * Pairs an option row view with its OptionListAdapter so the adapter can store it as the row tag.
 */
package com.qualevik.quasar.vod;

import android.view.View;

final class OptionHolder {
    
    View view;
    final OptionListAdapter adapter;
 
    OptionHolder(OptionListAdapter adapter, View row) {
    	
    	this.adapter = adapter;
        this.view = row;
    
    } // end constructor

} // end class
