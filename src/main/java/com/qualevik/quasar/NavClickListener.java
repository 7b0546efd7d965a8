package com.qualevik.quasar;

import android.content.Intent;
import android.view.View;

import com.qualevik.quasar.media.MediaConfig;

/**
 * Handles the navigation buttons of the view. Each case lists two view ids for the same action.
 */
final class NavClickListener implements View.OnClickListener {

    final M3uBrowserView owner;

    NavClickListener(M3uBrowserView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        // Back from the channels to the genres, as far as openGenres places the layout
        case 2046951433:
        case 2046951434:
            if (owner.catListView.getCount() != 0) {
                float x = (owner.topLayout.getWidth() + owner.intervalLayout0.getWidth()) * -1;
                M3uBrowserView.slideAnimated(owner, x, owner.slideAnimListener);
                owner.catListView.setSelectionFromTop(owner.genreIndex, owner.selectedIndex);
                owner.catListView.requestFocus();
                owner.catListView.requestFocusFromTouch();
                owner.currentChannelId = "";
            }
            break;
        // Back from the genres to the top list
        case 2046951435:
        case 2046951436:
            if (owner.topListView.getCount() != 0) {
                M3uBrowserView.slideAnimated(owner, 0.0f, owner.resetAnimListener);
                owner.topListView.requestFocus();
                owner.topListView.requestFocusFromTouch();
                owner.topListView.setSelection(owner.viewMode);
            }
            break;
        // Back to the main icon view at the M3U row
        case 2046951437:
        case 2046951438:
        case 2046951441:
        case 2046951442:
            intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
            intent.putExtra("ITEM", 1);
            owner.context.sendBroadcast(intent);
            if (owner.playerCallback != null) {
                owner.playerCallback.close();
            }
            break;
        // Info plate, only with the internal player and while something plays
        case 2046951439:
        case 2046951440:
            if (MediaConfig.loadPlayerOption(owner.context) == PlayerEngine.INTERNAL ||
                    MediaConfig.loadPlayerOption(owner.context) == PlayerEngine.INTER_EXTERNAL) {
                if (AppStrings.getChannels().get(0).state != 0) {
                    intent = new Intent("com.qualevik.stalker.intent.action.SHOWIPLATE");
                    owner.context.sendBroadcast(intent);
                    if (owner.playerCallback != null) {
                        owner.playerCallback.close();
                    }
                }
            }
            break;
        // Option dialog; channels take precedence over search results
        case 2046951445:
        case 2046951446:
            if (owner.channels != null && owner.channels.size() != 0) {
                M3uBrowserView.showOptionDialog(owner);
            } else if (owner.searchResults != null && owner.searchResults.size() != 0) {
                M3uBrowserView.showSearchOptionDialog(owner);
            }
            break;
        default:
            break;
        }
    }
}
