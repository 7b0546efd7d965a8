/*
 * Handles keys for the focused EPG cell; EpgFocusListener attaches it when a cell gains focus. Up
 * and down move between rows by the midpoint time of the focused programme. At the top and bottom
 * they page or wrap the channel window through the listener's onTimeScroll. Left and right move
 * the timeline when the focused cell is at the row's edge, and are otherwise left unconsumed.
 * Back, menu, info and the function keys act once per press. The four arrow keys cancel the
 * pending refresh message (what 0) and set the static EpgView.initialized flag while they act.
 */
package com.qualevik.quasar.epg;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.Calendar;

final class EpgKeyListener implements View.OnKeyListener {

    private static final String TAG = "EPGView";

    final EpgView epg;

    EpgKeyListener(EpgView view) {
        this.epg = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {

        // Handled keys are consumed by default; the default branch and the edge checks on left and
        // right clear this.
        boolean isConsumed = true;

        Log.i(TAG, "dispatchKeyEvent RepeatCount:" + event.getRepeatCount());
        // The key code read from the event replaces the parameter value.
        keyCode = event.getKeyCode();
        boolean onDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        boolean onUp;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            onUp = true;
        } else {
            onUp = EpgView.initialized;
        }
        // While focus is disabled, every key is consumed and ignored.
        if (!epg.focusEnabled)
            return true;

        long curTime = 0;
        int viewid = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                // Moves act on key-down only, and while the key is held only repeats 0, 5, 10 and
                // so on act, slowing auto-repeat to every fifth event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    if (event.getRepeatCount() % 5 != 0)
                        return true;
                }

                // With no rows there is no focused item to read.
                if (epg.rows.size() == 0)
                    return true;
                // Set for the duration of the move and cleared on each exit of this branch,
                // including the -1 return.
                EpgView.initialized = true;
                epg.handler.removeMessages(0);
                Log.i(TAG, "KEYCODE_DPAD_UP");
                // The target time for the next row is the midpoint of the focused programme: start
                // 1000 and duration 600 give 1000 + 300 = 1300. Both are parsed from strings, and
                // the duration's sign is dropped.
                int focusedindex = epg.rows.get(epg.selectedRow).focusedIndex;

                long starttime = Long.parseLong(epg.rows.get(epg.selectedRow).items.get(focusedindex).holder.schedule.startTime);
                long duration = Math.abs(Long.parseLong(epg.rows.get(epg.selectedRow).items
                        .get(focusedindex).holder.schedule.duration)) / 2;
                long midtime = starttime + duration;

                epg.selectedRow -= 1;
                // Moving above the first row changes the channel window instead of focus.
                // onTimeScroll receives the new start index, the row to focus and the time to
                // show.
                if (epg.selectedRow < 0) {
                    epg.selectedRow = 0;
                    if (epg.channels.size() > epg.pageSize) {
                        // On the first page the window wraps to the last: 25 channels with
                        // pageSize 10 give start 15 and row 9.
                        if (epg.startIndex == 0) {
                            curTime = Calendar.getInstance().getTimeInMillis();
                            // The view's currentTime is passed when it is more than 30 seconds
                            // (30000 ms) from now; otherwise the current clock is used. The same
                            // rule applies to each onTimeScroll call below.
                            if (Math.abs(curTime - epg.currentTime) > 30000) {
                                if (epg.listener != null)
                                    epg.listener.onTimeScroll(epg.channels.size() - epg.pageSize, epg.pageSize - 1,
                                            epg.currentTime);
                            } else {
                                if (epg.listener != null)
                                    epg.listener.onTimeScroll(epg.channels.size() - epg.pageSize, epg.pageSize - 1, curTime);
                            }
                        } else {
                            // Goes one page back, clamped at 0, and focuses the page's bottom row:
                            // startIndex 5 with pageSize 10 becomes 0, row 9.
                            epg.startIndex -= epg.pageSize;

                            if (epg.startIndex < 0)
                                epg.startIndex = 0;
                            epg.selectedRow = epg.pageSize - 1;
                            if (epg.startIndex >= 0) {
                                curTime = Calendar.getInstance().getTimeInMillis();
                                if (Math.abs(curTime - epg.currentTime) > 30000) {
                                    if (epg.listener != null) {
                                        epg.listener.onTimeScroll(epg.startIndex, epg.selectedRow, epg.currentTime);
                                    }
                                } else {
                                    if (epg.listener != null) {
                                        epg.listener.onTimeScroll(epg.startIndex, epg.selectedRow, curTime);
                                    }
                                }
                            } else {
                                epg.startIndex++;
                            }
                        }
                    } else {
                        // All channels fit on one page, so the move wraps to the last channel.
                        epg.startIndex = 0;
                        epg.selectedRow = epg.channels.size() - 1;
                        curTime = Calendar.getInstance().getTimeInMillis();
                        if (Math.abs(curTime - epg.currentTime) > 30000) {
                            if (epg.listener != null) {
                                epg.listener.onTimeScroll(epg.startIndex, epg.selectedRow, epg.currentTime);
                            }
                        } else {
                            if (epg.listener != null) {
                                epg.listener.onTimeScroll(epg.startIndex, epg.selectedRow, curTime);
                            }
                        }
                    }
                } else {
                    // getSelectItem gives the new row's cell id for midtime; a result of -1 ends
                    // the move with focus unchanged.
                    viewid = EpgView.getSelectItem(epg, epg.selectedRow, midtime);
                    if (viewid == -1) {
                        EpgView.initialized = false;
                        return true;
                    }

                    View tempview = epg.menuView.findViewById(viewid);
                    epg.rows.get(epg.selectedRow).focusedId = viewid;
                    EpgView.focusView(epg, tempview);
                }

