/*
 * Builds and drives a scrollable program-guide grid. buildTimeline draws a header of half-hour
 * time labels for a two-hour window, then buildChannelRows lays out one row per channel for up to
 * pageSize channels, with program cells one width unit per ten seconds on a 1280x720 reference
 * screen scaled to the real display. The rows list, baseTime and the derived prev/next jump times
 * are shared state that setData, the focus helpers and the paging and time-shift methods read
 * after a build. createView must run first, because setData writes into the inflated subLayout and
 * looks cells up in menuView by id. Paging and time-shifting do not rebuild anything themselves
 * but hand the new start index or time to the EpgCallback listener, while showChannel records what
 * plays in slot 0 of ChannelRegistry's stream info before loading it.
 */
package com.qualevik.quasar.epg;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevik.quasar.Channel;
import com.qualevik.quasar.ChannelRegistry;
import com.qualevik.quasar.PlayerEngine;
import com.qualevik.quasar.PreferenceStore;
import com.qualevik.quasar.EpgEntry;
import com.qualevik.quasar.R;
import com.qualevik.quasar.ContentType;
import com.qualevik.quasar.ChannelInfo;
import com.qualevik.quasar.data.ContentLoader;
import com.qualevik.quasar.media.MediaConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class EpgView {
    /**
     * Static, so a single player listener is shared by all EpgView instances; showChannel hands it
     * the stream path and the channel number.
     */
    public static EpgInfoListener playerListener;
    static boolean initialized = false;
    private View focusedView;
    EpgCallback listener;
    View menuView;
    LinearLayout subLayout;
    /**
     * One entry per built channel row in on-screen order, index 0 being the channel at the
     * baseIndex of the last build; buildChannelRows clears the old list and replaces it with a new
     * one.
     */
    List<ChannelRow> rows;
    /**
     * Start of the displayed window in milliseconds, set by buildTimeline; getSelectItem measures
     * its 15-minute cut-off from it.
     */
    long baseTime;
    /**
     * First half-hour boundary after baseTime, in milliseconds.
     */
    private long slotStart;
    /**
     * slotStart plus 90 minutes; gotoNextTime requests it.
     */
    private long nextTime;
    /**
     * baseTime minus two hours; gotoPrevTime requests it, raised to the current clock if earlier.
     */
    private long prevTime;
    private long halfHourAgo;
    /**
     * Time passed to the last buildTimeline; pageUp and pageDown compare it with the clock to
     * choose which time to re-request.
     */
    long currentTime;
    /**
     * Channels in display order as handed to setData; rows index into it from startIndex.
     */
    List<Channel> channels;

    private List groups;
    private Selection selection;
    /**
     * View id of the cell focused by setData.
     */
    int selectedId;
    /**
     * Index into channels of the top visible row.
     */
    int startIndex;

    private int pageOffset;
    /**
     * Row within the visible page, 0 to pageSize-1, that holds focus.
     */
    int selectedRow;
    int maxTimelineWidth;

    Context context;

    /**
     * Channel rows per page; halfPage is its integer half, 2 for the default of 5.
     */
    int pageSize;
    private int halfPage;
    boolean focusEnabled;

    View rootView;

    private final int delayMs = 2000;
    /**
     * Timeline width in reference units out of 1280; at ten seconds per unit it spans 7200
     * seconds, two hours, which is why 720 recurs below as the row width limit.
     */
    private final int timelineWidth = 720;
    private final int textSize = 23;
    private final int smallTextSize = 20;
    /**
     * Current colour for label and cell text; buildTimeline resets it before each build.
     */
    int textColor = -860368910;
    private final int highlightTextColor = -856900129;
    private final int whiteColor = -1;
    private final int selectedTextColor = -855638017;
    /**
     * Row height in reference units out of 720, scaled to the display height.
     */
    private final int rowHeightUnit = 60;
    private Animation animation = null;
    private int initialIndex = 0;
    private int lastIndex = 0;

    public EpgView(Context context, View rootLayout) {
        // Only stores state and creates the listeners and handler; nothing is inflated until
        // createView.
        this.startIndex = 0;
        this.pageOffset = 0;
        this.selectedRow = 0;
        this.maxTimelineWidth = 100;
        this.pageSize = 5;
        this.halfPage = this.pageSize / 2;
        this.focusEnabled = true;
        // The key, click and focus listeners and the handler each receive this instance, so they
        // act on the same shared fields.
        this.keyListener = new EpgKeyListener(this);
        this.clickListener = new EpgClickListener(this);
        this.focusListener = new EpgFocusListener(this);
        this.fixedIndex = 0;
        this.handler = new EpgHandler(this);
        this.context = context;
        this.rootView = rootLayout;
    }

    // Id of the cell in the given row that covers the time, else the first or last cell
    static int getSelectItem(EpgView epgView, int row, long time) {
        // Linear scan for the first item whose start and end strings, parsed as longs, enclose
        // time inclusively at both ends; those bounds must be in the same units as time. With
        // items 100-200 and 200-300 and time 200 the first one is returned, because the scan stops
        // at the first match.
        int index = 0;
        int selectId;
        while (true) {
            // Running off the end without a match leaves -1; a row with no items keeps -1 as the
            // result.
            if (index >= ((ChannelRow) epgView.rows.get(row)).items.size()) {
                selectId = -1;
                break;
            }
            long startTime = Long.parseLong(((EpgItem) ((ChannelRow) epgView.rows.get(row)).items.get(index)).holder.schedule.startTime);
            long endTime = Long.parseLong(((EpgItem) ((ChannelRow) epgView.rows.get(row)).items.get(index)).holder.schedule.endTime);
            if (time >= startTime && time <= endTime) {
                selectId = ((EpgItem) ((ChannelRow) epgView.rows.get(row)).items.get(index)).id;
                Log.i("EPGView", "getSelectItem  returnId : " + selectId + " index : " + index);
                break;
            }
            index++;
        }
        // No cell covers the time: times up to 15 minutes (900000 ms) past baseTime fall back to
        // the row's first cell and later ones to its last, so a time before the window lands on
        // the first cell and one after it on the last.
        if (selectId == -1 && ((ChannelRow) epgView.rows.get(row)).items.size() != 0) {
            if (time <= epgView.baseTime + 900000L) {
                selectId = ((EpgItem) ((ChannelRow) epgView.rows.get(row)).items.get(0)).id;
            } else {
                int last = ((ChannelRow) epgView.rows.get(row)).items.size() - 1;
                selectId = ((EpgItem) ((ChannelRow) epgView.rows.get(row)).items.get(last)).id;
            }
        }
        return selectId;
    }

    /**
     * Rebuilds container from scratch: clears it, adds the time-label header row, then calls
     * buildChannelRows for the rows starting at baseIndex. On the way it recomputes baseTime and
     * the jump targets and reports the date header to the listener.
     */
    final void buildTimeline(int baseIndex, LinearLayout container, long time) {
        container.removeAllViews();
        this.textColor = -860368910;
        this.currentTime = time;
        Log.i("EPGView", "makeEPGtimeView");
        // Background opacity from preferences with 190 as default; buildChannelRows reads the same
        // key so header and rows match.
        int alpha = PreferenceStore.getInt(this.context, "POPUPBGALPHA", 190);
        LinearLayout row = new LinearLayout(this.context);
        Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The layout is designed for 1280x720 and scaled: 720 of 1280 horizontal units and 60 of
        // 720 vertical units. On a 1920x1080 display the row is 1080 by 90 pixels.
        int rowWidth = (this.timelineWidth * size.x) / 1280;
        int rowHeight = (this.rowHeightUnit * size.y) / 720;
        row.setOrientation(0);
        row.setLayoutParams(new LinearLayout.LayoutParams(rowWidth, rowHeight));
        row.setBackgroundResource(R.drawable.epg_item_bg);
        row.getBackground().setAlpha(alpha);
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Calendar months start at 0, hence the +1, and no field is zero-padded, so day 5 of month
        // index 2 prints as 3.5 after the year.
        StringBuilder dateStr = new StringBuilder().append(cal.get(1)).append(".").append(cal.get(2) + 1).append(".").append(cal.get(5)).append("(");
        String day = "";

        String dateDisplay ="";


        // Calendar.DAY_OF_WEEK numbers Sunday 1 through Saturday 7; any other value would leave
        // the parentheses empty.
        switch (cal.get(7)) {
            case 1:
                day = "Sun";
                break;
            case 2:
                day = "Mon";
                break;
            case 3:
                day = "Tue";
                break;
            case 4:
                day = "Wed";
                break;
            case 5:
                day = "Thu";
                break;
            case 6:
                day = "Fri";
                break;
            case 7:
                day = "Sat";
                break;
        }
        dateStr.append(day).append(")");
        dateDisplay = dateStr.toString();
        if (this.listener != null) {
            listener.onHeaderChanged(dateDisplay);
        }
        cal.get(12);
        Date date = new Date(time);
        // Folds the minute into 0 to 29 so that offset below is the time left to the next
        // half-hour mark, ignoring seconds.
        int minute = cal.get(12);
        if (minute >= 30) {
            minute -= 30;
        }
        // At 14:10 the minute is 10, offset 1200 seconds and startPx 120 units, so the first label
        // reads 14:10 and spans the 20 minutes up to 14:30. At an exact hour or half hour the
        // first span is a full 180-unit slot.
        int offset = Math.abs(minute - 30) * 60;
        int startPx = Math.abs((30 - minute) * 60) / 10;
        cal.get(11);
        // With minute below 30, startPx ranges from 6 to 180 here.
        if (startPx != 0) {
            addTimeLabel(row, timeFormat.format(date), startPx, true);
        }
        this.baseTime = time;
        // For 14:10 this gives slotStart 14:30, nextTime 16:00 (90 minutes later), halfHourAgo
        // 13:40 and prevTime 12:10.
        this.slotStart = ((long) (offset * 1000)) + time;
        this.nextTime = ((long) (offset * 1000)) + time + 5400000;
        this.halfHourAgo = time - 1800000L;
        this.prevTime = time - 7200000L;

        int slotIndex = 0;
        // Adds full 30-minute labels of 180 units while one more still fits before 720. Continuing
        // from 14:10, labels 14:30, 15:00 and 15:30 bring startPx to 660, then the loop stops
        // because 840 would exceed 720.
        while (startPx < 720 && startPx + 180 < 720) {
            startPx += 180;
            addTimeLabel(row, timeFormat.format(new Date(((long) (offset * 1000)) + time + ((long) (slotIndex * 1800 * 1000)))), 180, true);
            slotIndex++;
        }
        // The remainder label closes the row without separator; in the example it carries 16:00
        // and is 60 units wide, which addTimeLabel shows blank because it is under 90.
        if (startPx != 0) {
            addTimeLabel(row, timeFormat.format(new Date(((long) (offset * 1000)) + time + ((long) (slotIndex * 1800 * 1000)))), 720 - startPx, false);
        }
        container.addView(row);
        // Channel rows are built after the header so they follow it inside container.
        buildChannelRows(baseIndex, container, time);
    }

    View.OnKeyListener keyListener;
    private View.OnClickListener clickListener;
    private View.OnFocusChangeListener focusListener;

    /**
     * Moves both focus and the selected state from the last focused view to target and remembers
     * it; a null target only clears the previous one, and the first call has nothing to clear.
     */
    private void moveFocus(View target) {
        if (this.focusedView != null) {
            this.focusedView.clearFocus();
            this.focusedView.setSelected(false);
        }
        if (target != null) {
            target.requestFocus();
            target.requestFocusFromTouch();
            target.setSelected(true);
        }
        this.focusedView = target;
    }

    /**
     * Adds one focusable, clickable cell spanSlots units wide, using id as its view id so setData
     * can find it with findViewById. flags is only logged, and a null title shows No Info.
     */
    private void addProgramCell(LinearLayout parent, int id, String title, int spanSlots, boolean hasSeparator, int flags) {
        Log.i("EPGView", "makeEPGsubView runStatus : " + flags);
        TextView cell = new TextView(this.context);
        cell.setId(id);
        if (title == null) {
            cell.setText("No Info");
        } else {
            cell.setText(title);
        }
        cell.setEllipsize(TextUtils.TruncateAt.END);
        cell.setTextSize(23);
        cell.setGravity(17);
        // never true: cells always start in the normal text colour
        if (-1 != -1) {
            cell.setTextColor(-856900129);
        } else {
            cell.setTextColor(this.textColor);
        }
        cell.setSingleLine(true);
        cell.setTypeface(null, 1);
        Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width scales from the 1280-unit reference with 2 pixels taken off, matching the
        // separator width. A span of 300 units on a 1920-wide display gives 450 pixels, 448 for
        // the text.
        int cellWidth = (spanSlots * size.x) / 1280;
        cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth - 2, -1));
        cell.setFocusable(true);
        cell.setClickable(true);
        cell.setBackgroundResource(R.drawable.epglist_image_selector);
        cell.setOnClickListener(this.clickListener);
        cell.setOnFocusChangeListener(this.focusListener);
        parent.addView(cell);
        // The separator is a 2-pixel line image after the cell; callers pass false for the final
        // leftover cell and for a cell clipped to the full row.
        if (hasSeparator) {
            ImageView sep = new ImageView(this.context);
            sep.setLayoutParams(new LinearLayout.LayoutParams(2, -1));
            sep.setImageResource(R.drawable.epg_line);
            sep.setScaleType(ImageView.ScaleType.CENTER);
            parent.addView(sep);
        }
    }

    /**
     * Header counterpart of addProgramCell: a non-focusable label spanSlots units wide. Spans of 2
     * or less get an empty spacer with no separator, and spans under 90 get no text.
     */
    private void addTimeLabel(LinearLayout parent, String timeText, int spanSlots, boolean hasSeparator) {
        if (spanSlots <= 2) {
            TextView preTv = new TextView(this.context);
            preTv.setTextSize(20);
            preTv.setTypeface(null, 1);
            preTv.setTextColor(this.textColor);
            preTv.setSingleLine(true);
            Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int cellWidth = (spanSlots * size.x) / 1280;
            preTv.setLayoutParams(new LinearLayout.LayoutParams(cellWidth - 2, -1));
            preTv.setGravity(16);
            parent.addView(preTv);
            return;
        }


        TextView timeTv = new TextView(this.context);
        // 90 units is 15 minutes at ten seconds per unit; shorter spans keep an empty label but
        // still take their width.
        if (spanSlots >= 90) {
            timeTv.setText(timeText);
        }
        timeTv.setTypeface(null, 1);
        timeTv.setTextSize(20);
        timeTv.setTextColor(this.textColor);
        timeTv.setSingleLine(true);
        Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int cellWidth = (spanSlots * size.x) / 1280;
        timeTv.setLayoutParams(new LinearLayout.LayoutParams(cellWidth - 2, -1));
        timeTv.setGravity(16);
        parent.addView(timeTv);
        if (hasSeparator) {
            ImageView sep = new ImageView(this.context);
            sep.setLayoutParams(new LinearLayout.LayoutParams(2, -1));
            sep.setImageResource(R.drawable.epg_line);
            sep.setScaleType(ImageView.ScaleType.CENTER);
            parent.addView(sep);
        }
    }

    /**
     * Static wrapper around the private moveFocus, callable by code that holds only an EpgView
     * reference.
     */
    static void focusView(EpgView epgView, View target) {
        epgView.moveFocus(target);
    }

    // Plays the channel at the index unless it is the one already playing
    static void showChannel(EpgView epgView, ContentType type, int index, String genresId) {
        // The root background is cleared before any check, so it happens even for types that then
        // do nothing.
        epgView.rootView.setBackground(null);
        Log.i("EPGView", "=== showchannel === ShowGroupList.size :" + epgView.channels.size());
        // Only ITV, SUBITV and M3UFILE reach the playing code; VOD, SUBVOD, FREEVOD and any other
        // type fall through the empty branch with no further effect.
        if (type != ContentType.ITV && type != ContentType.SUBITV && type != ContentType.M3UFILE) {
            if (type != ContentType.VOD && type != ContentType.SUBVOD && type != ContentType.FREEVOD) {
            }
        } else {
            Log.i("EPGView", "TypeDef.getStrmInfo().get(TypeDef.MainPlayHandler).type:" + ChannelRegistry.getStreamInfo().get(0).serviceType);
            Log.i("EPGView", "TypeDef.getStrmInfo().get(TypeDef.MainPlayHandler).id:" + ChannelRegistry.getStreamInfo().get(0).itemId);
            Log.i("EPGView", "TypeDef.getStrmInfo().get(TypeDef.MainPlayHandler).path:" + ChannelRegistry.getStreamInfo().get(0).url);
            Log.i("EPGView", "TypeDef.getStrmInfo().get(TypeDef.MainPlayHandler).genresid:" + ChannelRegistry.getStreamInfo().get(0).genreId);
            Log.i("EPGView", "mType:" + type);
            Log.i("EPGView", "mitvInfo.get(index).id:" + ((Channel) epgView.channels.get(index)).id);
            Log.i("EPGView", "Tgenresid:" + genresId);
            // Slot 0 of the stream info list describes what is playing. A match on state, type,
            // channel id and genres id only triggers onBack.
            if (ChannelRegistry.getStreamInfo().get(0).state != 0 && ChannelRegistry.getStreamInfo().get(0).serviceType == type
                    && ChannelRegistry.getStreamInfo().get(0).itemId.equals(((Channel) epgView.channels.get(index)).id)
                    && ChannelRegistry.getStreamInfo().get(0).genreId.equals(genresId)) {
                if (epgView.listener != null) {
                    epgView.listener.onBack();
                }
            } else {
                String path;
                // ITV and SUBITV channels are checked for blocked and suspended flags and get
                // their url rebuilt from streamUrl; M3UFILE skips both steps.
                if (type != ContentType.M3UFILE && (type == ContentType.ITV || type == ContentType.SUBITV)) {
                    // A blocked or suspended channel returns here, leaving slot 0 and the player
                    // untouched.
                    if (((Channel) epgView.channels.get(index)).blockedFlag.equals("1") || ((Channel) epgView.channels.get(index)).suspendedFlag.equals("1")) {
                        return;
                    }
                    // When streamUrl contains a space, the second space-separated token becomes the
                    // path, so "a b" gives "b". Otherwise the whole streamUrl is used. M3UFILE keeps
                    // its stored path.
                    String[] parts = ((Channel) epgView.channels.get(index)).streamUrl.split(" ");
                    if (parts.length > 1) {
                        ((Channel) epgView.channels.get(index)).url = parts[1];
                    } else {
                        ((Channel) epgView.channels.get(index)).url = ((Channel) epgView.channels.get(index)).streamUrl;
                    }
                    path = ((Channel) epgView.channels.get(index)).url;
                } else {
                    path = ((Channel) epgView.channels.get(index)).url;
                }
                Log.i("EPGView", "showchannel ====== path :" + path);
                // The player option is reloaded for each comparison. The three built-in choices
                // notify through onEpgInfo and write the same fields into slot 0: state 1, type,
                // id, number, url, genres id, the 1-based position index+1, and locked when lock
                // equals LOCK in any letter case.
                if (MediaConfig.loadPlayerOption(epgView.context) == PlayerEngine.INTERNAL) {
                    if (playerListener != null) {
                        playerListener.onEpgInfo(path, String.valueOf(((Channel) epgView.channels.get(index)).number));
                    }
                    ChannelRegistry.getStreamInfo().get(0).state = 1;
                    ChannelRegistry.getStreamInfo().get(0).serviceType = type;
                    ChannelRegistry.getStreamInfo().get(0).itemId = ((Channel) epgView.channels.get(index)).id;
                    ChannelRegistry.getStreamInfo().get(0).number = ((Channel) epgView.channels.get(index)).number;
                    ChannelRegistry.getStreamInfo().get(0).url = path;
                    ChannelRegistry.getStreamInfo().get(0).genreId = genresId;
                    ChannelRegistry.getStreamInfo().get(0).position = index + 1;
                    if (((Channel) epgView.channels.get(index)).lock.toUpperCase().equals("LOCK")) {
                        ChannelRegistry.getStreamInfo().get(0).locked = true;
                    } else {
                        ChannelRegistry.getStreamInfo().get(0).locked = false;
                    }
                } else if (MediaConfig.loadPlayerOption(epgView.context) == PlayerEngine.DAONPLAYER) {
                    if (playerListener != null) {
                        playerListener.onEpgInfo(path, String.valueOf(((Channel) epgView.channels.get(index)).number));
                    }
                    ChannelRegistry.getStreamInfo().get(0).state = 1;
                    ChannelRegistry.getStreamInfo().get(0).serviceType = type;
                    ChannelRegistry.getStreamInfo().get(0).itemId = ((Channel) epgView.channels.get(index)).id;
                    ChannelRegistry.getStreamInfo().get(0).number = ((Channel) epgView.channels.get(index)).number;
                    ChannelRegistry.getStreamInfo().get(0).url = path;
                    ChannelRegistry.getStreamInfo().get(0).genreId = genresId;
                    ChannelRegistry.getStreamInfo().get(0).position = index + 1;
                    if (((Channel) epgView.channels.get(index)).lock.toUpperCase().equals("LOCK")) {
                        ChannelRegistry.getStreamInfo().get(0).locked = true;
                    } else {
                        ChannelRegistry.getStreamInfo().get(0).locked = false;
                    }
                } else if (MediaConfig.loadPlayerOption(epgView.context) == PlayerEngine.INTER_EXTERNAL) {
                    if (playerListener != null) {
                        playerListener.onEpgInfo(path, String.valueOf(((Channel) epgView.channels.get(index)).number));
                    }
                    ChannelRegistry.getStreamInfo().get(0).state = 1;
                    ChannelRegistry.getStreamInfo().get(0).serviceType = type;
                    ChannelRegistry.getStreamInfo().get(0).itemId = ((Channel) epgView.channels.get(index)).id;
                    ChannelRegistry.getStreamInfo().get(0).number = ((Channel) epgView.channels.get(index)).number;
                    ChannelRegistry.getStreamInfo().get(0).url = path;
                    ChannelRegistry.getStreamInfo().get(0).genreId = genresId;
                    ChannelRegistry.getStreamInfo().get(0).position = index + 1;
                    if (((Channel) epgView.channels.get(index)).lock.toUpperCase().equals("LOCK")) {
                        ChannelRegistry.getStreamInfo().get(0).locked = true;
                    } else {
                        ChannelRegistry.getStreamInfo().get(0).locked = false;
                    }
                } else if (MediaConfig.loadPlayerOption(epgView.context) == PlayerEngine.MXPLAYER
                        || MediaConfig.loadPlayerOption(epgView.context) == PlayerEngine.VLCPLAYER) {
                    // External players get onEpgDetail, and this branch does not update the
                    // locked flag.
                    if (playerListener != null) {
                        playerListener.onEpgDetail(path, String.valueOf(((Channel) epgView.channels.get(index)).number));
                    }
                    ChannelRegistry.getStreamInfo().get(0).state = 1;
                    ChannelRegistry.getStreamInfo().get(0).serviceType = type;
                    ChannelRegistry.getStreamInfo().get(0).itemId = ((Channel) epgView.channels.get(index)).id;
                    ChannelRegistry.getStreamInfo().get(0).number = ((Channel) epgView.channels.get(index)).number;
                    ChannelRegistry.getStreamInfo().get(0).url = path;
                    ChannelRegistry.getStreamInfo().get(0).genreId = genresId;
                    ChannelRegistry.getStreamInfo().get(0).position = index + 1;
                }
                // Runs after every player-option branch, and also when the option matches none of
                // them, in which case slot 0 keeps its previous contents.
                ContentLoader.load(ChannelRegistry.getStreamInfo().get(0), (Channel) epgView.channels.get(index), null);
            }
        }
    }

    /**
     * Replaces the shared static listener for all instances; null silences the play notifications,
     * as each use checks for it.
     */
    public static void setPlayerListener(EpgInfoListener listener) {
        playerListener = listener;
    }

    /**
     * Builds up to pageSize rows starting at channels.get(baseIndex), each filled left to right
     * with cells covering the 720-unit two-hour window from time. ITV channels with nothing on air
     * at time are collected and reported once through hasSchedule after all rows are added.
     * Program start, end and duration strings are read as seconds, while time and the scan cursors
     * are milliseconds.
     */
    private void buildChannelRows(int baseIndex, LinearLayout container, long time) {
        List<EmptyChannelInfo> emptyChannels = new ArrayList<>();

        if (this.rows != null) {
            this.rows.clear();
        }
        this.rows = new ArrayList();

        int rowAlpha = PreferenceStore.getInt(this.context, "POPUPBGALPHA", 190);

        // The last page may be short: with 12 channels and baseIndex 10 only 2 rows are built; a
        // baseIndex at or past the end builds none.
        int limit = this.pageSize;
        if (this.pageSize + baseIndex >= this.channels.size()) {
            limit = this.channels.size() - baseIndex;
        }
        Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int rowWidth = (this.timelineWidth * size.x) / 1280;
        int rowHeight = (this.rowHeightUnit * size.y) / 720;

        int row = 0;
        while (row < limit) {
            LinearLayout rowLayout = new LinearLayout(this.context);
            rowLayout.setOrientation(0);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(rowWidth, rowHeight));
            rowLayout.setBackgroundResource(R.drawable.epg_item_bg);
            rowLayout.getBackground().setAlpha(rowAlpha);

            // Cell ids for channel index n start at n*1000 + 2000000001 and count up one per cell,
            // so channel 3 gets 2000003001, 2000003002 and so on. The sum fits in an int only
            // while n stays below 147484.
            int rowViewId = ((baseIndex + row) * 1000) + 2000000001;

            ChannelRow channelRow = new ChannelRow();
            // The row name is the channel number as text; setData shows it as the title.
            channelRow.name = String.valueOf(((Channel) this.channels.get(baseIndex + row)).number);
            // The channel id must parse as a long, otherwise NumberFormatException ends the build.
            channelRow.channelId = Long.parseLong(((Channel) this.channels.get(baseIndex + row)).id);
            channelRow.rowId = rowViewId;

            EpgItem cell = new EpgItem();

            // Logging only, but it parses every program duration, so a non-numeric one throws
            // here.
            for (int i = 0; i < ((Channel) this.channels.get(baseIndex + row)).programs.size(); i++) {
                Log.i("EPGView", "makeEPGsubViews == time :" + (time / 1000) + "/ epginfos.size:" + ((Channel) this.channels.get(baseIndex + row)).programs.size() + "/ start_timestamp :" + ((EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(i)).startTime + "/ duration :" + Math.abs(Long.parseLong(((EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(i)).duration)));
            }

            Log.i("EPGView", "makeEPGsubViews == startindex:" + baseIndex + "/ index :" + row + "/ ShowGroupList size :" + this.channels.size());

            int dspWidth = 0;
            cell.holder.schedule = null;
            // Finds the first program of this channel, matched on channelId, whose start is at or
            // before time and whose end is after it, both in seconds.
            for (int p = 0; p < ((Channel) this.channels.get(baseIndex + row)).programs.size(); p++) {
                if (!((Channel) this.channels.get(baseIndex + row)).id.equals(((EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(p)).channelId)) {
                    continue;
                }
                if (((time / 1000) - Long.parseLong(((EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(p)).startTime)) >= 0 && ((time / 1000) - Long.parseLong(((EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(p)).endTime)) < 0) {
                    cell.holder.schedule = (EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(p);
                    break;
                }
            }
            // end of the last placed cell, in milliseconds
            long segmentStart;
            int nowWidth;
            if (cell.holder.schedule != null) {
                long duration = Math.abs(Long.parseLong(cell.holder.schedule.duration));
                Log.i("EPGView", "makeEPGsubViews == duration:" + duration);
                long startTime = Long.parseLong(cell.holder.schedule.startTime);
                long lastTime = Long.parseLong(cell.holder.schedule.endTime);
                // Only the remaining part of the on-air program is drawn: at 14:10 a 14:00-15:00
                // program (duration 3600) has 3000 seconds left, giving 300 units.
                nowWidth = (int) (duration - ((time / 1000) - startTime)) / 10;
                // A program running past the window is clipped to the full 720 units without
                // separator; nowWidth then stays above 720, so the fill loop and the leftover cell
                // are both skipped.
                if (nowWidth > 720) {
                    addProgramCell(rowLayout, rowViewId, cell.holder.schedule.title, 720, false, 0);
                } else {
                    addProgramCell(rowLayout, rowViewId, cell.holder.schedule.title, nowWidth, true, 0);
                }
                cell.id = rowViewId;
                cell.endTime = -1;
                cell.kind = 1;
                channelRow.items.add(cell);
                channelRow.lastItemId = rowViewId;
                // Scanning resumes at this program's end, converted to milliseconds.
                segmentStart = lastTime * 1000;
                rowViewId++;
            } else {
                // Nothing on air: the row starts empty at time and only ITV channels are noted for
                // hasSchedule.
                EmptyChannelInfo emptyChannel = new EmptyChannelInfo();
                emptyChannel.id = ((Channel) this.channels.get(baseIndex + row)).id;
                emptyChannel.index = baseIndex + row;
                // Only ITV channels are reported to hasSchedule. Other types just get filler
                // cells.
                if (((Channel) this.channels.get(baseIndex + row)).type == ContentType.ITV) {
                    emptyChannels.add(emptyChannel);
                }
                nowWidth = 0;
                segmentStart = time;
            }

            // time being scanned for the next program, in milliseconds
            long scanTime = segmentStart;
            int subWidth = 0;
            // Each pass looks for a program covering scanTime. A hit becomes a cell, preceded by a
            // No Info gap cell when empty steps were scanned first; a miss advances scanTime by 10
            // minutes and adds 60 units to dspWidth, the width scanned without a program. The loop
            // ends when the row is full, the next program would overflow it, or the empty stretch
            // reaches the end.
            while (nowWidth < 720) {
                cell = new EpgItem();
                cell.holder.schedule = null;
                for (int p = 0; p < ((Channel) this.channels.get(baseIndex + row)).programs.size(); p++) {
                    if (!((Channel) this.channels.get(baseIndex + row)).id.equals(((EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(p)).channelId)) {
                        continue;
                    }
                    if ((scanTime / 1000) - Long.parseLong(((EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(p)).startTime) >= 0) {
                        if (((scanTime / 1000) - Long.parseLong(((EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(p)).endTime)) < 0) {
                            cell.holder.schedule = (EpgEntry) ((Channel) this.channels.get(baseIndex + row)).programs.get(p);
                            break;
                        }
                    }
                }
                if (cell.holder.schedule != null) {
                    long duration = Math.abs(Long.parseLong(cell.holder.schedule.duration));
                    Log.i("EPGView", "makeEPGsubViews == duration:" + duration);
                    long startTime = Long.parseLong(cell.holder.schedule.startTime);
                    long lastTime = Long.parseLong(cell.holder.schedule.endTime);
                    Log.i("EPGView", "makeEPGsubViews == startTime:" + startTime);
                    Log.i("EPGView", "makeEPGsubViews == dspwidth:" + dspWidth);
                    // fill the gap before this program with a "No Info" cell
                    if (dspWidth >= 3) {
                        // If the scanned gap alone would reach the end, the loop stops and the
                        // leftover step labels the remainder with the found program's title.
                        if (nowWidth + dspWidth >= 720) {
                            break;
                        }
                        // The gap width comes from the program's real start, not from dspWidth.
                        // With segmentStart 15:00 and a program 15:25-16:00, misses at 15:00,
                        // 15:10 and 15:20 push scanTime to 15:30, which finds it, so the gap is
                        // 1500 seconds or 150 units and the program then gets 210.
                        long gapTime = startTime - (segmentStart / 1000);
                        subWidth = (int) gapTime / 10;
                        nowWidth += subWidth;
                        scanTime = startTime * 1000;
                        EpgItem gapItem = new EpgItem();
                        gapItem.id = rowViewId;
                        gapItem.endTime = -1;
                        gapItem.holder.schedule.startTime = String.valueOf(segmentStart / 1000);
                        gapItem.holder.schedule.endTime = String.valueOf((segmentStart / 1000) + gapTime);
                        gapItem.holder.schedule.duration = String.valueOf(gapTime);
                        gapItem.holder.schedule.title = "No Info";
                        gapItem.kind = 0;
                        addProgramCell(rowLayout, rowViewId, gapItem.holder.schedule.title, subWidth, true, -1);
                        channelRow.lastItemId = rowViewId;
                        channelRow.items.add(gapItem);
                        rowViewId++;
                        dspWidth = 0;
                    }
                    // A program whose full duration would reach or pass the 720 limit is not drawn
                    // here; the loop stops and the leftover cell fills the rest with this
                    // program's title and kind 1.
                    int nowwidth = (int) (duration / 10) + nowWidth;
                    if (nowwidth >= 720) {
                        Log.i("EPGView", "makeEPGsubViews == nowwidth:" + nowwidth + "/ subepgtotalwidth:" + 720);
                        break;
                    }
                    // A non-zero dspWidth here can only be the 1 set by the zero-width case below,
                    // added as one extra unit to this cell.
                    if (dspWidth == 0) {
                        subWidth = (int) duration / 10;
                    } else {
                        subWidth = (int) duration / 10 + dspWidth;
                    }
                    nowWidth += subWidth;
                    // Positive width: the cell is added and scanning jumps to the program's end.
                    if (subWidth > 0) {
                        addProgramCell(rowLayout, rowViewId, cell.holder.schedule.title, subWidth, true, 0);
                        cell.id = rowViewId;
                        cell.endTime = -1;
                        cell.kind = 1;
                        channelRow.items.add(cell);
                        channelRow.lastItemId = rowViewId;
                        segmentStart = 1000 * lastTime;
                        dspWidth = 0;
                        rowViewId++;
                        scanTime = segmentStart;
                        continue;
                    }
                    // A program under 10 seconds rounds to 0 units, so scanning steps 10 seconds
                    // past it and the next drawn cell gets one extra unit.
                    scanTime += 10000;
                    dspWidth = 1;
                    continue;
                }
                // Miss: advance 10 minutes (600000 ms, 60 units). Once the scanned gap reaches the
                // room left, the loop ends and the leftover cell takes the rest.
                scanTime += 600000L;
                dspWidth += 60;
                if (dspWidth >= 720 - nowWidth) {
                    Log.i("EPGView", "makeEPGsubViews == dspwidth:" + dspWidth + "/ subepgtotalwidth-subwidth:" + (720 - nowWidth));
                    break;
                }
            }
            // A leftover of 5 units (50 seconds) or less is dropped, leaving the row slightly
            // short of 720.
            int leftover = 720 - nowWidth;
            if (leftover > 5) {
                // With no program found on the last pass, a No Info entry of kind 0 spans from
                // segmentStart for leftover times ten seconds, so a leftover of 210 units covers
                // 2100 seconds; otherwise the program found last supplies the title with kind 1.
                if (cell.holder.schedule == null) {
                    cell.holder.schedule = new EpgEntry();
                    cell.holder.schedule.startTime = String.valueOf(segmentStart / 1000);
                    cell.holder.schedule.duration = String.valueOf((720 - nowWidth) * 10);
                    cell.holder.schedule.endTime = String.valueOf((segmentStart / 1000) + ((long) ((720 - nowWidth) * 10)));
                    cell.holder.schedule.title = "No Info";
                    cell.kind = 0;
                } else {
                    cell.kind = 1;
                }

                rowLayout.setBackgroundResource(R.drawable.epg_item_bg);
                rowLayout.getBackground().setAlpha(rowAlpha);
                addProgramCell(rowLayout, rowViewId, cell.holder.schedule.title, 720 - nowWidth, false, 0);
                cell.id = rowViewId;
                cell.endTime = -1;
                channelRow.lastItemId = rowViewId;
                channelRow.items.add(cell);

            }
            this.rows.add(channelRow);
            container.addView(rowLayout);
            row++;
        }
        // hasSchedule is called once per build with the ITV channels on this page that had nothing
        // on air, and not at all when there are none.
        if (emptyChannels.size() != 0 && this.listener != null) {
            this.listener.hasSchedule(emptyChannels);
        }
        emptyChannels.clear();
    }

    /**
     * Inflates the layout that holds the grid; setData needs the menuView and subLayout set here,
     * so this must run before it.
     */
    public final View createView() {
        this.menuView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.epg_sub_view, null);
        this.subLayout = (LinearLayout) this.menuView.findViewById(R.id.epg_sub0);
        return this.menuView;
    }

    /**
     * Rebuilds the grid for channels from startIndex at time and focuses the first cell
     * (focusFirst) or the last cell of row selectedRow, then pushes scroll, title, description and
     * time range to the listener. rows.get(selectedRow) must exist and have cells, and the cell
     * must be found by id in menuView. index and groups are only stored.
     */
    public final void setData(int index, List channels, int startIndex, int selectedRow, long time, List groups, boolean focusFirst) {
        Log.i("EPGView", "initMenu");
        // Drops a pending refresh before the grid it would act on is replaced.
        this.handler.removeMessages(0);
        this.initialIndex = index;
        this.channels = channels;
        this.groups = groups;
        Log.i("EPGView", "initData - ShowGroupList size " + this.channels.size());
        if (this.selection != null) {
            this.selection.items.clear();
        }
        this.selection = new Selection();
        this.selection.row = -1;
        this.selection.item = -1;
        this.startIndex = startIndex;
        // Absolute channel index of the selected row, used for the scroll target.
        int selectedIndex = startIndex + selectedRow;
        this.selectedRow = selectedRow;
        buildTimeline(this.startIndex, this.subLayout, time);
        this.subLayout.requestFocus();

        TextView targetView;
        int targetId;
        int itemPos;
        if (focusFirst) {
            targetView = (TextView) this.menuView.findViewById(((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(0)).id);
            targetId = ((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(0)).id;
            itemPos = 0;
        } else {
            int last = ((ChannelRow) this.rows.get(selectedRow)).items.size() - 1;
            targetView = (TextView) this.menuView.findViewById(((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(last)).id);
            targetId = ((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(last)).id;
            itemPos = last;
        }
        targetView.setTextColor(this.selectedTextColor);

        targetView.requestFocus();
        targetView.requestFocusFromTouch();
        targetView.setSelected(true);
        this.selectedId = targetId;
        moveFocus(targetView);
        if (this.listener != null) {
            // The scroll target is n*1000 + 2000000000, one below the first cell id of channel n's
            // row; startIndex 5 with selectedRow 2 gives 2000007000.
            this.listener.onScrollTo(((selectedIndex * 1000) + 2000000000), -1);
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // Cells built by buildChannelRows carry endTime -1, which selects the normal colour here;
        // the selected colour is applied again below.
        if (((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(itemPos)).endTime != -1) {
            targetView.setTextColor(-856900129);
        } else {
            targetView.setTextColor(this.textColor);
        }

        ((ChannelRow) this.rows.get(selectedRow)).selected = true;
        // Title, description and time range are cleared first and then filled again below for the
        // focused cell.
        if (this.listener != null) {
            this.listener.onTitleChanged("");
        }
        if (this.listener != null) {
            this.listener.onDescriptionChanged("", "");
        }
        if (this.listener != null) {
            this.listener.onTimeRangeChanged("");
        }


        targetView.setTextColor(this.selectedTextColor);


        ((ChannelRow) this.rows.get(selectedRow)).focusedId = targetId;
        ((ChannelRow) this.rows.get(selectedRow)).focusedIndex = itemPos;
        if (this.listener != null) {
            String title = ((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(itemPos)).holder.schedule.title;
            // The title shown is the row name, that is the channel number; the program title goes
            // into the description call.
            this.listener.onTitleChanged(((ChannelRow) this.rows.get(selectedRow)).name);
        }
        // kind 0 marks No Info cells, which get a blank description and time; program cells show
        // title, description and an HH:mm ~ HH:mm range from their start and end seconds, such as
        // 14:00 ~ 15:00.
        if (((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(itemPos)).kind != 0) {
            if (this.listener != null) {
                this.listener.onDescriptionChanged(((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(itemPos)).holder.schedule.title, ((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(itemPos)).holder.schedule.description);
            }
            Date startPlayDate = new Date(Long.parseLong(((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(itemPos)).holder.schedule.startTime) * 1000);
            long endPlayTime = Long.parseLong(((EpgItem) ((ChannelRow) this.rows.get(selectedRow)).items.get(itemPos)).holder.schedule.endTime) * 1000;
            Date endPlayDate = new Date(endPlayTime);
            if (this.listener != null) {
                this.listener.onTimeRangeChanged(timeFormat.format(startPlayDate) + " ~ " + timeFormat.format(endPlayDate));
            }
        } else {
            if (this.listener != null) {
                this.listener.onDescriptionChanged(" ", " ");
            }
            if (this.listener != null) {
                this.listener.onTimeRangeChanged(" ");
            }
        }
    }

    public final void setListener(EpgCallback listener) {
        this.listener = listener;
    }

    public final void setFocusEnabled(boolean enabled) {
        this.focusEnabled = enabled;
    }

    public final void scheduleRefresh() {
        // Posts message 0 to the handler after 500 ms; the other entry points that remove message
        // 0 cancel it, and repeated calls queue more than one.
        this.handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Cancels a pending refresh and empties rows, so the time-shift methods do nothing until the
     * next setData; subLayout stops taking focus.
     */
    public final void reset() {
        this.subLayout.setFocusable(false);
        this.handler.removeMessages(0);
        if (this.rows != null) {
            this.rows.clear();
        }
    }

    public final void cancelPendingUpdates() {
        // Cancels a pending refresh; unlike cancelRefresh it does so even when no rows are built.
        this.handler.removeMessages(0);
        if (this.rows != null && this.rows.size() != 0) {
            int selectedItemIndex = ((ChannelRow) this.rows.get(this.selectedRow)).focusedIndex;
        }
    }

    final int fixedIndex;
    /**
     * Handler behind the delayed refresh; message 0 is the only one this class posts or removes.
     */
    Handler handler;

    /**
     * Moves the page back by pageSize, clamped at 0, and asks the listener to rebuild with focus
     * on the bottom row: startIndex 3 becomes 0 with selectedRow 4. With 3 channels and a page of
     * 5 the start is 0 and row 2 is focused.
     */
    public final void pageUp() {
        this.handler.removeMessages(0);
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        this.startIndex -= this.pageSize;
        if (this.startIndex < 0) {
            this.startIndex = 0;
        }
        this.selectedRow = this.pageSize - 1;
        if (this.channels.size() < this.pageSize) {
            this.startIndex = 0;
            this.selectedRow = this.channels.size() - 1;
        }
        // If the shown time differs from the clock by more than 30 seconds the shown time is kept;
        // otherwise the current clock time is sent, so a guide left near now follows the clock.
        if (Math.abs(currentTimeMillis - this.currentTime) > 30000L) {
            if (this.listener != null) {
                this.listener.onTimeScroll(this.startIndex, this.selectedRow, this.currentTime);
            }
        } else if (this.listener != null) {
            this.listener.onTimeScroll(this.startIndex, this.selectedRow, currentTimeMillis);
        }
    }

    /**
     * Moves forward by pageSize but keeps a full last page: with 12 channels startIndex 5 goes to
     * 10 and is clamped to 7. The listener is asked for row 0, and selectedRow is only reset when
     * the list is shorter than a page, where size minus pageSize would be negative.
     */
    public final void pageDown() {
        this.handler.removeMessages(0);
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        this.startIndex += this.pageSize;
        if (this.startIndex >= this.channels.size() - this.pageSize) {
            this.startIndex = this.channels.size() - this.pageSize;
        }
        if (this.channels.size() < this.pageSize) {
            this.startIndex = 0;
            this.selectedRow = 0;
        }
        if (Math.abs(currentTimeMillis - this.currentTime) > 30000L) {
            if (this.listener != null) {
                this.listener.onTimeScroll(this.startIndex, 0, this.currentTime);
            }
        } else if (this.listener != null) {
            this.listener.onTimeScroll(this.startIndex, 0, currentTimeMillis);
        }
    }


    /**
     * Requests the window two hours before baseTime through onTimeSelected, never earlier than the
     * clock, and does nothing with no rows. A baseTime of 14:10 with the clock at 13:00 gives
     * 12:10, raised to 13:00.
     */
    public final void gotoPrevTime() {
        if (this.rows != null && this.rows.size() != 0) {
            this.handler.removeMessages(0);
            this.subLayout.setFocusable(false);
            int selectedTabIndex = ((ChannelRow) this.rows.get(this.selectedRow)).focusedId;
            long j = this.prevTime;
            Log.i("EPGView", "gotoTime : " + j);
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (j < currentTimeMillis) {
                j = currentTimeMillis;
            }
            if (this.listener != null) {
                this.listener.onTimeSelected(j);
            }
        }
    }

    /**
     * Requests the window starting 90 minutes after the next half-hour mark through
     * onDurationChanged, only while that time is within 14 days (1209600000 ms) of now; beyond
     * that nothing is sent.
     */
    public final void gotoNextTime() {
        if (this.rows != null && this.rows.size() != 0) {
            this.handler.removeMessages(0);
            this.subLayout.setFocusable(false);
            int selectedTabIndex = ((ChannelRow) this.rows.get(this.selectedRow)).focusedId;
            long j = this.nextTime;
            Log.i("EPGView", "gotoTime : " + j);
            if (j <= Calendar.getInstance().getTimeInMillis() + 1209600000 && this.listener != null) {
                this.listener.onDurationChanged(j);
            }
        }
    }

    /**
     * Cancels the pending refresh only when rows exist; with no rows a queued message stays.
     */
    public final void cancelRefresh() {
        if (this.rows != null && this.rows.size() != 0) {
            this.handler.removeMessages(0);
        }
    }
}
