package com.nd.hilauncherdev.theme.dao;

import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;

/**
 * One shared connection to the theme database for a run of statements; release() closes it.
 */
public final class ThemeDbHelper {

	private static ThemeDatabase db;

	private ThemeDbHelper() {
	}

	private static synchronized ThemeDatabase db() {
		if (db == null) {
			db = new ThemeDatabase(AppContextHolder.getContext());
		}
		return db;
	}

	public static Cursor rawQuery(String sql) {
		return db().query(sql);
	}

	public static boolean executeBatch(String[] sqls, boolean inTransaction) {
		return db().execBatch(sqls, inTransaction);
	}

	public static synchronized void release() {
		if (db != null) {
			db.close();
			db = null;
		}
	}
}
