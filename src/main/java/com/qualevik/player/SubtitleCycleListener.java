/*
 * Cycles the owner's subtitle language on each click. It advances langState.value, wrapping past
 * the last entry of displayNames, shows the chosen name in langText, and saves the isoCodes entry
 * at the same index under the SubtitleSetup preference.
 */
package com.qualevik.player;

import android.view.View;

import com.qualevik.quasar.PrefUtil;

final class SubtitleCycleListener implements View.OnClickListener {

	final SubtitleMenu owner;
    SubtitleCycleListener(SubtitleMenu owner) {

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        // Example: with three names and value 2, 2 + 1 >= 3, so the value wraps to 0. isoCodes
        // must have at least as many entries as displayNames.
        if (this.owner.langState.value + 1 >= this.owner.displayNames.size())
            this.owner.langState.value = 0;
        else
            owner.langState.value = owner.langState.value + 1;

        owner.langText.setText((CharSequence) this.owner.displayNames
                .get(this.owner.langState.value));
        PrefUtil.putString(this.owner.context, "SubtitleSetup",
                (String) this.owner.isoCodes.get(this.owner.langState.value));
    }
}
