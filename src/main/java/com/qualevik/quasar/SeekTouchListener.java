/*
 * Touch-driven stepping for the exp1 and exp2 buttons. Each release moves
 * PlayerController.seekPosition by 10, applies it through setProgress when it stays in range, and
 * re-times the progress messages on the shared controlHandler. seekDirection links an exp1 press
 * to its release. All pending progress messages are cancelled before new ones are queued, so only
 * the latest timing stays in effect.
 */
package com.qualevik.quasar;

import android.view.MotionEvent;
import android.view.View;

final class SeekTouchListener implements View.OnTouchListener {
    final PlayerController player;

    SeekTouchListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.exp1) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // Marks that this listener saw the press, so the matching release knows to step.
                player.seekDirection = 1;

                player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS2);
                player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS3);
                player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS4);
                // Queues MSG_SHOW_PROGRESS3 one second out; a release within that second removes
                // it again.
                player.controlHandler.sendMessageDelayed(
                        player.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS3), 1000);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The step happens only when the press was seen; a release with no recorded press
                // just reschedules MSG_SHOW_PROGRESS2 after 500 ms.
                if (player.seekDirection == 1) {

                    player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                    player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS2);
                    player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS3);
                    player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS4);
                    player.controlHandler.sendMessageDelayed(
                            player.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS2), 1000);

                    // seekPosition can go to zero or below and keeps that value. For example, 5
                    // becomes -5 and setProgress is skipped.
                    player.seekPosition = player.seekPosition - 10;

                    if (player.seekPosition > 0) {
                        player.setProgress(player.seekPosition);
                    }

                    // Queues the regular progress refresh after PlayerController.resumeDelay,
                    // following the step.
                    player.controlHandler.sendMessageDelayed(
                            player.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS),
                            PlayerController.resumeDelay);
                } else {
                    player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                    player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS2);
                    player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS3);
                    player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS4);
                    player.controlHandler.sendMessageDelayed(
                            player.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS2), 500);
                }

                // Cleared after each release, so a later release with no press takes the no-step
                // branch.
                player.seekDirection = 0;
            }
        }
        // exp2 steps forward on ACTION_UP and also on every other action except ACTION_DOWN and
        // ACTION_MOVE.
        // setProgress is only called below 1000.
        if (v.getId() == R.id.exp2) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS2);
                player.controlHandler.sendMessageDelayed(
                        player.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS2), 1000);

                // For example, 985 becomes 995 and is applied, while 995 becomes 1005, is stored
                // and not applied.
                player.seekPosition = player.seekPosition + 10;

                if (player.seekPosition < 1000) {
                    player.setProgress(player.seekPosition);
                }

                // Removing MSG_SHOW_PROGRESS again leaves just one pending refresh, the one timed
                // by resumeDelay.
                player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                player.controlHandler.sendMessageDelayed(
                        player.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS),
                        PlayerController.resumeDelay);

            } else if (event.getAction() != MotionEvent.ACTION_MOVE) {

                // In this branch nothing is rescheduled after the cancel, unlike the ACTION_UP
                // branch.
                player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                player.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS2);

                player.seekPosition = player.seekPosition + 10;

                if (player.seekPosition < 1000) {
                    player.setProgress(player.seekPosition);
                }
            }
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // any click listener, still runs.
        return false;
    }
}
