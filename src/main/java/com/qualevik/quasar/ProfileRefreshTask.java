/*
 * Reloads one profile's VOD catalogue on an AsyncTask background thread. It reads the base URL,
 * request path and token that DownloadThread's command 0 stored in that profile's entry, searches
 * the folders, pages through the VOD items and appends one group per VOD folder to
 * StalkerClient.subGroups. The owner's cancelled flag is checked between steps and ends the task
 * early with null.
 */
package com.qualevik.quasar;

import android.os.AsyncTask;

import java.util.ArrayList;

final class ProfileRefreshTask extends AsyncTask {
    final StalkerClient owner;

    ProfileRefreshTask(StalkerClient player) {
        this.owner = player;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        // The first argument is the profile's position in mediaItems as a decimal string; a string
        // that is not a decimal integer throws NumberFormatException.
        int parseInt = Integer.parseInt(((String[]) objArr)[0]);
        String str = ((MediaItem) StalkerClient.mediaItems.get(parseInt)).logoUrl;
        String str2 = ((MediaItem) StalkerClient.mediaItems.get(parseInt)).itemId;
        String str3 = ((MediaItem) StalkerClient.mediaItems.get(parseInt)).thumbnail;
        // The search result is not checked here; paging starts at page 1 either way.
        this.owner.searchFolders(str, str2, str3, "*");
        int i = 1;
        // Both branches make the same call. The return value becomes the next page, and 0 or less
        // ends the loop.
        while (i > 0) {
            if (this.owner.cancelled) {
                return null;
            }
            if (i == 1) {
                i = this.owner.loadVodPage(str, str2, str3, String.valueOf(i));
                if (this.owner.cancelled) {
                    return null;
                }
            } else {
                i = this.owner.loadVodPage(str, str2, str3, String.valueOf(i));
                if (this.owner.cancelled) {
                    return null;
                }
            }
        }
        // Unlike DownloadThread, a cancel inside the inner loop returns before the partly filled
        // group is added.
        for (int i2 = 0; i2 < this.owner.vodFolders.size() && !this.owner.cancelled; i2++) {
            ItemGroup itemGroup = new ItemGroup();
            itemGroup.name = ((StreamFolder) this.owner.vodFolders.get(i2)).id;
            itemGroup.items = new ArrayList();
            itemGroup.subItems = new ArrayList();
            for (i = 0; i < this.owner.vodItems.size(); i++) {
                if (((StreamFolder) this.owner.vodFolders.get(i2)).id.equals(((VodItem) this.owner.vodItems.get(i)).categoryId1) || ((StreamFolder) this.owner.vodFolders.get(i2)).id.equals(((VodItem) this.owner.vodItems.get(i)).categoryId2) || ((StreamFolder) this.owner.vodFolders.get(i2)).id.equals(((VodItem) this.owner.vodItems.get(i)).categoryId3) || ((StreamFolder) this.owner.vodFolders.get(i2)).id.equals(((VodItem) this.owner.vodItems.get(i)).categoryId4)) {
                    itemGroup.subItems.add((VodItem) this.owner.vodItems.get(i));
                }
                if (this.owner.cancelled) {
                    return null;
                }
            }
            StalkerClient.subGroups.add(itemGroup);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
    }
}
