package com.qualevik.quasar;

import com.google.android.gms.ads.AdListener;

/**
 * Banner ad of the view: a failed load queues handler message 0, due 2000 ms later.
 */
final class AdViewListener extends AdListener {
	final M3uBrowserView owner;
	AdViewListener(M3uBrowserView owner){
		super();
		this.owner = owner;
	}
	@Override
	public void onAdClosed() {
	}
	@Override
	public void onAdFailedToLoad(int errorCode) {
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessageDelayed(0,2000);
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
