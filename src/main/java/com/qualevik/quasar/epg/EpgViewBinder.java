/*
 * Receives callbacks from whichever EpgView is bound and applies them to the shared EpgPageView
 * state. Scroll callbacks copy the window start, focus offset and start time into pageView and
 * redraw the channel column. Time-edge callbacks move the pager one page back or forward, and text
 * callbacks fill the header views. hasSchedule passes only items not requested before to the
 * handler, which starts a ProgramLoadTask.
 */
package com.qualevik.quasar.epg;

import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.qualevik.quasar.R;

import java.util.ArrayList;
import java.util.List;

final class EpgViewBinder implements EpgCallback {
	final EpgPageView pageView;

	EpgViewBinder(EpgPageView pageView) {
		this.pageView = pageView;
	}
	
	@Override
	public final void onScrollTo(int channelId, int color) {
		// A row that lies outside the visible window has no view, so its id is only logged.
		TextView channel = (TextView) pageView.rootView.findViewById(channelId);
		if(channel != null) { 
			channel.setTextColor(color);
		} else {
			Log.i("EpgPageView", "setsvctitleColor TextView null id : " + String.valueOf(channelId));
		}
	}
	
	@Override
	public final void onTimeScroll(int windowStart, int channelIndex, long startTime) {
		pageView.windowStart = windowStart;	
		pageView.focusOffset = channelIndex;
		pageView.startTime = startTime;
				
		EpgPageView.showChannelTitles(pageView, pageView.selectedPage, pageView.groupIndex, pageView.groups, pageView.windowStart, pageView.focusOffset, pageView.startTime, pageView.movingForward);
	}
	
	@Override
	public final void onBack() {
		if (pageView.closeListener != null)
			pageView.closeListener.onClose();
	}
			
	@Override
	public final void onTimeSelected(long timeStamp) {		
		pageView.startTime = timeStamp;
		
		// Going back in time clears movingForward. Except on page 0, it also disables focus on all
		// three views before stepping the pager; onPageSelected turns focus back on after
		// rebinding.
		pageView.movingForward = false;
		if (pageView.pageIndex-1 >= 0) {
			if (pageView.view0 != null)
				pageView.view0.setFocusEnabled(false);
			if (pageView.view1 != null)
				pageView.view1.setFocusEnabled(false);
			if (pageView.view2 != null)
				pageView.view2.setFocusEnabled(false);
			pageView.pageIndex--;
			pageView.pager.setCurrentItem(pageView.pageIndex);
		}
	}
	
	@Override
	public final void onTitleChanged(String title) {
		pageView.whereText.setText(title);
	}
	
	@Override
	public final void onDescriptionChanged(String str, String evtName) {
		pageView.epgInfoText.setText(str);
		pageView.epgEventText.setText(evtName);
	}
	
	@Override
	public final void onFocusStateChanged(boolean focus) {
		if (focus)
			pageView.timerIcon.setImageResource(R.drawable.epg_timer);
		else
			pageView.timerIcon.setImageDrawable(null);
	}
	
	@Override
	public final boolean hasSchedule(List itemList) {

		// Nothing is queued until createView sets initialized. Items are deduplicated by id
		// against addedItems, which keeps every queued item until destroy clears it. So a call
		// with ids A and B, after A was already sent, queues only B; the method always returns
		// false.
		if (pageView.initialized) {		
	
			List filteredList = new ArrayList();
	
			for (int i=0; i<itemList.size(); i++) {
				boolean ok = true;
				EmptyChannelInfo item = (EmptyChannelInfo)itemList.get(i);
				for (int j=0; j<pageView.addedItems.size(); j++) {
					EmptyChannelInfo item2 = (EmptyChannelInfo)pageView.addedItems.get(j);
					if (item2.id.equals(item.id)) {
						ok = false;
						break;
					}
				}
				if (ok) {
					filteredList.add(item);
					pageView.addedItems.add(item);		
				}
			}
			if (filteredList.size() != 0) {
				Message msg = pageView.handler.obtainMessage(0, filteredList);
				pageView.handler.sendMessage(msg);	
			}
		}
		return false;
	}
	
	@Override
	public final void onDurationChanged(long timeStamp) {
		pageView.startTime = timeStamp;
		
		pageView.movingForward = true;
		// Stops at the last page: with 84 pages, pageIndex 83 stays put, while startTime and
		// movingForward are still updated.
		if (pageView.pageIndex+1 < pageView.pageCount) {
			if (pageView.view0 != null)
				pageView.view0.setFocusEnabled(false);
			if (pageView.view1 != null)
				pageView.view1.setFocusEnabled(false);
			if (pageView.view2 != null)
				pageView.view2.setFocusEnabled(false);
			pageView.pageIndex++;
			pageView.pager.setCurrentItem(pageView.pageIndex);
		}
	}
	
	@Override
	public final void onTimeRangeChanged(String timeStr) {
		pageView.epgTimeText.setText(timeStr);
	}
	
	@Override
	public final void onHeaderChanged(String str) {
		TextView dateTxt = (TextView) pageView.rootView.findViewById(2063597568);
		if(dateTxt != null) { 
			dateTxt.setText(str);
		} else {
			Log.i("EpgPageView", "setTitleTime TextView nell");
		}
	}
	
	@Override
	public final void onPositionChanged(int index) {		
		// Only records the new focus row; the column is not redrawn.
		pageView.focusOffset = index;
	}
}
