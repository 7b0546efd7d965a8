/*
 * Dispatches toggle events from the player to the activity's handler or to a broadcast. Each call
 * first cancels pending message 0, then tests the event type. SHOWFULLAD, FINISH, FINISHFAIL and
 * VODMEMLOW are matched in any letter case. The first three are tested by separate ifs, and
 * VODMEMLOW starts an else-if chain. For FINISH and FINISHFAIL, closeApp chooses between
 * broadcasting CLOSELOADINGWINDOW and posting message 7.
 */
package com.qualevik.quasar;

import android.content.Intent;

final class PlayerEventListener implements ToggleListener {

    /** The enclosing activity. */
    final MainActivity activity;

    /**
     * Instantiates a new player event listener.
     *
     * @param activity the enclosing activity
     */
    PlayerEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggled(String eventType, boolean closeApp) {
        // This runs before any null check, so even a null eventType cancels message 0.
        activity.handler.removeMessages(0);

        if (null != eventType && eventType.toUpperCase().equals("SHOWFULLAD")) {

            // Clearing 15, 14 and 22 before posting 22 at zero delay keeps one pending 22 and
            // drops any queued 15 and 14.
            activity.handler.removeMessages(15);
            activity.handler.removeMessages(14);
            activity.handler.removeMessages(22);

            activity.handler.sendEmptyMessageDelayed(22, 0L);
        }

        if (null != eventType && eventType.toUpperCase().equals("FINISH")) {

            if (closeApp) {
                Intent intent = new Intent("com.qualevik.stalker.intent.action.CLOSELOADINGWINDOW");
                activity.sendBroadcast(intent);
            } else {
                activity.handler.sendEmptyMessage(7);
            }
        }

        // FINISHFAIL gets the same handling as FINISH.
        if (null != eventType && eventType.toUpperCase().equals("FINISHFAIL")) {

            if (closeApp) {
                Intent intent = new Intent("com.qualevik.stalker.intent.action.CLOSELOADINGWINDOW");
                activity.sendBroadcast(intent);
            } else {
                activity.handler.sendEmptyMessage(7);
            }
        }

        if (null != eventType && eventType.toUpperCase().equals("VODMEMLOW")) {

            // Removing 19 first means repeated VODMEMLOW events leave only one pending 19 at a
            // time.
            activity.handler.removeMessages(19);
            activity.handler.sendEmptyMessageDelayed(19, 0L);

        } else if (null != eventType && eventType.equals("reboot")) {

        } else if (null != eventType && eventType.equals("reload_portal")) {

        } else if (null != eventType && eventType.equals("send_msg_with_video")) {

        } else if (null != eventType && eventType.equals("update_channels")) {

        } else if (null != eventType && eventType.equals("update_subscription")) {

        } else if (null != eventType && eventType.equals("update_epg")) {

        } else if (null != eventType && eventType.equals("cut_off")) {

        } else if (null != eventType && eventType.equals("cut_on")) {

        } else if (null != eventType && eventType.equals("update_image")) {

        } else if (null != eventType && eventType.equals("mount_all_storages")) {

        } else if (null != eventType && eventType.equals("show_menu")) {

        } else if (null != eventType && eventType.equals("play_channel")) {

        } else if (null != eventType && eventType.equals("play_radio_channel")) {

        } else if (null != eventType && eventType.equals("update_modules")) {

        }
    }
}
