/*
 * Reacts to the pager landing on a new page by rebinding the three EpgViews. It records the page
 * in pageView.selectedPage, then resets every view and strips its callbacks. Next,
 * showChannelTitles rebuilds the channel column and binds callbacks and data to only the view for
 * that page. Last, it turns focus back on, which the binder switched off before moving the pager.
 */
package com.qualevik.quasar.epg;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class EpgPageChangeListener implements ViewPager.OnPageChangeListener {
	final EpgPageView pageView;

	EpgPageChangeListener(EpgPageView pageView) {
		this.pageView = pageView;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int index) {
		pageView.selectedPage = index;
		
		// The binder advances pageIndex before calling setCurrentItem, so a mismatch here means
		// the page changed some other way; it is only logged.
		if (pageView.selectedPage != pageView.pageIndex) {
			Log.i("EpgPageView","onPageSelected  mSelectedPage : " + String.valueOf(pageView.selectedPage) + " mPageIndex : " + String.valueOf(pageView.pageIndex));
		}

		if (pageView.view0 != null)
			pageView.view0.reset();
		if (pageView.view1 != null)
			pageView.view1.reset();
		if (pageView.view2 != null)
			pageView.view2.reset();
		if (pageView.view0 != null)
			pageView.view0.setListener(null);
		if (pageView.view1 != null)
			pageView.view1.setListener(null);
		if (pageView.view2 != null)
			pageView.view2.setListener(null);
		
		EpgPageView.showChannelTitles(pageView, pageView.selectedPage, pageView.groupIndex, pageView.groups, pageView.windowStart, pageView.focusOffset, pageView.startTime, pageView.movingForward);
		
		if (pageView.view0 != null)
			pageView.view0.setFocusEnabled(true);
		if (pageView.view1 != null)
			pageView.view1.setFocusEnabled(true);
		if (pageView.view2 != null)
			pageView.view2.setFocusEnabled(true);
	}

}
