/*
 * Shows or hides the login credentials area when the checkbox changes. It enables or disables the
 * launcher's user and password fields to match, and stores the checkbox state under
 * "XNETSUBCHECKBOX".
 */
package com.qualevik.quasar;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

final class SubCheckboxListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final SubtitleVodPlayerLauncher owner;

    SubCheckboxListener(SubtitleVodPlayerLauncher subtitlevodplayerlauncher)
    {
        owner = subtitlevodplayerlauncher;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Looked up on each change from the launcher's mainView, so mainView must already hold the
        // usercheck layout.
        LinearLayout layout = (LinearLayout)owner.mainView.findViewById(R.id.usercheck);
        if(flag)
        {
            layout.setVisibility(View.VISIBLE);
            owner.userField.setEnabled(true);
            owner.passwordField.setEnabled(true);
            PreferenceStore.putBoolean(owner.context, "XNETSUBCHECKBOX", true);
            return;
        } else
        {
            // INVISIBLE hides the area but keeps its space in the layout, so surrounding views do
            // not shift.
            layout.setVisibility(View.INVISIBLE);
            owner.userField.setEnabled(false);
            owner.passwordField.setEnabled(false);
            PreferenceStore.putBoolean(owner.context, "XNETSUBCHECKBOX", false);
            return;
        }
    }
}
