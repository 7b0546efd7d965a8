package com.qualevik.quasar;

import android.content.Intent;
import android.view.View;

/**
 * SERVER INFO "SAVE": stores the M3U URL for the current slot, broadcasts the M3U reload and
 * closes the view.
 */
final class SaveClickListener implements View.OnClickListener
{
    final M3uBrowserView activity;

    SaveClickListener(M3uBrowserView a)
    {
        activity = a;
    }

    @Override
    public final void onClick(View view)
    {
        String url = activity.urlEditText.getText().toString().trim();
        PrefUtil.putString(activity.context, "M3UURL", url);
        ChannelStore.updateChannel(activity.slot, null, url);
        activity.context.sendBroadcast(new Intent("daon.stalker.intent.action.M3URELOADCHLIST"));
        if (activity.playerCallback != null)
            activity.playerCallback.close();
    }
}
