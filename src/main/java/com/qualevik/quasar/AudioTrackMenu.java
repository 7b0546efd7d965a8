/*
 * Builds an audio track picker view and fills it with the audio tracks reported by the internal
 * player. createView must run first: it inflates the layout, finds the list and creates the empty
 * track list that show fills, binds and counts. Clicks and keys on the list reach a
 * TrackMenuListener through the helper listener classes. release detaches those listeners and
 * empties the list.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevik.quasar.media.MediaConfig;
import com.qualevik.quasar.vod.OptionListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class AudioTrackMenu {

	private Context context;
	private View view;
	private TextView titleView;
	private ListView listView;
	/**
	 * Built once per menu around this instance, and attached to the list by show.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new TrackItemClickListener(this);
	public AdapterView.OnItemSelectedListener itemSelectedListener = new TrackItemSelectedListener(this);
	TrackMenuListener listener;
	List tracks;
	private final int menuType = 2;
	/**
	 * List position last clicked or selected; this is not the player's track index, which
	 * TrackItem.index holds.
	 */
	int selectedIndex;
	int state;
	
	public AudioTrackMenu(Context context) {
		this.context = context;
	}
	
	public final View createView() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.option_view, null);
		titleView = (TextView)view.findViewById(R.id.title);
		titleView.setText("Select Audio");
		listView = (ListView)view.findViewById(R.id.lists);
        tracks = new ArrayList();
		return view;
	}
	
	public final void setListener(TrackMenuListener listener) {
		 this.listener = listener;
	}
	
	public final int show() {
		state = 2;
		
		if (state == 2) {
			// Only the internal engine is queried, so with any other engine the list stays as it
			// was and show returns its size.
			if(MediaConfig.loadPlayerOption(context)==PlayerEngine.INTERNAL )
			{
				MediaPlayer.TrackInfo[] infos = DefultVideoView.getTrackInfos();
				if (infos != null) {
					for (int i = 0; i < infos.length; i++) {
						
						// Non-audio tracks are skipped, but index keeps the position in the full
						// array: for infos [video, audio, audio], list rows 0 and 1 carry indices
						// 1 and 2.
						if (infos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
							TrackItem item = new TrackItem();
							item.index = i;
							item.trackInfo = infos[i];
							tracks.add(item);
						}
							
					}
				}
			}
			OptionListAdapter adapter = new OptionListAdapter(context, tracks);
			listView.setAdapter(adapter);
		}
		listView.requestFocus();
    	listView.setSelection(0);
    	listView.setOnItemClickListener(itemClickListener);
    	listView.setOnItemSelectedListener(itemSelectedListener);
		listView.setOnKeyListener(keyListener);
		
		// show appends without clearing, so the count includes entries left from an earlier show
		// unless release ran in between.
		return tracks.size();
	}

	public final void release() {
		listView.setOnItemClickListener(null);
    	listView.setOnItemSelectedListener(null);
		listView.setOnKeyListener(null);

		tracks.clear();
	}
	
	public View.OnKeyListener keyListener = new TrackKeyListener(this);
	
}
