/*
 * Keeps one row of per-app battery usage counters for each uid in the app_battery_info table of
 * the battery_use database, at schema version 3. onUpgrade adds the columns that older schemas
 * lack. saveAppBatteryInfo updates an app's row, or inserts a new one when its uid is not yet
 * stored.
 */
package com.nd.hilauncherdev.myphone.battery.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.db.BaseDatabaseHelper;

public final class AppBatteryDatabase extends BaseDatabaseHelper {

	/**
	 * Holds the last statement built; each schema method overwrites it before executing.
	 */
	private String sql = "";

	public AppBatteryDatabase(Context context) {
        super(context, "battery_use", 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		sql = "Create table IF NOT EXISTS app_battery_info(_id integer primary key autoincrement,uid int,pid int,pkg text,process text,cpu int default 0,"
				+ "cpu_time_user int default 0,cpu_fore_time int default 0,serv int default 0,wakelock int default 0,wakelock_time int default 0,wakelock_count int default 0,"
				+ "data int default 0,data_tx int default 0,data_rx int default 0,sensor int default 0,sensor_time int default 0,psrun int default 0,last int default 0,opentime text)";
		db.execSQL(sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The steps are cumulative: a version 1 database runs both blocks in order, and a version
		// 2 database runs only the second.
		if (oldVersion < 2) {
			sql = "alter table app_battery_info  add column process text";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column serv int default 0";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column psrun int default 0";
			db.execSQL(sql);
		}
		
		if (oldVersion < 3) {
			sql = "alter table app_battery_info  add column pid";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column cpu_time_user int default 0";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column cpu_fore_time int default 0";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column wakelock_time int default 0";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column wakelock_count int default 0";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column data_tx int default 0";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column data_rx int default 0";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column sensor_time int default 0";
			db.execSQL(sql);
			sql = "alter table app_battery_info  add column last int default 0";
			db.execSQL(sql);
		}
	}

	public final Cursor queryAllAppBatteryInfo() {
		return queryAll("app_battery_info", null,
				"uid asc");
	}

	public final void clearAppBatteryInfo() {
		delete("app_battery_info", (String)null, (String[])null);
	}

    /**
     * Looks up the uid first, then either updates every row with that uid or adds uid to the
     * caller's values and inserts them. The method is synchronized, so concurrent calls on this
     * instance cannot both miss the row and insert it twice. The cursor is closed on both paths.
     */
    public final synchronized void saveAppBatteryInfo(int uid, ContentValues values) {
		Cursor c = queryByColumn("app_battery_info", "uid",
                String.valueOf(uid), null);
		if (c != null && c.moveToFirst()) {
			update("app_battery_info", values, "uid=?",
					new String[] { String.valueOf(uid) });
			c.close();
		} else {
			if (c != null) {
				c.close();
			}
			values.put("uid", uid);
			insert("app_battery_info", values);
		}
	}
}
