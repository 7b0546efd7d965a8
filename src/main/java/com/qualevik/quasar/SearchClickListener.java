/*
 * Runs a search from the dialog over the owner's channel list. The dialog is always dismissed
 * first. An empty word, or an empty items list, leaves the list unchanged. Matches are
 * case-insensitive. Names that start with the word come before names that only contain it, and
 * each group is sorted with NameComparator. The combined result replaces items and is shown
 * through a new ChannelAdapter.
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

final class SearchClickListener implements View.OnClickListener {
	final M3uFilePlayerLauncher owner;
	private final Dialog dialog;
	private final EditText name;
	SearchClickListener(M3uFilePlayerLauncher owner, Dialog dialog, EditText name){
		this.owner = owner;
		this.dialog = dialog;
		this.name = name;
	}
	@Override
	public void onClick(View interrupt) {
		dialog.dismiss();
		String word = name.getText().toString().trim();
		if(word.length() == 0){
		}else if(owner.items!=null&&(owner.items.size()!=0)){
			word = word.toUpperCase();
			List<Channel> list = new ArrayList<Channel>();
			List<Channel> prefixMatches = new ArrayList<Channel>();
			List<Channel> containsMatches = new ArrayList<Channel>();
			// The search reads originalItems rather than items, so each search starts from the
			// full list instead of narrowing the previous result.
			list.addAll(owner.originalItems);
			// names starting with the word come first, then names containing it
			for(int i = 0; i < list.size(); i++){
				// A channel falls into at most one group; for the word "NEWS", "NEWS 24" is a
				// prefix match and "BBC NEWS" a contains match.
				if(list.get(i).name.toUpperCase().startsWith(word)){
					prefixMatches.add(list.get(i));
				}else if(list.get(i).name.toUpperCase().contains(word)){
					containsMatches.add(list.get(i));
				}
			}
			// With no match a toast is shown and the current list stays as it was.
			if(prefixMatches.size() == 0 && containsMatches.size() == 0){
				CustomToast.makeTextWithGravity(owner.context,"There is nothing",false);
			}else{
				Comparator<Channel> cmp = new NameComparator();
				Collections.sort(prefixMatches,cmp);
				Collections.sort(containsMatches,cmp);
				// items is cleared and refilled in place, so any other holder of the same list
				// object sees the results.
				owner.items.clear();
				owner.items.addAll(prefixMatches);
				owner.items.addAll(containsMatches);
				owner.itemAdapter = new ChannelAdapter(owner.context,owner.items);
				owner.itemListView.setAdapter(owner.itemAdapter);
			}
			list.clear();
			prefixMatches.clear();
			containsMatches.clear();
		}else if(owner.extraItems != null && owner.extraItems.size() != 0){						
		}
	}
}
