package com.qualevik.quasar;

import android.view.View;

final class CallbackClickListener implements View.OnClickListener {
	final M3uFilePlayerLauncher owner;
	CallbackClickListener(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		// callback is static on M3uFilePlayerLauncher and may be unset, and clicks then do nothing.
		if (M3uFilePlayerLauncher.callback != null) {
			M3uFilePlayerLauncher.callback.onDone();
		}
	}
}
