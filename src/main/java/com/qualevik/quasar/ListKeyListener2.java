/*
 * Handles remote keys for the launcher's category list (catListView). A press counts as first only
 * for the initial ACTION_DOWN, and only every third repeat is acted on. Up and down at either end
 * wrap the selection. Otherwise they return false, so the ListView moves the selection itself,
 * while this listener only adjusts scrolling according to the owner's displayMode. Left and right
 * slide the main layout and move focus to the top list or the item list. Menu, back and a few
 * numeric key codes close the panel, broadcast, or jump the category view.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class ListKeyListener2
    implements android.view.View.OnKeyListener
{
    /**
     * The launcher whose views, flags and callbacks every branch reads and changes.
     */
    final SubtitleVodPlayerLauncher owner;

    ListKeyListener2(SubtitleVodPlayerLauncher subtitlevodplayerlauncher)
    {
        owner = subtitlevodplayerlauncher;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Starts true, so events skipped by the repeat filter (repeat counts 1, 2, 4, 5, ...) are
        // consumed with no action. Only keys that break out of the switch end up returning false.
        boolean handled = true;
        boolean firstDown;
        // Wrapping, sliding, closing and jumps are gated on this flag. Because of that, key-up
        // events and held repeats never perform them again.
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
                // At row 0, or with no selection (-1), the first press wraps to the last row. Held
                // repeats at the top are consumed without moving.
                if(owner.catListView.getSelectedItemPosition() <= 0)
                {
                    if(firstDown)
                    {
                        owner.catListView.setSelection(owner.catListView.getCount() - 1);
                    }
                    return handled;
                }
                // Every path below ends in a break and so returns false. The ListView then moves
                // the selection up one row itself, and this code only scrolls ahead of that move.
                if(keyevent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    // The scroll is requested only when the selection sits on the first visible
                    // row.
                    if(owner.displayMode == ScrollMode.UPDOWN)
                    {
                        int selectedPosition = owner.catListView.getSelectedItemPosition();
                        int firstVisible = owner.catListView.getFirstVisiblePosition();
                        int lastVisible = owner.catListView.getLastVisiblePosition();
                        if(selectedPosition == firstVisible)
                        {
                            owner.catListView.smoothScrollToPosition(lastVisible);
                        }
                        break;
                    }
                    // With first 10, last 19 and selection 11, pageSize is 9 and the target is 2,
                    // so the list scrolls to 2. The firstVisible > 0 test skips this when the list
                    // already shows row 0.
                    if(owner.displayMode == ScrollMode.PAGE)
                    {
                        int selectedPosition = owner.catListView.getSelectedItemPosition();
                        int firstVisible = owner.catListView.getFirstVisiblePosition();
                        int pageSize = owner.catListView.getLastVisiblePosition() - firstVisible;
                        if(selectedPosition == firstVisible + 1 && firstVisible > 0)
                        {
                            int target = selectedPosition - pageSize;
                            int scrollPosition = target < 0 ? 0 : target;
                            owner.catListView.smoothScrollToPosition(scrollPosition);
                        }
                        break;
                    }
                    if(owner.displayMode == ScrollMode.CENTER)
                    {
                        int selectedPosition = owner.catListView.getSelectedItemPosition();
                        View selectedView = owner.catListView.getSelectedView();
                        // Row height is the selected view's height plus the divider. It is 0 when
                        // no view is selected, which makes the scroll below a no-op.
                        int rowHeight = selectedView != null ? selectedView.getHeight() + owner.catListView.getDividerHeight() : 0;
                        int firstVisible = owner.catListView.getFirstVisiblePosition();
                        int lastVisible = owner.catListView.getLastVisiblePosition();
                        int visibleSpan = lastVisible - firstVisible;
                        // With first 10 and last 20, the span is 10 and the center is 15. The
                        // condition tests 15, then decrements and tests 14.
                        int centerPosition = lastVisible - visibleSpan / 2;
                        // The scroll is skipped when the selection is on neither center row. It is
                        // also skipped when the selection is both below span/2 - 1 and above count
                        // - span/2 - 1. With span 10, that second case needs a position under 4
                        // and over count - 6, which is possible only in a short list.
                        if(selectedPosition != centerPosition && selectedPosition != --centerPosition || selectedPosition
                                < visibleSpan / 2 - 1 && selectedPosition > owner.catListView.getCount() - visibleSpan / 2 - 1)
                        {
                            break;
                        }
                        // A negative distance scrolls content up by one row, with duration 0, so
                        // the selection stays near the middle.
                        owner.catListView.smoothScrollBy(rowHeight * -1, 0);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // On the last row, the first press wraps to row 0. Held repeats stay put.
                if(owner.catListView.getSelectedItemPosition() >= owner.catListView.getCount() - 1)
                {
                    if(firstDown)
                    {
                        owner.catListView.setSelection(0);
                    }
                    return handled;
                }
                if(keyevent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if(owner.displayMode == ScrollMode.UPDOWN)
                    {
                        int selectedPosition = owner.catListView.getSelectedItemPosition();
                        int firstVisible = owner.catListView.getFirstVisiblePosition();
                        // The scroll is requested only when the selection is on the last visible
                        // row.
                        if(selectedPosition == owner.catListView.getLastVisiblePosition())
                        {
                            owner.catListView.smoothScrollToPosition(firstVisible);
                        }
                        break;
                    }
                    if(owner.displayMode == ScrollMode.PAGE)
                    {
                        int selectedPosition = owner.catListView.getSelectedItemPosition();
                        int firstVisible = owner.catListView.getFirstVisiblePosition();
                        int lastVisible = owner.catListView.getLastVisiblePosition();
                        int pageSize = lastVisible - firstVisible;
                        // With first 0, last 9, selection 8 and count 30, the target is 8 + 9 =
                        // 17. With count 12, the target 17 is clamped to 11. The lastVisible test
                        // skips the jump once the list's end is already in view.
                        if(selectedPosition == lastVisible - 1
                                && lastVisible < owner.catListView.getCount() - 1)
                        {
                            int target = selectedPosition + pageSize;
                            int scrollPosition = target > owner.catListView.getCount() - 1 ? owner.catListView.getCount() - 1 : target;
                            owner.catListView.smoothScrollToPosition(scrollPosition);
                        }
                        break;
                    }
                    if(owner.displayMode == ScrollMode.CENTER)
                    {
                        int selectedPosition = owner.catListView.getSelectedItemPosition();
                        View selectedView = owner.catListView.getSelectedView();
                        int rowHeight = selectedView != null ? selectedView.getHeight() + owner.catListView.getDividerHeight() : 0;
                        int firstVisible = owner.catListView.getFirstVisiblePosition();
                        int visibleSpan = owner.catListView.getLastVisiblePosition() - firstVisible;
                        // With first 10 and last 20, the center is 15. The pre-increment then also
                        // accepts 16 before scrolling down one row.
                        int centerPosition = firstVisible + visibleSpan / 2;
                        if(selectedPosition != centerPosition && selectedPosition != ++centerPosition || selectedPosition
                                < visibleSpan / 2 - 1 && selectedPosition > owner.catListView.getCount() - visibleSpan / 2 - 1)
                        {
                            break;
                        }
                        owner.catListView.smoothScrollBy(rowHeight, 0);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Only when the top list has entries: the main layout slides back to offset 0,
                // focus moves to the top list and its row is set to currentLevel. Returning true
                // stops the ListView from handling left itself.
                if(firstDown && owner.topListView.getCount() != 0)
                {
                    owner.slideMainLayout(0.0F, owner.slideOutListener);
                    owner.topListView.requestFocus();
                    owner.topListView.requestFocusFromTouch();
                    owner.topListView.setSelection(owner.currentLevel);
                }
                return handled;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(firstDown && owner.itemListView.getCount() != 0 && owner.itemLayout.getVisibility() == 0)
                {
                    // Shifts left by the combined widths of the top, interval and category
                    // layouts. For example, 200 + 10 + 300 gives -510. It runs only when the item
                    // list has rows and itemLayout has visibility 0 (VISIBLE).
                    float offset = (owner.topLayout.getWidth() + owner.interval0Layout.getWidth() + owner.catLayout.getWidth()) * -1;
                    owner.slideMainLayout(offset, owner.fadeInListener);
                    owner.itemListView.requestFocus();
                    owner.itemListView.requestFocusFromTouch();
                    owner.itemListView.setSelection(0);
                }
                return handled;

            // The broadcast is sent whether or not statusCallback is set. The panel is closed only
            // when it is.
            case KeyEvent.KEYCODE_MENU:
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

            // These keys are consumed with no action, so the list never reacts to them.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return handled;

            // Remote control shortcut keys
            case 20011:
                if(firstDown && (Catalog.getItvGenres(owner.serverIndex).size() != 0 || Catalog.getItvCategories(owner.serverIndex).size() != 0))
                {
                    owner.showCategories(ContentType.SUBITVGENRES, "0", "0");
                }
                return handled;

            case 20012:
                if(firstDown)
                {
                    // Moves up one visible page. With first 20 and last 29, pageSize is 9 and row
                    // 11 is selected. With first 5, 5 - 9 < 0, so row 0 is selected.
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
                    // Selects whichever row is currently last on screen.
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
                break;
            }
            // Reached by up/down that were not wrapped and by unlisted keys, so the default view
            // handling still processes them.
            handled = false;
        }
        return handled;
    }
}
