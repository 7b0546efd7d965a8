/*
 * Dispatches clicks on the launcher's menu buttons by view id, with each action bound to a pair of
 * ids or more. The actions open the live or VOD genre list, page the item list, slide the panels,
 * broadcast a return to the main icon view or the info plate, or open an option dialog. Several
 * actions end by calling the owner's close listener when one is set.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.View;

import com.qualevik.quasar.media.MediaConfig;

/**
 * Handles the menu buttons of the player launcher.
 */
final class MenuButtonClickListener implements android.view.View.OnClickListener {
    final VodPlayerLauncher owner;

    MenuButtonClickListener(VodPlayerLauncher owner) {
        this.owner = owner;
    }

	public final void onClick(View v) {
		Intent intent;
    	switch (v.getId()) {
    	// Live genres
    	case 2046951425:
    	case 2046951426:
    		// The genre list opens only when the server at serverIndex has genres or categories,
    		// so the button does nothing on an empty portal.
    		if (StalkerClient.getItvGenres(owner.serverIndex).size() != 0 || StalkerClient.getItvCategories(owner.serverIndex).size() != 0) {
    			owner.showGenreList(ContentType.ITVGENRES, "0", "0");
    		}
    		break;
    	// VOD genres
    	case 2046951427:
    	case 2046951428:
    		if (StalkerClient.getVodGenres(owner.serverIndex).size() != 0 || StalkerClient.getVodCategories(owner.serverIndex).size() != 0) {
    			owner.showGenreList(ContentType.VODGENRES, "0", "0");
    		}
    		break;
    	// Page forward by 10 items
    	case 2046951429:
    	case 2046951430:
    		// Clamps to the last row; e.g. with 25 rows and row 20 selected, 30 exceeds 24, so row
    		// 24 is chosen.
    		if ((owner.itemListView.getSelectedItemPosition() + 10) > owner.itemListView.getCount() - 1) {
    			owner.itemListView.setSelection(owner.itemListView.getCount() - 1);
    		} else {
    			owner.itemListView.setSelection(owner.itemListView.getSelectedItemPosition() + 10);
    		}
    		break;
    	// Page back by 10 items
    	case 2046951431:
    	case 2046951432:
    		// Clamps at row 0; e.g. from row 7, 7 - 10 is -3, so the top row is selected.
    		if ((owner.itemListView.getSelectedItemPosition() - 10) <= 0) {
    			owner.itemListView.setSelection(0);
    		} else {
    			owner.itemListView.setSelection(owner.itemListView.getSelectedItemPosition() - 10);
    		}
    		break;
    	case 2046951433:
    	case 2046951434:
    		if (owner.categoryListView.getCount() != 0) {
        		// The top panel's width, negated, is passed as the slide offset along with the
        		// list-mode listener.
        		float width = owner.topLayout.getWidth() * -1;
        		VodPlayerLauncher.slideMenuDefault(owner, width, owner.listModeListener);
        		// Remove focus from top menu and return to category list
        		owner.categoryListView.setSelectionFromTop(owner.iptvGenrePos, owner.genreRowTop);
        		owner.categoryListView.requestFocus();
        		owner.categoryListView.requestFocusFromTouch();
        		// Both last-selected ids are reset to empty when returning to the category list.
        		owner.lastChannelId = "";
                owner.lastVodId = "";
    		}
    		break;
    	case 2046951435:
    	case 2046951436:
    		if (owner.topListView.getCount() != 0) {
    			VodPlayerLauncher.slideMenuDefault(owner, 0.0f, owner.hidePanelListener);
    			owner.topListView.requestFocus();
    			owner.topListView.requestFocusFromTouch();
    			// The selection is restored from iptvState after focus moves to the top list.
    			owner.topListView.setSelection(owner.iptvState);
    		}
    		break;
    	// Back / exit to the main icon view
    	case 2046951437:
    	case 2046951438:
    	case 2046951441:
    	case 2046951442:
    		intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
			intent.putExtra("ITEM", 0);
			owner.context.sendBroadcast(intent);
    		if (owner.closeListener != null) {
    			owner.closeListener.close();
    		}
    		break;
    	// Show the info plate when the internal player is used
    	case 2046951439:
    	case 2046951440:
    		// The info plate is shown only for the INTERNAL or INTER_EXTERNAL player and only when
    		// the first channel in ChannelRegistry has a non-zero number; otherwise nothing
    		// happens.
    		if (MediaConfig.loadPlayerOption(owner.context) == PlayerEngine.INTERNAL ||
    				MediaConfig.loadPlayerOption(owner.context) == PlayerEngine.INTER_EXTERNAL) {
    			if (ChannelRegistry.getChannels().get(0).number != 0) {
    				intent = new Intent("com.qualevik.stalker.intent.action.SHOWIPLATE");
    				owner.context.sendBroadcast(intent);

    	    		if (owner.closeListener != null) {
    	    			owner.closeListener.close();
    	    		}
    			}
    		}
    		break;
    	case 2046951445:
    	case 2046951446:
    		// Channels take priority: the option dialog opens for a non-empty channel list, and
    		// the search option dialog opens only when there are VOD items but no channels.
    		if (owner.channels != null && owner.channels.size() != 0) {
    			VodPlayerLauncher.showOptionDialog(owner);
    		} else if (owner.vodItems != null && owner.vodItems.size() != 0) {
    			VodPlayerLauncher.showSearchOptionDialog(owner);
    		}
    		break;
    	default:
    		break;
    	}
	}
}
