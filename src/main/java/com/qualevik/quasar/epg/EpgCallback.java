/*
 * Declares the callbacks an EPG screen reports through: back presses, header, title and detail
 * text, focus and position changes, and scroll requests carrying a start index, row and time.
 */
package com.qualevik.quasar.epg;

import java.util.List;

public interface EpgCallback {


    void onBack();

    boolean hasSchedule(List channels);

    void onHeaderChanged(String string);

    void onTimeScroll(int start, int position, long time);

    void onTimeSelected(long time);

    void onScrollTo(int i, int color);

    void onPositionChanged(int pos);

    void onFocusStateChanged(boolean focused);

    void onTitleChanged(String title);

    void onDescriptionChanged(String description, String extended);

    void onDurationChanged(long msec);

    void onTimeRangeChanged(String time);
}
