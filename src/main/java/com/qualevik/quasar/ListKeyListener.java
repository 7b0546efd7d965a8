/*
 * Key handler for a MainMenuView's item list. Back, escape, menu and left run the owner's callback
 * on the first down of a press; menu and left first broadcast the main-icon-view action with ITEM
 * 3. Up and down wrap between the ends of the list. Otherwise they return false so the ListView
 * moves the selection itself, after this handler nudges the scroll according to the owner's
 * alignment mode. Codes 20012 and 20013 move the selection by a screenful, and media and page keys
 * are swallowed with no action.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

// presentation Item List key listener
final class ListKeyListener implements View.OnKeyListener {
    final MainMenuView owner;

    ListKeyListener(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Keys are consumed by default; cases that want the ListView's own handling set this to
        // false.
        boolean handled = true;
        boolean event_down_one;
        // True only for the initial ACTION_DOWN; repeats and key-ups give false, so actions
        // guarded by it fire once per press.
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            event_down_one = true;//第一次
        } else {
            event_down_one = false;//多次
        }

        // only every third repeat is handled, the others are consumed
        if (event.getRepeatCount() % 3 != 0) return true;
        // Only repeat counts that are multiples of 3 (0, 3, 6 …) get here. Key-up events also
        // arrive with repeat count 0, so each case below sees the up of a press as well as its
        // down.
        Log.i("RecentMain", "mList0KeyListener keyCode:" + keyCode);

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // Checked so the callback runs once per press, not again on the key-up or on
                // repeats.
                if(event_down_one){
                    if (owner.callback != null) {
                        owner.callback.onAction();
                    }
                }
                break;
            // Returning true consumes right, so focus does not leave the list in that direction.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // nothing to do
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                // At the top, or with no selection (position -1), up wraps to the last item, e.g.
                // from 0 to 19 in a 20-item list. The press is consumed, so the ListView does not
                // also move.
                if (owner.itemListView.getSelectedItemPosition() <= 0) {
                    // Scroll to bottom
                    if(event_down_one){
                        owner.itemListView.setSelection(owner.itemListView.getCount() - 1);
                    }
                } else {
                    // Scroll nudges run only on down; the selection step itself is left to the
                    // ListView through handled = false below.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (owner.alignment == ScrollMode2.PAGE) {
                            int pos = owner.itemListView.getSelectedItemPosition();
                            int center = owner.itemListView.getFirstVisiblePosition();
                            int interval = owner.itemListView.getLastVisiblePosition() - center;
                            Log.i("RecentMain", "mList0KeyListener getSelectedItemPosition():" + owner.itemListView.getSelectedItemPosition());
                            Log.i("RecentMain", "mList0KeyListener center:" + center);
                            // In page mode, stepping up from the second visible row scrolls a page
                            // back. For example, first visible 10 and last visible 17 give
                            // interval 7, so selecting up from 11 scrolls to 4, and a result below
                            // 0 is clamped to 0. Nothing happens when the first visible row is 0.
                            if ((pos == center + 1) && (center > 0)) {
                                pos -= interval;
                                pos = pos < 0 ? 0 : pos;
                                owner.itemListView.smoothScrollToPosition(pos);
                            }
                        } else if (owner.alignment == ScrollMode2.CENTER) {
                            int pos = owner.itemListView.getSelectedItemPosition();
                            int pitch = 0;
                            View first = owner.itemListView.getSelectedView();
                            // pitch stays 0 when no selected view is found, so the scroll below
                            // moves nothing.
                            if (first != null) {
                                pitch = first.getHeight() + owner.itemListView.getDividerHeight();
                            }
                            int top = owner.itemListView.getFirstVisiblePosition();
                            int bot = owner.itemListView.getLastVisiblePosition();
                            int interval = bot - top;
                            // Middle row counted from the bottom, e.g. first visible 10 and last
                            // 18 give interval 8 and half 14. Selecting up from 14 or 13 then
                            // scrolls the list up by one row pitch, such as 60 px height plus a 2
                            // px divider, giving -62 px.
                            int half = bot - interval / 2;
                            Log.i("RecentMain", "mList0KeyListener pos:" + pos);
                            Log.i("RecentMain", "mList0KeyListener interval:" + interval);
                            Log.i("RecentMain", "mList0KeyListener middle:" + half);
                            // The second clause skips the nudge only when pos is both below
                            // interval/2 - 1 and above count - interval/2 - 1. With interval 8 and
                            // 20 items, that means below 3 and above 15 at once, which no position
                            // meets.
                            if ((pos == half || pos == half-1) && !(pos < (interval / 2 - 1) && pos > (owner.itemListView.getCount() - interval / 2 - 1))) {
                                owner.itemListView.smoothScrollBy(pitch * -1,0);
                            }
                        }
                    }
                    // false hands the key back to the ListView, which then moves the selection one
                    // row.
                    handled = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // At the last item, down wraps to item 0. An empty list has count 0 and position
                // -1, so it takes this branch too.
                if (owner.itemListView.getSelectedItemPosition() >= owner.itemListView.getCount() - 1) {
                    // Scroll to top
                    if(event_down_one){
                        owner.itemListView.setSelection(0);
                    }
                } else {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (owner.alignment == ScrollMode2.PAGE) {
                            int pos = owner.itemListView.getSelectedItemPosition();
                            int top = owner.itemListView.getFirstVisiblePosition();
                            int bot = owner.itemListView.getLastVisiblePosition();
                            int interval = bot - top;
                            Log.i("RecentMain", "mList0KeyListener getSelectedItemPosition():" + owner.itemListView.getSelectedItemPosition());
                            Log.i("RecentMain", "mList0KeyListener center:" + bot);
                            // In page mode, stepping down from the second-to-last visible row
                            // scrolls a page forward. For example, rows 10 to 17 visible, selected
                            // 16 and 40 items scroll to 23; with 20 items the result is clamped to
                            // 19. Nothing happens once the last visible row reaches count - 1.
                            if ((pos == bot - 1) && (bot < owner.itemListView.getCount() - 1)) {
                                pos += interval;
                                pos = pos > owner.itemListView.getCount() - 1 ? owner.itemListView.getCount() - 1 : pos;
                                owner.itemListView.smoothScrollToPosition(pos);
                            }
                        } else if (owner.alignment == ScrollMode2.CENTER) {
                            int pos = owner.itemListView.getSelectedItemPosition();
                            int pitch = 0;
                            View first = owner.itemListView.getSelectedView();
                            if (first != null) {
                                pitch = first.getHeight() + owner.itemListView.getDividerHeight();
                            }
                            int top = owner.itemListView.getFirstVisiblePosition();
                            int interval = owner.itemListView.getLastVisiblePosition() - top;
                            // The middle is counted from the top here. With an odd interval it
                            // differs by one from the up case, e.g. first 10 and interval 7 give
                            // 13 here but 14 for up.
                            int half = top + interval / 2;
                            Log.i("RecentMain", "mList0KeyListener pos:" + pos);
                            Log.i("RecentMain", "mList0KeyListener interval:" + interval);
                            Log.i("RecentMain", "mList0KeyListener middle:" + half);
                            // Selecting down from the middle row or the row after it scrolls the
                            // list down by one row pitch.
                            if ((pos == half || pos == half+1) && !(pos < (interval / 2 - 1) && pos > (owner.itemListView.getCount() - interval / 2 - 1))) {
                                owner.itemListView.smoothScrollBy(pitch,0);
                            }
                        }
                    }
                    // false lets the ListView step the selection down after the nudge.
                    handled = false;
                }
                break;

            // The broadcast is sent before the callback runs, and both only on the first down of a
            // press.
            case KeyEvent.KEYCODE_MENU:
                if(event_down_one){
                    Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                    intent.putExtra("ITEM",3);
                    owner.context.sendBroadcast(intent);
                    if (owner.callback != null) {
                        owner.callback.onAction();
                    }
                }
                break;

            // Left behaves exactly like menu.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(event_down_one){
                    Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                    intent.putExtra("ITEM",3);
                    owner.context.sendBroadcast(intent);
                    if (owner.callback != null) {
                        owner.callback.onAction();
                    }
                }
                break;
            // These two codes are consumed with no action.
            case 20014:
            case 20011:
                break;
            // Selects one screenful above the first visible row, e.g. first 10 and last 17 give 3.
            // When that would be negative, it selects 0 instead.
            case 20012:
                if(event_down_one){
                    int pos = owner.itemListView.getSelectedItemPosition();
                    int center = owner.itemListView.getFirstVisiblePosition();
                    int interval = owner.itemListView.getLastVisiblePosition() - center;
                    Log.i("RecentMain", "mList0KeyListener getSelectedItemPosition():" + owner.itemListView.getSelectedItemPosition());
                    Log.i("RecentMain", "mList0KeyListener center:" + center);

                    if(center-interval>=0){
                        pos = center-interval;
                        owner.itemListView.setSelection(pos);
                    }else{
                        owner.itemListView.setSelection(0);
                    }
                }
                break;
            // Selects the last visible row, e.g. 17 when rows 10 to 17 are on screen.
            case 20013:
                if(event_down_one){
                    int pos = owner.itemListView.getSelectedItemPosition();
                    int center = owner.itemListView.getFirstVisiblePosition();
                    int bot = owner.itemListView.getLastVisiblePosition();
                    Log.i("RecentMain", "mList0KeyListener getSelectedItemPosition():" + owner.itemListView.getSelectedItemPosition());
                    Log.i("RecentMain", "mList0KeyListener center:" + center);

                    pos = bot;
                    owner.itemListView.setSelection(pos);
                }
                break;
            // These keys are consumed here, so they go no further while the list has focus.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
        	case KeyEvent.KEYCODE_MEDIA_PLAY:
        	case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
        		break;

            // Unlisted keys return false and get the default handling.
            default:
                handled = false;
                break;
        }

        return handled;
    }
}
