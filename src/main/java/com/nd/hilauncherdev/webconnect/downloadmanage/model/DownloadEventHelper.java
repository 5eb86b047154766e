/*
 * Stores each download record in one SQLite table, keyed by its identification, with the info's
 * parcelled bytes as the data. Every public method but restore is synchronized on the class, and
 * each reaches the database through db(), which makes the single helper on first use. save chooses
 * update or insert by first reading the row. load and read turn the bytes back into infos, and
 * restore hands a stored record to DownloadTaskRegistry to start again.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import java.util.Hashtable;
import java.util.Map;

/**
 * Keeps the download records, so that the download manager lists them and unfinished downloads
 * can be started again after the process ends. Each record is the download info as parcelled.
 */
public final class DownloadEventHelper extends SQLiteOpenHelper {

	private static final String TABLE = "download_record";
	private static DownloadEventHelper instance;

	private DownloadEventHelper(Context context) {
		super(context, "download_record.db", null, 1);
	}

	/**
	 * Made from the application context, so the single helper holds no activity; the first
	 * getWritableDatabase call creates the table through onCreate.
	 */
	private static synchronized SQLiteDatabase db(Context context) {
		if (instance == null) {
			instance = new DownloadEventHelper(context.getApplicationContext());
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (identification TEXT PRIMARY KEY, data BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static byte[] marshall(BaseDownloadInfo info) {
		Parcel parcel = Parcel.obtain();
		try {
			info.writeToParcel(parcel, 0);
			return parcel.marshall();
		} finally {
			parcel.recycle();
		}
	}

	private static BaseDownloadInfo unmarshall(byte[] data) {
		Parcel parcel = Parcel.obtain();
		try {
			parcel.unmarshall(data, 0, data.length);
			// unmarshall leaves the position at the end of the data; without the rewind the
			// constructor would read nothing.
			parcel.setDataPosition(0);
			return new BaseDownloadInfo(parcel, (byte) 0);
		} finally {
			parcel.recycle();
		}
	}

	public static synchronized boolean exists(Context context, BaseDownloadInfo info) {
		return read(context, info.getIdentification()) != null;
	}

	public static synchronized void insert(Context context, BaseDownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("identification", info.getIdentification());
		values.put("data", marshall(info));
		// SQLiteDatabase.insert reports a clash on the primary key by returning -1 rather than
		// throwing, so save, not insert, is the way to store an info that may already exist.
		db(context).insert(TABLE, null, values);
	}

	public static synchronized void update(Context context, BaseDownloadInfo info) {
		if (info == null)
			return;
		ContentValues values = new ContentValues();
		values.put("data", marshall(info));
		// Changes no row when none has that identification.
		db(context).update(TABLE, values, "identification=?", new String[] { info.getIdentification() });
	}

	public static synchronized void save(Context context, BaseDownloadInfo info) {
		// exists reads and decodes the whole stored record just to test for it.
		if (exists(context, info)) {
			update(context, info);
		} else {
			insert(context, info);
		}
	}

	public static synchronized boolean remove(Context context, BaseDownloadInfo info) {
		return db(context).delete(TABLE, "identification=?", new String[] { info.getIdentification() }) > 0;
	}

	public static synchronized BaseDownloadInfo read(Context context, String identification) {
		Cursor cursor = db(context).query(TABLE, new String[] { "data" }, "identification=?", new String[] { identification },
				null, null, null);
		try {
			return cursor.moveToFirst() ? unmarshall(cursor.getBlob(0)) : null;
		} finally {
			cursor.close();
		}
	}

	/** All records by identification. */
	public static synchronized Map load(Context context) {
		Map map = new Hashtable();
		Cursor cursor = db(context).query(TABLE, new String[] { "data" }, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				BaseDownloadInfo info = unmarshall(cursor.getBlob(0));
				// Hashtable takes no null key, so every stored record needs an identification.
				map.put(info.getIdentification(), info);
			}
		} finally {
			cursor.close();
		}
		return map;
	}

	/** Starts again the stored download of the info's identification; false if none is stored. */
	public static boolean restore(Context context, BaseDownloadInfo info) {
		BaseDownloadInfo stored = read(context, info.getIdentification());
		if (stored == null)
			return false;
		// Reset before registering; the result is what tryRegister reports, not whether a row was
		// found.
		stored.reset();
		return DownloadTaskRegistry.tryRegister(context, stored);
	}
}
