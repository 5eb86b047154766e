package com.nd.hilauncherdev.theme.recovery;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;

/**
 * Rebuilds the tables of a damaged theme database; the themes are found again by the next scan of
 * the theme folders.
 */
public final class ThemeDbRecovery {

	private static ThemeDatabase db;

	private ThemeDbRecovery() {
	}

	/** Opens the database for the reset that follows. */
	public static synchronized void prepare() {
		if (db == null) {
			db = new ThemeDatabase(AppContextHolder.getContext());
		}
	}

	public static void resetThemes() {
		reset("Theme", "CREATE TABLE IF NOT EXISTS Theme");
	}

	public static void resetConfigs() {
		reset("KeyConfig", "CREATE TABLE IF NOT EXISTS KeyConfig");
		reset("CurrentTheme", "CREATE TABLE IF NOT EXISTS CurrentTheme");
	}

	public static void resetResources() {
		reset("Module", "CREATE TABLE IF NOT EXISTS Module");
	}

	private static synchronized void reset(String table, String createPrefix) {
		prepare();
		try {
			db.execSql("DROP TABLE IF EXISTS " + table);
			for (String sql : ThemeDatabase.CREATE_SQLS) {
				if (sql.startsWith(createPrefix + " ")) {
					db.execSql(sql);
				}
			}
		} finally {
			db.close();
			db = null;
		}
	}
}
