/*
 * Click listener that calls the owner's playerListener.onAction when either of two fixed view ids
 * is clicked and a listener is set.
 */
package com.qualevik.quasar;

import android.view.View;

final class ButtonClickListener3 implements View.OnClickListener {
	final M3uFilePlayerLauncher owner;
	ButtonClickListener3(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case 2046885889:
		case 2046885890:
			if (owner.playerListener != null) {
				owner.playerListener.onAction();
			}
			break;
		}
	}
}
