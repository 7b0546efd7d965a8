/*
 * Wraps the recinfo_view layout. inflate2 builds the view and looks up its title text view, and
 * setTitle writes into that text view, so inflate2 must run first.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class RecInfoView {

    private View rootView;
    private TextView titleView;
    private Context context;

    public RecInfoView(Context context) {
        this.context = context;
    }

    public final View inflate2() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller must attach the returned view itself, and the XML
        // root's layout params are not applied.
        rootView = inflater.inflate(R.layout.recinfo_view, null);

        // Reads the first registered channel, so the registry must not be empty; state 0
        // removes the layout background.
        if (ChannelRegistry.getChannels().get(0).state == 0) {
            rootView.setBackgroundResource(0);
        }

        titleView = (TextView) rootView.findViewById(R.id.title);

        return rootView;
    }

    public final void setTitle(String title) {

        // titleView is null until inflate2 has run, so calling this earlier throws
        // NullPointerException.
        titleView.setText(title);

    }
}
