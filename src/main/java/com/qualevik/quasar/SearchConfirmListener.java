/*
 * Takes the trimmed text from the search dialog and matches it, with both sides upper-cased,
 * against every channel in allChannels. It then refills the same channels list with the hits, each
 * group sorted by name, and gives the list view a new ChannelAdapter over it.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.qualevik.quasar.vod.ChannelAdapter;
import com.qualevik.quasar.vod.CustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Search dialog "Search": filters the unfiltered channel list by name, prefix matches first.
 */
final class SearchConfirmListener implements View.OnClickListener {
	final M3uBrowserView view;
	private final Dialog dialog;
	private final EditText name;
	SearchConfirmListener(M3uBrowserView view, Dialog dialog, EditText name){
		this.view = view;
		this.dialog = dialog;
		this.name = name;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String word = name.getText().toString().trim();
		// Blank text only closes the dialog; a null or empty channel list also leaves everything
		// as it was.
		if(word.length() == 0){
		}else if(view.channels!=null&&(view.channels.size()!=0)){
			word = word.toUpperCase();
			List<Channel> list = new ArrayList<Channel>();
			List<Channel> prefixMatches = new ArrayList<Channel>();
			List<Channel> containsMatches = new ArrayList<Channel>();
			// allChannels is the copy taken in loadChannels, so repeated searches do not narrow
			// earlier results.
			list.addAll(view.allChannels);
			for(int i = 0; i < list.size(); i++){
				// Example: "news" against "News 24", "BBC News" and "Sports" gives "News 24"
				// first, then "BBC News".
				if(list.get(i).name.toUpperCase().startsWith(word)){
					prefixMatches.add(list.get(i));
				}else if(list.get(i).name.toUpperCase().contains(word)){
					containsMatches.add(list.get(i));
				}
			}
			// With no hits only the toast shows and the current list is kept.
			if(prefixMatches.size() == 0 && containsMatches.size() == 0){
				CustomToast.makeTextWithGravity(view.context,"There is nothing",false);
			}else{
				Comparator<Channel> cmp = new NameComparator();
				Collections.sort(prefixMatches,cmp);
				Collections.sort(containsMatches,cmp);
				view.channels.clear();
				view.channels.addAll(prefixMatches);
				view.channels.addAll(containsMatches);
				view.channelAdapter = new ChannelAdapter(view.context,view.channels);
				view.itemListView.setAdapter(view.channelAdapter);
			}
			list.clear();
			prefixMatches.clear();
			containsMatches.clear();
		}
	}
}
