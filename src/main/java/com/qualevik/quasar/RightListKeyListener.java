/*
 * Handles remote keys for the launcher's item list (itemListView). It uses the same first-press
 * and every-third-repeat filtering as the category-list listener. Up and down wrap at the ends.
 * Otherwise they return false so the ListView moves the selection, while this listener adjusts
 * scrolling according to the owner's displayMode. Left slides back toward the category list and
 * restores its saved position. Right, media and page keys are consumed. Menu, back and four
 * numeric key codes close the panel, broadcast, jump the item list by a page, or open genre views.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

final class RightListKeyListener
    implements android.view.View.OnKeyListener
{
    /**
     * The launcher holding the lists, layouts and flags this listener reads and changes.
     */
    final SubtitleVodPlayerLauncher owner;

    RightListKeyListener(SubtitleVodPlayerLauncher subtitlevodplayerlauncher)
    {
        owner = subtitlevodplayerlauncher;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyevent)
    {
        // Stays true for events skipped by the repeat filter, so repeats 1, 2, 4, 5 and so on are
        // consumed with no action. It becomes false only after a break from the switch.
        boolean handled = true;
        boolean firstDown;
        // True only for the initial ACTION_DOWN. Wraps, slides and closing depend on it, so they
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
                // At row 0, or with no selection, the first press wraps to the last item. Held
                // repeats at the top are consumed.
                if(owner.itemListView.getSelectedItemPosition() <= 0)
                {
                    if(firstDown)
                    {
                        owner.itemListView.setSelection(owner.itemListView.getCount() - 1);
                    }
                    return handled;
                }
                // Each branch below ends in a break and so returns false, leaving the one-row move
                // to the ListView. These branches only scroll ahead of that move.
                if(keyevent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if(owner.displayMode == ScrollMode.UPDOWN)
                    {
                        int selectedPosition = owner.itemListView.getSelectedItemPosition();
                        int firstVisible = owner.itemListView.getFirstVisiblePosition();
                        int lastVisible = owner.itemListView.getLastVisiblePosition();
                        // The scroll is asked for only when the selection is on the first visible
                        // row.
                        if(selectedPosition == firstVisible)
                        {
                            owner.itemListView.smoothScrollToPosition(lastVisible);
                        }
                        break;
                    }
                    if(owner.displayMode == ScrollMode.PAGE)
                    {
                        int selectedPosition = owner.itemListView.getSelectedItemPosition();
                        int firstVisible = owner.itemListView.getFirstVisiblePosition();
                        int pageSize = owner.itemListView.getLastVisiblePosition() - firstVisible;
                        // With first 10, last 19 and selection 11, pageSize is 9 and the target is
                        // 2. A negative target is clamped to 0. The test on firstVisible skips
                        // this when row 0 is already showing.
                        if(selectedPosition == firstVisible + 1 && firstVisible > 0)
                        {
                            int target = selectedPosition - pageSize;
                            int scrollPosition = target < 0 ? 0 : target;
                            owner.itemListView.smoothScrollToPosition(scrollPosition);
                        }
                        break;
                    }
                    if(owner.displayMode == ScrollMode.CENTER)
                    {
                        int selectedPosition = owner.itemListView.getSelectedItemPosition();
                        View selectedView = owner.itemListView.getSelectedView();
                        // Adds the divider to the selected row's height. When no view is selected
                        // the height is 0, and the scroll that follows does not move.
                        int rowHeight = selectedView != null ? selectedView.getHeight() + owner.itemListView.getDividerHeight() : 0;
                        int firstVisible = owner.itemListView.getFirstVisiblePosition();
                        int lastVisible = owner.itemListView.getLastVisiblePosition();
                        int visibleSpan = lastVisible - firstVisible;
                        // With first 10 and last 20, the span is 10 and the center is 15. The
                        // condition checks 15, then decrements and checks 14.
                        int centerPosition = lastVisible - visibleSpan / 2;
                        // The scroll is skipped off those two rows. It is also skipped when the
                        // position is both under span/2 - 1 and over count - span/2 - 1, which
                        // only a short list allows.
                        if(selectedPosition != centerPosition && selectedPosition != --centerPosition || selectedPosition
                                < visibleSpan / 2 - 1 && selectedPosition > owner.itemListView.getCount() - visibleSpan / 2 - 1)
                        {
                            break;
                        }
                        // Scrolls content up by one row height, with duration 0.
                        owner.itemListView.smoothScrollBy(rowHeight * -1, 0);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // On the last item, the first press wraps to row 0. Repeats stay there.
                if(owner.itemListView.getSelectedItemPosition() >= owner.itemListView.getCount() - 1)
                {
                    if(firstDown)
                    {
                        owner.itemListView.setSelection(0);
                    }
                    return handled;
                }
                if(keyevent.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if(owner.displayMode == ScrollMode.UPDOWN)
                    {
                        int selectedPosition = owner.itemListView.getSelectedItemPosition();
                        int firstVisible = owner.itemListView.getFirstVisiblePosition();
                        // The scroll is asked for only when the selection is on the last visible
                        // row.
                        if(selectedPosition == owner.itemListView.getLastVisiblePosition())
                        {
                            owner.itemListView.smoothScrollToPosition(firstVisible);
                        }
                        break;
                    }
                    if(owner.displayMode == ScrollMode.PAGE)
                    {
                        int selectedPosition = owner.itemListView.getSelectedItemPosition();
                        int firstVisible = owner.itemListView.getFirstVisiblePosition();
                        int lastVisible = owner.itemListView.getLastVisiblePosition();
                        int pageSize = lastVisible - firstVisible;
                        // With first 0, last 9, selection 8 and count 30, the list scrolls to 17.
                        // With count 12, it scrolls to 11. The jump is skipped once the list's end
                        // is visible.
                        if(selectedPosition == lastVisible - 1
                                && lastVisible < owner.itemListView.getCount() - 1)
                        {
                            int target = selectedPosition + pageSize;
                            int scrollPosition = target > owner.itemListView.getCount() - 1 ? owner.itemListView.getCount() - 1 : target;
                            owner.itemListView.smoothScrollToPosition(scrollPosition);
                        }
                        break;
                    }
                    if(owner.displayMode == ScrollMode.CENTER)
                    {
                        int selectedPosition = owner.itemListView.getSelectedItemPosition();
                        View selectedView = owner.itemListView.getSelectedView();
                        int rowHeight = selectedView != null ? selectedView.getHeight() + owner.itemListView.getDividerHeight() : 0;
                        int firstVisible = owner.itemListView.getFirstVisiblePosition();
                        int visibleSpan = owner.itemListView.getLastVisiblePosition() - firstVisible;
                        // With first 10 and last 20, the center is 15. The pre-increment also
                        // accepts 16 before scrolling one row down.
                        int centerPosition = firstVisible + visibleSpan / 2;
                        if(selectedPosition != centerPosition && selectedPosition != ++centerPosition || selectedPosition
                                < visibleSpan / 2 - 1 && selectedPosition > owner.itemListView.getCount() - visibleSpan / 2 - 1)
                        {
                            break;
                        }
                        owner.itemListView.smoothScrollBy(rowHeight, 0);
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Requires a non-empty category list. Returning true even when nothing happens
                // keeps left from reaching the ListView.
                if(firstDown && owner.catListView.getCount() != 0)
                {
                    // Slides by the topLayout width only, bringing the category list back. Its
                    // saved row and offset (iptvGenreIndex, topIndex) are restored before it
                    // takes focus.
                    float offset = owner.topLayout.getWidth() * -1;
                    owner.slideMainLayout(offset, owner.fadeOutListener);
                    owner.catListView.getSelectedView();
                    owner.catListView.setSelectionFromTop(owner.iptvGenreIndex, owner.topIndex);
                    owner.catListView.requestFocus();
                    owner.catListView.requestFocusFromTouch();
                }
                return handled;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            // Right is consumed here, so nothing moves further right from the item list.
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
                // The broadcast is sent on every first press. Closing depends on statusCallback
                // being set.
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
                if(firstDown)
                {
                    // Jumps one visible page up in the item list. With first 20 and last 29, row
                    // 11 is selected. With first 5, row 0 is selected.
                    owner.itemListView.getSelectedItemPosition();
                    int firstVisible = owner.itemListView.getFirstVisiblePosition();
                    int pageSize = owner.itemListView.getLastVisiblePosition() - firstVisible;
                    if(firstVisible - pageSize >= 0)
                    {
                        owner.itemListView.setSelection(firstVisible - pageSize);
                        return handled;
                    }
                    owner.itemListView.setSelection(0);
                }
                return handled;

            case 20013:
                if(firstDown)
                {
                    owner.itemListView.getSelectedItemPosition();
                    owner.itemListView.getFirstVisiblePosition();
                    // Selects the item currently last on screen.
                    int lastVisible = owner.itemListView.getLastVisiblePosition();
                    owner.itemListView.setSelection(lastVisible);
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
            // Reached by up/down that were not wrapped and by unlisted keys, so default handling
            // still runs for them.
            handled = false;
        }
        return handled;
    }
}
