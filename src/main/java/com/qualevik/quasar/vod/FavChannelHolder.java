/*
 * Pairs a favourite-channel row view with its adapter; FavChannelAdapter stores it as the row's
 * tag and reads the view back from it.
 */
package com.qualevik.quasar.vod;

import android.view.View;

final class FavChannelHolder {
    
    View view;
    final FavChannelAdapter adapter;
 
    FavChannelHolder(FavChannelAdapter adapter, View row) {
    	
    	this.adapter = adapter;
        this.view = row;
    
    } // end constructor
    
} // end class
