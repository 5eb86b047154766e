/*
 * Stores battery-saving modes in mode_inf, charge and discharge records in battery_inf, and
 * scheduled switches in time_inf, all in the mode_db database at version 5. onCreate builds all
 * three tables and seeds five default modes and three time rules, while onUpgrade brings older
 * databases forward block by block. Modes are addressed by patternid, and setActiveMode leaves
 * is_used = 1 only on the rows of one pattern. Every battery record method except
 * insertBatteryRecord and updateBatteryRecord works on the row with the highest _id.
 */
package com.nd.hilauncherdev.myphone.battery.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.android.launcher.R;
import com.nd.hilauncherdev.framework.db.BaseDatabaseHelper;

import java.util.Date;

public final class ModeDatabase extends BaseDatabaseHelper {

	/**
	 * Static, so every instance shares the statement text; each method assigns it before
	 * executing.
	 */
	private static String sql = "";
	private Context context;

	public ModeDatabase(Context context) {
		super(context, "mode_db", 5);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		sql = "Create table IF NOT EXISTS mode_inf(_id integer primary key autoincrement,patternid int,name text,locName text,extra text,editable int default 0,"
				+ "is_used int default 0,add_time text ,brightness int default 0,timeout int default 60,ringer int default 100,gprs int default 0,wifi int default 0,bluetooth int default 0,vibrator int default 0,"
				+ "haptic_feedback int default 0,phone int default 0,sync int default 0)";
		db.execSQL(sql);
		// The modes are seeded before battery_inf exists; createDefaultTimeRules creates time_inf
		// itself before inserting into it.
		createDefaultModes(db);

		sql = "Create table IF NOT EXISTS battery_inf(_id integer primary key autoincrement,is_charge int,charge_type int,start_time text,end_time text,used_time text,"
				+ "start_capacity int default 0,end_capacity int default 0,changed_capacity int default 0,is_record_ok int default 0,log_date text,mobile_type text,mobile_version text)";
		db.execSQL(sql);
		createDefaultTimeRules(db);
	}

