package com.nd.hilauncherdev.launcher.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * Brings an older favorites database up to the current schema.
 */
public interface DatabaseUpgrader {
    void upgrade(SQLiteDatabase db, int oldVersion);
}
