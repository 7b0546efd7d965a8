/*
 * Supplies the pages of the EPG pager, pageView.pageCount of them (84 once createView has run). It
 * rotates three EpgView instances by position % 3, so each new page replaces the view object
 * stored in that slot. Each page is added to the pager container and identified by its own view,
 * and removed pages are simply detached. No pager state is saved or restored.
 */
package com.qualevik.quasar.epg;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

final class EpgPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	
	final EpgPageView pageView;
	
	public EpgPagerAdapter(EpgPageView pageView, Context context) {
		this.pageView = pageView;
		inflater = LayoutInflater.from(context);
	}
		
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);		
	}

	@Override
	public void finishUpdate(View container) {
	}
	
	@Override
	public int getCount() {
		return pageView.pageCount;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		View v = null;
		
		switch (position % 3) {
		case 0:
			
			pageView.view0 = new EpgView(pageView.context, pageView.rootView);
			v = pageView.view0.createView();
			// rendering is true only until the first page is instantiated after createView. So
			// only that first slot-0 page draws the channel titles and binds data right away;
			// later pages are bound by onPageSelected.
			if (pageView.rendering) {
				pageView.movingForward = true;
				EpgPageView.showChannelTitles(pageView, 0, pageView.groupIndex, pageView.groups, pageView.windowStart, pageView.focusOffset, pageView.startTime, pageView.movingForward);
			}
			break;
		case 1:
			pageView.view1 = new EpgView(pageView.context, pageView.rootView);
			v = pageView.view1.createView();				
			break;
		case 2:
			pageView.view2 = new EpgView(pageView.context, pageView.rootView);
			v = pageView.view2.createView();				
			break;
		}
		pageView.rendering = false;
		
		((ViewPager) container).addView(v);
		return v;
	}
	
	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {		
	}
}
