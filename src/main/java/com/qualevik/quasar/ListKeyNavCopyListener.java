/*
 * Handles remote keys for the launcher's category list (catListView) and moves the selection
 * itself one row at a time. Up and down wrap at the ends on the first press. Held keys act only on
 * every third repeat, and key-up events do nothing. Left, right, media and page keys are consumed
 * with no action. Menu, back and four numeric key codes close the panel, broadcast, or jump the
 * category view. Unlisted keys return false. Everything acts through the owning launcher's fields.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class ListKeyNavCopyListener
    implements android.view.View.OnKeyListener
{
    final SubtitleVodPlayerLauncher owner;

    ListKeyNavCopyListener(SubtitleVodPlayerLauncher subtitlevodplayerlauncher)
    {
        owner = subtitlevodplayerlauncher;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Events skipped by the repeat filter return this true, so they are consumed. Only the
        // default case returns false.
        boolean handled = true;
        boolean firstDown;
        // True only for the initial ACTION_DOWN. Wraps, closing and jumps depend on it so they
        // happen once per press.
        if(keyevent.getRepeatCount() == 0 && keyevent.getAction() == KeyEvent.ACTION_DOWN)
            firstDown = true;
        else
            firstDown = false;
        // Only every third repeat of a held key is processed
        if(keyevent.getRepeatCount() % 3 == 0)
        {
            switch(keyCode)
            {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                if(firstDown && owner.statusCallback != null)
                {
                    owner.statusCallback.close();
                }
                return handled;

            case KeyEvent.KEYCODE_DPAD_UP:
                // At row 0, or with no selection, the first press selects the last row. Held
                // repeats at the top are consumed without moving.
                if(owner.catListView.getSelectedItemPosition() <= 0)
                {
                    if(firstDown)
                    {
                        owner.catListView.setSelection(owner.catListView.getCount() - 1);
                    }
                    return handled;
                }
                // Any other up press falls through to the shared one-row step after the switch.
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down is not checked here; its end-of-list wrap is done in the shared step.
                break;

            // Consuming left and right keeps focus from leaving the category list sideways.
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return handled;

            case KeyEvent.KEYCODE_MENU:
                // The broadcast goes out on every first press. The panel closes only when
                // statusCallback is set.
                if(firstDown)
                {
                    Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                    intent.putExtra("ITEM", 0);
                    owner.context.sendBroadcast(intent);
                    if(owner.statusCallback != null)
                    {
                        owner.statusCallback.close();
                        return handled;
                    }
                }
                return handled;

            // Remote control shortcut keys
            case 20011:
                if(firstDown && (Catalog.getItvGenres(owner.serverIndex).size() != 0 || Catalog.getItvCategories(owner.serverIndex).size() != 0))
                {
                    owner.showCategories(ContentType.SUBITVGENRES, "0", "0");
                }
                return handled;

            case 20012:
                // Moves up one visible page. With first 20 and last 29, row 11 is selected. With
                // first 5, 5 - 9 < 0, so row 0 is selected.
                if(firstDown)
                {
                    owner.catListView.getSelectedItemPosition();
                    int firstVisible = owner.catListView.getFirstVisiblePosition();
                    int pageSize = owner.catListView.getLastVisiblePosition() - firstVisible;
                    if(firstVisible - pageSize >= 0)
                    {
                        owner.catListView.setSelection(firstVisible - pageSize);
                        return handled;
                    }
                    owner.catListView.setSelection(0);
                }
                return handled;

            case 20013:
                if(firstDown)
                {
                    owner.catListView.getSelectedItemPosition();
                    owner.catListView.getFirstVisiblePosition();
                    // Selects the row currently last on screen.
                    int lastVisible = owner.catListView.getLastVisiblePosition();
                    owner.catListView.setSelection(lastVisible);
                }
                return handled;

            case 20014:
                if(firstDown && (Catalog.getVodGenres(owner.serverIndex).size() != 0 || Catalog.getVodCategories(owner.serverIndex).size() != 0))
                {
                    owner.showCategories(ContentType.SUBVODGENRES, "0", "0");
                }
                return handled;

            default:
                // Returning false leaves unlisted keys to the view's own handling.
                return false;
            }
            // Up and down move the selection one row here; on the first press with the last row
            // selected, down wraps to row 0.
            int position = owner.catListView.getSelectedItemPosition();
            // Key-up events stop here as handled, so a step happens once per press and once per
            // third repeat.
            if(keyevent.getAction() != KeyEvent.ACTION_DOWN)
                return handled;
            // With count 5: up from 3 selects 2, and down from 2 selects 3. Down from 4 selects 0
            // only on the first press, so a held key stops at the end instead of cycling.
            if(keyCode == KeyEvent.KEYCODE_DPAD_UP)
                owner.catListView.setSelection(position - 1);
            else if(position < owner.catListView.getCount() - 1)
                owner.catListView.setSelection(position + 1);
            else if(firstDown)
                owner.catListView.setSelection(0);
        }
        return handled;
    }
}
