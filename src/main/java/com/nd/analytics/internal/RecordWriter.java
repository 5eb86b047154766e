/*
 * Each save method maps one model object to the columns of its table and inserts it, logging and
 * returning false on database errors. getBatch turns the oldest rows of all five tables into JSON,
 * and delete removes exactly those rows by table and _id after upload. count feeds Dispatcher's
 * batch check, and clear drops rows past the age limit. The database is opened through
 * AnalyticsDbManager on first use.
 */
package com.nd.analytics.internal;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.analytics.internal.model.AccumulatedEventRecord;
import com.nd.analytics.internal.model.Batch;
import com.nd.analytics.internal.model.CrashRecord;
import com.nd.analytics.internal.model.EventRecord;
import com.nd.analytics.internal.model.LogEntry;
import com.nd.analytics.internal.model.LoginRecord;
import com.nd.analytics.internal.model.Session;

/**
 * Writes the records into the statistics database and reads them back in batches for upload.
 * All calls come from the library's one background thread.
 */
public final class RecordWriter {

	private static final String TAG = "9Analytics";
	/** Records of one table that go up in one batch. */
	public static final int BATCH_LIMIT = 100;
	/** Records older than this are dropped without upload. */
	static final long MAX_AGE_MILLIS = 30L * 86400000L;

	/**
	 * Also the order in which getBatch reads tables; every one needs an _id column, which getBatch
	 * sorts by and delete matches on.
	 */
	private static final String[] TABLES = { "tab_event", "tab_eventacc", "tab_error", "tab_session", "tab_login" };

	private static AnalyticsDbManager manager;

	static synchronized void init() {
		// The manager is made once, and only after AppContext.appContext is set.
		if (manager == null && AppContext.appContext != null) {
			manager = new AnalyticsDbManager(AppContext.appContext);
		}
	}

	private static SQLiteDatabase db() {
		init();
		return manager.database.open();
	}

	private static boolean insert(String table, ContentValues values) {
		try {
			// SQLiteDatabase.insert gives -1 on failure, so any row id of zero or more counts as
			// written.
			return db().insert(table, null, values) >= 0;
		} catch (RuntimeException e) {
			Log.w(TAG, "record not written to " + table, e);
			return false;
		}
	}

	static boolean save(EventRecord r) {
		ContentValues v = new ContentValues();
		v.put("id", r.id);
		v.put("module", r.module);
		v.put("uid", r.uid);
		v.put("netmode", r.netmode);
		v.put("millis", r.millis);
		v.put("session", r.session);
		v.put("label", r.label);
		v.put("params", r.paramsJson);
		v.put("extentdata", r.extentData);
		return insert("tab_event", v);
	}

	/** Adds one to the day's count of the event (and label), starting it at 1. */
	static boolean save(AccumulatedEventRecord r) {
		// Rows are keyed by id, module, label and this day value, so repeats on one day add to one
		// row.
		long day = AnalyticsCore.truncateToDay(r.millis);
		try {
			SQLiteDatabase db = db();
			String[] args = r.label == null
					? new String[] { String.valueOf(r.id), String.valueOf(r.module), String.valueOf(day) }
					: new String[] { String.valueOf(r.id), String.valueOf(r.module), r.label, String.valueOf(day) };
			// SQL's = never matches NULL, so a null label needs IS NULL to find the existing row.
			String labelTest = r.label == null ? "label IS NULL" : "label=?";
			Cursor c = db.rawQuery("SELECT _id, acc FROM tab_eventacc WHERE id=? AND module=? AND " + labelTest + " AND daymillis=?", args);
			try {
				if (c.moveToFirst()) {
					ContentValues v = new ContentValues();
					// E.g. a row with acc 4 becomes 5, and millis moves to this latest occurrence.
					v.put("acc", c.getInt(1) + 1);
					v.put("millis", r.millis);
					return db.update("tab_eventacc", v, "_id=?", new String[] { String.valueOf(c.getLong(0)) }) > 0;
				}
			} finally {
				c.close();
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "count not written", e);
			return false;
		}
		// Reached only when no row matched; a query failure returned false above without
		// inserting.
		ContentValues v = new ContentValues();
		v.put("id", r.id);
		v.put("module", r.module);
		v.put("label", r.label);
		v.put("millis", r.millis);
		v.put("daymillis", day);
		v.put("acc", 1);
		return insert("tab_eventacc", v);
	}

