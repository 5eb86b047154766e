package com.nd.hilauncherdev.launcher.config.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.db.SqlDbHelperBase;

/**
 * The launcher's system records (launcher_sys.db): the app chosen as default for an intent
 * (app_default_launcher), which the default-app guide stores and reads.
 */
public final class LauncherSysDbHelper extends SqlDbHelperBase {

	public LauncherSysDbHelper(Context context) {
		super(context, "launcher_sys.db", 1);
	}

	@Override
	protected void onCreateTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS 'app_default_launcher' ('app_intent' varchar(128), "
				+ "'app_pkg' varchar(64), 'app_cls' varchar(64))");
	}

	public Cursor rawQuery(String sql, String[] args) {
		return query(sql, args);
	}

	public boolean execSQL(String sql, Object[] args) {
		return execSql(sql, args);
	}
}
