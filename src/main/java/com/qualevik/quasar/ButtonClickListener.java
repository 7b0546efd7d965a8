/*
 * Handles clicks on the five overlay buttons that PlayerController.updateButtons wires up, telling
 * them apart by view id. Play/pause toggles the player and redraws the buttons. The two position
 * buttons shift the pending seek position by 10 thousandths and leave the real seek to
 * ControlHandler after a one-second pause. The subtitle button opens the submenu, and the audio
 * button sends a broadcast. It follows the controller's key handling, sharing its fields and
 * message codes.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.View;

import com.qualevik.player.subtitle.SubtitleLoader;

import java.util.List;

final class ButtonClickListener implements View.OnClickListener {
    final PlayerController controller;

    ButtonClickListener(final PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case R.id.exp0: {
                // Toggles on the player's live state rather than pausedState, then records the new
                // state so updateButtons labels the opposite action.
                if (controller.mediaPlayer != null) {
                    if (controller.mediaPlayer.isPlaying()) {
                        controller.mediaPlayer.pause();
                        controller.pausedState = 1;
                    } else {
                        controller.mediaPlayer.start();
                        controller.pausedState = 0;
                    }
                }
                // Runs even with no player, rebuilding the button row from the current state.
                controller.updateButtons();
            }
                break;
            case R.id.exp1: {
                // Removing both codes before re-posting keeps one seek pending; clicks less than a
                // second apart push it back, so a burst of clicks seeks once.
                controller.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                controller.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS2);
                controller.controlHandler.sendMessageDelayed(controller.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS2), 1000);
                // Example: 300 becomes 290; from 5 it becomes -5, which is kept but not drawn.
                controller.seekPosition = controller.seekPosition - 10;
                if (controller.seekPosition > 0) {
                    controller.setProgress(controller.seekPosition);
                }
                controller.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                // Resumes ticking after resumeDelay (5000 ms by default); if the seek fires first
                // with a valid duration, ControlHandler replaces this with a one-second tick.
                controller.controlHandler.sendMessageDelayed(controller.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS), PlayerController.resumeDelay);
            }
                break;
            case R.id.exp2: {
                controller.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                controller.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS2);
                controller.controlHandler.sendMessageDelayed(controller.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS2), 1000);
                controller.seekPosition = controller.seekPosition + 10;
                // Upper bound follows exp1: from 995 the value becomes 1005, which is kept but not
                // drawn.
                if (controller.seekPosition < 1000) {
                    controller.setProgress(controller.seekPosition);
                }
                controller.controlHandler.removeMessages(PlayerController.MSG_SHOW_PROGRESS);
                controller.controlHandler.sendMessageDelayed(controller.controlHandler.obtainMessage(PlayerController.MSG_SHOW_PROGRESS), PlayerController.resumeDelay);
            }
                break;
            case R.id.exp3: {
                if (controller.mediaUrl != null) {
                    int currentTrack = 0;
                    if (controller.trackSource != null) {
                        currentTrack = controller.trackSource.getOffset();
                    }
                    int duration = 0;
                    if (controller.mediaPlayer != null) {
                        // getDuration is in milliseconds, so duration here is whole seconds.
                        duration = controller.mediaPlayer.getDuration() / 1000;
                    }
                    if (duration > 0 && duration < 18000000) {
                        final List<String> languages = SubtitleLoader.findSubtitles(controller.mediaUrl);
                        controller.showSubmenu(controller.mediaUrl, duration, languages, currentTrack);
                        // finishAction runs right after the submenu is shown.
                        if (PlayerController.finishAction != null) {
                            PlayerController.finishAction.execute();
                        }
                    }
                }
            }
                break;
            case R.id.exp4:
            {
                // The broadcast carries no extras; receivers match it only by its action.
                final Intent intent = new Intent("com.qualevik.stalker.intent.action.SETAUDIO");
                controller.context.sendBroadcast(intent);
            }
            default:
                break;
        }
    }
}