	static boolean save(LoginRecord r) {
		ContentValues v = new ContentValues();
		v.put("millis", r.millis);
		v.put("uid", r.uid);
		v.put("netmode", r.netmode);
		v.put("recall", r.recall ? 1 : 0);
		return insert("tab_login", v);
	}

	static boolean save(CrashRecord r) {
		ContentValues v = new ContentValues();
		v.put("log", r.stackTrace);
		v.put("millis", r.millis);
		v.put("versionname", r.deviceInfo);
		return insert("tab_error", v);
	}

	static boolean saveEntry(LogEntry e) {
		ContentValues v = new ContentValues();
		// E.g. category "net" and detail "timeout" are stored as "net: timeout", with the current
		// time.
		v.put("log", e.category + ": " + e.detail);
		v.put("millis", System.currentTimeMillis());
		v.put("versionname", DeviceMetrics.getVersionName());
		return insert("tab_error", v);
	}

	static boolean saveSession(Session s) {
		ContentValues v = new ContentValues();
		v.put("begintime", s.beginTime);
		v.put("endtime", s.endTime);
		// Here millis holds the length, e.g. begin 1000 and end 4000 give 3000, which is why clear
		// uses endtime for this table.
		v.put("millis", s.endTime - s.beginTime);
		v.put("uid", s.uid == null ? AppContext.uid : s.uid);
		return insert("tab_session", v);
	}

	/** Number of records that wait for upload. */
	static int count() {
		int total = 0;
		for (String table : TABLES) {
			// Sums COUNT(*) of every table; with 3 events and 2 sessions waiting it gives 5.
			Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + table, null);
			try {
				if (c.moveToFirst()) {
					total += c.getInt(0);
				}
			} finally {
				c.close();
			}
		}
		return total;
	}

	/** Up to BATCH_LIMIT records of each table, oldest first. */
	public static Batch getBatch() {
		Batch batch = new Batch();
		try {
			SQLiteDatabase db = db();
			for (String table : TABLES) {
				// Up to 100 rows per table, so one batch holds at most 500 records.
				Cursor c = db.query(table, null, null, null, null, null, "_id", String.valueOf(BATCH_LIMIT));
				try {
					while (c.moveToNext()) {
						JSONObject o = new JSONObject();
						o.put("table", table);
						for (int i = 0; i < c.getColumnCount(); i++) {
							// Integer columns go in as longs, other non-null values as strings;
							// null columns are left out of the object.
							if (c.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
								o.put(c.getColumnName(i), c.getLong(i));
							} else if (!c.isNull(i)) {
								o.put(c.getColumnName(i), c.getString(i));
							}
						}
						batch.events.add(o);
					}
				} finally {
					c.close();
				}
			}
		} catch (JSONException e) {
			Log.w(TAG, "records not read", e);
		} catch (RuntimeException e) {
			Log.w(TAG, "records not read", e);
		}
		return batch;
	}

	/** Deletes the records of the batch (the server took them). */
	public static void delete(Batch batch) {
		SQLiteDatabase db = db();
		for (Iterator<JSONObject> it = batch.events.iterator(); it.hasNext();) {
			JSONObject o = it.next();
			// Each record names its own table and row, so rows written after the batch was read
			// are not touched.
			db.delete(o.optString("table"), "_id=?", new String[] { String.valueOf(o.optLong("_id")) });
		}
	}

	/** Drops the records older than MAX_AGE_MILLIS. */
	static void clear() {
		try {
			String[] args = { String.valueOf(System.currentTimeMillis() - MAX_AGE_MILLIS) };
			SQLiteDatabase db = db();
			for (String table : TABLES) {
				if (table.equals("tab_session")) {
					db.delete(table, "endtime<?", args);
				} else {
					db.delete(table, "millis<?", args);
				}
			}
		} catch (RuntimeException e) {
			Log.w(TAG, "old records not cleared", e);
		}
	}
}
