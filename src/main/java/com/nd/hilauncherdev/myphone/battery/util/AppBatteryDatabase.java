/*
 * Keeps one row of battery usage figures per application uid in an SQLite table at schema version
 * 3. onCreate builds the full current schema, while onUpgrade adds the columns older databases
 * lack, so both paths end with the same columns. upsertUsage writes a row by uid, and clearUsage
 * and queryAllUsage empty or read the whole table.
 */
package com.nd.hilauncherdev.myphone.battery.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.db.SqlDbHelperBase;

public final class AppBatteryDatabase extends SqlDbHelperBase {

	/**
	 * Scratch holder for the SQL text about to run; it carries no state between calls.
	 */
	private String sqlStatement = "";
	
	public AppBatteryDatabase(Context context) {
		super(context, "battery_use", 3);
	}

	/**
	 * Inserts a battery usage record for an application whose uid is not
	 * contained in the table yet, else updates the existing record.
	 *       
	 * @param uid the uid for that application
	 * @param cv the data to insert to database
	 */
	public synchronized void upsertUsage(int uid, ContentValues cv) {
		// Looks the uid up first and closes the cursor on both branches. Only the insert branch
		// adds uid to cv, so the caller's ContentValues is changed only in that case.
		Cursor cr = queryByColumn("app_battery_info","uid", String
				.valueOf(uid), null);

		if (cr != null && cr.moveToFirst()) {
			update("app_battery_info",cv, "uid=?",
					new String[] { String.valueOf(uid) });
			cr.close();
		} else {
			if (cr != null) {
				cr.close();
			}
			cv.put("uid", uid);
			insert("app_battery_info", cv);
		}
	}

	/** @inheritDoc */
	@Override
	public void onCreate(SQLiteDatabase db) {
		sqlStatement = "Create table IF NOT EXISTS app_battery_info(_id integer primary key autoincrement,"
				+ "uid int,pid int,pkg text,process text,cpu int default 0," +
				"cpu_time_user int default 0,cpu_fore_time int default 0,serv int default 0," +
				"wakelock int default 0,wakelock_time int default 0,wakelock_count int default 0," +
				"data int default 0,data_tx int default 0,data_rx int default 0," +
				"sensor int default 0,sensor_time int default 0," +
				"psrun int default 0,last int default 0,opentime text)";
		db.execSQL(sqlStatement);
	}

	/** @inheritDoc */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The steps are cumulative: a version 1 database runs both blocks in order, and a version
		// 2 database runs only the second.
		if (oldVersion < 2) {
			sqlStatement = "alter table app_battery_info  add column process text";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column serv int default 0";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column psrun int default 0";
			db.execSQL(sqlStatement);
		}
		
		if (oldVersion < 3) {
			sqlStatement = "alter table app_battery_info  add column pid";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column cpu_time_user int default 0";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column cpu_fore_time int default 0";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column wakelock_time int default 0";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column wakelock_count int default 0";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column data_tx int default 0";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column data_rx int default 0";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column sensor_time int default 0";
			db.execSQL(sqlStatement);
			sqlStatement = "alter table app_battery_info  add column last int default 0";
			db.execSQL(sqlStatement);
		}

	}

	public void clearUsage() {
		// A null where clause deletes every row but keeps the table.
		delete("app_battery_info", (String) null, (String[]) null);
	}

	/**
	 * Queries battery application usage details for all the apps.
	 * @return the cursor
	 */
	public Cursor queryAllUsage() {
		// Rows come back ordered by uid, ascending.
		return queryOrdered("app_battery_info", null, "uid asc");
	}

}
