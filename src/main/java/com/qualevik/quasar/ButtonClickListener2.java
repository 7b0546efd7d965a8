/*
 * Click handler for the two exp buttons: either one runs the static PlayerController.finishAction
 * when it is set, and a click on any other view id is ignored.
 */
package com.qualevik.quasar;

import android.view.View;

final class ButtonClickListener2 implements View.OnClickListener {
    final PlayerController player;

    ButtonClickListener2(PlayerController player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.exp1:
            case R.id.exp2:
                if (PlayerController.finishAction != null) {
                    PlayerController.finishAction.execute();
                }
                break;
        }
    }
}
