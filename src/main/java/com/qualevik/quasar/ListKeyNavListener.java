/*
 * Moves the selection of the launcher's category list (catListView) one row per key press under
 * remote control, with no scroll tricks. Up and down wrap around the ends only on the first press.
 * While a key is held, only every third repeat counts, and key-up events are ignored. Left, right,
 * media and page keys are consumed, and unlisted keys return false. Menu, back and four numeric
 * key codes close the panel, send a broadcast, or change the category view.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class ListKeyNavListener
    implements android.view.View.OnKeyListener
{
    final SubtitleVodPlayerLauncher owner;

    ListKeyNavListener(SubtitleVodPlayerLauncher subtitlevodplayerlauncher)
    {
        owner = subtitlevodplayerlauncher;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Stays true on every path except the default case. Because of that, repeats dropped by
        // the filter below are consumed rather than passed on.
        boolean handled = true;
        boolean firstDown;
        // Only the initial ACTION_DOWN sets this. Wrapping, closing and jumps use it so a held key
        // does not repeat them.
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
                // No selection (-1) is treated like row 0. On the first press the selection moves
                // to the last row, and later repeats do nothing.
                if(owner.catListView.getSelectedItemPosition() <= 0)
                {
                    if(firstDown)
                    {
                        owner.catListView.setSelection(owner.catListView.getCount() - 1);
                    }
                    return handled;
                }
                // Other up presses reach the single-row step after the switch.
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down goes straight to that step, which also handles wrapping at the last row.
                break;

            // Returning true with no action keeps these keys from moving focus or reaching other
            // handlers.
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
                // The broadcast is sent even when statusCallback is null. Only the close depends
                // on it.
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
                // Jumps one visible page up. With first 20 and last 29, row 11 is selected. When
                // the result would be negative, as with first 5, row 0 is selected.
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
                // Unlisted keys go back to the view's default handling.
                return false;
            }
            // Up and down move the selection one row here; on the first press with the last row
            // selected, down wraps to row 0.
            int position = owner.catListView.getSelectedItemPosition();
            // Key-up events end here as handled, so each accepted down event moves the selection
            // at most once.
            if(keyevent.getAction() != KeyEvent.ACTION_DOWN)
                return handled;
            // With count 5: up from 3 selects 2, and down from 2 selects 3. Down from 4 returns to
            // 0 only on the first press.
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
