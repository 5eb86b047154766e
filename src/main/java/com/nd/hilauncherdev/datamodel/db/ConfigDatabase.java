package com.nd.hilauncherdev.datamodel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.db.SqlDbHelper;
import com.nd.hilauncherdev.framework.sql.AppLockSql;

/**
 * The launcher's settings database (config.db): the Config table of keyed values, and the
 * battery cleaner's lists of packages it leaves alone.
 */
public class ConfigDatabase extends SqlDbHelper {

	private static final String NAME = "config.db";
	private static final int VERSION = 1;

	public ConfigDatabase(Context context) {
		super(context, NAME, VERSION);
	}

	@Override
	protected void onCreateTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS 'Config' ('id' varchar(64) PRIMARY KEY, 'value' varchar(256))");
		db.execSQL(AppLockSql.createTableSql);
	}
}
