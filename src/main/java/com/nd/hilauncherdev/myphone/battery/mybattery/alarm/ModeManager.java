/*
 * Reads and writes battery-saving modes in the mode_inf table and time schedules in the time_inf
 * table through ModeDatabase. It converts rows into BatteryPattern and TimeSwitchItem objects and
 * into lists of BatteryItem entries for display. A single instance from getInstance holds the
 * application context. Every method that touches the database opens its own ModeDatabase and
 * closes it before returning, so no connection is shared between calls. Item type codes 1 to 10
 * link buildModeItems to the column switch in saveMode. Schedules point at modes through start_id
 * and end_id, which hold pattern ids.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.myphone.battery.model.BatteryItem;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.estimate.PowerEstimator;
import com.nd.hilauncherdev.myphone.battery.estimate.PowerEstimator2;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;
import com.nd.hilauncherdev.myphone.battery.util.ModeDatabase;
import com.nd.hilauncherdev.myphone.battery.util.TimeoutUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 模式设置界面和时间调度界面都要用到的对象和方法
 */
public final class ModeManager {
    /**
     * Created lazily by getInstance and kept for the life of the process; getInstance does no
     * locking around it.
     */
    private static ModeManager instance;
    
    /**
     * Private so getInstance is the only way to obtain the object; the estimator is built once
     * here and reused by applyAndBroadcast.
     */
    private ModeManager(Context context) {
        this.context = context;
        database = new PowerEstimator(new PowerEstimator2(context));
    }
    
    /**
     * Holds the application context passed by getInstance, so keeping it in a static singleton
     * does not pin an activity; used for string lookups, broadcasts and each ModeDatabase.
     */
    Context context;
    /**
     * A PowerEstimator wrapping a PowerEstimator2; in this class it is read only by
     * applyAndBroadcast to get a time estimate for a mode.
     */
    PowerEstimator database;

    /**
     * 获取模式管理器的单例
     * @return 模式管理器
     */
    public static ModeManager getInstance(Context context) {
        // Only the first call creates the instance; later calls ignore their context argument and
        // return the same object.
        if (instance == null) {
            instance = new ModeManager(context.getApplicationContext());
        }
        
        return instance;
    }
    
    /**
     * 根据具体数值生成电池条目
     * @return 电池条目列表
     */
    private ArrayList buildModeItems(int brightness, int timeout, int ringer, 
                                            int wifi, int gprs, 
                                            int sync, int haptic_feedback, 
                                            int phone, int vibrator, int bluetooth) {
        // Every entry gets a type code, a column-style label, a summary from a string resource,
        // the given value and a resource id in level. The type codes must stay in step with the
        // switch in saveMode, which maps them back to columns.
        ArrayList modes = new ArrayList();
        
        BatteryItem item0 = new BatteryItem();
        item0.type = 1;
        item0.label = "brightness";
        item0.summary = context.getString(2131429593);
        item0.value = brightness;
        item0.level = 2130838110;
        modes.add(item0);
        
        BatteryItem item1 = new BatteryItem();
        item1.type = 2;
        item1.label = "timeout";
        item1.summary = context.getString(2131429594);
        item1.value = timeout;
        item1.level = 2130838137;
        modes.add(item1);
        
        BatteryItem item2 = new BatteryItem();
        item2.type = 3;
        item2.label = "ringer";
        item2.summary = context.getString(2131429595);
        item2.value = ringer;
        item2.level = 2130838129;
        modes.add(item2);
        
        BatteryItem item3 = new BatteryItem();
        item3.type = 4;
        item3.label = "wifi";
        item3.summary = context.getString(2131429586);
        item3.value = wifi;
        item3.level = 2130838146;
        modes.add(item3);
        
        BatteryItem item4 = new BatteryItem();
        item4.type = 5;
        item4.label = "gprs";
        item4.summary = context.getString(2131429587);
        item4.value = gprs;
        item4.level = 2130838123;
        modes.add(item4);
        
        BatteryItem item5 = new BatteryItem();
        item5.type = 6;
        item5.label = "sync";
        item5.summary = context.getString(2131429588);
        item5.value = sync;
        item5.level = 2130838139;
        modes.add(item5);
        
        BatteryItem item6 = new BatteryItem();
        item6.type = 7;
        item6.label = "haptic_feedback";
        item6.summary = context.getString(2131429589);
        item6.value = haptic_feedback;
        item6.level = 2130838142;
        modes.add(item6);
        
        //如果android 4.3以上，则去掉飞行模式项目
        if (!isAndroid43OrLater()) { 
        	BatteryItem item7 = new BatteryItem();
        	item7.type = 8;
        	item7.label = "phone";
        	item7.summary = context.getString(2131429590);
        	item7.value = phone;
        	item7.level = 2130838126;
        	modes.add(item7);
        }
        
        BatteryItem item8 = new BatteryItem();
        item8.type = 9;
        item8.label = "vibrator";
        item8.summary = context.getString(2131429591);
        item8.value = vibrator;
        item8.level = 2130837606;
        modes.add(item8);
        
        BatteryItem item9 = new BatteryItem();
        item9.type = 10;
        item9.label = "bluetooth";
        item9.summary = context.getString(2131429592);
        item9.value = bluetooth;
        item9.level = 2130838109;
        modes.add(item9);
        
        return modes;
    }