	/**
	 * Each block runs when oldVersion is below its number, so a version 1 database runs all four
	 * in order.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 2) {
			sql = "Create table IF NOT EXISTS battery_inf(_id integer primary key autoincrement,is_charge int,charge_type int,start_time text,end_time text,used_time text,"
					+ "start_capacity int default 0,end_capacity int default 0,changed_capacity int default 0,is_record_ok int default 0,log_date text,mobile_type text,mobile_version text)";
			db.execSQL(sql);
		}
		
		// Deletes every existing mode, user edits included, and reseeds them. The time rules with
		// ids 1 to 3 are inserted again; if rows with those ids already exist, the insert throws
		// into the catch in createDefaultTimeRules.
		if (oldVersion < 3) {
			sql = "delete from mode_inf";
			db.execSQL(sql);
			createDefaultTimeRules(db);
			createDefaultModes(db);
		}
		
		// Sets ringer to -1 for patternid 1; rows seeded by createDefaultModes already hold this
		// value.
		if (oldVersion < 4) {
			sql = "update mode_inf set ringer=-1 where patternid=1";
			db.execSQL(sql);
		}
		
		if (oldVersion < 5) {
			sql = "update mode_inf set vibrator=-1 where patternid=1";
			db.execSQL(sql);
		}
	}
	
	private void createDefaultTimeRules(SQLiteDatabase db) {
		sql = "Create table if not exists time_inf(" + "id integer primary key autoincrement,"
				+ "name text," + "start_time text," + "end_time text," + "is_open int," + "start_id int," + "end_id int," + "repeat text," + "open_extra text)";
		db.execSQL(sql);
		
		// Because the ids 1 to 3 are explicit, inserting them into a table that already has them
		// throws. The catch prints the error and skips any remaining inserts without aborting
		// onCreate or onUpgrade.
		try {
			sql = String.format("insert into time_inf(id,name,start_time,end_time,is_open,start_id,end_id,repeat) values(%d,'%s','%s','%s',%d,%d,%d,'%s')",
					1, this.context.getString(R.string.timeswitch_default_work),
					"22:00", "08:00", 0, 2, 3, "1111111");
			db.execSQL(sql);
			sql = String.format("insert into time_inf(id,name,start_time,end_time,is_open,start_id,end_id,repeat) values(%d,'%s','%s','%s',%d,%d,%d,'%s')",
					2, this.context.getString(R.string.timeswitch_default_noon),
					"09:00", "19:00", 0, 5, 3, "0111110");
			db.execSQL(sql);
			sql = String.format("insert into time_inf(id,name,start_time,end_time,is_open,start_id,end_id,repeat) values(%d,'%s','%s','%s',%d,%d,%d,'%s')",
					3, this.context.getString(R.string.timeswitch_default_custom),
					"13:00", "13:28", 0, 2, 3, "0111110");
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seeds patternids 1 to 5. Only patternid 3 starts with is_used true, and only 1 and 2 are not
	 * editable.
	 */
	private void createDefaultModes(SQLiteDatabase db) {
		// insert the default modes
		ContentValues values = new ContentValues();
		values.put("patternid", 1);
		values.put("name", "super");
		values.put("locName", this.context.getResources().getString(R.string.super_pattern));
		values.put("extra", this.context.getResources().getString(R.string.super_pattern_desc));
		values.put("editable", false);
		values.put("is_used", false);
		values.put("add_time", new Date().toGMTString());
		values.put("brightness", 1);
		values.put("timeout", 0);
		// -1 is the ringer value that estimateModeDuration reads as keeping the current system
		// volume.
		values.put("ringer", -1);
		values.put("gprs", 0);
		values.put("wifi", 0);
		values.put("bluetooth", 0);
		values.put("vibrator", -1);
		values.put("haptic_feedback", 0);
		values.put("phone", 1);
		values.put("sync", 0);
		db.insert("mode_inf", null, values);

		values = new ContentValues();
		values.put("patternid", 2);
		values.put("name", "alarm");
		values.put("locName", this.context.getResources().getString(R.string.battery_mode_alarm));
		values.put("extra", this.context.getResources().getString(R.string.battery_mode_alarm_desc));
		values.put("editable", false);
		values.put("is_used", false);
		values.put("add_time", new Date().toGMTString());
		values.put("brightness", 1);
		values.put("timeout", 0);
		values.put("ringer", 100);
		values.put("gprs", 0);
		values.put("wifi", 0);
		values.put("bluetooth", 0);
		values.put("vibrator", 0);
		values.put("haptic_feedback", 0);
		values.put("phone", 0);
		values.put("sync", 0);
		db.insert("mode_inf", null, values);

		values = new ContentValues();
		values.put("patternid", 3);
		values.put("name", "mine");
		values.put("locName", this.context.getResources().getString(R.string.battery_mode_mine));
		values.put("extra", this.context.getResources().getString(R.string.battery_mode_mine_desc));
		values.put("editable", true);
		values.put("is_used", true);
		values.put("add_time", new Date().toGMTString());
		// Mode 3 takes a snapshot of the current system settings. Brightness is kept as a step of
		// 25, which estimateModeDuration multiplies back, so a brightness of 128 is stored as 5
		// and read back as 125.
		values.put("brightness", SystemToggles.getBrightness(context) / 25);
		values.put("timeout", SettingsConverter.timeoutToIndex(SystemToggles.getScreenOffTimeout(context)));
		values.put("ringer", SettingsConverter.volumeToPercent(SystemToggles.getStreamVolume(context)));
		values.put("gprs", SystemToggles.isMobileDataSettingOn(context) ? 1 : 0);
		values.put("wifi", SystemToggles.getWifiState(context) == 0 ? 0 : 1);
		values.put("bluetooth", SystemToggles.getBluetoothState() == 0 ? 0 : 1);
		values.put("vibrator", SystemToggles.getVibrateSetting2(context) == 0 ? 0 : 1);
		values.put("haptic_feedback", SystemToggles.isHapticFeedbackEnabled(context) == 0 ? 0 : 1);
		// phone is the inverse of airplane mode: it is 1 when airplane mode is off.
		values.put("phone", SystemToggles.isAirplaneModeOn(context) ? 0 : 1);
		values.put("sync", SystemToggles.isMasterSyncEnabled() ? 1 : 0);
		db.insert("mode_inf", null, values);

		values = new ContentValues();
		values.put("patternid", 4);
		values.put("name", "read");
		values.put("locName", this.context.getResources().getString(R.string.battery_mode_read));
		values.put("extra", this.context.getResources().getString(R.string.battery_mode_read_desc));
		values.put("editable", true);
		values.put("is_used", false);
		values.put("add_time", new Date().toGMTString());
		values.put("brightness", 0);
		values.put("timeout", 5);
		values.put("ringer", 30);
		values.put("gprs", 1);
		values.put("wifi", 1);
		values.put("bluetooth", 0);
		values.put("vibrator", 0);
		values.put("haptic_feedback", 0);
		values.put("phone", 1);
		values.put("sync", 0);
		db.insert("mode_inf", null, values);

		values = new ContentValues();
		values.put("patternid", 5);
		values.put("name", "meeting");
		values.put("locName", this.context.getResources().getString(R.string.battery_mode_meeting));
		values.put("extra", this.context.getResources().getString(R.string.battery_mode_meeting_desc));
		values.put("editable", true);
		values.put("is_used", false);
		values.put("add_time", new Date().toGMTString());
		values.put("brightness", 0);
		values.put("timeout", 0);
		values.put("ringer", 0);
		values.put("gprs", 0);
		values.put("wifi", 0);
		values.put("bluetooth", 0);
		values.put("vibrator", 1);
		values.put("haptic_feedback", 1);
		values.put("phone", 1);
		values.put("sync", 0);
		db.insert("mode_inf", null, values);
	}

