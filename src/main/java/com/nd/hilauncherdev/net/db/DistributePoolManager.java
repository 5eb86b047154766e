/*
 * Keeps pending distribute records in the SQLite table distribute_pool through a lazily created
 * single instance, whose DistributeDbHelper is built from the launcher context. Each method opens
 * the database, runs one statement or query, and closes it in a finally block, so no connection
 * stays open between calls. Inserting deletes any row with the same id first, so each id has at
 * most one row. Empty ids are rejected at once, and SQL errors are printed and turned into a false
 * or null result.
 */
package com.nd.hilauncherdev.net.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.distribute.DistributeDbHelper;
import com.nd.hilauncherdev.distribute.DistributeInfo;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherContextHolder;

/**
 * 待分发数据库操作
 */
public final class DistributePoolManager {

	public static DistributePoolManager getInstance() {
		if (instance == null)
			instance = new DistributePoolManager(LauncherContextHolder.getContext());
		return instance;
	}

	public DistributeDbHelper dbHelper;

	private DistributePoolManager(Context context) {
		this.dbHelper = new DistributeDbHelper(context);
	}

	private static DistributePoolManager instance;

	/**
	 * 删除一条记录
	 */
	public void removeDistribute(String distributeId) {
		if (StringUtils.isEmpty(distributeId))
			return;
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getWritableDatabase();
			// Deleting an id that has no row changes nothing and raises no error.
			database.execSQL("delete from distribute_pool where distribute_id = ?", new Object[] { distributeId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}

	/**
	 * 插入一条记录
	 */
	public boolean insertDistribute(String distributeId, int distribute_state) {
		if (StringUtils.isEmpty(distributeId))
			return false;
		SQLiteDatabase database = null;
		try {
			database = dbHelper.getWritableDatabase();
			// Removing the old row first makes the insert act as a replace. distribute_sp is
			// always written as 1, and update_time is the current time in milliseconds.
			database.execSQL("delete from distribute_pool where distribute_id = ?", new Object[] { distributeId });
			database.execSQL(
					"insert into distribute_pool (distribute_id, distribute_sp, distribute_state, update_time) values (?, ?, ?, ?)",
					new Object[] { distributeId, 1, distribute_state, System.currentTimeMillis() });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
		return false;
	}

	/**
	 * 查询分发信息
	 */
	public DistributeInfo queryDistribute(String distributeId) {

		DistributeInfo distributeInfo = null;

		if (StringUtils.isEmpty(distributeId))
			return distributeInfo;

		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = dbHelper.getReadableDatabase();
			cursor = database.rawQuery("select * from distribute_pool where distribute_id = ?",
					new String[] { distributeId });
			while (cursor.moveToNext()) {
				// Columns are read by position, which follows the insert's column order of id, sp,
				// state and update time, and the loop stops after the first row. If no row
				// matches, the result is null.
				int distribute_state = cursor.getInt(2);
				int update_time = cursor.getInt(3);
				distributeInfo = new DistributeInfo(distributeId, distribute_state, update_time);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null)
				database.close();
		}
		return distributeInfo;
	}
}
