package com.qualevik.quasar.epg;

import android.os.AsyncTask;

import com.qualevik.quasar.Channel;
import com.qualevik.quasar.MainActivity;
import com.qualevik.quasar.StalkerClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the EPG of each channel row that had no current program through the Stalker client,
 * puts it into that channel's programs, and redraws the page shown.
 */
final class ProgramLoadTask extends AsyncTask {
	final EpgPageView pageView;
	private List items;
	private List results = new ArrayList();

	ProgramLoadTask(EpgPageView pageView) {
		this.pageView = pageView;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Only the fetch runs here; the lists are replaced in onPostExecute, on the thread that
		// draws them.
		items = (List) params[0];
		int pos = StalkerClient.getSavedIndex();
		for (int i = 0; i < items.size(); i++) {
			results.add(MainActivity.stalkerClient.fetchEpg(pos, ((EmptyChannelInfo) items.get(i)).id));
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object unused) {
		// A null result (no guide loaded yet, or a failed request) leaves that channel as it was.
		for (int i = 0; i < results.size(); i++) {
			List programs = (List) results.get(i);
			if (programs != null) {
				Channel channel = (Channel) pageView.groups.get(((EmptyChannelInfo) items.get(i)).index);
				channel.programs.clear();
				channel.programs.addAll(programs);
			}
		}
		switch (pageView.selectedPage % 3) {
		case 0:
			if (pageView.view0 != null)
				pageView.view0.scheduleRefresh();
			break;
		case 1:
			if (pageView.view1 != null)
				pageView.view1.scheduleRefresh();
			break;
		case 2:
			if (pageView.view2 != null)
				pageView.view2.scheduleRefresh();
			break;
		}
	}
}
