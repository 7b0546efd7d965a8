package com.qualevik.quasar;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHolder
{
  private SQLiteDatabase database;
  private FavoriteDbHelper store;

  /**
   * Closes the database before its helper; a field that is not set is skipped.
   */
  public final void close()
  {
    if (database != null)
      database.close();
    if (store != null)
      store.close();
  }
}
