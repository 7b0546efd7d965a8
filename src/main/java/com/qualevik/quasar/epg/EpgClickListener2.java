/*
 * Routes clicks on the EPG controls to the EpgView behind the currently selected pager page. Each
 * action is reachable from two view ids. The target view is picked from pageView.selectedPage % 3,
 * which matches the three-view rotation the pager adapter uses. The last id pair skips the views
 * and asks the registered close listener to close the screen instead.
 */
package com.qualevik.quasar.epg;

import android.view.View;

final class EpgClickListener2 implements View.OnClickListener {
	final EpgPageView pageView;

	EpgClickListener2(EpgPageView pageView) {
		this.pageView = pageView;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case 2048131072:
		case 2048131073:
			// The pager reuses three EpgView instances, so page 5 maps to view2 and page 6 maps
			// back to view0; the same mapping is repeated in every case below.
			switch (pageView.selectedPage % 3) {
			case 0:
				pageView.view0.pageUp();
				break;
			case 1:
				pageView.view1.pageUp();
				break;
			case 2:
				pageView.view2.pageUp();
				break;
			}
			break;

		case 2048131074:
		case 2048131075:
			switch (pageView.selectedPage % 3) {
			case 0:
				pageView.view0.pageDown();
				break;
			case 1:
				pageView.view1.pageDown();
				break;
			case 2:
				pageView.view2.pageDown();
				break;
			}
			break;

		case 2048131076:
		case 2048131077:
			switch (pageView.selectedPage % 3) {
			case 0:
				pageView.view0.gotoPrevTime();
				break;
			case 1:
				pageView.view1.gotoPrevTime();
				break;
			case 2:
				pageView.view2.gotoPrevTime();
				break;
			}
			break;				

		case 2048131078:
		case 2048131079:
			switch (pageView.selectedPage % 3) {
			case 0:
				pageView.view0.gotoNextTime();
				break;
			case 1:
				pageView.view1.gotoNextTime();
				break;
			case 2:
				pageView.view2.gotoNextTime();
				break;
			}
			break;				
		case 2048131080:
		case 2048131081:
			switch (pageView.selectedPage % 3) {
			case 0:
				pageView.view0.cancelRefresh();
				break;
			case 1:
				pageView.view1.cancelRefresh();
				break;
			case 2:
				pageView.view2.cancelRefresh();
				break;
			}
			break;				

		case 2048131082:
		case 2048131083:
			switch (pageView.selectedPage % 3) {
			case 0:
				pageView.view0.cancelPendingUpdates();
				break;
			case 1:
				pageView.view1.cancelPendingUpdates();
				break;
			case 2:
				pageView.view2.cancelPendingUpdates();
				break;
			}
			break;				

		case 2048131084:
		case 2048131085:
			// Closing does nothing until setCloseListener has supplied a listener.
			if (pageView.closeListener != null)
				pageView.closeListener.onClose();
			break;

		}

	}

}
