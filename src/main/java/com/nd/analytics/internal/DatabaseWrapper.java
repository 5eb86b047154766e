package com.nd.analytics.internal;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A database of records, kept by the program (an open helper) or in a file of its own.
 */
public abstract class DatabaseWrapper {

	private final SQLiteOpenHelper helper;
	private final String path;
	private SQLiteDatabase fileDb;

	protected DatabaseWrapper(SQLiteOpenHelper helper) {
		this.helper = helper;
		this.path = null;
	}

	protected DatabaseWrapper(String path) {
		this.helper = null;
		this.path = path;
	}

	public abstract void createTables(SQLiteDatabase db);

	public abstract void upgradeTables(SQLiteDatabase db);

	/** The database open for writing; a new file gets its tables first. */
	public synchronized SQLiteDatabase open() {
		if (helper != null) {
			return helper.getWritableDatabase();
		}
		if (fileDb != null && fileDb.isOpen()) {
			return fileDb;
		}
		java.io.File file = new java.io.File(path);
		boolean created = !file.exists();
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		if (created) {
			createTables(db);
		}
		fileDb = db;
		return db;
	}
}
