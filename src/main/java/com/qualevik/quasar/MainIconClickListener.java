/*
 * Click listener that, for any of four specific view ids, broadcasts the main-icon-view action
 * with ITEM 0 and then runs the owning MainMenuView's callback. Clicks on other views only log.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class MainIconClickListener implements View.OnClickListener {
    final MainMenuView owner;

    MainIconClickListener(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Log.i("RecentMain", "mColorKeyclickListener ");
        switch (v.getId()) {
            case 2046951441:
            case 2046951442:
            case 2046951437:
            case 2046951438:
                Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                intent.putExtra("ITEM", 0);
                // Sent through the owner's context as an ordinary broadcast; the callback then
                // runs at once, without waiting for any receiver.
                owner.context.sendBroadcast(intent);
                if (owner.callback != null) {
                    owner.callback.onAction();
                }
                break;
            default:
                break;
        }
    }
}
