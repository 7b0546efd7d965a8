/*
 * Handles taps in the media browser list. Each tap records the tapped position in pendingCount. A
 * folder entry re-lists displayItems through listFolder and puts a fresh MediaAdapter on the item
 * list at row 0. Row 0 of a root folder leads back to the root listing instead. An entry whose
 * name isM3uName accepts is parsed on a background task. Entries of kind NONE and other files are
 * ignored.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.qualevik.quasar.vod.MediaAdapter;

final class ListItemClickListener2 implements AdapterView.OnItemClickListener {
	final M3uFilePlayerLauncher owner;
	ListItemClickListener2(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> adap, View view, int count, long id) {
		// pendingCount is reset to 0 whenever the tap opens a new listing.
		owner.pendingCount = count;
		
		if (owner.displayItems.get(count).kind != ItemKind.NONE) {
			if (owner.displayItems.get(count).kind == ItemKind.FOLDER) {
				// From the root listing, the tapped folder's path becomes currentPath before
				// listFolder replaces displayItems.
				if(owner.currentPath.equals(M3uFilePlayerLauncher.defaultRoot)){
					owner.currentPath = owner.displayItems.get(count).path;
					owner.pendingCount = 0;
                    M3uFilePlayerLauncher.listFolder(owner, M3uFilePlayerLauncher.resolvePath(owner.currentPath));
                    MediaAdapter compatAdapter = new MediaAdapter(owner.context, owner.displayItems);
                    owner.itemListView.setAdapter(compatAdapter);
                    owner.itemListView.setSelection(0);
				}else{
					if(count == 0){
						// the first entry leads back to the root list when the current path is a root folder
						for(int i=0;i<M3uFilePlayerLauncher.rootFolders.size();i++){
							if(owner.currentPath.equals(M3uFilePlayerLauncher.rootFolders.get(i).path)){
								owner.showRootFolders();
								MediaAdapter cAdapter = new MediaAdapter(owner.context, owner.displayItems);
								owner.itemListView.setAdapter(cAdapter);
								owner.itemListView.setSelection(0);
								owner.currentPath = M3uFilePlayerLauncher.defaultRoot;
								owner.pendingCount = 0;
								return;
							}
						}
						// Row 0 of a folder that is not a root folder is opened by its stored
						// path, like any other row.
						owner.currentPath = owner.displayItems.get(count).path;
						owner.pendingCount = 0;
		                M3uFilePlayerLauncher.listFolder(owner, M3uFilePlayerLauncher.resolvePath(owner.currentPath));
		                MediaAdapter compatAdapter = new MediaAdapter(owner.context, owner.displayItems);
		                owner.itemListView.setAdapter(compatAdapter);
		                owner.itemListView.setSelection(0);
					}else{
						owner.currentPath = owner.displayItems.get(count).path;
						owner.pendingCount = 0;
		                M3uFilePlayerLauncher.listFolder(owner, M3uFilePlayerLauncher.resolvePath(owner.currentPath));
		                MediaAdapter compatAdapter = new MediaAdapter(owner.context, owner.displayItems);
		                owner.itemListView.setAdapter(compatAdapter);
		                owner.itemListView.setSelection(0);
					}
				}
			} else {
				String file = null;
				String nm;
				String media;
				file = owner.displayItems.get(count).path;
				nm = owner.displayItems.get(count).name;
				media = nm;
				// Only names that isM3uName accepts lead to parsing; other files fall through with
				// no effect.
				if (M3uFilePlayerLauncher.isM3uName(media)) {
					// The reload broadcast is sent only when notifyOnError is set, before parsing
					// starts.
					if (owner.notifyOnError){
						Intent intent = new Intent("daon.stalker.intent.action.M3UFILERELOADCHLIST");
						owner.context.sendBroadcast(intent);
					}
					ParseTask pTask = new ParseTask(owner);
					// ParseTask gets the file path and name as its two arguments and runs on the
					// shared thread pool, so the click returns at once.
					pTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file, nm);
					return;
				}
			}
		}
	}
}
