/*
 * Builds the player-option popup view: two buttons offering MX Player and VLC Player installs,
 * plus explanatory text. Both buttons share one click listener and one key listener. createView
 * must run before clearListeners, since the buttons are only looked up there. setDismissListener
 * supplies the callback that back or escape triggers through the key listener.
 */
package com.qualevik.quasar.playeroption;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualevik.quasar.R;

public final class PlayerOptionPopup {

    /**
     * Package-private so the click and key listeners can reach them through the popup.
     */
    Context context;
    PlayerOptionListener dismissListener;

    private View root;
    private Button mxButton;
    private Button vlcButton;

    /**
     * Created with the popup and shared by both buttons.
     */
    private View.OnClickListener clickListener = new PlayerOptionClickListener(this);

    private View.OnKeyListener keyListener = new PlayerOptionKeyListener(this);

    public PlayerOptionPopup(Context context) {
        this.context = context;
    }

    public final View createView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the returned view is not yet attached anywhere.
        root = inflater.inflate(R.layout.player_option, null);
        root.setBackgroundResource(R.drawable.popup_yes_no_bg);
        mxButton = ((Button) root.findViewById(R.id.mxplayer));
        mxButton.setText("Install MX Player");
        vlcButton = ((Button) root.findViewById(R.id.vlcplayer));
        vlcButton.setText("Install VLC Player");
        mxButton.setOnClickListener(clickListener);
        mxButton.setOnKeyListener(keyListener);
        vlcButton.setOnClickListener(clickListener);
        vlcButton.setOnKeyListener(keyListener);
        ((TextView) root.findViewById(R.id.info_text))
                .setText(Html.fromHtml("Quasar TV play with HW first.<br />If not possible, that use an external player like 'MX Player' or 'VLC Player'.<br />You need 'Mx Player' or 'VLC Player' to play a TS Stream.<br />Please, Install MX Player or VLC Player and enable repeat option."));
        ((TextView) root.findViewById(R.id.exp_text)).setText(Html.fromHtml("If you want to change a player,<br />Go to 'MAIN > INFO'<br />"));
        return root;
    }

    public final void setDismissListener(PlayerOptionListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Detaches both listeners from the buttons; before createView the buttons are still null and
     * these calls throw NullPointerException.
     */
    public final void clearListeners() {
        mxButton.setOnClickListener(null);
        mxButton.setOnKeyListener(null);
        vlcButton.setOnClickListener(null);
        vlcButton.setOnKeyListener(null);
    }
}
