/*
 * Creates and migrates an SQLite database at version 5 holding battery modes (mode_inf), charge
 * records (battery_inf) and mode schedules (time_inf). onCreate builds all three tables and seeds
 * five default modes and three schedules. onUpgrade runs its version steps in order from the old
 * version, reseeding the defaults at step 3 and patching the first mode at steps 4 and 5. The
 * query methods read mode rows by in-use flag, by pattern id, or by the highest pattern id.
 */
package com.nd.hilauncherdev.myphone.battery.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.db.SqlDbHelperBase;

import java.util.Date;

@SuppressWarnings("unused")
public final class ModeDatabase extends SqlDbHelperBase {

	/**
	 * Needed to read string resources for the seeded names and the current system settings for the
	 * "mine" mode.
	 */
	private Context context;	 

	/**
	 * Static scratch for SQL text, shared by every instance; each statement is assigned just
	 * before it runs.
	 */
	private static String sqlStatement = "";

	public ModeDatabase(Context context) {
		super(context, "mode_db", 5);
		this.context = context;
	}

	/** @inheritDoc */
	@Override
	public void onCreate(SQLiteDatabase db) {
		sqlStatement = "Create table IF NOT EXISTS mode_inf(_id integer primary key autoincrement,"
				+ "patternid int,name text,locName text,extra text,"
				+ "editable int default 0,is_used int default 0,add_time text ,"
				+ "brightness int default 0,timeout int default 60,ringer int default 100,"
				+ "gprs int default 0,wifi int default 0,bluetooth int default 0,vibrator int default 0,"
				+ "haptic_feedback int default 0,phone int default 0,sync int default 0)";

		db.execSQL(sqlStatement);
		// Modes are seeded as soon as mode_inf exists; the schedule table is created inside
		// insertDefaultSchedules rather than here.
		insertDefaultModes(db);
		
		sqlStatement = "Create table IF NOT EXISTS battery_inf(_id integer primary key autoincrement," +
				"is_charge int,charge_type int,start_time text,end_time text," +
				"used_time text,start_capacity int default 0,end_capacity int default 0,changed_capacity int default 0," +
				"is_record_ok int default 0,log_date text,mobile_type text,mobile_version text)";
		db.execSQL(sqlStatement);
		
		insertDefaultSchedules(db);
	}

