/*
 * Stores and reads battery-saving modes and scheduled time slots through ModeDatabase, and turns
 * mode values into display rows. Every method opens its own ModeDatabase, reads or writes, then
 * closes the cursor and the helper, so no database handle outlives a call. The only shared state
 * is the singleton's application context and duration provider. A mode row holds ten setting
 * levels; buildItems turns those, the live system settings or all zeros into BatteryModeInfo rows,
 * and savePattern maps such rows back to columns by their mode number. Time slots in time_inf
 * point at modes through start_id and end_id, and applyPattern broadcasts a mode id with its
 * estimated duration.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.display.BatteryModeInfo;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDrainEstimator;
import com.nd.hilauncherdev.myphone.battery.estimate.BatteryDurationProvider;
import com.nd.hilauncherdev.myphone.battery.storage.ModeDatabase;
import com.nd.hilauncherdev.myphone.battery.storage.SettingsConverter;
import com.nd.hilauncherdev.myphone.battery.storage.SystemToggles;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Reached only through getInstance. Every query here goes through a fresh ModeDatabase, so methods
 * can be called in any order without setup.
 */
public final class BatteryPrefs {
    /**
     * Created lazily by the first getInstance call and kept for the life of the process;
     * isPolicyEnabled reads it directly and treats null as allowed.
     */
    private static BatteryPrefs instance;
    /**
     * Holds the application context from getInstance, used for string resources, system settings,
     * database helpers and broadcasts.
     */
    Context context;
    /**
     * Built once in the constructor around a BatteryDrainEstimator and used only by applyPattern
     * to compute the broadcast time.
     */
    BatteryDurationProvider durationProvider;

