/*
 * SQLite helper for a database whose name the caller supplies, at schema version 1. It creates a
 * streamserver table of stream entries and a streamdir table that holds directory names. A version
 * change recreates both tables empty.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StreamDbHelper extends SQLiteOpenHelper {

    public StreamDbHelper(Context context, String dbName) {
        // Passing version 1 here means raising it triggers onUpgrade, which discards every stored
        // row.
        super(context, dbName, null, 1);
    }
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Ten separate integer columns, fav0 through fav9, sit beside the lock fields; dirid is a
        // plain integer with no declared foreign key.
        db.execSQL("create table streamserver (id integer primary key autoincrement,dir TEXT,dirid INTEGER,url TEXT,name TEXT, number INTEGER,tvgroup TEXT,tvlogo TEXT,fav0 INTEGER,fav1 INTEGER,fav2 INTEGER,fav3 INTEGER,fav4 INTEGER,fav5 INTEGER,fav6 INTEGER,fav7 INTEGER,fav8 INTEGER,fav9 INTEGER,locked INTEGER, lockkey TEXT, userskip INTEGER)");
        db.execSQL("create table streamdir (id integer primary key autoincrement,name TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped with all their data before onCreate rebuilds them.
        db.execSQL("drop table if exists streamserver");
        db.execSQL("drop table if exists streamdir");
        onCreate(db);
    }
}
