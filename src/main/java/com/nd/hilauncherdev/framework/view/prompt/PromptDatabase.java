/*
 * Reads and writes "new feature" prompt rows in prompt_table using SQL text built by
 * PromptSqlBuilder. The static helpers seed rows into an already open SQLiteDatabase. Instance
 * methods need the Context: each query opens and closes its own DatabaseHelper, and updates go to
 * ToggleStore.saveIds rather than being run here.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.launcher.model.DatabaseHelper;
import com.nd.hilauncherdev.widget.systemtoggler.model.ToggleStore;

/**
 * “新功能”记录库
 * 
 */
public final class PromptDatabase {

	public static int dbVersion = 0;
	
	public static boolean enabled = false;

	public static void setEnabled(boolean enabled) {
		PromptDatabase.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * 插入菜单title key
	 * 
	 * @param db 数据库
	 */
	public static void insertDefaultMenus(SQLiteDatabase db) {
		// Each row is read as key, pnum, pinorup, isprompt and versioncode, so all four keys start
		// with isprompt 1 and versioncode 5300.
		Object[][] params = {
				{ "menu_fir_seven", 0, 1, 1, 5300, 0L },
				{ "menu_fir_sec", 0, 1, 1, 5300, 0L },
				{ "settings_personal", 0, 2, 1, 5300, 0L },
				{ "settings_personal_top_menu", 0, 2, 1, 5300, 0L }, 
				};
		insertMenus(db, params);
	}
	
	public static void insertMenus(SQLiteDatabase db, Object[][] params) {
		// The try wraps the whole loop, so one failing insert skips every row after it; null rows
		// are passed over without error.
		try {
			for (Object[] p : params) {
				if (p == null)
					continue;
				String sql = PromptSqlBuilder.buildInsertSql((String) p[0],
						(Integer) p[1], (Integer) p[2], (Integer) p[3],
						(Integer) p[4]);
				db.execSQL(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Context context;

	public PromptDatabase() {
	}

	public PromptDatabase(Context context) {
		this.context = context;
	}

	/**
	 * 查询
	 */
	public final PromptRecord queryRecord(String key) {
		PromptRecord record = null;
		Cursor cursor = null;
		DatabaseHelper db = null;
		if (key == null) {
			return null;
		}
		// Any failure is printed and returns null, the same result as a missing row; only the
		// first matching row is read.
		try {
			String sql = PromptSqlBuilder.buildSelectSql(key);
			db = new DatabaseHelper(context);
			cursor = db.query(sql);

			if (cursor != null && cursor.moveToFirst()) {
				record = new PromptRecord();
				record.setKey(cursor.getString(0));
				record.setPinOrUp(cursor.getInt(1));
				record.setPnum(cursor.getInt(2));
				record.setIsPrompt(cursor.getInt(3));
				record.setVersionCode(cursor.getInt(4));
				record.setPTime(cursor.getLong(5));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the helper that produced it.
			closeQuietly(db, cursor);
		}
		return record;
	}

	/**
	 * 存储
	 */
	public final void saveRecord(PromptRecord record) {
		// The update matches rows by _id, so a record without a key cannot be saved.
		if (record == null || record.getKey() == null) {
			return;
		}
		String key = record.getKey();
		String sql = PromptSqlBuilder.buildUpdateSql(record.getPinOrUp(),
				record.getPnum(), record.getIsPrompt(),
				record.getVersionCode(), record.getPTime(), key);
		ToggleStore.saveIds(context, true, sql);
	}

	private static void closeQuietly(DatabaseHelper db, Cursor c) {
		if (c != null) {
			c.close();
		}
		if (db != null) {
			db.close();
		}
	}
}