	/**
	 * Ordered by _id; queryModeRowsByPattern returns the same rows unordered.
	 */
	public final Cursor queryModeByPattern(int patternId) {
		return queryByColumn("mode_inf", "patternid",
                String.valueOf(patternId), "_id asc");
	}

	public final Cursor queryUsedModes() {
		return queryByColumn("mode_inf", "is_used", "1", null);
	}

	public final Cursor queryModeRowsByPattern(int patternId) {
		return queryByColumn("mode_inf", "patternid",
                String.valueOf(patternId), null);
	}

	public final Cursor queryAllModes() {
		return queryAll("mode_inf", null, "patternid asc");
	}

	public final long insertMode(ContentValues values) {
		return insert("mode_inf", values);
	}

	public final void deleteModeByPattern(int patternId) {
		delete("mode_inf", "patternid=?",
				new String[] { String.valueOf(patternId) });
	}

	/**
	 * Clears is_used on every row, then sets it for the given patternId; an id with no rows leaves
	 * no mode active.
	 */
	public final void setActiveMode(int patternId) {
		ContentValues values = new ContentValues();
		values.put("is_used", 0);
		update("mode_inf", values, null, null);
		values = new ContentValues();
		values.put("is_used", 1);
		update("mode_inf", values, "patternid=?",
				new String[] { String.valueOf(patternId) });
	}

	public final void updateMode(int patternId, ContentValues values) {
		update("mode_inf", values, "patternid=?",
				new String[] { String.valueOf(patternId) });
	}

	/**
	 * On an empty table the subquery yields null, so no row matches.
	 */
	public final Cursor queryLastBatteryRecord() {
		return rawQuery("select * from battery_inf where _id=(select max(_id) from battery_inf)");
	}
	
	public final boolean markLastRecordOk() {
		return execSql("update battery_inf set is_record_ok = 1 where _id=(select max(_id) from battery_inf)");
	}
	
	/**
	 * Closes out the newest record by marking it ok and filling used_time and changed_capacity as
	 * absolute differences. For example, start_capacity 80 and end_capacity 35 give 45, whichever
	 * way round they are.
	 */
	public final boolean finishLastRecord() {
		return execSql("update battery_inf set is_record_ok = 1, used_time = abs(end_time-start_time), changed_capacity = abs(end_capacity-start_capacity) where _id=(select max(_id) from battery_inf)");
	}

	public final long insertBatteryRecord(ContentValues values) {
		return insert("battery_inf", values);
	}

	public final void updateBatteryRecord(int id, ContentValues values) {
		update("battery_inf", values, "_id=?", new String[] { String.valueOf(id) });
	}
	
	/**
	 * Checks only whether a first row exists.
	 */
	public final boolean hasModeWithPattern(int patternId) {
		Cursor cursor = queryModeRowsByPattern(patternId);
		if (cursor != null && cursor.moveToNext()) {
			cursor.close();
			return true;
		} else {
			if (cursor != null) {
				cursor.close();
            }
			return false;
		}
	}
	
	/**
	 * Aliases the aggregate as patternid so callers can read it by that column name; an empty
	 * table yields one row holding null.
	 */
	public final Cursor queryMaxPatternId() {
		sql = "select max(patternid) patternid from mode_inf";
		return rawQuery(sql);
	}
}
