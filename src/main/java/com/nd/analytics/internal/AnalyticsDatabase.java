/*
 * A database wrapper whose schema setup is delegated to AnalyticsDbManager. The context
 * constructor uses the SQLite helper, and the path constructor opens a file directly. An upgrade
 * drops every table and recreates it, so all stored records are lost.
 */
package com.nd.analytics.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class AnalyticsDatabase
  extends DatabaseWrapper
{
  AnalyticsDatabase(Context context)
  {
    super(new AnalyticsSQLiteHelper(context));
  }
  
  AnalyticsDatabase(String path)
  {
    super(path);
  }
  
  @Override
  public final void createTables(SQLiteDatabase db)
  {
    AnalyticsDbManager.createTables(db);
  }
  
  @Override
  public final void upgradeTables(SQLiteDatabase db)
  {
    AnalyticsDbManager.dropTables(db);
    AnalyticsDbManager.createTables(db);
  }
}
