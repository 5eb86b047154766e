/*
 * Contract for one database upgrade step: it exposes a version number and two migrate entry
 * points, one of which also takes an int.
 */
package com.nd.hilauncherdev.launcher.support;

import android.database.sqlite.SQLiteDatabase;

public interface DbMigrationStep
{

    public abstract int getVersion();

    public abstract void migrateFrom(SQLiteDatabase sqlitedatabase, int i);

    public abstract void migrate(SQLiteDatabase sqlitedatabase);
}
