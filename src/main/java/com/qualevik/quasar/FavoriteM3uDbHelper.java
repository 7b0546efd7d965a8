/*
 * Opens a SQLite database at schema version 1 holding one table of favourite M3U services. Each
 * row has an auto-numbered id plus name, scvid and url text columns.
 */
package com.qualevik.quasar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoriteM3uDbHelper
        extends SQLiteOpenHelper {
  public FavoriteM3uDbHelper(Context context, String databaseName) {
    super(context, databaseName, null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    String createTableQuery = "create table favM3usvcserver (id integer primary key autoincrement,name TEXT,scvid TEXT,url TEXT)";
    db.execSQL(createTableQuery);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change drops the table and all its rows, then recreates it empty.
    db.execSQL("drop table if exists favM3usvcserver");
    onCreate(db);
  }
}
