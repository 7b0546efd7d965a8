/*
 * Ad listener that acts only when an ad fails to load, queueing message 0 on the owner's UI
 * handler to fire two seconds later.
 */
package com.qualevik.quasar;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener2 extends AdListener {
	final M3uFilePlayerLauncher owner;
	AdLoadListener2(M3uFilePlayerLauncher owner){
		super();
		this.owner = owner;
	}
	@Override
	public void onAdClosed() {
	}
	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Pending message 0 is removed first, so repeated failures still leave at most one delayed
		// message queued.
		owner.uiHandler.removeMessages(0);
		owner.uiHandler.sendEmptyMessageDelayed(0,2000);
	}
	@Override
	public void onAdLeftApplication() {
	}
	@Override
	public void onAdLoaded() {
	}
	@Override
	public void onAdOpened() {
	}
}
