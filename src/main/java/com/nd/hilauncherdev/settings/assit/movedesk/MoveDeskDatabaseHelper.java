/*
 * Opens the launcher's launcher.db at LauncherProvider's version and keeps a backup copy of the
 * favorites table in CopyOfFavorites. onCreate and onUpgrade do nothing, so this helper never
 * creates or migrates the main schema.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.launcher.LauncherProvider;

public final class MoveDeskDatabaseHelper extends SQLiteOpenHelper {
	private static final int databaseVersion = LauncherProvider.dbVersion;
	/**
	 * Both statements reuse LauncherProvider's create-table template, filling in the table name
	 * and an empty second argument.
	 */
	public static final String defaultFavoritesSql = String.format(LauncherProvider.createTableSql, "defaultFavorites", "");
	public static final String copyOfFavoritesSql = String.format(LauncherProvider.createTableSql, "CopyOfFavorites", "");

	public MoveDeskDatabaseHelper(Context context) {
		super(context, "launcher.db", null, databaseVersion);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public final void backupFavorites() {
		// Dropping first leaves the backup holding only the rows copied below, not rows from an
		// earlier backup.
		dropBackupTable();
		/** 创建备份表 */
		getWritableDatabase().execSQL(copyOfFavoritesSql);

		/** 拷贝favorites 数据到copyOfFavorites */
		getWritableDatabase().execSQL("insert into CopyOfFavorites select * from favorites");
	}

	public final void dropBackupTable() {
		/** 清理数据 */
		getWritableDatabase().execSQL("drop table if exists CopyOfFavorites");
	}

}
