/*
 * Handles clicks on the launcher's on-screen buttons, each action wired to a pair of view ids. One
 * pair opens the live-TV genre view and another the VOD genre view for the current serverIndex,
 * and only when that server has genres or categories. The other two pairs move the item list
 * selection ten rows down or up, stopping at the first or last row. All state is read from and
 * written to the owning SubtitleVodPlayerLauncher.
 */
package com.qualevik.quasar;

import android.view.View;

final class GenreAndPagingClickListener implements View.OnClickListener
{
    final SubtitleVodPlayerLauncher owner;

    GenreAndPagingClickListener(SubtitleVodPlayerLauncher subtitlevodplayerlauncher)
    {
        owner = subtitlevodplayerlauncher;
    }

    @Override
    public final void onClick(View view)
    {
// A `break label0` leaves this block and runs the ten-row forward step after it. A plain `break`
// leaves only the switch and reaches the page-up code below it.
label0:
        {
            switch(view.getId())
            {
            default:
                return;

            case 2046951425: 
            case 2046951426: 
                // A non-empty genre list or a non-empty category list is enough. When both are
                // empty the click does nothing.
                if(Catalog.getItvGenres(owner.serverIndex).size() != 0 || Catalog.getItvCategories(owner.serverIndex).size() != 0)
                {
                    owner.showCategories(ContentType.SUBITVGENRES, "0", "0");
                }
                return;

            case 2046951427: 
            case 2046951428: 
                if(Catalog.getVodGenres(owner.serverIndex).size() != 0 || Catalog.getVodCategories(owner.serverIndex).size() != 0)
                {
                    owner.showCategories(ContentType.SUBVODGENRES, "0", "0");
                }
                return;

            // Page down by ten items
            case 2046951429: 
            case 2046951430: 
                // With selection 5 and count 12, 15 > 11, so the selection goes to row 11. With
                // count 20, 15 <= 19, so control jumps to the +10 step.
                if(owner.itemListView.getSelectedItemPosition() + 10 <= owner.itemListView.getCount() - 1)
                    break label0;
                owner.itemListView.setSelection(owner.itemListView.getCount() - 1);
                return;

            // Page up by ten items
            case 2046951431: 
            case 2046951432: 
                break;
            }
            // With selection 7, 7 - 10 = -3 <= 0, so row 0 is selected. With selection 25, row 15
            // is selected.
            if(owner.itemListView.getSelectedItemPosition() - 10 <= 0)
                owner.itemListView.setSelection(0);
            else
                owner.itemListView.setSelection(owner.itemListView.getSelectedItemPosition() - 10);
            return;
        }
        owner.itemListView.setSelection(owner.itemListView.getSelectedItemPosition() + 10);
    }
}
