/*
 * Opens "launcher.db" at the provider's database version without creating or upgrading any schema,
 * and exposes the names of two favorites tables and a way to drop the copy table.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.launcher.LauncherProvider;

public final class LauncherDbHelper
        extends SQLiteOpenHelper {
    private static final int dbVersion = LauncherProvider.databaseVersion;
    /**
     * Both names are built from LauncherProvider.tableNameFormat with an empty second argument.
     */
    public static final String defaultFavoritesTable = String.format(LauncherProvider.tableNameFormat, new Object[]{"defaultFavorites", ""});
    public static final String copyOfFavoritesTable = String.format(LauncherProvider.tableNameFormat, new Object[]{"CopyOfFavorites", ""});

    public LauncherDbHelper(Context context) {
        super(context, "launcher.db", null, dbVersion);
    }

    /**
     * Both hooks are empty, so a new database gets no tables here and a version change alters
     * nothing.
     */
    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    public final void dropCopyTable() {
        // "if exists" makes this a no-op when the table is absent.
        getWritableDatabase().execSQL("drop table if exists CopyOfFavorites");
    }
}
