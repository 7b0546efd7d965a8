/*
 * Runs a name search over the launcher's list when the search dialog is confirmed. The trimmed
 * input is upper-cased and compared with the saved full copy of the channels or VOD items. Names
 * that start with the text come first and names that only contain it follow, each group sorted by
 * its comparator. A match replaces the visible list and installs a new adapter; no match leaves
 * the list as it is and shows a toast.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.qualevik.quasar.vod.CustomToast;
import com.qualevik.quasar.vod.ChannelAdapter;
import com.qualevik.quasar.vod.VodListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Filters the channel or VOD list by the entered text, prefix matches first.
 */
final class GenreSearchClickListener implements android.view.View.OnClickListener {
  final VodPlayerLauncher owner;
  private final Dialog dialog;
  private final EditText searchInput;

  GenreSearchClickListener(VodPlayerLauncher owner, Dialog dialog, EditText searchInput) {
    this.owner = owner;
    this.dialog = dialog;
    this.searchInput = searchInput;
  }

  public final void onClick(View v) {
      // The dialog closes before the input is checked, so empty input just closes it.
      dialog.dismiss();
      String str = searchInput.getText().toString().trim();

      if (str.length() == 0) {
        return;
      }

      if (owner.channels != null && owner.channels.size() != 0) {
          // Upper-casing both sides makes the match case-insensitive; e.g. "new" matches "NEWS 24"
          // as a prefix and "CNN NEWS" as a containing match.
          String lowerCaseStr = str.toUpperCase();
          List temporary = new ArrayList();
          List tempStart = new ArrayList();
          List tempContains = new ArrayList();

      	// Searching channelsCopy rather than channels means a second search starts from the full
      	// list, not from the previous results.
      	temporary.addAll(owner.channelsCopy);
      	for (int i = 0; i < temporary.size(); i++) {
      		// The else-if puts a name that both starts with and contains the text in the prefix
      		// group only.
      		if (((Channel)temporary.get(i)).name.toUpperCase().startsWith(lowerCaseStr)) {
      			tempStart.add((Channel)temporary.get(i));
      		} else if (((Channel)temporary.get(i)).name.toUpperCase().contains(lowerCaseStr)) {
      			tempContains.add((Channel)temporary.get(i));
      		}
      	}
      	NameComparator nameComparator = new NameComparator();
      	Collections.sort(tempStart, nameComparator);
      	Collections.sort(tempContains, nameComparator);
      	if (tempStart.size() == 0 && tempContains.size() == 0) {
      		CustomToast.makeTextWithGravity(owner.context, "There is nothing", false);
      	} else {
      		// The owner's list is refilled in place and a fresh adapter is attached, so the view
      		// shows only the matches.
      		owner.channels.clear();
      		owner.channels.addAll(tempStart);
      		owner.channels.addAll(tempContains);
      		owner.channelAdapter = new ChannelAdapter(owner.context, owner.channels);
      		owner.itemListView.setAdapter(owner.channelAdapter);
      	}
      	temporary.clear();
      	tempStart.clear();
      	tempContains.clear();
      } else if (owner.vodItems != null && owner.vodItems.size() != 0) {
      	String lowerCaseStr = str.toUpperCase();
      	List temporary = new ArrayList();
      	List tempStart = new ArrayList();
      	List tempContains = new ArrayList();

      	temporary.addAll(owner.vodCopy);
      	for (int i = 0; i < temporary.size(); i++) {
      		if (((VodItem)temporary.get(i)).name.toUpperCase().startsWith(lowerCaseStr)) {
      			tempStart.add((VodItem)temporary.get(i));
      		} else if (((VodItem)temporary.get(i)).name.toUpperCase().contains(lowerCaseStr)) {
      			tempContains.add((VodItem)temporary.get(i));
      		}
      	}
      	VodNameComparator nameComparator = new VodNameComparator();
      	Collections.sort(tempStart, nameComparator);
      	Collections.sort(tempContains, nameComparator);
      	if (tempStart.size() == 0 && tempContains.size() == 0) {
      		CustomToast.makeTextWithGravity(owner.context, "There is nothing", false);
      	} else {
      		owner.vodItems.clear();
      		owner.vodItems.addAll(tempStart);
      		owner.vodItems.addAll(tempContains);
      		owner.iptvAdapter = new VodListAdapter(owner.context, owner.vodItems);
      		owner.itemListView.setAdapter(owner.iptvAdapter);
      	}
      	temporary.clear();
      	tempStart.clear();
      	tempContains.clear();
      }
  }
}
