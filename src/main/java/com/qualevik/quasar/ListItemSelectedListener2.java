/*
 * Reacts to selection moving through the category list by posting message 1 to the launcher's
 * mainHandler 250 ms later. The message carries the category index in arg1 and a code for the
 * category in arg2.
 */
package com.qualevik.quasar;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class ListItemSelectedListener2 implements AdapterView.OnItemSelectedListener {
    final M3uFilePlayerLauncher launcher;

    ListItemSelectedListener2(final M3uFilePlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onItemSelected(final AdapterView adapterView, final View view, final int selectedCategory, final long id) {
        // Runs only while categoryLayout is visible (visibility 0) and the index lies inside
        // categories.
        if (this.launcher.categoryLayout.getVisibility() == 0 && selectedCategory < this.launcher.categories.size()) {
            this.launcher.selectedCategory = selectedCategory;
            this.launcher.pendingIndex = view.getTop();
            // Any pending message 1 is cancelled first, so only the last selection within 250 ms
            // is handled; moving quickly over three rows loads just the third.
            this.launcher.mainHandler.removeMessages(1);
            // Special ids map to negative arg2 codes: "*" to -1, "dafav" to -2, "-" to -3, "+url"
            // to -4 and "addurl" to -5.
            if (this.launcher.categories.get(selectedCategory).id.equals("*")) {
                final Message obtainMessage = this.launcher.mainHandler.obtainMessage(1, selectedCategory, -1);
                this.launcher.mainHandler.sendMessageDelayed(obtainMessage, 250L);
            }
            else if (this.launcher.categories.get(selectedCategory).id.equals("dafav")) {
                final Message obtainMessage2 = this.launcher.mainHandler.obtainMessage(1, selectedCategory, -2);
                this.launcher.mainHandler.sendMessageDelayed(obtainMessage2, 250L);
            }
            else if (this.launcher.categories.get(selectedCategory).id.equals("+")) {
                // Id "+" is acted on at once, with no delayed message.
                M3uFilePlayerLauncher.showStorageList(this.launcher);
            }
            else if (this.launcher.categories.get(selectedCategory).id.equals("-")) {
                final Message obtainMessage3 = this.launcher.mainHandler.obtainMessage(1, selectedCategory, -3);
                this.launcher.mainHandler.sendMessageDelayed(obtainMessage3, 250L);
            }
            else if (this.launcher.categories.get(selectedCategory).id.equals("+url")) {
                final Message obtainMessage4 = this.launcher.mainHandler.obtainMessage(1, selectedCategory, -4);
                this.launcher.mainHandler.sendMessageDelayed(obtainMessage4, 250L);
            }
            else if (this.launcher.categories.get(selectedCategory).id.equals("addurl")) {
                final Message obtainMessage5 = this.launcher.mainHandler.obtainMessage(1, selectedCategory, -5);
                this.launcher.mainHandler.sendMessageDelayed(obtainMessage5, 250L);
            }
            else {
                // Any other id is sent as its integer value, so it must parse as an int, or
                // Integer.parseInt throws NumberFormatException.
                final Message obtainMessage6 = this.launcher.mainHandler.obtainMessage(1, selectedCategory, Integer.parseInt(this.launcher.categories.get(selectedCategory).id));
                this.launcher.mainHandler.sendMessageDelayed(obtainMessage6, 250L);
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView adapterView) {
    }
}
