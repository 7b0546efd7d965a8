/*
 * Key listener for the launcher's item list. It filters held-key repeats, then acts per key code.
 * Back closes the window, and up and down wrap around the list ends and scroll according to
 * host.viewState. Menu opens an option dialog, and left slides the menu and restores the genre
 * list position. Four custom codes open genre lists or jump by a page. Returning true consumes the
 * key; returning false lets the ListView move the selection itself.
 */
package com.qualevik.quasar;

import android.view.KeyEvent;
import android.view.View;

final class KeyHandler implements View.OnKeyListener {
    final VodPlayerLauncher host;

    KeyHandler(VodPlayerLauncher panel) {
        host = panel;
    }

    public final boolean onKey(final View v, final int keycode, final KeyEvent event) {
        // The variable's name is misleading: it is true only for the first ACTION_DOWN of a press,
        // with repeat count 0. Actions gated on it therefore fire once per press, not while the
        // key is held. ACTION_UP events also have repeat count 0 and pass the filter below.
        final boolean repeated = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        // Only every third repeat of a held key is handled; the others are consumed.
        if (event.getRepeatCount() % 3 != 0) {
            return true;
        }

        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                if (repeated && host.closeListener != null) {
                    host.closeListener.close();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
                // Pressing up on the first row, or with no selection (-1), jumps to the last row,
                // so the list wraps around. The key is consumed so the ListView does not act as
                // well.
                if (host.itemListView.getSelectedItemPosition() <= 0) {
                    if (repeated) {
                        host.itemListView.setSelection(host.itemListView.getCount() - 1);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // UPDOWN mode: when the selection is the top visible row, the list scrolls
                    // smoothly toward the last visible position.
                    if (host.viewState == ScrollMode3.UPDOWN) {
                        final int selection = host.itemListView.getSelectedItemPosition();
                        final int firstVis = host.itemListView.getFirstVisiblePosition();
                        final int lastVis = host.itemListView.getLastVisiblePosition();
                        if (selection == firstVis) {
                            host.itemListView.smoothScrollToPosition(lastVis);
                        }
                    } else if (host.viewState == ScrollMode3.PAGE) {
                        final int selection = host.itemListView.getSelectedItemPosition();
                        final int first = host.itemListView.getFirstVisiblePosition();
                        final int last = host.itemListView.getLastVisiblePosition();
                        final int range = last - first;
                        if (selection == first + 1 && first > 0) {
                            final int next = selection - range;
                            host.itemListView.smoothScrollToPosition(next >= 0 ? next : 0);
                        }
                    } else if (host.viewState == ScrollMode3.CENTER) {
                        final int selection = host.itemListView.getSelectedItemPosition();
                        int height = 0;
                        final View v2 = host.itemListView.getSelectedView();
                        if (v2 != null) {
                            height = v2.getHeight() + host.itemListView.getDividerHeight();
                        }
                        final int first2 = host.itemListView.getFirstVisiblePosition();
                        final int last2 = host.itemListView.getLastVisiblePosition();
                        final int range2 = last2 - first2;
                        final int centerIndex = last2 - range2 / 2 - 1;
                        // The exclusion applies only when the selection is both below range/2-1
                        // and above count-range/2-1. That can only happen in a list shorter than
                        // about one screen.
                        if ((selection == centerIndex || selection == centerIndex + 1)
                                && !(selection < range2 / 2 - 1
                                && selection > host.itemListView.getCount() - range2 / 2 - 1)) {
                            host.itemListView.smoothScrollBy(height * -1, 0);
                        }
                    }
                }
                // Returning false after any scroll adjustment lets the ListView still move the
                // selection up by one row.
                return false;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Pressing down on the last row wraps to the first row, once per press, and
                // consumes the key.
                if (host.itemListView.getSelectedItemPosition() >= host.itemListView.getCount() - 1) {
                    if (repeated) {
                        host.itemListView.setSelection(0);
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (host.viewState == ScrollMode3.UPDOWN) {
                        final int selection = host.itemListView.getSelectedItemPosition();
                        final int firstVis = host.itemListView.getFirstVisiblePosition();
                        final int lastVis = host.itemListView.getLastVisiblePosition();
                        // UPDOWN mode: when the selection is the bottom visible row, the list
                        // scrolls toward the first visible position.
                        if (selection == lastVis) {
                            host.itemListView.smoothScrollToPosition(firstVis);
                        }
                    } else if (host.viewState == ScrollMode3.PAGE) {
                        final int selection = host.itemListView.getSelectedItemPosition();
                        final int first = host.itemListView.getFirstVisiblePosition();
                        final int last = host.itemListView.getLastVisiblePosition();
                        final int range = last - first;
                        if (selection == last - 1 && last < host.itemListView.getCount() - 1) {
                            final int next = selection + range;
                            host.itemListView.smoothScrollToPosition(next < host.itemListView.getCount() - 1 ? next : host.itemListView.getCount() - 1);
                        }
                    } else if (host.viewState == ScrollMode3.CENTER) {
                        final int selection = host.itemListView.getSelectedItemPosition();
                        int height = 0;
                        final View v2 = host.itemListView.getSelectedView();
                        if (v2 != null) {
                            height = v2.getHeight() + host.itemListView.getDividerHeight();
                        }
                        final int first2 = host.itemListView.getFirstVisiblePosition();
                        final int last2 = host.itemListView.getLastVisiblePosition();
                        final int range2 = last2 - first2;
                        final int centerIndex = first2 + range2 / 2;
                        if ((selection == centerIndex || selection == centerIndex + 1)
                                && !(selection < range2 / 2 - 1
                                && selection > host.itemListView.getCount() - range2 / 2 - 1)) {
                            host.itemListView.smoothScrollBy(height, 0);
                        }
                    }
                }
                return false;

            case KeyEvent.KEYCODE_MENU:
                // Menu acts only on the first press. The channels list takes priority over
                // vodItems when both are non-empty. Every menu event is consumed even when no
                // dialog opens.
                if (!repeated) {
                    return true;
                } else if (host.channels != null && host.channels.size() != 0) {
                    VodPlayerLauncher.showOptionDialog(host);
                    return true;
                } else if (host.vodItems != null && host.vodItems.size() != 0) {
                    VodPlayerLauncher.showSearchOptionDialog(host);
                    return true;
                }
                return true;

            // These media and page keys are swallowed so that the list and the system ignore them
            // here.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_PAGE_UP:
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (repeated && host.categoryListView.getCount() != 0) {
                    // The menu slides left by the full width of topLayout. The category list is
                    // then restored to the saved genre position and row offset, and takes focus in
                    // both normal and touch mode.
                    final float deltaX = host.topLayout.getWidth() * -1;
                    VodPlayerLauncher.slideMenuDefault(host, deltaX, host.listModeListener);
                    host.categoryListView.getSelectedView();
                    host.categoryListView.setSelectionFromTop(host.vodGenrePos, host.genreRowTop);
                    host.categoryListView.requestFocus();
                    host.categoryListView.requestFocusFromTouch();
                }
                return true;

            // Opens the live genre list only when the current server has at least one itv genre or
            // category.
            case 20011:
                if (repeated
                        && (StalkerClient.getItvGenres(host.serverIndex).size() != 0
                        || StalkerClient.getItvCategories(host.serverIndex).size() != 0)) {
                    host.showGenreList(ContentType.ITVGENRES, "0", "0");
                }
                return true;

            case 20012:
                // Moves the selection back by the number of visible rows, clamped at 0. Example:
                // first 30, last 40 selects 20, while first 5, last 12 selects 0.
                if (repeated) {
                    final int page = host.itemListView.getFirstVisiblePosition();
                    final int last = host.itemListView.getLastVisiblePosition();
                    final int range = last - page;
                    if (page - range >= 0) {
                        host.itemListView.setSelection(page - range);
                    } else {
                        host.itemListView.setSelection(0);
                    }
                }
                return true;

            case 20013:
                // Selects the last visible row.
                if (repeated) {
                    final int last = host.itemListView.getLastVisiblePosition();
                    host.itemListView.setSelection(last);
                }
                return true;

            case 20014:
                // Opens the VOD genre list only when the current server has VOD genres or
                // categories.
                if (repeated
                        && (StalkerClient.getVodGenres(host.serverIndex).size() != 0
                        || StalkerClient.getVodCategories(host.serverIndex).size() != 0)) {
                    host.showGenreList(ContentType.VODGENRES, "0", "0");
                }
                return true;
        }
        // Key codes not listed above are not consumed and fall through to default handling.
        return false;
    }
}
