package com.qualevik.quasar.data;

import com.qualevik.quasar.LifecycleEvent;

/**
 * The activity's last lifecycle state, as MainActivity dispatches it. Null until the first dispatch.
 */
public final class PlaybackState {
    private static LifecycleEvent state;

    public static void dispatch(LifecycleEvent event) {
        state = event;
    }

    public static LifecycleEvent getState() {
        return state;
    }
}