                EpgView.initialized = false;
            }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    if (event.getRepeatCount() % 5 != 0)
                        return true;
                }

                if (epg.rows.size() == 0)
                    return true;
                EpgView.initialized = true;
                epg.handler.removeMessages(0);

                Log.i(TAG, "KEYCODE_DPAD_DOWN");

                int focusedindex = epg.rows.get(epg.selectedRow).focusedIndex;

                long starttime = Long.parseLong(epg.rows.get(epg.selectedRow).items.get(focusedindex).holder.schedule.startTime);
                long duration = Math.abs(Long.parseLong(epg.rows.get(epg.selectedRow).items
                        .get(focusedindex).holder.schedule.duration)) / 2;
                long midtime = starttime + duration;

                epg.selectedRow += 1;
                // Moving below the last row: on the last page the window wraps to the start (0,
                // 0); otherwise it moves one page forward.
                if (epg.selectedRow >= epg.rows.size()) {
                    epg.selectedRow = epg.rows.size() - 1;
                    if (epg.channels.size() > epg.pageSize) {
                        if (epg.startIndex == epg.channels.size() - epg.pageSize) {
                            curTime = Calendar.getInstance().getTimeInMillis();
                            if (Math.abs(curTime - epg.currentTime) > 30000) {
                                if (epg.listener != null)
                                    epg.listener.onTimeScroll(0, 0, epg.currentTime);
                            } else {
                                if (epg.listener != null)
                                    epg.listener.onTimeScroll(0, 0, curTime);
                            }
                        } else {
                            // Clamped so the last page stays full: with 25 channels and pageSize
                            // 10, startIndex 10 becomes 20 and then 15.
                            epg.startIndex += epg.pageSize;
                            if (epg.startIndex >= epg.channels.size() - epg.pageSize) {
                                epg.startIndex = epg.channels.size() - epg.pageSize;
                            }

                            epg.selectedRow = 0;

                            if (epg.startIndex <= epg.channels.size() - epg.pageSize) {
                                curTime = Calendar.getInstance().getTimeInMillis();
                                if (Math.abs(curTime - epg.currentTime) > 30000) {
                                    if (epg.listener != null) {
                                        epg.listener.onTimeScroll(epg.startIndex, epg.selectedRow, epg.currentTime);
                                    }
                                } else {
                                    if (epg.listener != null) {
                                        epg.listener.onTimeScroll(epg.startIndex, epg.selectedRow, curTime);
                                    }
                                }
                            }
                        }
                    } else {
                        // All channels fit on one page, so the move wraps to the first row.
                        epg.startIndex = 0;
                        epg.selectedRow = 0;
                        curTime = Calendar.getInstance().getTimeInMillis();
                        if (Math.abs(curTime - epg.currentTime) > 30000) {
                            if (epg.listener != null) {
                                epg.listener.onTimeScroll(epg.startIndex, epg.selectedRow, epg.currentTime);
                            }
                        } else {
                            if (epg.listener != null) {
                                epg.listener.onTimeScroll(epg.startIndex, epg.selectedRow, curTime);
                            }
                        }
                    }
                } else {
                    viewid = EpgView.getSelectItem(epg, epg.selectedRow, midtime);
                    if (viewid == -1) {
                        EpgView.initialized = false;
                        return true;
                    }

                    View tempview = epg.menuView.findViewById(viewid);
                    epg.rows.get(epg.selectedRow).focusedId = viewid;
                    EpgView.focusView(epg, tempview);
                }

                EpgView.initialized = false;
            }
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT: {

                // Only every fifth repeat of a held key acts, as for up and down.
                if (event.getRepeatCount() % 5 != 0)
                    return true;
                EpgView.initialized = true;
                epg.handler.removeMessages(0);
                for (int i = 0; i < epg.rows.size(); i++) {
                    // Only rows flagged selected by EpgFocusListener are checked. If the focused
                    // cell is the row's first item, the timeline goes to the previous time and the
                    // key is consumed; a key-up there is consumed without moving.
                    if (epg.rows.get(i).selected) {
                        int subsize = epg.rows.get(i).items.size();
                        if (epg.rows.get(i).focusedId == epg.rows.get(i).items.get(0).id) {
                            if (event.getAction() == KeyEvent.ACTION_UP)
                                return true;
                            if (subsize == 1 && epg.maxTimelineWidth < 250) {
                            }
                            epg.gotoPrevTime();
                            return true;
                        }
                    }
                }

                EpgView.initialized = false;
                // no item at the left edge is focused: let the key pass on
                isConsumed = false;
            }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT: {

                if (event.getRepeatCount() % 5 != 0)
                    return true;
                EpgView.initialized = true;
                epg.handler.removeMessages(0);
                for (int i = 0; i < epg.rows.size(); i++) {
                    Log.i(TAG, "focusedid : " + epg.rows.get(i).focusedId);
                    Log.i(TAG, "lastsubid : " + epg.rows.get(i).lastItemId);
                    Log.i(TAG, "mselected : " + epg.rows.get(i).selected);
                    if (epg.rows.get(i).selected) {
                        int subsize = epg.rows.get(i).items.size();
                        // Mirrors left: if the focused cell is the selected row's last item, the
                        // timeline moves to the next time.
                        if (epg.rows.get(i).focusedId == epg.rows.get(i).items.get(subsize - 1).id) {
                            if (event.getAction() == KeyEvent.ACTION_UP)
                                return true;
                            if (subsize == 1 && epg.maxTimelineWidth < 250) {
                            }
                            epg.gotoNextTime();
                            return true;
                        }
                    }
                }
                EpgView.initialized = false;
                // no item at the right edge is focused: let the key pass on
                isConsumed = false;
            }
                break;

            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK: {
                // Back and the keys below act once per press; repeats and key-ups are consumed
                // without action.
                if (!onDown)
                    return true;
                if (epg.listener != null)
                    epg.listener.onBack();
            }
                break;

            // Key code 20000 below gets the same handling.
            case KeyEvent.KEYCODE_INFO: {
                if (!onDown)
                    return true;
                epg.cancelPendingUpdates();
            }
                break;

            case 20000: {
                if (!onDown)
                    return true;
                epg.cancelPendingUpdates();
            }
                break;

            // F1 and F2 page the channel list; F3 and F4 move the timeline, as left and right do
            // at a row's edge.
            case KeyEvent.KEYCODE_F1: {
                if (!onDown)
                    return true;
                epg.pageUp();
            }
                break;

            case KeyEvent.KEYCODE_F2: {
                if (!onDown)
                    return true;
                epg.pageDown();
            }
                break;

            case KeyEvent.KEYCODE_F3: {
                if (!onDown)
                    return true;

                epg.gotoPrevTime();
            }
                break;

            case KeyEvent.KEYCODE_F4: {
                if (!onDown)
                    return true;

                epg.gotoNextTime();
            }
                break;

            case KeyEvent.KEYCODE_MENU: {
                if (!onDown)
                    return true;
                if (epg.listener != null)
                    epg.listener.onBack();
                // After onBack, a broadcast with this action is sent through the view's context.
                Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                epg.context.sendBroadcast(intent);
            }
                break;

            default:
                // Unlisted keys are not consumed, so normal handling applies.
                isConsumed = false;
                break;
        }

        return isConsumed;
    }
}
