package com.nd.hilauncherdev.theme.dao;

import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;

/**
 * One connection to the theme database for a run of statements; release() closes it. Each thread
 * runs on its own connection (installs run side by side on a pool), so no run closes another's.
 */
public final class ThemeDbHelper {

	private static final ThreadLocal<ThemeDatabase> db = new ThreadLocal<ThemeDatabase>();

	private ThemeDbHelper() {
	}

	private static ThemeDatabase db() {
		if (db.get() == null) {
			db.set(new ThemeDatabase(AppContextHolder.getContext()));
		}
		return db.get();
	}

	public static Cursor rawQuery(String sql) {
		return db().query(sql);
	}

	public static boolean executeBatch(String[] sqls, boolean inTransaction) {
		return db().execBatch(sqls, inTransaction);
	}

	public static void release() {
		if (db.get() != null) {
			db.get().close();
			db.remove();
		}
	}
}
