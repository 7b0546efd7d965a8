/*
 * Stores favourite M3U channels in the favM3usvcserver table of FavM3uSvcServer.db, which the
 * constructor opens writable through FavoriteM3uDbHelper. Rows hold name, scvid and url.
 * addFavourite and removeFavourite write to the table, and getAll loads all rows into the public
 * items list. close shuts the database and then the helper, and the store cannot be used after
 * that.
 */
package com.qualevik.quasar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public final class FavM3uStore
{
  private Context context;
  private SQLiteDatabase database;
  private FavoriteM3uDbHelper dbHelper;
  public ArrayList items = new ArrayList();

  public FavM3uStore(Context context)
  {
    this.context = context;
    if (context == null)
    {
      Log.d("FavSvcListUtils", "============ context is NULL ==============");
    }
    dbHelper = new FavoriteM3uDbHelper(this.context, "FavM3uSvcServer.db");
    database = dbHelper.getWritableDatabase();
  }

  public final void close()
  {
    database.close();
    dbHelper.close();
  }
  
  /**
   * Inserts one row per call with the given url, not item.url; the same channel added twice gives
   * two rows.
   */
  public final void addFavourite(Channel item, String url)
  {
    ContentValues values = new ContentValues();
    values.put("name", item.name);
    values.put("scvid", item.id);
    values.put("url", url);
    database.insert("favM3usvcserver", "id", values);
  }

  /**
   * Removes all rows whose scvid equals id, so duplicates of one channel go together.
   */
  public final void removeFavourite(String id)
  {
    String where = "scvid =?";
    String[] whereArgs = new String[]{ id };
    database.delete("favM3usvcserver", where, whereArgs);
  }
  
  /**
   * Replaces items with one Channel per row, filling id from scvid. A list returned earlier is the
   * same object and is emptied here by clear().
   */
  public final ArrayList getAll()
  {
    if (items != null)
    {
      items.clear();
    }
    items = new ArrayList();
    Channel item = new Channel();
    Cursor cursor = database.query("favM3usvcserver", null, null, null, null, null, null);
    // If the query returns no cursor, the new empty list is returned.
    if (cursor == null)
    {
      return items;
    }
    while(cursor.moveToNext())
    {
      item = new Channel();
      item.id = cursor.getString(cursor.getColumnIndex("scvid"));
      item.name = cursor.getString(cursor.getColumnIndex("name"));
      item.url = cursor.getString(cursor.getColumnIndex("url"));
      items.add(item);
    }
    cursor.close();
    return items;
  }
  
  /**
   * Empties the table; items is not touched until getAll runs again.
   */
  public final void clearAll()
  {
    database.delete("favM3usvcserver", null, null);
  }
}
