/*
 * Wraps an SQLiteOpenHelper for theme.db. It opens one writable connection on first use and reuses
 * it until close(), which drops it so the next call opens a new one. Queries hand back raw cursors
 * that the caller has to close. The exec methods print errors and return false instead of
 * throwing, and execBatch can run a group of statements in one transaction.
 */
package com.nd.hilauncherdev.theme.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The theme database: installed themes (Theme), their key/value configs (KeyConfig), the theme
 * applied to each module (CurrentTheme) and installed modules (Module). Each instance holds its
 * own connection until close().
 */
public class ThemeDatabase {

	public static final String DB_NAME = "theme.db";

	private static final int DB_VERSION = 1;

	/**
	 * Each statement says IF NOT EXISTS, so running the list on an existing database keeps the
	 * tables that are there and their rows. It also means an existing table keeps its old columns.
	 */
	public static final String[] CREATE_SQLS = {
			"CREATE TABLE IF NOT EXISTS Theme (ID TEXT PRIMARY KEY, NAME TEXT, EN_NAME TEXT, DESC TEXT, EN_DESC TEXT,"
					+ " Version TEXT, type TEXT, pandaflag INTEGER DEFAULT 0, versioncode TEXT, base_density REAL DEFAULT 0,"
					+ " ID_FLAG TEXT, PATH TEXT, install_time INTEGER, use_time INTEGER, use_count INTEGER DEFAULT 0,"
					+ " scene_id TEXT DEFAULT '-1', support_v6 INTEGER DEFAULT 0, guarded INTEGER DEFAULT 0,"
					+ " guarded_version INTEGER DEFAULT 0, res_type INTEGER DEFAULT 0, launcher_min_version INTEGER DEFAULT 0)",
			"CREATE TABLE IF NOT EXISTS KeyConfig (ThemeID TEXT, AppID TEXT, Text TEXT)",
			"CREATE TABLE IF NOT EXISTS CurrentTheme (ModuleKey TEXT PRIMARY KEY, ThemeID TEXT, ModuleID TEXT, Type INTEGER DEFAULT 0)",
			"CREATE TABLE IF NOT EXISTS Module (ID TEXT, ModuleKey TEXT, NAME TEXT, type INTEGER DEFAULT 0, pandaflag INTEGER DEFAULT 0,"
					+ " EN_NAME TEXT, Version TEXT, versioncode INTEGER DEFAULT 0, install_time INTEGER, use_time INTEGER,"
					+ " use_count INTEGER DEFAULT 0)" };

	private final SQLiteOpenHelper helper;

	private SQLiteDatabase db;

	public ThemeDatabase(Context context) {
		// The application context is used when there is one, so the helper does not keep the
		// passed context alive. The passed context is used only when getApplicationContext returns
		// null.
		helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
				DB_NAME, null, DB_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase database) {
				createTables(database);
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
				// Upgrading only runs the create list again: missing tables are added, and
				// existing ones are skipped as they are.
				createTables(database);
			}
		};
	}

	static void createTables(SQLiteDatabase database) {
		for (String sql : CREATE_SQLS) {
			database.execSQL(sql);
		}
	}

	/**
	 * Opens on the first call, or again after close() or after the connection was closed
	 * elsewhere. The first open may run onCreate or onUpgrade, and it throws if the file can't be
	 * opened.
	 */
	private SQLiteDatabase db() {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		return db;
	}

	/**
	 * The returned cursor keeps database resources until the caller closes it.
	 */
	public Cursor query(String sql) {
		return db().rawQuery(sql, null);
	}

	public Cursor query(String sql, String[] args) {
		return db().rawQuery(sql, args);
	}

	public Cursor rawQuery(String sql, String[] args) {
		return db().rawQuery(sql, args);
	}

	/**
	 * Any SQL error is printed and turned into false, so callers must check the result.
	 */
	public boolean execSql(String sql) {
		try {
			db().execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean execSql(String sql, Object[] args) {
		try {
			db().execSQL(sql, args);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Runs the statements in order; in a transaction, all or none take effect.
	 */
	public boolean execBatch(String[] sqls, boolean inTransaction) {
		// The connection is opened before the try, so an open failure throws out of execBatch
		// instead of returning false.
		SQLiteDatabase database = db();
		if (inTransaction) {
			database.beginTransaction();
		}
		try {
			for (String sql : sqls) {
				// Null entries are skipped: for {"A", null, "B"}, only A and B run.
				if (sql != null) {
					database.execSQL(sql);
				}
			}
			if (inTransaction) {
				// endTransaction commits only if this mark was set. A statement that throws skips
				// it, so every earlier statement in the batch is rolled back. Without a
				// transaction, statements that ran before the failure stay applied.
				database.setTransactionSuccessful();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (inTransaction) {
				database.endTransaction();
			}
		}
	}

	/**
	 * Returns the number of rows removed, as SQLiteDatabase.delete reports it.
	 */
	public int delete(String table, String where, String[] args) {
		return db().delete(table, where, args);
	}

	public void close() {
		// Clearing the field makes db() call getWritableDatabase again on the next use.
		helper.close();
		db = null;
	}
}