    /**
     * 计算模式对应的时间并广播模式变更
     * @param mode 变更后的模式
     */
    void applyAndBroadcast(BatteryPattern mode) {
        // The whole pattern goes to the estimator, and the returned long is sent unchanged as the
        // "time" extra next to the pattern id.
        long time = database.estimateTime(mode);
        Intent intent = new Intent("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
        intent.putExtra("patternId", mode.id);
        intent.putExtra("time", time);
        context.sendBroadcast(intent);
    }
    
    public static boolean isAndroid43OrLater() {
    	// True for SDK level 18 and above, as reported by NetworkUtils.getSdkVersion;
    	// buildModeItems and getAllModes use it to drop or trim the phone item.
    	return NetworkUtils.getSdkVersion() >= 18;
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays one literal inside the '%s' slots of the
        // SQL format strings; for example "Tom's" becomes "Tom''s". A null passes through, and
        // String.format then writes the text null into the literal.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * 通过模式id加载模式
     * @param patternId 模式id
     * @return 电池条目列表
     */
    public final ArrayList loadModeItems(int patternId) {
        BatteryPattern mode = null;
        
        ModeDatabase db = new ModeDatabase(context);
        Cursor cursor = db.queryMode(patternId);
        // Only the first matching row is read; any further rows for the same pattern id are
        // ignored.
        boolean hasNext = cursor.moveToNext();
        if (hasNext) {
            mode = new BatteryPattern();
            mode.id = cursor.getInt(cursor.getColumnIndex("patternid"));
            mode.name = cursor.getString(cursor.getColumnIndex("name"));
            mode.locName = cursor.getString(cursor.getColumnIndex("locName"));
            mode.extra = cursor.getString(cursor.getColumnIndex("extra"));
            mode.editable = cursor.getInt(cursor.getColumnIndex("editable")) == 1;
            mode.used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
            mode.bluetooth = cursor.getInt(cursor.getColumnIndex("bluetooth"));
            mode.brightness = cursor.getInt(cursor.getColumnIndex("brightness"));
            mode.gprs = cursor.getInt(cursor.getColumnIndex("gprs"));
            mode.hapticFeedback = cursor.getInt(cursor.getColumnIndex("haptic_feedback"));
            mode.phone = cursor.getInt(cursor.getColumnIndex("phone"));
            mode.ringer = cursor.getInt(cursor.getColumnIndex("ringer"));
            mode.sync = cursor.getInt(cursor.getColumnIndex("sync"));
            mode.timeout = cursor.getInt(cursor.getColumnIndex("timeout"));
            mode.vibrator = cursor.getInt(cursor.getColumnIndex("vibrator"));
            mode.wifi = cursor.getInt(cursor.getColumnIndex("wifi"));
        }
        
        // When no row exists, the method returns an empty list rather than null, after still
        // closing the cursor and database.
        if (mode == null) {
            cursor.close();
            db.close();
            return new ArrayList();
        }
        // The item list is built from the stored column values, so it follows the same
        // SDK-dependent layout as getDefaultModeItems and getCurrentModeItems.
        ArrayList modeItems = buildModeItems(mode.brightness, mode.timeout, mode.ringer, mode.wifi, mode.gprs,
                                                  mode.sync, mode.hapticFeedback, mode.phone, mode.vibrator, mode.bluetooth);
        cursor.close();
        
        db.close();
        return modeItems;
    }
    
    /**
     * 获取所有模式
     * @return 模式列表
     */
    public final List getAllModes() {
        List modeList = new ArrayList();
        
        ModeDatabase mdatabase = new ModeDatabase(context);
        // Rows come back in ascending patternid order, and the returned list keeps that order.
        Cursor cursor = mdatabase.queryTable("mode_inf", null, "patternid asc");
        boolean isAndroid43OrLater=isAndroid43OrLater();
        
        // Separator text for trimming extra: a full-width comma followed by a string resource.
        String indexChar="，"+context.getString(2131427877);
        
        while (cursor.moveToNext()) {
            BatteryPattern mode = new BatteryPattern();
            mode.id = cursor.getInt(cursor.getColumnIndex("patternid"));
            mode.name = cursor.getString(cursor.getColumnIndex("name"));
            mode.locName = cursor.getString(cursor.getColumnIndex("locName"));
            mode.extra = cursor.getString(cursor.getColumnIndex("extra"));
            mode.editable = cursor.getInt(cursor.getColumnIndex("editable")) == 1;
            mode.used = cursor.getInt(cursor.getColumnIndex("is_used")) == 1;
            mode.bluetooth = cursor.getInt(cursor.getColumnIndex("bluetooth"));
            mode.brightness = cursor.getInt(cursor.getColumnIndex("brightness"));
            mode.gprs = cursor.getInt(cursor.getColumnIndex("gprs"));
            mode.hapticFeedback = cursor.getInt(cursor.getColumnIndex("haptic_feedback"));
            mode.phone = cursor.getInt(cursor.getColumnIndex("phone"));
            mode.ringer = cursor.getInt(cursor.getColumnIndex("ringer"));
            mode.sync = cursor.getInt(cursor.getColumnIndex("sync"));
            mode.timeout = cursor.getInt(cursor.getColumnIndex("timeout"));
            mode.vibrator = cursor.getInt(cursor.getColumnIndex("vibrator"));
            mode.wifi = cursor.getInt(cursor.getColumnIndex("wifi"));
            
            // The name is trimmed and compared without case, so for example " Alarm " or "SUPER"
            // marks the mode as preset.
            if((mode.name != null) && (mode.name.trim().equalsIgnoreCase("super") || mode.name.trim().equalsIgnoreCase("alarm"))){
            	mode.preset = true;
            }
            //如果android 4.3以上，则去掉飞行模式项目，对应的字符串也去掉
            if(isAndroid43OrLater && mode.extra!=null && mode.extra.indexOf(indexChar)>0){
            	mode.extra = mode.extra.substring(mode.extra.indexOf(indexChar));
            }
            
            modeList.add(mode);
        }
        
        cursor.close();
        mdatabase.close();
        
        return modeList;
    }

    /**
     * 更新指定id的时间调度项
     * @param id  原始id
     * @param item 新的项目
     */
    public final void updateTimeSchedule(int id, TimeSwitchItem item) {
       
        ModeDatabase db = new ModeDatabase(context);
        // Rewrites every schedule column except open_extra, matching on the id argument; item.id
        // is not written, so the row keeps its id. Booleans are stored as 1 or 0.
        String sql = String.format("update time_inf set name='%s',start_time='%s',end_time='%s',is_open=%d,start_id=%d,end_id=%d,repeat='%s' "
                                          + "where id=%d",
                                          escapeSql(item.name), escapeSql(item.startTime),
                                          escapeSql(item.endTime),
                                          item.open ? 1 : 0,
                                          item.startId,
                                          item.endId,
                                          escapeSql(item.repeat),
                                          id);
        db.execSQL(sql);
        db.close();
    }

    /**
     * 保存模式
     * @param mode 所要保存的模式
     */
    public final void saveModeAsync(BatteryPattern mode) {
        // Returns at once; a SettingsApplier built from this manager and the mode is handed to
        // BackgroundExecutors.runCached to run off the calling thread.
        BackgroundExecutors.runCached(new SettingsApplier(this, mode));
        
    }

    /**
     * 保存指定id的时间调度项
     * @param item 时间调度项
     */
    public final void insertTimeSchedule(TimeSwitchItem item) {
    
        ModeDatabase db = new ModeDatabase(context);
        // The id comes from the caller rather than from the database, for example from
        // nextScheduleId; open_extra is not part of the insert.
        String sql = String.format("insert into time_inf(id,name,start_time,end_time,is_open,start_id,end_id,repeat)"
                                          + " values(%d,'%s','%s','%s',%d,%d,%d,'%s')",
                                          item.id,
                                          escapeSql(item.name),
                                          escapeSql(item.startTime),
                                          escapeSql(item.endTime),
                                          item.open ? 1 : 0,
                                          item.startId,
                                          item.endId,
                                          escapeSql(item.repeat));
        db.execSQL(sql);
        db.close();
    }
    
    public final void broadcastAction(String action) {
   	 // Sends an intent that carries only the given action, with no extras or target.
   	 Intent intent = new Intent(action);
   	 this.context.sendBroadcast(intent);
    }

	/**
	 * Stores open_extra for one schedule. getAllSchedules expects it as two parts joined by "~",
	 * the second being a time in epoch milliseconds, when it checks non-repeating schedules for
	 * expiry.
	 */
	public final void updateScheduleExtra(String openExtra, int scheduleId) {
		ModeDatabase db = new ModeDatabase(context);
        String sql = String.format("update time_inf set open_extra='%s' where id=%d", escapeSql(openExtra), scheduleId);
        db.execSQL(sql);
        db.close();
	}

	/**
	 * Sets is_open to 1 or 0 for one schedule id; getAllSchedules calls it to close expired
	 * one-off schedules.
	 */
	public final void setScheduleOpen(boolean open, int scheduleId) {
        ModeDatabase db = new ModeDatabase(context);
        String sql = String.format("update time_inf  set  is_open=%d  where id=%d", open?1:0, scheduleId);
        db.execSQL(sql);
        db.close();
	}

	/**
	 * Returns true when any schedule has a start or end time equal to fromTime or toTime. Times
	 * are compared as exact strings, so "8:00" and "08:00" do not match.
	 */
	public final boolean hasConflictingTime(String fromTime, String toTime, int exceptId) {
	   	 ModeDatabase db = new ModeDatabase(context);
	        String sql = String.format("select * from time_inf where (start_time='%s' or end_time='%s' or start_time='%s' or end_time='%s')",
	                escapeSql(fromTime), escapeSql(fromTime), escapeSql(toTime), escapeSql(toTime));
	        
	        // Pass -1 to check every row; any other id is excluded so a schedule being edited does
	        // not clash with itself. The parentheses in the query make this id filter apply to all
	        // four time comparisons.
	        if (exceptId != -1) {
	            sql = sql + " and id!=" + exceptId;
	        }
	        
	        Cursor cursor = db.rawQuery(sql);
	        boolean bool = cursor.moveToFirst();
	        cursor.close();
	        db.close();
	        
	        return bool;
	}

	/**
	 * Needs an array of at least two ids and reads only the first two. Each name falls back to an
	 * empty string when its mode row is missing.
	 */
	public final String[] getLocationNames(int[] idArray) {
	    ModeDatabase db = new ModeDatabase(context);
	    Cursor cursor = db.queryMode(idArray[0]);
	    String locationName1 = "";
	    
	    if (cursor.moveToFirst()) {
	        locationName1 = cursor.getString(cursor.getColumnIndexOrThrow("locName"));
	    }
	    cursor.close();
	    
	    // The same ModeDatabase is reused for the second lookup; only the first cursor is closed
	    // before it.
	    cursor = db.queryMode(idArray[1]);
	    String locationName2 = "";
	    
	    if (cursor.moveToFirst()) {
	        locationName2 = cursor.getString(cursor.getColumnIndexOrThrow("locName"));
	    }
	    
	    cursor.close();
	    db.close();
	    
	    return new String[]{locationName1, locationName2};
	}

	/**
	 * Unlike loadModeItems, this looks up by column through queryByColumn, takes the first row in
	 * _id order and returns null when no mode has this id.
	 */
	public final BatteryPattern getMode(int patternId) {
		BatteryPattern mode = null;
		ModeDatabase db = new ModeDatabase(this.context);
		 Cursor cursor = db.queryByColumn("mode_inf", "patternid", String.valueOf(patternId), "_id asc");
		 if(cursor.moveToFirst()) {
			 mode = new BatteryPattern();
			 // The id is taken from the argument rather than the row, which is the same value
			 // because the query matched on patternid.
			 mode.id = patternId;
			 
			 mode.name = cursor.getString(cursor.getColumnIndex("name"));
			 mode.locName = cursor.getString(cursor.getColumnIndex("locName"));
			 mode.extra = cursor.getString(cursor.getColumnIndex("extra"));
			 mode.editable = (cursor.getInt(cursor.getColumnIndex("editable")) == 1);
			 mode.used = (cursor.getInt(cursor.getColumnIndex("is_used")) == 1);
			 
			 mode.bluetooth = cursor.getInt(cursor.getColumnIndex("bluetooth"));
			 mode.brightness = cursor.getInt(cursor.getColumnIndex("brightness"));
			 mode.gprs = cursor.getInt(cursor.getColumnIndex("gprs"));
			 mode.hapticFeedback = cursor.getInt(cursor.getColumnIndex("haptic_feedback"));
			 mode.phone = cursor.getInt(cursor.getColumnIndex("phone"));
			 mode.ringer = cursor.getInt(cursor.getColumnIndex("ringer"));
			 mode.sync = cursor.getInt(cursor.getColumnIndex("sync"));
			 mode.timeout = cursor.getInt(cursor.getColumnIndex("timeout"));
			 mode.vibrator = cursor.getInt(cursor.getColumnIndex("vibrator"));
			 mode.wifi = cursor.getInt(cursor.getColumnIndex("wifi"));
			 
			 // Uses the same preset rule as getAllModes, so a mode loaded either way gets the same
			 // preset flag.
			 if((mode.name != null) && ((mode.name.trim().equalsIgnoreCase("super")) || (mode.name.trim().equalsIgnoreCase("alarm")))) {
				 mode.preset = true;
			 }
		 }
		 cursor.close();
		 
		 db.close();
		return mode;
	}

	public final ArrayList getDefaultModeItems() {
		// Every setting is 0; the layout still follows buildModeItems, so the phone entry is
		// missing on SDK 18 and above.
		return buildModeItems(0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	public final void setUsedMode(BatteryPattern pattern) {
		// A null pattern is ignored, so no row's is_used flag changes.
		if (pattern == null) return;
		
		ModeDatabase modeDatabase = new ModeDatabase(this.context);
		int patternId = pattern.id;
		
		ContentValues values = new ContentValues();
		values.put("is_used", Integer.valueOf(0));
		// All rows are cleared first and only then is the chosen row set. This order leaves only
		// rows with this pattern id marked as used; swapping the two updates would clear the mark
		// just set.
		modeDatabase.update("mode_inf", values, null, null);
		
		// The same ContentValues is reused, and put replaces the earlier is_used value.
		values.put("is_used", Integer.valueOf(1));
		modeDatabase.update("mode_inf", values, "patternid=?", new String[] { String.valueOf(patternId) });	
		modeDatabase.close();
	}

	public final ArrayList getCurrentModeItems() {
		// 亮度按每25为一档换算
		int current_brightness = SystemToggles.getBrightness(context) / 25;
		int current_timeout = TimeoutUtils.toTimeoutLevel(SystemToggles.getScreenOffTimeout(context));
		int current_ringer = TimeoutUtils.toRingerLevel(SystemToggles.getRingerMode3(context));
		int current_gprs = SystemToggles.isMobileDataSettingOn(context) ? 1 : 0;
		// For wifi, bluetooth, vibrate and haptic feedback, any nonzero state reported by
		// SystemToggles counts as on (1).
		int current_wifi = SystemToggles.getWifiState(context) == 0 ? 0 : 1;
		int current_bluetooth = SystemToggles.getBluetoothState() == 0 ? 0 : 1;
		int current_vibrator = SystemToggles.getVibrateSetting2(context) == 0 ? 0 : 1;
		int current_haptic_feedback = SystemToggles.isHapticFeedbackEnabled(context) == 0 ? 0 : 1;
		// The phone value is inverted: airplane mode on gives 0 and airplane mode off gives 1.
		int current_phone = SystemToggles.isAirplaneModeOn(context) ? 0 : 1;
		int current_sync = SystemToggles.isMasterSyncEnabled() ? 1 : 0;
		
	    return buildModeItems(current_brightness, current_timeout, current_ringer, 
	    						current_wifi, current_gprs, current_sync, current_haptic_feedback, 
	    						current_phone, current_vibrator, current_bluetooth);
	}

	/**
	 * Loads the stored pattern and hands it to the background saver; the lookup happens on the
	 * calling thread.
	 */
	public final void applyMode(int patternId) {
	    BatteryPattern pattern = getMode(patternId);
	    saveModeAsync(pattern);
	}

	/**
	 * Writes the pattern's fields and items into a mode_inf row, updating the row when one exists
	 * for pattern.id and inserting one otherwise; is_used is not written, and editable is always
	 * set.
	 */
	public final void saveMode(BatteryPattern pattern) {
		ContentValues values = new ContentValues();
	    values.put("locName", pattern.locName);
	    values.put("extra", pattern.extra);
	    values.put("patternid", pattern.id);
	    values.put("name", pattern.name);
	    values.put("editable", Boolean.valueOf(true));
	    // Each item is mapped by its type code to a column. Unknown codes are skipped. A type that
	    // has no item leaves its column out of the values, so an update keeps the stored value for
	    // it.
	    Iterator iterator = pattern.items.iterator();
	    BatteryItem item;
	    while (iterator.hasNext()) {
		    item = (BatteryItem)iterator.next();    
		    switch (item.type) {
		        case 1:
		          values.put("brightness", Integer.valueOf(item.value));
		          break;
		        case 2:
		          values.put("timeout", Integer.valueOf(item.value));
		          break;
		        case 3:
		          values.put("ringer", Integer.valueOf(item.value));
		          break;
		        case 4:
		          values.put("wifi", Integer.valueOf(item.value));
		          break;
		        case 5:
		          values.put("gprs", Integer.valueOf(item.value));
		          break;
		        case 6:
		          values.put("sync", Integer.valueOf(item.value));
		          break;
		        case 7:
		          values.put("haptic_feedback", Integer.valueOf(item.value));
		          break;
		        case 8:
		          values.put("phone", Integer.valueOf(item.value));
		          break;
		        case 9:
		          values.put("vibrator", Integer.valueOf(item.value));
		          break;
		        case 10:
		          values.put("bluetooth", Integer.valueOf(item.value));
		          break;
		    }
	    }
	    
	    ModeDatabase modeDatabase = new ModeDatabase(this.context);
	    Cursor cursor = modeDatabase.queryMode(pattern.id);
	    // True when a row with this pattern id already exists, which picks update over insert
	    // below.
	    boolean displayed = false;
	    if (cursor != null) {
	    	if (cursor.moveToNext()) {
	    		displayed = true;				
			}
			else {
				// When there is no row, the cursor is closed here. When there is a row, it stays
				// open until the update branch closes it, so each path closes it once.
				cursor.close();
			}
	    }
	    
	    if (displayed) {
	    	cursor.close();
	    	modeDatabase.update("mode_inf", values, "patternid=?", new String[] { String.valueOf(pattern.id) });	
		}
		else {
			modeDatabase.insert("mode_inf", values);
		}
	    
	    modeDatabase.close();
	}

	public final int nextModeId() {
		ModeDatabase modeDatabase = new ModeDatabase(this.context);
		Cursor cursor = modeDatabase.queryLastMode();
		
		// Fallback when the query has no row: a number from 0 to 99, because the product with
		// Math.random is cast down to int.
		int modeId = (int)(100.0D * Math.random()); 
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Next id is one past the patternid of the row returned by queryLastMode; for
				// example a last patternid of 12 gives 13.
				modeId = 1 + cursor.getInt(cursor.getColumnIndex("patternid"));				
			}
		}
		cursor.close();
		
		modeDatabase.close();
		return modeId;
	}

	/**
	 * Removes only mode rows with this patternid; schedules that point at it through start_id or
	 * end_id are handled by deleteSchedulesUsingMode.
	 */
	public final void deleteMode(int id) {
		ModeDatabase db = new ModeDatabase(this.context);
		db.delete("mode_inf", "patternid=?", new String[] { String.valueOf(id) });
		db.close();
	}
	
	/**
	 * Loads every schedule, then switches off one-off schedules whose end time has passed, both in
	 * the database and in the returned list.
	 */
	public final List getAllSchedules() {
		List items = new ArrayList();
		
	    String sql = "select * from time_inf";
	    ModeDatabase db = new ModeDatabase(context);
	   
	    Cursor result = db.rawQuery(sql);
	    TimeSwitchItem item;
	    while (result.moveToNext()) {
	        item = new TimeSwitchItem();
	        item.id = result.getInt(result.getColumnIndexOrThrow("id"));
	        item.name = result.getString(result.getColumnIndexOrThrow("name"));
	        item.startTime = result.getString(result.getColumnIndexOrThrow("start_time"));
	        item.endTime = result.getString(result.getColumnIndexOrThrow("end_time"));
	        
	        item.startId = result.getInt(result.getColumnIndexOrThrow("start_id"));
	        item.endId = result.getInt(result.getColumnIndexOrThrow("end_id"));
	        item.repeat = result.getString(result.getColumnIndexOrThrow("repeat"));
	        
	        item.open = (result.getInt(result.getColumnIndexOrThrow("is_open")) == 1);
	        item.openExtra = result.getString(result.getColumnIndexOrThrow("open_extra"));

	        items.add(item);
	    }

	    // 不重复的调度项过期后自动关闭
	    Calendar currentTime = Calendar.getInstance();
	    for (int i = 0; i < items.size(); i++) {
	        item = (TimeSwitchItem)items.get(i);
	        // Only open schedules with repeat "0000000" and a non-null open_extra are checked. A
	        // second part that is not a number makes Long.parseLong throw NumberFormatException.
	        if (item.open && (item.repeat.equals("0000000")) && (item.openExtra != null)) {
	            String[] t = item.openExtra.split("~");
	            if(t.length == 2){
	            	long tt = Long.parseLong(t[1]);
	                if (tt < currentTime.getTimeInMillis()) {
	                	
	        	        // The database row is closed through setScheduleOpen, which opens its own
	        	        // ModeDatabase while this cursor is still open.
	        	        setScheduleOpen(false, item.id);
	                    // The expired item is moved to the end of the list with open set to false,
	                    // and i is stepped back so the item that shifted into slot i is checked
	                    // next. Example: [A expired, B, C] becomes [B, C, A] and i returns to 0
	                    // for B. When A is reached again it is closed, so it is skipped and the
	                    // loop ends.
	                    item = (TimeSwitchItem)items.remove(i);
	                    item.open = false;
	                    items.add(item);
	                    i--;
	                }
	            }
	        }
	    }
	    
	    result.close();
	    db.close();
	    
	    return items;
	}

	public final void deleteSchedule(int scheduleId) {
		
		ModeDatabase db = new ModeDatabase(context);
	    
	    // Deletes only the schedule row; the modes it points to stay.
	    String sql = String.format("delete from time_inf  where id=%d", scheduleId);
	    db.execSQL(sql);
	    
	    db.close();
	}

	public final int nextScheduleId() {
		 // max(id) is aliased to id so getColumnIndexOrThrow can find the column.
		 String sql = "select max(id) id  from time_inf";
		 
		 ModeDatabase db = new ModeDatabase(context);
		 Cursor result = db.rawQuery(sql);
		 int lastId = 0;
		 
		 if (result.moveToFirst()) {
		     lastId = result.getInt(result.getColumnIndexOrThrow("id"));
		 }
		 
		 result.close();
		 db.close();
	
		 // One past the highest id; for example a maximum of 7 gives 8. The caller passes this id
		 // to insertTimeSchedule.
		 return lastId+1;
	}

	/**
	 * Returns null when no schedule has this id. Unlike getAllSchedules, no expiry check is done
	 * here.
	 */
	public final TimeSwitchItem getSchedule(int scheduleId) {
	    TimeSwitchItem item = null;
	    String sql = String.format("select * from time_inf where id=%d", scheduleId);
	    
	    ModeDatabase db = new ModeDatabase(context);
	    Cursor result = db.rawQuery(sql);
	    
	    if (result.moveToFirst()) {
	        item = new TimeSwitchItem();
	        item.id = result.getInt(result.getColumnIndexOrThrow("id"));
	        item.name = result.getString(result.getColumnIndexOrThrow("name"));
	        item.startTime = result.getString(result.getColumnIndexOrThrow("start_time"));
	        item.endTime = result.getString(result.getColumnIndexOrThrow("end_time"));
	        
	        item.startId = result.getInt(result.getColumnIndexOrThrow("start_id"));
	        item.endId = result.getInt(result.getColumnIndexOrThrow("end_id"));
	        item.repeat = result.getString(result.getColumnIndexOrThrow("repeat"));
	        
	        item.open = (result.getInt(result.getColumnIndexOrThrow("is_open")) == 1);
	        item.openExtra = result.getString(result.getColumnIndexOrThrow("open_extra"));
	    }
	    
	    result.close();
	    db.close();
	    
	    return item;
	}

	/**
	 * Filters on is_open=1 in SQL. Unlike getAllSchedules, it does not check or close expired
	 * one-off schedules.
	 */
	public final List getOpenSchedules() {
		List items = new ArrayList();
		
	    String sql = "select * from time_inf where is_open=1";
	    ModeDatabase db = new ModeDatabase(this.context);
	    Cursor result = db.rawQuery(sql);
	    
	    TimeSwitchItem item;
	    while (result.moveToNext()) {
	        item = new TimeSwitchItem();
	        item.id = result.getInt(result.getColumnIndexOrThrow("id"));
	        item.name = result.getString(result.getColumnIndexOrThrow("name"));
	        item.startTime = result.getString(result.getColumnIndexOrThrow("start_time"));
	        item.endTime = result.getString(result.getColumnIndexOrThrow("end_time"));
	        
	        item.startId = result.getInt(result.getColumnIndexOrThrow("start_id"));
	        item.endId = result.getInt(result.getColumnIndexOrThrow("end_id"));
	        item.repeat = result.getString(result.getColumnIndexOrThrow("repeat"));
	        
	        item.open = (result.getInt(result.getColumnIndexOrThrow("is_open")) == 1);
	        item.openExtra = result.getString(result.getColumnIndexOrThrow("open_extra"));
	        
	        items.add(item);
	    }
	    
	    result.close();
	    db.close();
	    
	    return items;
	}

	public final List getSchedulesUsingMode(int modeId) {
		List items = new ArrayList();
		
	    // Matches schedules whose start or end mode is modeId, so one schedule is returned once
	    // even if both ends use the mode.
	    String sql = String.format("select * from time_inf where start_id=%d  or end_id=%d", modeId, modeId);
	    ModeDatabase db = new ModeDatabase(this.context);
	    Cursor result = db.rawQuery(sql);
	    
	    TimeSwitchItem item;
	    while (result.moveToNext()) {
	        item = new TimeSwitchItem();
	        item.id = result.getInt(result.getColumnIndexOrThrow("id"));
	        item.name = result.getString(result.getColumnIndexOrThrow("name"));
	        item.startTime = result.getString(result.getColumnIndexOrThrow("start_time"));
	        item.endTime = result.getString(result.getColumnIndexOrThrow("end_time"));
	        
	        item.startId = result.getInt(result.getColumnIndexOrThrow("start_id"));
	        item.endId = result.getInt(result.getColumnIndexOrThrow("end_id"));
	        item.repeat = result.getString(result.getColumnIndexOrThrow("repeat"));
	        
	        item.open = (result.getInt(result.getColumnIndexOrThrow("is_open")) == 1);
	        item.openExtra = result.getString(result.getColumnIndexOrThrow("open_extra"));
	        
	        items.add(item);
	    }
	    
	    result.close();
	    db.close();
	    
	    return items;
	}

	public final void deleteSchedulesUsingMode(int modeId) {
		ModeDatabase db = new ModeDatabase(this.context);
	    
	    // Uses the same condition as getSchedulesUsingMode, so it deletes exactly the rows that
	    // method would return.
	    String sql = String.format("delete from time_inf where start_id=%d  or end_id=%d", modeId, modeId);
	    db.execSQL(sql);
	    
	    db.close();
	}
}