	/** @inheritDoc */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each step applies when the old version is below it, so a version 1 database runs all
		// four in order.
		if (oldVersion < 2) {
			sqlStatement = "Create table IF NOT EXISTS battery_inf(_id integer primary key autoincrement," +
					"is_charge int,charge_type int,start_time text,end_time text," +
					"used_time text,start_capacity int default 0,end_capacity int default 0,changed_capacity int default 0," +
					"is_record_ok int default 0,log_date text,mobile_type text,mobile_version text)";
			db.execSQL(sqlStatement);
		}
		if (oldVersion < 3) {
			// Step 3 clears every mode row and reseeds. The schedule inserts use fixed ids, so if
			// those rows already exist the insert throws, and insertDefaultSchedules catches it.
			sqlStatement = "delete from mode_inf";
			db.execSQL(sqlStatement);
			
			insertDefaultSchedules(db);
			insertDefaultModes(db);
		}
		if (oldVersion < 4) {
			// Fresh databases already get -1 here from insertDefaultModes, and these steps bring
			// older rows to match. PowerEstimator2 reads a ringer of -1 as the current system
			// volume.
			sqlStatement = "update mode_inf set ringer=-1 where patternid=1";
			db.execSQL(sqlStatement);
		}
		if (oldVersion < 5) {
			sqlStatement = "update mode_inf set vibrator=-1 where patternid=1";
			db.execSQL(sqlStatement);
		}
	}

	/**
	 * Creates the schedule table and inserts the default battery schedules.
	 */
	private void insertDefaultSchedules(SQLiteDatabase db)   {

		sqlStatement = "Create table if not exists time_inf(id integer primary key autoincrement,"
				+ "name text,start_time text,end_time text,is_open int,start_id int,end_id int,"
				+ "repeat text,open_extra text)";
		db.execSQL(sqlStatement);

		// One try covers all three inserts, so the first insert that fails skips the ones after
		// it. Names come from string resources, and repeat is a seven-character flag string.
		try{
			sqlStatement = "insert into time_inf(id,name,start_time,end_time,is_open,start_id,end_id,repeat) values(?,?,?,?,?,?,?,?)";
			db.execSQL(sqlStatement, new Object[] {1,context.getString(2131427853),"22:00","08:00",0,2,3,"1111111"});
			
			db.execSQL(sqlStatement, new Object[] {2,context.getString(2131427854),"09:00","19:00",0,5,3,"0111110"});
			
			db.execSQL(sqlStatement, new Object[] {3,context.getString(2131427855),"13:00","13:28",0,2,3,"0111110"});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts default battery modes into corresponding tables.
	 * 
	 * Five built-in modes are available by default:
	 * 
     *   #ID       Name
     *   ----------------
     *    1       super
     *    2       alarm
     *    3       mine
     *    4       read
     *    5       meeting
	 * 
	 */
	private void insertDefaultModes(SQLiteDatabase db) {
		//super
		ContentValues cv = new ContentValues();
		cv.put("patternid", 1);
		cv.put("name", "super");
		cv.put("locName", context.getResources().getString(2131427815));
		cv.put("extra", context.getResources().getString(2131427816));
		// SQLite stores ContentValues booleans as 1 or 0.
		cv.put("editable", false);
		cv.put("is_used",false);  
		cv.put("add_time", new Date().toGMTString());

		cv.put("brightness", 1);
		cv.put("timeout",0);
		// -1 marks the ringer and vibrator as not set by this mode; phone 1 follows the "mine"
		// encoding, where 1 means airplane mode is off.
		cv.put("ringer", -1);
		cv.put("gprs", 0);
		cv.put("wifi", 0);
		cv.put("bluetooth", 0);
		cv.put("vibrator", -1);
		cv.put("haptic_feedback", 0);
		cv.put("phone", 1);
		cv.put("sync", 0);

		db.insert("mode_inf",null,cv);

		//alarm
		cv = new ContentValues();
		cv.put("patternid", 2);
		cv.put("name", "alarm");
		cv.put("locName", context.getResources().getString(2131427813));
		cv.put("extra", context.getResources().getString(2131427814));
		cv.put("editable", false);
		cv.put("is_used",false); 
		cv.put("add_time", new Date().toGMTString());

		cv.put("brightness", 1);
		cv.put("timeout", 0);
		cv.put("ringer", 100);
		cv.put("gprs", 0);
		cv.put("wifi", 0);
		cv.put("bluetooth", 0);
		cv.put("vibrator", 0);
		cv.put("haptic_feedback", 0);
		cv.put("phone", 0);
		cv.put("sync", 0);

		db.insert("mode_inf", null, cv);

		//mine
		cv = new ContentValues();
		cv.put("patternid", 3);
		cv.put("name", "mine");
		cv.put("locName", context.getResources().getString(2131427819));
		cv.put("extra", context.getResources().getString(2131427820));
		cv.put("editable", true);
		// Only this mode starts with is_used true, so at first queryUsedModes returns just this
		// row.
		cv.put("is_used", true); 
		cv.put("add_time", new Date().toGMTString());

		// The "mine" mode snapshots current system settings in the stored encodings. Brightness is
		// divided by 25 (128 becomes 5), the timeout is stored as a bucket, and the ringer as
		// volume * 15 capped at 100. Each toggle is 1 when on, except phone, which is 1 when
		// airplane mode is off.
		cv.put("brightness", SystemToggles.getBrightness(context) / 25);
		cv.put("timeout", TimeoutUtils.toBucket(SystemToggles.getScreenOffTimeout(context)));
		cv.put("ringer", TimeoutUtils.levelToPercent(SystemToggles.getStreamVolume(context)));
		cv.put("gprs", SystemToggles.isMobileDataSettingOn(context)?1:0);
		cv.put("wifi", SystemToggles.getWifiState(context)==0?0:1);
		cv.put("bluetooth", SystemToggles.getBluetoothState()==0?0:1);
		cv.put("vibrator", SystemToggles.getVibrateSetting2(context)==0?0:1);
		cv.put("haptic_feedback",SystemToggles.isHapticFeedbackEnabled(context)==0?0:1);
		cv.put("phone",SystemToggles.isAirplaneModeOn(context)?0:1);
		cv.put("sync",SystemToggles.isMasterSyncEnabled()?1:0);

		db.insert("mode_inf", null, cv);

		//read 
		cv = new ContentValues();
		cv.put("patternid", 4);
		cv.put("name", "read");
		cv.put("locName", context.getResources().getString(2131427811));
		cv.put("extra", context.getResources().getString(2131427812));
		cv.put("editable", true);
		cv.put("is_used",false);  
		cv.put("add_time", new Date().toGMTString());

		cv.put("brightness", 0);
		cv.put("timeout", 5);
		cv.put("ringer", 30);
		cv.put("gprs", 1);
		cv.put("wifi", 1);
		cv.put("bluetooth", 0);
		cv.put("vibrator", 0);
		cv.put("haptic_feedback", 0);
		cv.put("phone", 1);
		cv.put("sync", 0);

		db.insert("mode_inf", null, cv);

		//meeting 
		cv = new ContentValues();
		cv.put("patternid", 5);
		cv.put("name", "meeting");
		cv.put("locName", context.getResources().getString(2131427817));
		cv.put("extra", context.getResources().getString(2131427818));
		cv.put("editable", true);
		cv.put("is_used",false);   
		cv.put("add_time", new Date().toGMTString());

		cv.put("brightness", 0);
		cv.put("timeout", 0);
		cv.put("ringer", 0);
		cv.put("gprs", 0);
		cv.put("wifi", 0);
		cv.put("bluetooth", 0);
		cv.put("vibrator", 1);
		cv.put("haptic_feedback", 1);
		cv.put("phone", 1);
		cv.put("sync",0);

		db.insert("mode_inf", null, cv);   
	}

	public Cursor queryUsedModes() {
		// Matches rows whose is_used column equals 1.
		return queryByColumn("mode_inf","is_used", String
				.valueOf(1), null);
	}

	public Cursor queryMaxPattern() {
		// The alias keeps the column name patternid; on an empty table the single row holds NULL.
		sqlStatement = "select max(patternid) patternid from mode_inf";
		return rawQuery(sqlStatement);
	}

	public Cursor queryByPattern(int pattern) {
		return queryByColumn("mode_inf","patternid", String
				.valueOf(pattern), null);
	}
}