    /**
     * The context passed on the first call decides the stored context; on later calls the argument
     * is ignored. Storing the application context rather than the caller's context keeps the
     * singleton from holding onto a shorter-lived component.
     */
    public static BatteryPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryPrefs(context.getApplicationContext());
        }
        return instance;
    }

    private BatteryPrefs(Context context2) {
        this.context = context2;
        this.durationProvider = new BatteryDurationProvider(new BatteryDrainEstimator(context2));
    }

    /**
     * Reads every mode row into a BatteryEstimate, in the cursor's order, with all ten setting
     * levels filled in. Unlike loadMode, it takes patternId from the row.
     */
    public final List loadPatterns() {
        List list = new ArrayList();
        ModeDatabase helper = new ModeDatabase(this.context);
        Cursor rowsPatternid = helper.queryAllModes();
        // Evaluated once before the loop, because the same answer applies to every row.
        boolean compTo18 = isAndroid18OrLater();
        // Built from a fullwidth comma followed by a localized string; it is used only to trim the
        // extra text below.
        String nextStr = "\uff0c" + this.context.getString(R.string.batterycustomsetting_nextstr);
        while (rowsPatternid.moveToNext()) {
            BatteryEstimate pattern = new BatteryEstimate();
            pattern.patternId = rowsPatternid.getInt(rowsPatternid.getColumnIndex("patternid"));
            pattern.name = rowsPatternid.getString(rowsPatternid.getColumnIndex("name"));
            pattern.locName = rowsPatternid.getString(rowsPatternid.getColumnIndex("locName"));
            pattern.extra = rowsPatternid.getString(rowsPatternid.getColumnIndex("extra"));
            // Only the stored value 1 counts as true; 0 or any other number gives false. The same
            // rule holds for is_used on the next line.
            pattern.editable = rowsPatternid.getInt(rowsPatternid.getColumnIndex("editable")) == 1;
            pattern.used = rowsPatternid.getInt(rowsPatternid.getColumnIndex("is_used")) == 1;
            pattern.bluetooth = rowsPatternid.getInt(rowsPatternid.getColumnIndex("bluetooth"));
            pattern.brightness = rowsPatternid.getInt(rowsPatternid.getColumnIndex("brightness"));
            pattern.gprs = rowsPatternid.getInt(rowsPatternid.getColumnIndex("gprs"));
            pattern.hapticFeedback = rowsPatternid.getInt(rowsPatternid.getColumnIndex("haptic_feedback"));
            pattern.phone = rowsPatternid.getInt(rowsPatternid.getColumnIndex("phone"));
            pattern.ringer = rowsPatternid.getInt(rowsPatternid.getColumnIndex("ringer"));
            pattern.sync = rowsPatternid.getInt(rowsPatternid.getColumnIndex("sync"));
            pattern.timeout = rowsPatternid.getInt(rowsPatternid.getColumnIndex("timeout"));
            pattern.vibrator = rowsPatternid.getInt(rowsPatternid.getColumnIndex("vibrator"));
            pattern.wifi = rowsPatternid.getInt(rowsPatternid.getColumnIndex("wifi"));
            // Names are compared after trimming and ignoring case, so " Super " and "ALARM" both
            // mark the mode as special. A null name never does.
            if (pattern.name != null && (pattern.name.trim().equalsIgnoreCase("super") || pattern.name.trim().equalsIgnoreCase("alarm"))) {
                pattern.special = true;
            }
            // On API 18 and later, text in front of the separator is dropped, but the separator
            // itself is kept. For an extra of "X" + nextStr + "Y", the result is nextStr + "Y". If
            // the separator sits at index 0 or is absent, the extra stays as it is.
            if (compTo18 && pattern.extra != null && pattern.extra.indexOf(nextStr) > 0) {
                pattern.extra = pattern.extra.substring(pattern.extra.indexOf(nextStr));
            }
            list.add(pattern);
        }
        // The cursor is closed only after the loop has copied every row, because the
        // BatteryEstimate fields hold copies of the values, not cursor references.
        rowsPatternid.close();
        helper.close();
        return list;
    }

    /**
     * Hands the mode to a ProfileApplyTask on the cached pool from ExecutorPools and returns at
     * once. Nothing here waits for the task or reports its result.
     */
    public final void applyPatternAsync(BatteryEstimate pattern) {
        ExecutorPools.executeCached(new ProfileApplyTask(this, pattern));
    }

    /** Marks the pattern as the one in use. */
    public final void setUsedPattern(BatteryEstimate pattern) {
        // A null pattern is silently ignored, so callers may pass the result of loadMode
        // unchecked.
        if (pattern != null) {
            ModeDatabase helper = new ModeDatabase(this.context);
            helper.setActiveMode(pattern.patternId);
            helper.close();
        }
    }

    /**
     * Every level is 0. The list has 10 rows below API 18 and 9 rows from API 18, because the
     * phone row is left out there.
     */
    public final ArrayList getDefaultModes() {
        return buildItems(0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Builds the editable setting rows for one stored mode. If no row exists for patternId, it
     * returns the all-zero defaults instead of null.
     */
    public final ArrayList buildModeItems(int patternId) {
        // used starts true and is cleared only when is_used is not 1.
        boolean used = true;
        ModeDatabase helper = new ModeDatabase(this.context);
        Cursor rowsPatternid = helper.queryModeRowsByPattern(patternId);
        BatteryEstimate pattern = null;
        // Only the first matching row is read; any further rows for the same id are ignored.
        if (rowsPatternid.moveToNext()) {
            pattern = new BatteryEstimate();
            pattern.patternId = rowsPatternid.getInt(rowsPatternid.getColumnIndex("patternid"));
            pattern.name = rowsPatternid.getString(rowsPatternid.getColumnIndex("name"));
            pattern.locName = rowsPatternid.getString(rowsPatternid.getColumnIndex("locName"));
            pattern.extra = rowsPatternid.getString(rowsPatternid.getColumnIndex("extra"));
            pattern.editable = rowsPatternid.getInt(rowsPatternid.getColumnIndex("editable")) == 1;
            if (rowsPatternid.getInt(rowsPatternid.getColumnIndex("is_used")) != 1) {
                used = false;
            }
            pattern.used = used;
            pattern.bluetooth = rowsPatternid.getInt(rowsPatternid.getColumnIndex("bluetooth"));
            pattern.brightness = rowsPatternid.getInt(rowsPatternid.getColumnIndex("brightness"));
            pattern.gprs = rowsPatternid.getInt(rowsPatternid.getColumnIndex("gprs"));
            pattern.hapticFeedback = rowsPatternid.getInt(rowsPatternid.getColumnIndex("haptic_feedback"));
            pattern.phone = rowsPatternid.getInt(rowsPatternid.getColumnIndex("phone"));
            pattern.ringer = rowsPatternid.getInt(rowsPatternid.getColumnIndex("ringer"));
            pattern.sync = rowsPatternid.getInt(rowsPatternid.getColumnIndex("sync"));
            pattern.timeout = rowsPatternid.getInt(rowsPatternid.getColumnIndex("timeout"));
            pattern.vibrator = rowsPatternid.getInt(rowsPatternid.getColumnIndex("vibrator"));
            pattern.wifi = rowsPatternid.getInt(rowsPatternid.getColumnIndex("wifi"));
        }
        // Only the ten level fields reach buildItems; name, extra and the flags read above do not
        // affect the returned rows.
        ArrayList items = pattern == null ? getDefaultModes() : buildItems(pattern.brightness, pattern.timeout, pattern.ringer, pattern.wifi, pattern.gprs, pattern.sync, pattern.hapticFeedback, pattern.phone, pattern.vibrator, pattern.bluetooth);
        rowsPatternid.close();
        helper.close();
        return items;
    }

    /**
     * Reads the live system settings into the same ten-row shape as a stored mode, so the current
     * state can be shown or saved as a mode. On/off settings are folded to 1 or 0.
     */
    public final ArrayList buildCurrentModeItems() {
        // Integer division turns the raw brightness into a coarse level; a reading of 200 gives 8,
        // and 24 gives 0.
        int brightness = SystemToggles.getBrightness(this.context) / 25;
        int timeout = SettingsConverter.timeoutToIndex(SystemToggles.getScreenOffTimeout(this.context));
        int ringer = SettingsConverter.volumeToPercent(SystemToggles.getStreamVolume(this.context));
        int gprs = SystemToggles.isMobileDataSettingOn(this.context) ? 1 : 0;
        // Any Wi-Fi state other than 0 counts as on, so transitional states report 1.
        int wifi = SystemToggles.getWifiState(this.context) == 0 ? 0 : 1;
        int bluetooth;
        if (SystemToggles.getBluetoothState() != 0) {
            bluetooth = 1;
        } else {
            bluetooth = 0;
        }
        int vibrator;
        if (SystemToggles.getVibrateSetting2(this.context) != 0) {
            vibrator = 1;
        } else {
            vibrator = 0;
        }
        int hapticFeedback;
        if (SystemToggles.isHapticFeedbackEnabled(this.context) != 0) {
            hapticFeedback = 1;
        } else {
            hapticFeedback = 0;
        }
        // the phone radio counts as on while airplane mode is off
        int phone;
        if (SystemToggles.isAirplaneModeOn(this.context)) {
            phone = 0;
        } else {
            phone = 1;
        }
        int sync;
        if (SystemToggles.isMasterSyncEnabled()) {
            sync = 1;
        } else {
            sync = 0;
        }
        // The argument order matches buildItems' parameters. hapticFeedback lands in the parameter
        // named vibrate, which is written to mode 7 "haptic_feedback", and vibrator lands in
        // touch, which is mode 9 "vibrator".
        return buildItems(brightness, timeout, ringer, wifi, gprs, sync, hapticFeedback, phone, vibrator, bluetooth);
    }

    /**
     * Builds the rows in a fixed order. Mode numbers 1 to 10 are the keys savePattern switches on,
     * so a new row needs a matching case there. Each row carries a title, a localized summary, a
     * level and a drawable id in the status field.
     */
    private ArrayList buildItems(int brigthness, int timeout, int ring, int wifi, int net, int sync, int vibrate, int phone, int touch, int bluetooth) {
        ArrayList items = new ArrayList();
        BatteryModeInfo menuItem = new BatteryModeInfo();
        menuItem.mode = 1;
        menuItem.title = "brightness";
        menuItem.summary = this.context.getString(R.string.batterycustomsetting_brightness_str);
        menuItem.level = brigthness;
        menuItem.status = R.drawable.ic_batterycustomseting_brightness;
        items.add(menuItem);
        menuItem = new BatteryModeInfo();
        menuItem.mode = 2;
        menuItem.title = "timeout";
        menuItem.summary = this.context.getString(R.string.batterycustomsetting_timeout_str);
        menuItem.level = timeout;
        menuItem.status = R.drawable.ic_batterycustomseting_sleep;
        items.add(menuItem);
        menuItem = new BatteryModeInfo();
        menuItem.mode = 3;
        menuItem.title = "ringer";
        menuItem.summary = this.context.getString(R.string.batterycustomsetting_ringtone_str);
        menuItem.level = ring;
        menuItem.status = R.drawable.ic_batterycustomseting_ring;
        items.add(menuItem);
        menuItem = new BatteryModeInfo();
        menuItem.mode = 4;
        menuItem.title = "wifi";
        menuItem.summary = this.context.getString(R.string.batterycustomsetting_wifi_str);
        menuItem.level = wifi;
        menuItem.status = R.drawable.ic_batterycustomseting_wifi;
        items.add(menuItem);
        menuItem = new BatteryModeInfo();
        menuItem.mode = 5;
        menuItem.title = "gprs";
        menuItem.summary = this.context.getString(R.string.batterycustomsetting_net_str);
        menuItem.level = net;
        menuItem.status = R.drawable.ic_batterycustomseting_gprs;
        items.add(menuItem);
        menuItem = new BatteryModeInfo();
        menuItem.mode = 6;
        menuItem.title = "sync";
        menuItem.summary = this.context.getString(R.string.batterycustomsetting_sync_str);
        menuItem.level = sync;
        menuItem.status = R.drawable.ic_batterycustomseting_sync;
        items.add(menuItem);
        menuItem = new BatteryModeInfo();
        menuItem.mode = 7;
        menuItem.title = "haptic_feedback";
        menuItem.summary = this.context.getString(R.string.batterycustomsetting_feedback_str);
        menuItem.level = vibrate;
        menuItem.status = R.drawable.ic_batterycustomseting_haptic;
        items.add(menuItem);
        // Below API 18, the phone row is mode 8. From API 18 it is skipped, so list positions
        // after it shift by one; index rows by mode, not by position.
        if (!isAndroid18OrLater()) {
            menuItem = new BatteryModeInfo();
            menuItem.mode = 8;
            menuItem.title = "phone";
            menuItem.summary = this.context.getString(R.string.batterycustomsetting_phone_str);
            menuItem.level = phone;
            menuItem.status = R.drawable.ic_batterycustomseting_phone;
            items.add(menuItem);
        }
        menuItem = new BatteryModeInfo();
        menuItem.mode = 9;
        menuItem.title = "vibrator";
        menuItem.summary = this.context.getString(R.string.batterycustomsetting_touch55_str);
        menuItem.level = touch;
        menuItem.status = R.drawable.ic_battery_settings_haptic22;
        items.add(menuItem);
        menuItem = new BatteryModeInfo();
        menuItem.mode = 10;
        menuItem.title = "bluetooth";
        menuItem.summary = this.context.getString(R.string.batterycustomsetting_bluetooth_str);
        menuItem.level = bluetooth;
        menuItem.status = R.drawable.ic_batterycustomseting_bluetooth;
        items.add(menuItem);
        return items;
    }

    /**
     * Returns null when no row matches, unlike buildModeItems, which falls back to defaults. It
     * reads only the first row the query yields.
     */
    public final BatteryEstimate loadMode(int patternId) {
        BatteryEstimate pattern = null;
        boolean used = false;
        ModeDatabase helper = new ModeDatabase(this.context);
        Cursor rowsPatternid = helper.queryModeByPattern(patternId);
        if (rowsPatternid.moveToFirst()) {
            pattern = new BatteryEstimate();
            // The id comes from the argument rather than the row, so the result carries exactly
            // the id that was asked for.
            pattern.patternId = patternId;
            pattern.name = rowsPatternid.getString(rowsPatternid.getColumnIndex("name"));
            pattern.locName = rowsPatternid.getString(rowsPatternid.getColumnIndex("locName"));
            pattern.extra = rowsPatternid.getString(rowsPatternid.getColumnIndex("extra"));
            boolean editable;
            if (rowsPatternid.getInt(rowsPatternid.getColumnIndex("editable")) == 1) {
                editable = true;
            } else {
                editable = false;
            }
            pattern.editable = editable;
            if (rowsPatternid.getInt(rowsPatternid.getColumnIndex("is_used")) == 1) {
                used = true;
            }
            pattern.used = used;
            pattern.bluetooth = rowsPatternid.getInt(rowsPatternid.getColumnIndex("bluetooth"));
            pattern.brightness = rowsPatternid.getInt(rowsPatternid.getColumnIndex("brightness"));
            pattern.gprs = rowsPatternid.getInt(rowsPatternid.getColumnIndex("gprs"));
            pattern.hapticFeedback = rowsPatternid.getInt(rowsPatternid.getColumnIndex("haptic_feedback"));
            pattern.phone = rowsPatternid.getInt(rowsPatternid.getColumnIndex("phone"));
            pattern.ringer = rowsPatternid.getInt(rowsPatternid.getColumnIndex("ringer"));
            pattern.sync = rowsPatternid.getInt(rowsPatternid.getColumnIndex("sync"));
            pattern.timeout = rowsPatternid.getInt(rowsPatternid.getColumnIndex("timeout"));
            pattern.vibrator = rowsPatternid.getInt(rowsPatternid.getColumnIndex("vibrator"));
            pattern.wifi = rowsPatternid.getInt(rowsPatternid.getColumnIndex("wifi"));
            // Applies the same trimmed, case-insensitive "super"/"alarm" test as loadPatterns, but
            // this method does not trim extra for API 18.
            if (pattern.name != null && (pattern.name.trim().equalsIgnoreCase("super") || pattern.name.trim().equalsIgnoreCase("alarm"))) {
                pattern.special = true;
            }
        }
        rowsPatternid.close();
        helper.close();
        return pattern;
    }

    /**
     * The loaded mode is passed on even when loadMode returned null for an unknown id.
     */
    public final void applyPatternById(int patternId) {
        applyPatternAsync(loadMode(patternId));
    }

    /**
     * Writes a mode as an update when a row with its patternId exists and as an insert otherwise.
     * modeInfos must be non-null, because it is iterated without a check.
     */
    public final void savePattern(BatteryEstimate values) {
        ContentValues patternValue = new ContentValues();
        patternValue.put("locName", values.locName);
        patternValue.put("extra", values.extra);
        patternValue.put("patternid", Integer.valueOf(values.patternId));
        patternValue.put("name", values.name);
        // Every saved mode is stored as editable, whatever the editable field of values says.
        patternValue.put("editable", Boolean.valueOf(true));
        Iterator iterator = values.modeInfos.iterator();
        while (iterator.hasNext()) {
            BatteryModeInfo mode = (BatteryModeInfo) iterator.next();
            // A mode number outside 1 to 10 is skipped. A setting with no row in modeInfos, such
            // as phone on API 18 and later, is left out of the values, so an update keeps that
            // column's existing value.
            switch (mode.mode) {
                case 1:
                    patternValue.put("brightness", Integer.valueOf(mode.level));
                    break;
                case 2:
                    patternValue.put("timeout", Integer.valueOf(mode.level));
                    break;
                case 3:
                    patternValue.put("ringer", Integer.valueOf(mode.level));
                    break;
                case 4:
                    patternValue.put("wifi", Integer.valueOf(mode.level));
                    break;
                case 5:
                    patternValue.put("gprs", Integer.valueOf(mode.level));
                    break;
                case 6:
                    patternValue.put("sync", Integer.valueOf(mode.level));
                    break;
                case 7:
                    patternValue.put("haptic_feedback", Integer.valueOf(mode.level));
                    break;
                case 8:
                    patternValue.put("phone", Integer.valueOf(mode.level));
                    break;
                case 9:
                    patternValue.put("vibrator", Integer.valueOf(mode.level));
                    break;
                case 10:
                    patternValue.put("bluetooth", Integer.valueOf(mode.level));
                    break;
            }
        }
        ModeDatabase helper = new ModeDatabase(this.context);
        // The existence check and the write run as separate calls on the same helper; the choice
        // depends on the row existing at check time.
        if (helper.hasModeWithPattern(values.patternId)) {
            helper.updateMode(values.patternId, patternValue);
        } else {
            helper.insertMode(patternValue);
        }
        helper.close();
    }

    /**
     * Deletes the mode row or rows for this id only; nothing in this method touches time_inf.
     */
    public final void removePattern(int patternId) {
        ModeDatabase helper = new ModeDatabase(this.context);
        helper.deleteModeByPattern(patternId);
        helper.close();
    }

    /**
     * Returns the largest stored patternid plus one; for a maximum of 7 it returns 8.
     */
    public final int nextPatternId() {
        ModeDatabase helper = new ModeDatabase(this.context);
        Cursor maxPatternId = helper.queryMaxPatternId();
        // This random value in the range 0 to 99 is kept only when the cursor is null or has no
        // first row.
        int maxId = (int) (Math.random() * 100.0d);
        if (maxPatternId != null && maxPatternId.moveToFirst()) {
            maxId = maxPatternId.getInt(maxPatternId.getColumnIndex("patternid")) + 1;
        }
        maxPatternId.close();
        helper.close();
        return maxId;
    }

    /**
     * Returns every time slot. Before returning, it switches off expired one-shot slots in the
     * database and moves them to the end of the list.
     */
    public final List loadTimeSlots() {
        List list = new ArrayList();
        ModeDatabase helper = new ModeDatabase(this.context);
        Cursor dbCursor = helper.rawQuery("select * from time_inf");
        while (dbCursor.moveToNext()) {
            RepeatDays slot = new RepeatDays();
            slot.id = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("id"));
            slot.name = dbCursor.getString(dbCursor.getColumnIndexOrThrow("name"));
            slot.startTime = dbCursor.getString(dbCursor.getColumnIndexOrThrow("start_time"));
            slot.endTime = dbCursor.getString(dbCursor.getColumnIndexOrThrow("end_time"));
            slot.startId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("start_id"));
            slot.endId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("end_id"));
            slot.repeat = dbCursor.getString(dbCursor.getColumnIndexOrThrow("repeat"));
            slot.open = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("is_open")) == 1;
            slot.openExtra = dbCursor.getString(dbCursor.getColumnIndexOrThrow("open_extra"));
            list.add(slot);
        }
        // one-shot slots whose end time has passed get switched off and moved to the end
        Calendar instance = Calendar.getInstance();
        for (int i = 0; i < list.size(); i++) {
            RepeatDays slot2 = (RepeatDays) list.get(i);
            // Only a repeat value of exactly "0000000" counts as one-shot. repeat must be non-null
            // here, because equals is called on it.
            if (slot2.open && slot2.repeat.equals("0000000") && slot2.openExtra != null) {
                String[] opEx = slot2.openExtra.split("~");
                // openExtra must split on "~" into exactly two parts; the second part is read as
                // epoch milliseconds and compared with now. A non-numeric second part makes
                // Long.parseLong throw, which escapes this method.
                if (opEx.length == 2 && Long.parseLong(opEx[1]) < instance.getTimeInMillis()) {
                    // The database is updated through a separate helper while dbCursor is still
                    // open; the in-memory flag is cleared just after.
                    setTimeSlotOpen(false, slot2.id);
                    // The removed slot is appended at the end. The loop index is stepped back, so
                    // the element that shifts into position i is examined next.
                    RepeatDays slot3 = (RepeatDays) list.remove(i);
                    slot3.open = false;
                    // Since open is now false, this slot fails the test when the loop reaches it
                    // again at the end, so the loop ends.
                    list.add(slot3);
                    i--;
                }
            }
        }
        dbCursor.close();
        helper.close();
        return list;
    }

    /**
     * Returns the locName of two modes: index 0 for the first id and index 1 for the second. A
     * null array means ids 1 and 2. A mode with no row yields an empty string.
     */
    public final String[] getLocNames(int[] patternIds) {
        ModeDatabase helper = new ModeDatabase(this.context);
        String openLocationName = "";
        String closeLocationName = "";
        int[] patternIds2 = patternIds;
        if (patternIds == null) {
            patternIds2 = new int[]{1, 2};
        }
        // A non-null array needs at least two elements, or the index access below throws.
        Cursor rowsPatternid = helper.queryModeRowsByPattern(patternIds2[0]);
        if (rowsPatternid.moveToFirst()) {
            openLocationName = rowsPatternid.getString(rowsPatternid.getColumnIndexOrThrow("locName"));
        }
        rowsPatternid.close();
        rowsPatternid = helper.queryModeRowsByPattern(patternIds2[1]);
        if (rowsPatternid.moveToFirst()) {
            closeLocationName = rowsPatternid.getString(rowsPatternid.getColumnIndexOrThrow("locName"));
        }
        rowsPatternid.close();
        helper.close();
        return new String[]{openLocationName, closeLocationName};
    }

    /**
     * The caller supplies the id, for example from nextTimeSlotId. open_extra is not written here.
     * Text values are quote-escaped, but String.format writes a null value as the four letters
     * null inside the quotes.
     */
    public final void insertTimeSlot(RepeatDays values) {
        ModeDatabase helper = new ModeDatabase(this.context);
        helper.execSql(String.format("insert into time_inf(id,name,start_time,end_time,is_open,start_id,end_id,repeat) values(%d,'%s','%s','%s',%d,%d,%d,'%s')", new Object[]{Integer.valueOf(values.id), escapeSql(values.name), escapeSql(values.startTime), escapeSql(values.endTime), Integer.valueOf(values.open ? 1 : 0), Integer.valueOf(values.startId), Integer.valueOf(values.endId), escapeSql(values.repeat)}));
        helper.close();
    }

    /**
     * Rewrites every column except id and open_extra, which only updateOpenExtra changes. A
     * missing id updates nothing and raises no error.
     */
    public final void updateTimeSlot(int timeId, RepeatDays values) {
        ModeDatabase helper = new ModeDatabase(this.context);
        helper.execSql(String.format("update time_inf set name='%s',start_time='%s',end_time='%s',is_open=%d,start_id=%d,end_id=%d,repeat='%s' where id=%d", new Object[]{escapeSql(values.name), escapeSql(values.startTime), escapeSql(values.endTime), Integer.valueOf(values.open ? 1 : 0), Integer.valueOf(values.startId), Integer.valueOf(values.endId), escapeSql(values.repeat), Integer.valueOf(timeId)}));
        helper.close();
    }

    public final void deleteTimeSlot(int timeId) {
        ModeDatabase helper = new ModeDatabase(this.context);
        helper.execSql(String.format("delete from time_inf  where id=%d", new Object[]{Integer.valueOf(timeId)}));
        helper.close();
    }

    /**
     * Maps true to 1 and false to 0 for is_open; no other column changes.
     */
    public final void setTimeSlotOpen(boolean open, int timeId) {
        ModeDatabase helper = new ModeDatabase(this.context);
        int i = 0;
        if (open) {
            i = 1;
        }
        helper.execSql(String.format("update time_inf  set  is_open=%d  where id=%d", new Object[]{Integer.valueOf(i), Integer.valueOf(timeId)}));
        helper.close();
    }

    /**
     * Returns null when no slot has this id. Only the stored value 1 makes open true.
     */
    public final RepeatDays getTimeSlot(int value) {
        RepeatDays slot = null;
        boolean open = true;
        ModeDatabase helper = new ModeDatabase(this.context);
        Cursor dbCursor = helper.rawQuery(String.format("select * from time_inf where id=%d", new Object[]{Integer.valueOf(value)}));
        if (dbCursor.moveToFirst()) {
            slot = new RepeatDays();
            slot.id = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("id"));
            slot.name = dbCursor.getString(dbCursor.getColumnIndexOrThrow("name"));
            slot.startTime = dbCursor.getString(dbCursor.getColumnIndexOrThrow("start_time"));
            slot.endTime = dbCursor.getString(dbCursor.getColumnIndexOrThrow("end_time"));
            slot.startId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("start_id"));
            slot.endId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("end_id"));
            slot.repeat = dbCursor.getString(dbCursor.getColumnIndexOrThrow("repeat"));
            if (dbCursor.getInt(dbCursor.getColumnIndexOrThrow("is_open")) != 1) {
                open = false;
            }
            slot.open = open;
            slot.openExtra = dbCursor.getString(dbCursor.getColumnIndexOrThrow("open_extra"));
        }
        dbCursor.close();
        helper.close();
        return slot;
    }

    /**
     * Uses max(id) plus one. For ids 1, 2 and 5, the next id is 6. Gaps left by deletes are not
     * reused.
     */
    public final int nextTimeSlotId() {
        ModeDatabase helper = new ModeDatabase(this.context);
        Cursor dbCursor = helper.rawQuery("select max(id) id  from time_inf");
        int value = 0;
        if (dbCursor.moveToFirst()) {
            value = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("id"));
        }
        dbCursor.close();
        helper.close();
        return value + 1;
    }

    /**
     * Collects slots that use the mode either as their start or as their end, so a slot is listed
     * once even when both ids match.
     */
    public final List loadTimeSlotsByPattern(int patternId) {
        List list = new ArrayList();
        ModeDatabase helper = new ModeDatabase(this.context);
        Cursor dbCursor = helper.rawQuery(String.format("select * from time_inf where start_id=%d  or end_id=%d", new Object[]{Integer.valueOf(patternId), Integer.valueOf(patternId)}));
        while (dbCursor.moveToNext()) {
            RepeatDays slot = new RepeatDays();
            slot.id = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("id"));
            slot.name = dbCursor.getString(dbCursor.getColumnIndexOrThrow("name"));
            slot.startTime = dbCursor.getString(dbCursor.getColumnIndexOrThrow("start_time"));
            slot.endTime = dbCursor.getString(dbCursor.getColumnIndexOrThrow("end_time"));
            slot.startId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("start_id"));
            slot.endId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("end_id"));
            slot.repeat = dbCursor.getString(dbCursor.getColumnIndexOrThrow("repeat"));
            slot.open = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("is_open")) == 1;
            slot.openExtra = dbCursor.getString(dbCursor.getColumnIndexOrThrow("open_extra"));
            list.add(slot);
        }
        dbCursor.close();
        helper.close();
        return list;
    }

    /**
     * Deletes every slot whose start_id or end_id equals patternId.
     */
    public final void deleteTimeSlotsByPattern(int patternId) {
        ModeDatabase helper = new ModeDatabase(this.context);
        helper.execSql(String.format("delete from time_inf where start_id=%d  or end_id=%d", new Object[]{Integer.valueOf(patternId), Integer.valueOf(patternId)}));
        helper.close();
    }

    /**
     * This is an exact text match, not an overlap test: it reports a slot whose start or end
     * equals either given time. Times that fall between another slot's start and end are not
     * found.
     */
    public final boolean hasConflict(String statTime, String endTime, int timeId) {
        ModeDatabase helper = new ModeDatabase(this.context);
        String sql = String.format("select * from time_inf where (start_time='%s' or end_time='%s' or start_time='%s' or end_time='%s')", new Object[]{escapeSql(statTime), escapeSql(statTime), escapeSql(endTime), escapeSql(endTime)});
        // Pass -1 for a new slot. Any other id leaves that slot out, so an edited slot does not
        // conflict with its own stored times.
        if (timeId != -1) {
            sql = new StringBuilder(String.valueOf(sql)).append(" and id!=").append(timeId).toString();
        }
        Cursor dbCursor = helper.rawQuery(sql);
        boolean found = dbCursor.moveToFirst();
        dbCursor.close();
        helper.close();
        return found;
    }

    /**
     * The text is quote-escaped; a null extra is stored as the text null, because of
     * String.format.
     */
    public final void updateOpenExtra(String extra, int timeId) {
        ModeDatabase helper = new ModeDatabase(this.context);
        helper.execSql(String.format("update time_inf set open_extra='%s' where id=%d", new Object[]{escapeSql(extra), Integer.valueOf(timeId)}));
        helper.close();
    }

    /**
     * Filters on is_open=1 in SQL. Unlike loadTimeSlots, it does not close expired one-shot slots
     * or reorder them.
     */
    public final List loadOpenTimeSlots() {
        List list = new ArrayList();
        ModeDatabase helper = new ModeDatabase(this.context);
        Cursor dbCursor = helper.rawQuery("select * from time_inf where is_open=1");
        while (dbCursor.moveToNext()) {
            RepeatDays slot = new RepeatDays();
            slot.id = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("id"));
            slot.name = dbCursor.getString(dbCursor.getColumnIndexOrThrow("name"));
            slot.startTime = dbCursor.getString(dbCursor.getColumnIndexOrThrow("start_time"));
            slot.endTime = dbCursor.getString(dbCursor.getColumnIndexOrThrow("end_time"));
            slot.startId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("start_id"));
            slot.endId = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("end_id"));
            slot.repeat = dbCursor.getString(dbCursor.getColumnIndexOrThrow("repeat"));
            slot.open = dbCursor.getInt(dbCursor.getColumnIndexOrThrow("is_open")) == 1;
            slot.openExtra = dbCursor.getString(dbCursor.getColumnIndexOrThrow("open_extra"));
            list.add(slot);
        }
        dbCursor.close();
        helper.close();
        return list;
    }

    /**
     * Sends an intent with only the given action, with no extras or target component.
     */
    public final void broadcast(String action) {
        this.context.sendBroadcast(new Intent(action));
    }

    // Broadcasts the pattern change together with the time computed for the pattern.
    static void applyPattern(BatteryPrefs prefs, BatteryEstimate pattern) {
        // pattern must be non-null, because the duration provider and patternId both read it. The
        // duration is computed on the calling thread before the broadcast is sent.
        long time = prefs.durationProvider.getDuration(pattern);
        Intent intent = new Intent("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
        intent.putExtra("patternId", pattern.patternId);
        intent.putExtra("time", time);
        prefs.context.sendBroadcast(intent);
    }

    /**
     * Whether the system lets the launcher change its settings (brightness, screen timeout ...):
     * from Android 6 the user must allow it.
     */
    public static boolean isPolicyEnabled() {
        // Below API 23 it returns true without checking. It also returns true while no instance
        // exists, because there is no context to ask with.
        return DeviceUtils.getSdkVersion() < 23 || instance == null || Settings.System.canWrite(instance.context);
    }

    /**
     * From Android 5 an app can't switch mobile data, so modes leave it out of their summary.
     */
    public static boolean isMobileDataHidden() {
        return DeviceUtils.getSdkVersion() >= 21;
    }

    /**
     * Controls two things here: whether the phone row is left out of buildItems and whether
     * loadPatterns trims extra.
     */
    public static boolean isAndroid18OrLater() {
        return DeviceUtils.getSdkVersion() >= 18;
    }

    // Doubles single quotes so values can sit inside quoted SQL literals.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
