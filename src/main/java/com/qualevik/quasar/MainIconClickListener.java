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
        // All four icons broadcast MAINICONVIEW with ITEM 0, whereas the list's MENU and LEFT keys
        // send 3. The callback is invoked afterwards.
        switch (v.getId()) {
            case R.id.main_menu_iconv_recent1:
            case R.id.main_menu_iconv_recent2:
            case R.id.main_menu_iconv_all1:
            case R.id.main_menu_iconv_all2:
                Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
                intent.putExtra("ITEM", 0);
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
