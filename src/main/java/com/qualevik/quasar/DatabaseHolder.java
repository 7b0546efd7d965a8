package com.qualevik.quasar;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHolder
{
  private SQLiteDatabase database;
  private FavoriteDbHelper store;

  /**
   * Closes the database before its helper. Both fields must be set first.
   */
  public final void close()
  {
    database.close();
    store.close();
  }
}
