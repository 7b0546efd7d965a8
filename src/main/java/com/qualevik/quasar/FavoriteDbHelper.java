/*
 * SQLite helper whose schema is a single table, favapkserver, of auto-numbered rows with name, pkg
 * and cls text columns. Any version change drops the table and recreates it empty.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoriteDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_CREATE = "create table favapkserver (id integer primary key autoincrement,name TEXT,pkg TEXT,cls TEXT)";

	protected FavoriteDbHelper() {
		// A null name makes SQLiteOpenHelper open an in-memory database.
		super((Context) null, (String) null, 1, new SQLiteDatabase.OpenParams.Builder().build());
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists favapkserver");
        onCreate(db);
    }
}
