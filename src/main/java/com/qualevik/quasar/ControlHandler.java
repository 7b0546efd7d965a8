/*
 * Runs every timed step of PlayerController on the looper of the thread that built the controller,
 * using five message codes. They run the finish action, run a one-second progress tick, apply a
 * pending seek, and drive two 250 ms repeating steps that move the seek position down or up by 5
 * thousandths. The cases post back to controller.controlHandler, which is this instance. Because
 * they remove all seek codes before posting, at most one of each stays pending.
 */
package com.qualevik.quasar;

import android.os.Handler;
import android.os.Message;

final class ControlHandler extends Handler {
    final PlayerController controller;

    ControlHandler(final PlayerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_FINISH_ACTION:
                // Drops any duplicate finish message, so a second one queued before this ran does
                // not fire the action again.
                controller.controlHandler.removeMessages(MSG_FINISH_ACTION);
                if (PlayerController.finishAction != null)
                    PlayerController.finishAction.execute();
                break;
            case MSG_SHOW_PROGRESS:
                controller.refreshTime();
                // The tick re-posts itself only while ticking is true; otherwise each posted
                // message refreshes once.
                if (controller.ticking) {
                    final Message m = obtainMessage(MSG_SHOW_PROGRESS);
                    sendMessageDelayed(m, 1000);
                    controller.updatePlayState();
                }
                break;
            case MSG_SHOW_PROGRESS2: {
                if (controller.mediaPlayer != null) {
                    final long duration = controller.mediaPlayer.getDuration();
                    // Seeks only for a known duration of at most 18000*1000 ms.
                    if (duration > 0 && duration <= 18000 * 1000) {
                        // seekPosition is in thousandths of the duration: 200000 ms with
                        // seekPosition 250 gives seekTo(50000). The long multiply runs before
                        // narrowing to int.
                        int i = (int) (duration * controller.seekPosition / 1000);
                        controller.mediaPlayer.seekTo(i);
                        // Clears every tick and step, so the one-second tick posted next is the
                        // only pending message.
                        controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                        controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
                        controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS3);
                        controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS4);
                        controller.controlHandler.sendMessageDelayed(controller.controlHandler.obtainMessage(MSG_SHOW_PROGRESS), 1000);
                    }
                }
            }
                break;
            case MSG_SHOW_PROGRESS3: {
                controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
                controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS3);
                controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS4);
                // Posting itself again makes a 250 ms repeat that continues until something
                // removes this code, such as a later seek or release.
                controller.controlHandler.sendMessageDelayed(controller.controlHandler.obtainMessage(MSG_SHOW_PROGRESS3), 250);
                // Example: 300 becomes 295; below 1 the bar is not redrawn but the value is kept.
                controller.seekPosition = controller.seekPosition - 5;
                if (controller.seekPosition > 0) {
                    controller.setProgress(controller.seekPosition);
                }

                // Records the step taken: 2/0 after a backward step and 0/2 after a forward one.
                controller.seekDirection = 2;
                controller.prevDirection = 0;
            }
                break;
            case MSG_SHOW_PROGRESS4: {
                controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS);
                controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS2);
                controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS3);
                controller.controlHandler.removeMessages(MSG_SHOW_PROGRESS4);
                controller.controlHandler.sendMessageDelayed(controller.controlHandler.obtainMessage(MSG_SHOW_PROGRESS4), 250);
                controller.seekPosition = controller.seekPosition + 5;
                // Clamps at 1000, and the check below then skips redrawing at exactly 1000.
                if (controller.seekPosition > 1000)
                    controller.seekPosition = 1000;
                if (controller.seekPosition < 1000) {
                    controller.setProgress(controller.seekPosition);
                }

                controller.seekDirection = 0;
                controller.prevDirection = 2;
            }
                break;
            default:
                break;
        }
    }

    /**
     * These values must equal PlayerController's MSG_ constants, because the controller posts with
     * its own codes to this handler.
     */
    private static final int MSG_FINISH_ACTION = 1;
    private static final int MSG_SHOW_PROGRESS = 2;
    private static final int MSG_SHOW_PROGRESS2 = 3;
    private static final int MSG_SHOW_PROGRESS3= 4;
    private static final int MSG_SHOW_PROGRESS4= 5;
}
