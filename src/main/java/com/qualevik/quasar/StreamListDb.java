/*
 * Data access over the SQLite file "StramServer.db", opened writable by the constructor through a
 * helper. Folders live in streamdir and entries in streamserver, and entries point to their folder
 * through dirid. Reads turn rows into StreamFolder or Channel objects. clearAll also resets a
 * static cache shared by every instance. Call close once when finished, and use no other method
 * after it.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class StreamListDb {
    private static StreamCache streamCache;
    private Context context;
    private StreamDbHelper helper;
    private SQLiteDatabase database;

    public StreamListDb(final Context ctx) {
        this.context = ctx;
        if (this.context == null) {
            Log.d("StreamListUtils", "============ context is NULL ==============");
        }
        // The database is opened here, so every instance holds an open handle until close is
        // called.
        this.helper = new StreamDbHelper(this.context, "StramServer.db");
        this.database = this.helper.getWritableDatabase();
    }

    public final void close() {
        this.database.close();
        this.helper.close();
    }

    public final void deleteEntries(final ItemKind itemKind, final String id) {
        // Deleting a folder also deletes the entries whose dirid matches it. Deleting a VIDEO
        // removes only that one row. Any other kind does nothing.
        if (itemKind == ItemKind.FOLDER) {
            this.database.delete("streamdir", "id=?", new String[]{id});
            this.database.delete("streamserver", "dirid =?", new String[]{id});
        }
        if (itemKind == ItemKind.VIDEO) {
            this.database.delete("streamserver", "id=?", new String[]{id});
        }
    }

    public final SQLiteDatabase getDatabase() {
        return database;
    }

    public final List getFolders() {
        final List<StreamFolder> folders = new ArrayList<StreamFolder>();
        final Cursor query = this.database.query("streamdir", null, null, null, null, null, null);
        int n = 0;
        if (query != null) {
            while (query.moveToNext()) {
                final StreamFolder e = new StreamFolder();
                e.id = String.valueOf(query.getLong(query.getColumnIndex("id")));
                // position counts every cursor row, including the skipped "Added URL" folder. With
                // rows A, Added URL, B the returned positions are therefore 0 and 2.
                e.position = String.valueOf(n);
                e.name = query.getString(query.getColumnIndex("name"));
                e.flag = 0;
                // Folders named exactly "Added URL" are left out of the result, but still advance
                // the position counter.
                if (!e.name.equals("Added URL")) {
                    folders.add(e);
                }
                ++n;
            }
        }
        query.close();
        return folders;
    }

    public final List getVideos() {
        final List<Channel> channels = new ArrayList<Channel>();
        final Cursor query = this.database.query("streamserver", null, null, null, null, null, null);
        if (query != null) {
            while (query.moveToNext()) {
                final Channel e2 = new Channel();
                e2.id = String.valueOf(query.getLong(query.getColumnIndex("id")));
                // Every row becomes an M3UFILE channel. url and originalUrl both start as the
                // stored url, groupId takes dirid, and the logo path is trimmed.
                e2.type = ContentType.M3UFILE;
                e2.name = query.getString(query.getColumnIndex("name"));
                e2.url = query.getString(query.getColumnIndex("url"));
                e2.originalUrl = query.getString(query.getColumnIndex("url"));
                e2.groupId = query.getString(query.getColumnIndex("dirid"));
                e2.logoUrl = query.getString(query.getColumnIndex("tvlogo")).trim();
                e2.lock = "unlcok";
                e2.archiveFlag = "0";
                e2.censoredFlag = "0";
                channels.add(e2);
            }
        }
        query.close();
        return channels;
    }

    public final void clearAll() {
        this.database.delete("streamdir", null, null);
        this.database.delete("streamserver", null, null);
        if (StreamListDb.streamCache != null) {
            // Each cached group's entries are emptied before the group list itself is cleared. The
            // static reference is then replaced with a fresh cache.
            for (int i = 0; i < StreamListDb.streamCache.groups.size(); ++i) {
                ((StreamGroup) StreamListDb.streamCache.groups.get(i)).entries.clear();
            }
            StreamListDb.streamCache.groups.clear();
        }
        StreamListDb.streamCache = new StreamCache();
    }
}
