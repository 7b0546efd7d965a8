/*
 * Opens a SQLite database at the given path, at schema version 1, holding one favsvcserver table
 * with an autoincrement id and name, scvid and url text columns.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoriteServersDbHelper extends SQLiteOpenHelper {

    /**
     * Instantiates a new favorite servers db helper.
     *
     * @param context the context
     * @param path the path
     */
    public FavoriteServersDbHelper(Context context, String path) {
        super(context, path, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table favsvcserver (id integer primary key autoincrement,name" + " TEXT," + "scvid TEXT," + "url TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and rebuilds it empty, so any stored rows are lost.
        db.execSQL("drop table if exists favsvcserver");
        onCreate(db);
    }
}
