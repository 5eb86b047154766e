/*
 * Reads the power-saving pattern currently marked as in use from ModeDatabase and copies the first
 * row of that query into a BatteryEstimate. Each loadPattern call opens its own ModeDatabase with
 * the stored Context, queries, maps the columns, then closes the cursor and the database in the
 * finally block. The result is null when no row exists or when a failure happens before the bean
 * is created.
 */
package com.nd.hilauncherdev.myphone.battery;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.nd.hilauncherdev.myphone.battery.display.BatteryEstimate;
import com.nd.hilauncherdev.myphone.battery.storage.ModeDatabase;

/**
 * 省电模式数据加载类
 */
public final class BatteryPatternLoader {

	private Context context;

	private Handler handler = new Handler();

	private BatteryPatternLoader() {
	}

	/**
	 * 构造函数
	 */
	public BatteryPatternLoader(Context context) {
		// Kept so that every loadPattern call can open a fresh ModeDatabase.
		this.context = context;
	}

	/**
	 * 查询当前使用的省电模式
	 */
	public final BatteryEstimate loadPattern() {
		// Stays null unless the query yields a row, so callers must handle null; if a column read
		// throws after creation, the partly filled bean is still returned.
		BatteryEstimate modeBean = null;
		ModeDatabase modeDB = null;
		Cursor cursor = null;
		try {
			modeDB = new ModeDatabase(context);
			cursor = modeDB.queryUsedModes();
			// Only the first row is read; any further rows are ignored.
			if (cursor.moveToNext()) {
				modeBean = new BatteryEstimate();
				modeBean.patternId = cursor.getInt(cursor
						.getColumnIndex("patternid"));
				modeBean.name = cursor.getString(cursor
						.getColumnIndex("name"));
				modeBean.locName = cursor.getString(cursor
						.getColumnIndex("locName"));
				modeBean.extra = cursor.getString(cursor
						.getColumnIndex("extra"));
				// Stored as an integer, and only 1 means true; 0 or any other value gives false.
				modeBean.editable = cursor.getInt(cursor
						.getColumnIndex("editable")) == 1;
				modeBean.used = cursor.getInt(cursor
						.getColumnIndex("is_used")) == 1;

				// The toggle columns are copied as raw ints and are not interpreted here.
				modeBean.bluetooth = cursor.getInt(cursor
						.getColumnIndex("bluetooth"));
				modeBean.brightness = cursor.getInt(cursor
						.getColumnIndex("brightness"));
				modeBean.gprs = cursor.getInt(cursor
						.getColumnIndex("gprs"));
				modeBean.hapticFeedback = cursor.getInt(cursor
						.getColumnIndex("haptic_feedback"));
				modeBean.phone = cursor.getInt(cursor
						.getColumnIndex("phone"));
				modeBean.ringer = cursor.getInt(cursor
						.getColumnIndex("ringer"));
				modeBean.sync = cursor.getInt(cursor
						.getColumnIndex("sync"));
				modeBean.timeout = cursor.getInt(cursor
						.getColumnIndex("timeout"));
				modeBean.vibrator = cursor.getInt(cursor
						.getColumnIndex("vibrator"));
				modeBean.wifi = cursor.getInt(cursor
						.getColumnIndex("wifi"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Close failures are caught on their own so they cannot replace the result already
			// built.
			try {
				if (null != cursor) {
					cursor.close();
				}
				if (null != modeDB) {
					modeDB.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return modeBean;
	}
}
