/*
 * Reads, clears and writes web search history in the WebSearchEntryHistory table of the app
 * database. Each method opens its own AppDatabase, runs plain SQL strings and closes what it
 * opened in a finally block, so no connection is kept between calls. Errors are logged or printed
 * and become an empty list, false or no change.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.nd.hilauncherdev.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述: 搜索页网络搜索历史记录助手
 */

public final class WebSearchHistoryHelper {

	public static List getHistory(Context context) {
		List result = new ArrayList();
		Cursor cursor = null;
		AppDatabase database = null;
		try {
			database = new AppDatabase(context);
			// Newest first; each row adds the string at column index 1.
			cursor = database.query("select * from WebSearchEntryHistory order by searchTime DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result.add(cursor.getString(1));
				}
			}
		} catch (Exception e) {
			Log.e("WebSearchEntryHistoryHelper", e.toString());
		} finally {
			if (database != null) {
				database.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public static boolean clearHistory(Context context) {
		AppDatabase database = null;
		try {
			database = new AppDatabase(context);
			// Returns whatever execute reports for the delete; false also covers an exception.
			return database.execute("delete from WebSearchEntryHistory");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return false;
	}

	public static void saveHistory(Context context, String entryName) {
		Cursor cursor = null;
		AppDatabase database = null;
		// 单引号转义, 避免拼接 SQL 出错
		String escapedName = entryName == null ? null : entryName.replace("'", "''");
		try {
			database = new AppDatabase(context);
			// With the escaping, an entry of it's is written into the SQL as 'it''s', which
			// matches the stored text it's.
			cursor = database.query(String.format("select * from WebSearchEntryHistory where entryName = '%s'", escapedName));

			// An existing entry only gets a new searchTime, so repeated searches keep one row per
			// name and move it to the top of getHistory's order.
			if (cursor == null || cursor.getCount() == 0) {
				database.execute(String.format("insert into WebSearchEntryHistory(entryName,searchTime) values('%s','%s')", escapedName, System.currentTimeMillis()));
			} else {
				database.execute(String.format("update WebSearchEntryHistory set searchTime='%s' where entryName='%s'", System.currentTimeMillis(), escapedName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
	}
}
