package com.qualevik.quasar;

import android.os.Message;

final class SendMessageCallback implements SizeListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new send message callback.
     *
     * @param activity the enclosing activity
     */
    SendMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionChanged(int windowWidth, int windowHeight) {

    	// Note the argument order: arg1 carries the window height and arg2 the width, the reverse
    	// of this method's parameters.
    	Message msg = activity.handler.obtainMessage(4, windowHeight, windowWidth);        
        activity.handler.sendMessage(msg);
    }
}
