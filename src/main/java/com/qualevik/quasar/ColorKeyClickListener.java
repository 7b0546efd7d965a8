package com.qualevik.quasar;

import android.util.Log;
import android.view.View;

//presentation color key clicklistener
final class ColorKeyClickListener implements View.OnClickListener {
    final MainMenuView owner;

    ColorKeyClickListener(MainMenuView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Log.i("RecentMain", "mColorKeyclickListener ");
        // Either OK button invokes the owner's callback; other views, or a null callback, do
        // nothing.
        switch (v.getId()) {
            case R.id.type0ok:
            case R.id.type1ok:
                if (owner.callback != null) {
                    owner.callback.onAction();
                }
                break;
            default:
                break;
        }
    }
}
