package com.qualevik.quasar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for the database holding the favorite M3U IPTV servers.
 */
public final class FavoritesDbHelper extends SQLiteOpenHelper 
{
	/**
	 * Constructs the helper for the database with the specified name.
	 * @param context the context used to open or create the database
	 * @param name the name of the database file
	 */
    public FavoritesDbHelper(Context context, String name) 
    {
        // Schema version 1. Raising it runs onUpgrade, which discards all stored favorites.
        super(context, name, null, 1);
    }

    /// {@inheritDoc}
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // The name, scvid and url columns are free text with no uniqueness constraint.
        db.execSQL("create table favIptvM3usvcserver (" +
            "id integer primary key autoincrement," +
            "name TEXT," +
            "scvid TEXT," +
            "url TEXT)");
    }

    /// {@inheritDoc}
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // There is no migration: the table is dropped and recreated empty.
        db.execSQL("drop table if exists favIptvM3usvcserver");
        onCreate(db);
    }
}
