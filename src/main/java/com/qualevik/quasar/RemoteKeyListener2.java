/*
 * Key handler for the launcher's item list. It wraps the selection at both ends and applies the
 * scroll style chosen by displayMode before the list moves its own selection. It also slides back
 * to the category list on D-pad left, opens option dialogs on Menu and jumps by pages on two
 * numeric key codes. Keys it returns false for, including up and down moves that do not wrap, fall
 * through to the ListView's own handling, which makes the actual one-row move.
 */
package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

final class RemoteKeyListener2 implements View.OnKeyListener {
    final M3uFilePlayerLauncher launcher;

    RemoteKeyListener2(final M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        boolean handled = true;
        // firstDown is true only for the first key-down of a press, so one-shot actions such as
        // wrap, back and menu fire once per press and not on repeats or key-up.
        final boolean firstDown = keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        // Only every third repeat of a held key is acted on; the repeats in between are swallowed
        if (keyEvent.getRepeatCount() % 3 == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    // Back and Escape call playerListener on the first press and are consumed on
                    // every event, so the list never sees them.
                    if (firstDown && this.launcher.playerListener != null) {
                        this.launcher.playerListener.onAction();
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // A position of 0, or -1 when nothing is selected, counts as the top.
                    if (this.launcher.itemListView.getSelectedItemPosition() <= 0) {
                        // wrap around to the last entry
                        if (firstDown) {
                            this.launcher.itemListView.setSelection(this.launcher.itemListView.getCount() - 1);
                        }
                        return true;
                    }
                    // The scroll adjustments below run on key-down, including repeats that pass
                    // the filter, and then break so that the ListView still moves the selection
                    // one row.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // UPDOWN: when the selection is on the first visible row, the list is
                        // asked to smooth-scroll to the last visible position; with rows 10 to 19
                        // visible and row 10 selected, that position is 19.
                        if (this.launcher.displayMode == ScrollMode4.UPDOWN) {
                            final int selectedItemPosition = this.launcher.itemListView.getSelectedItemPosition();
                            final int firstVisiblePosition = this.launcher.itemListView.getFirstVisiblePosition();
                            final int lastVisiblePosition = this.launcher.itemListView.getLastVisiblePosition();
                            if (selectedItemPosition == firstVisiblePosition) {
                                this.launcher.itemListView.smoothScrollToPosition(lastVisiblePosition);
                            }
                            break;
                        }
                        // PAGE: when the selection is one row below the first visible row and the
                        // list is not at its top, the list scrolls back a page of (last minus
                        // first) rows, clamped at 0. With rows 20 to 29 visible and row 21
                        // selected, the target is 21 - 9 = 12.
                        if (this.launcher.displayMode == ScrollMode4.PAGE) {
                            final int selectedItemPosition = this.launcher.itemListView.getSelectedItemPosition();
                            final int firstVisiblePosition = this.launcher.itemListView.getFirstVisiblePosition();
                            final int pageSize = this.launcher.itemListView.getLastVisiblePosition() - firstVisiblePosition;
                            if (selectedItemPosition == firstVisiblePosition + 1 && firstVisiblePosition > 0) {
                                final int target = selectedItemPosition - pageSize;
                                int scrollTarget;
                                if (target < 0) {
                                    scrollTarget = 0;
                                }
                                else {
                                    scrollTarget = target;
                                }
                                this.launcher.itemListView.smoothScrollToPosition(scrollTarget);
                            }
                            break;
                        }
                        if (this.launcher.displayMode == ScrollMode4.CENTER) {
                            final int selectedItemPosition = this.launcher.itemListView.getSelectedItemPosition();
                            final View selectedView = this.launcher.itemListView.getSelectedView();
                            int rowHeight;
                            if (selectedView != null) {
                                // One row step is the selected row's height plus the divider. It
                                // is 0 when no row view is selected, so the scroll then moves
                                // nothing.
                                rowHeight = selectedView.getHeight() + this.launcher.itemListView.getDividerHeight();
                            }
                            else {
                                rowHeight = 0;
                            }
                            final int firstVisiblePosition = this.launcher.itemListView.getFirstVisiblePosition();
                            final int lastVisiblePosition = this.launcher.itemListView.getLastVisiblePosition();
                            final int visibleSpan = lastVisiblePosition - firstVisiblePosition;
                            // middle counts back from the last visible row. With rows 10 to 20
                            // visible, the span of 10 gives a middle of 15, and a selection on row
                            // 15 or 14 scrolls the list up by one row.
                            final int middle = lastVisiblePosition - visibleSpan / 2;
                            if (selectedItemPosition != middle && selectedItemPosition != middle - 1
                                    || selectedItemPosition < visibleSpan / 2 - 1
                                    && selectedItemPosition > this.launcher.itemListView.getCount() - visibleSpan / 2 - 1) {
                                break;
                            }
                            // A negative distance scrolls toward earlier rows, and a duration of 0
                            // makes the move immediate.
                            this.launcher.itemListView.smoothScrollBy(rowHeight * -1, 0);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Any position at or past count - 1 counts as the bottom.
                    if (this.launcher.itemListView.getSelectedItemPosition() >= this.launcher.itemListView.getCount() - 1) {
                        // wrap around to the first entry
                        if (firstDown) {
                            this.launcher.itemListView.setSelection(0);
                        }
                        return true;
                    }
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // UPDOWN: when the selection is on the last visible row, the list is asked
                        // to smooth-scroll to the first visible position.
                        if (this.launcher.displayMode == ScrollMode4.UPDOWN) {
                            final int selectedItemPosition = this.launcher.itemListView.getSelectedItemPosition();
                            final int firstVisiblePosition = this.launcher.itemListView.getFirstVisiblePosition();
                            if (selectedItemPosition == this.launcher.itemListView.getLastVisiblePosition()) {
                                this.launcher.itemListView.smoothScrollToPosition(firstVisiblePosition);
                            }
                            break;
                        }
                        // PAGE: when the selection is one row above the last visible row and more
                        // rows lie below, the list scrolls forward a page, clamped at count - 1.
                        // With rows 20 to 29 of 100 visible and row 28 selected, the target is 28
                        // + 9 = 37.
                        if (this.launcher.displayMode == ScrollMode4.PAGE) {
                            final int selectedItemPosition = this.launcher.itemListView.getSelectedItemPosition();
                            final int firstVisiblePosition = this.launcher.itemListView.getFirstVisiblePosition();
                            final int lastVisiblePosition = this.launcher.itemListView.getLastVisiblePosition();
                            final int pageSize = lastVisiblePosition - firstVisiblePosition;
                            if (selectedItemPosition == lastVisiblePosition - 1
                                    && lastVisiblePosition < this.launcher.itemListView.getCount() - 1) {
                                final int target = selectedItemPosition + pageSize;
                                int scrollTarget;
                                if (target > this.launcher.itemListView.getCount() - 1) {
                                    scrollTarget = this.launcher.itemListView.getCount() - 1;
                                }
                                else {
                                    scrollTarget = target;
                                }
                                this.launcher.itemListView.smoothScrollToPosition(scrollTarget);
                            }
                            break;
                        }
                        if (this.launcher.displayMode == ScrollMode4.CENTER) {
                            final int selectedItemPosition = this.launcher.itemListView.getSelectedItemPosition();
                            final View selectedView = this.launcher.itemListView.getSelectedView();
                            int rowHeight;
                            if (selectedView != null) {
                                rowHeight = selectedView.getHeight() + this.launcher.itemListView.getDividerHeight();
                            }
                            else {
                                rowHeight = 0;
                            }
                            final int firstVisiblePosition = this.launcher.itemListView.getFirstVisiblePosition();
                            final int visibleSpan = this.launcher.itemListView.getLastVisiblePosition() - firstVisiblePosition;
                            // middle counts forward from the first visible row. With rows 10 to 20
                            // visible it is 15, and a selection on row 15 or 16 scrolls the list
                            // down by one row.
                            final int middle = firstVisiblePosition + visibleSpan / 2;
                            if (selectedItemPosition != middle && selectedItemPosition != middle + 1
                                    || selectedItemPosition < visibleSpan / 2 - 1
                                    && selectedItemPosition > this.launcher.itemListView.getCount() - visibleSpan / 2 - 1) {
                                break;
                            }
                            this.launcher.itemListView.smoothScrollBy(rowHeight, 0);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left on the first press, with at least one category, slides mainLayout to
                    // minus the top layout's width. That is back from the further position
                    // EntryClickListener slides to. It then restores the category selection at the
                    // row top saved in pendingIndex and moves focus to the category list.
                    if (firstDown && this.launcher.categoryListView.getCount() != 0) {
                        M3uFilePlayerLauncher.slideTo(this.launcher, this.launcher.topLayout.getWidth() * -1, this.launcher.slideInListener);
                        this.launcher.categoryListView.getSelectedView();
                        this.launcher.categoryListView.setSelectionFromTop(this.launcher.selectedCategory, this.launcher.pendingIndex);
                        this.launcher.categoryListView.requestFocus();
                        this.launcher.categoryListView.requestFocusFromTouch();
                    }
                    // Left is consumed even when nothing happens, so it never reaches the default
                    // handling.
                    return true;
                case KeyEvent.KEYCODE_MENU:
                    if (firstDown) {
                        // Menu opens the item option dialog when items exist, otherwise the search
                        // option dialog when extraItems exist, and it is consumed either way.
                        if (this.launcher.items != null && this.launcher.items.size() != 0) {
                            M3uFilePlayerLauncher.showOptionDialog(this.launcher);
                            return true;
                        }
                        if (this.launcher.extraItems != null && this.launcher.extraItems.size() != 0) {
                            M3uFilePlayerLauncher.showSearchOptionDialog(this.launcher);
                            return true;
                        }
                    }
                    return true;
                // These media and page keys are consumed with no effect, which keeps them from the
                // list's default handling.
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_STOP:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case 20011:
                case 20014:
                    return true;
                case 20012:
                    // Code 20012 selects one page earlier: the first visible row minus (last minus
                    // first), or 0 if that is negative. Rows 30 to 39 visible give row 21, and
                    // rows 5 to 14 give row 0.
                    if (firstDown) {
                        this.launcher.itemListView.getSelectedItemPosition();
                        final int firstVisiblePosition = this.launcher.itemListView.getFirstVisiblePosition();
                        final int pageSize = this.launcher.itemListView.getLastVisiblePosition() - firstVisiblePosition;
                        if (firstVisiblePosition - pageSize >= 0) {
                            this.launcher.itemListView.setSelection(firstVisiblePosition - pageSize);
                            return true;
                        }
                        this.launcher.itemListView.setSelection(0);
                    }
                    return true;
                case 20013:
                    // Code 20013 selects the last visible row.
                    if (firstDown) {
                        this.launcher.itemListView.getSelectedItemPosition();
                        this.launcher.itemListView.getFirstVisiblePosition();
                        this.launcher.itemListView.setSelection(this.launcher.itemListView.getLastVisiblePosition());
                    }
                    return true;
                default:
                    break;
            }
            // Every break reaches this line, so non-wrapping up and down moves and unlisted keys
            // return false and are handled by the ListView.
            handled = false;
        }
        return handled;
    }
}
