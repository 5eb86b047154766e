/*
 * Picks where the analytics database lives and defines its six record tables. The constructor uses
 * the context-based database unless externalStorageEnabled is true and external storage is
 * mounted; only then does it open a file under the external storage directory. dropTables and
 * createTables are shared by the database wrapper and the SQLite helper for creation and upgrade.
 */
package com.nd.analytics.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public final class AnalyticsDbManager
{
  /**
   * Public so that other classes can reach the chosen database directly.
   */
  public AnalyticsDatabase database;
  private boolean externalStorageEnabled = false;
  
  public AnalyticsDbManager(Context context)
  {
    String state = Environment.getExternalStorageState();
    // With externalStorageEnabled false, this branch is taken whatever the storage state is.
    if ((!externalStorageEnabled) || (!"mounted".equals(state)))
    {
      this.database = new AnalyticsDatabase(context);
      return;
    }
    File storageDir = Environment.getExternalStorageDirectory();
    // Builds the path external-root/ndcommplatform/91analytics_v4.db, which uses the same file
    // name as the helper's internal database.
    this.database = new AnalyticsDatabase(storageDir.getAbsolutePath() + "/ndcommplatform" + "/91analytics" + "_" + "v4" + ".db");
  }
  
  static void dropTables(SQLiteDatabase db)
  {
    // IF EXISTS lets the drop succeed even when some tables were never created.
    db.execSQL("DROP TABLE IF EXISTS tab_error");
    db.execSQL("DROP TABLE IF EXISTS tab_event");
    db.execSQL("DROP TABLE IF EXISTS tab_eventacc");
    db.execSQL("DROP TABLE IF EXISTS tab_session");
    db.execSQL("DROP TABLE IF EXISTS tab_login");
    db.execSQL("DROP TABLE IF EXISTS tab_installation");
  }
  
  static void createTables(SQLiteDatabase db)
  {
    // The CREATE statements have no IF NOT EXISTS, so they must run on an empty database, which is
    // why upgrades drop everything first.
    db.execSQL("CREATE TABLE tab_error (_id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT NOT NULL, millis INTEGER NOT NULL, versionname TEXT)");
    // Event params are kept as TEXT; EventLogTask turns the map into a JSON string before saving.
    db.execSQL("CREATE TABLE tab_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, module INTEGER NOT NULL, uid TEXT, netmode INTEGER, millis INTEGER NOT NULL, session INTEGER NOT NULL, label TEXT, params TEXT, extentdata TEXT)");
    db.execSQL("CREATE TABLE tab_eventacc (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, module INTEGER NOT NULL, label TEXT, millis INTEGER NOT NULL, daymillis INTEGER NOT NULL, acc INTEGER NOT NULL)");
    db.execSQL("CREATE TABLE tab_session (_id INTEGER PRIMARY KEY AUTOINCREMENT, begintime INTEGER NOT NULL, endtime INTEGER NOT NULL,millis INTEGER NOT NULL,uid TEXT)");
    db.execSQL("CREATE TABLE tab_login (_id INTEGER PRIMARY KEY AUTOINCREMENT, millis INTEGER NOT NULL, uid TEXT,netmode INTEGER,recall INTEGER)");
    db.execSQL("CREATE TABLE tab_installation (_id INTEGER PRIMARY KEY AUTOINCREMENT, millis INTEGER NOT NULL, uid TEXT,netmode INTEGER,versionname TEXT,channel TEXT)");
  }
}
