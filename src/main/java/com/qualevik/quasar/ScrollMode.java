package com.qualevik.quasar;

/** Sets the selection behavior in scrolling lists. */
public enum ScrollMode
{
	/** Leaves the scrolling to the list itself. */
    DEFAULT,
    /** Scrolls the list by one row to keep the selection near the center. */
    CENTER,
    /** Scrolls the list by a page when the selection reaches the edge of the visible rows. */
    PAGE,
    /** Scrolls to the other end of the visible rows when the selection reaches the first or last one. */
    UPDOWN
}
