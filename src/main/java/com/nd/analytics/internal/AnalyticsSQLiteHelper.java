/*
 * The SQLite helper for the internal database at schema version 1. Its first open creates the
 * tables, and any version change drops and recreates them, so stored records are lost.
 */
package com.nd.analytics.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AnalyticsSQLiteHelper
  extends SQLiteOpenHelper
{
  AnalyticsSQLiteHelper(Context context)
  {
    super(context, "91analytics_v4.db", null, 1);
  }
  
  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    AnalyticsDbManager.createTables(db);
  }
  
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    AnalyticsDbManager.dropTables(db);
    AnalyticsDbManager.createTables(db);
  }
}
