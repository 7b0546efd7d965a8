package com.qualevik.quasar;

import android.view.View;

final class CallbackClickListener implements View.OnClickListener {
	final M3uBrowser owner;
	CallbackClickListener(M3uBrowser owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		// callback is static on M3uBrowser and may be unset, and clicks then do nothing.
		if (M3uBrowser.callback != null) {
			M3uBrowser.callback.a();
		}
	}
}
