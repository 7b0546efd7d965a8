/*
 * Reacts to one text command: SHOWFULLAD, in any letter case, cancels pending handler messages 15,
 * 14 and 22 and posts 22 with no delay. Null and other messages change nothing.
 */
package com.qualevik.quasar;

final class CommandListener implements MessageListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new command listener.
     *
     * @param activity the enclosing activity
     */
    CommandListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(String message) {

        if (null != message && message.toUpperCase().equals("SHOWFULLAD")) {

            // Removing 22 as well keeps repeated commands from stacking more than one pending 22.
            activity.handler.removeMessages(15);
            activity.handler.removeMessages(14);
            activity.handler.removeMessages(22);

            activity.handler.sendEmptyMessageDelayed(22, 0L);
        }

        if (null != message && message.toUpperCase().equals("FINISH")) {

        }
    }
}
