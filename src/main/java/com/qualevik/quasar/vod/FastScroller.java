/*
 * A Scroller whose animations always run for its own duration field: 1500 ms by default, or 200 ms
 * after setFastDuration, whichever startScroll overload is called.
 */
package com.qualevik.quasar.vod;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FastScroller extends Scroller {
    private int duration = 1500;

    public FastScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Switches every later scroll to 200 ms; nothing in this class switches it back.
     */
    public final void setFastDuration() {
        duration = 200;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    // the requested duration is ignored; the configured one is always used
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
