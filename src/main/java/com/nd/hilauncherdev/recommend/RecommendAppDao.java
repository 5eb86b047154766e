/*
 * Stores recommended apps in the RecommendApp table and reads them back as RecommendAppInfo
 * objects. Every public method opens its own AppDatabase, does its work and closes it in a finally
 * block, so no connection is shared between calls. Key lookups go through queryByPackage, which
 * hasRecord reuses as the existence check before inserts, updates and deletes. Writes map fields
 * to columns through fillValues, and reads pull the same fields back by column position.
 * Exceptions are printed and swallowed, so callers get false, null, an empty vector or no change.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.recommend.newrecommend.RecommendAppInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class RecommendAppDao {
	/**
	 * True when queryByPackage finds a row; a query that throws also yields false, because
	 * queryByPackage catches it and returns null.
	 */
	private static boolean hasRecord(AppDatabase database, String pkgName) {
		return queryByPackage(database, pkgName) != null;
	}

	public static boolean isRecommended(Context c, String pkgName) {
		AppDatabase database = null;
		boolean result = false;

		try {
			database = new AppDatabase(c);
			if (hasRecord(database, pkgName)) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
		return result;
	}

	/**
	 * Reads columns by position, so indexes 1 to 13 must follow the order fillValues names them:
	 * package_name, title, main_activity, description, download_url and so on through
	 * addition_info. When several rows share the key, the loop keeps the last one.
	 */
	private static RecommendAppInfo queryByPackage(AppDatabase database, String pkgName) {
		RecommendAppInfo recommendAppInfo = null;
		Cursor cursor = null;
		try {
			// Single quotes are doubled so the package name stays inside the SQL literal
			String sql = String.format("SELECT * FROM RecommendApp where package_name = '%s'",
					pkgName == null ? null : pkgName.replace("'", "''"));
			cursor = database.query(sql);
			while (cursor != null && cursor.moveToNext()) {
				recommendAppInfo = new RecommendAppInfo(pkgName, cursor.getInt(9));
				recommendAppInfo.title = cursor.getString(2);
				recommendAppInfo.className = cursor.getString(3);
				recommendAppInfo.description = cursor.getString(4);
				// packageName holds the download_url column, since fillValues stores packageName
				// there.
				recommendAppInfo.packageName = cursor.getString(5);
				recommendAppInfo.priority = cursor.getInt(6);
				recommendAppInfo.iconPath = cursor.getString(7);
				recommendAppInfo.iconData = cursor.getBlob(8);
				recommendAppInfo.source = cursor.getInt(9);
				recommendAppInfo.size = cursor.getString(10);
				recommendAppInfo.installed = cursor.getInt(11) == 0 ? false : true;
				recommendAppInfo.extraInfo = cursor.getString(12);
				recommendAppInfo.extraText = cursor.getString(13);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return recommendAppInfo;
	}

	/**
	 * Passes false to fillValues so package_name is left as it is; the row is matched on
	 * packageKey through a bound argument, so no quoting is needed.
	 */
	private static void updateRecord(AppDatabase database, RecommendAppInfo appInfo) {
		ContentValues contentValues = new ContentValues();
		fillValues(appInfo, contentValues, false);
		database.update("RecommendApp", contentValues, "package_name=?", new String[] { appInfo.packageKey });
	}

	/**
	 * Several field and column names differ: packageName goes to download_url, priority to
	 * from_who, installed to is_last_added as 1 or 0, extraInfo to theme_id and extraText to
	 * addition_info. The positional reads in queryByPackage and loadRecords depend on this
	 * mapping.
	 */
	private static void fillValues(RecommendAppInfo appInfo, ContentValues values, boolean putPkgName) {
		if (putPkgName)
			values.put("package_name", appInfo.packageKey);
		values.put("title", appInfo.title);
		values.put("main_activity", appInfo.className);
		values.put("description", appInfo.description);
		values.put("download_url", appInfo.packageName);
		values.put("from_who", Integer.valueOf(appInfo.priority));
		values.put("icon_path", appInfo.iconPath);
		values.put("icon_data", appInfo.iconData);
		values.put("type", Integer.valueOf(appInfo.source));
		values.put("apk_size", appInfo.size);
		values.put("is_last_added", Integer.valueOf(appInfo.installed ? 1 : 0));
		values.put("theme_id", appInfo.extraInfo);
		values.put("addition_info", appInfo.extraText);
	}

	/**
	 * Inserts when no row has appInfo.packageKey and otherwise updates that row, so saving the
	 * same key twice overwrites it. A null context, info or key returns without touching the
	 * database.
	 */
	public static void saveRecord(Context c, RecommendAppInfo appInfo) {
		if (c == null || appInfo == null || appInfo.packageKey == null)
			return;
		AppDatabase database = null;
		try {
			database = new AppDatabase(c);
			if (!hasRecord(database, appInfo.packageKey)) {
				ContentValues contentValues = new ContentValues();
				fillValues(appInfo, contentValues, true);
				database.insert("RecommendApp", contentValues);
			} else {
				updateRecord(database, appInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}

	/**
	 * Returns null for a null context or name, for a missing key, or when database access throws.
	 */
	public static RecommendAppInfo getRecord(Context c, String pkgName) {
		RecommendAppInfo recommendAppInfo = null;
		if (c == null || pkgName == null)
			return recommendAppInfo;
		AppDatabase database = null;
		try {
			database = new AppDatabase(c);
			recommendAppInfo = queryByPackage(database, pkgName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}

		return recommendAppInfo;
	}

	/**
	 * Removes every row whose type column equals type; the int is bound as its decimal string,
	 * e.g. 2 becomes "2".
	 */
	public static void deleteByType(Context c, int type) {
		if (c == null)
			return;
		AppDatabase database = null;
		try {
			database = new AppDatabase(c);
			database.delete("RecommendApp", "type=?", new String[] { String.valueOf(type) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}

	/**
	 * Filters on both columns, e.g. loadRecords(c, 2, 0) selects rows with is_last_added = 0 and
	 * type = 2. The Vector it returns is empty, never null, when nothing matches or anything
	 * throws.
	 */
	public static Vector loadRecords(Context c, int source, int isLastAdded) {
		Cursor cursor = null;
		Vector<RecommendAppInfo> appList = new Vector<RecommendAppInfo>();
		AppDatabase database = null;
		try {
			database = new AppDatabase(c);
			String sql = String.format("select * from RecommendApp where is_last_added = %d and type = %d",
					Integer.valueOf(isLastAdded), Integer.valueOf(source));
			cursor = database.query(sql);
			while (cursor != null && cursor.moveToNext()) {
				RecommendAppInfo recommendAppInfo = new RecommendAppInfo();
				// Unlike queryByPackage, the no-argument constructor is used and the key comes
				// from column 1.
				recommendAppInfo.packageKey = cursor.getString(1);
				recommendAppInfo.title = cursor.getString(2);
				recommendAppInfo.className = cursor.getString(3);
				recommendAppInfo.description = cursor.getString(4);
				recommendAppInfo.packageName = cursor.getString(5);
				recommendAppInfo.priority = cursor.getInt(6);
				recommendAppInfo.iconPath = cursor.getString(7);
				recommendAppInfo.iconData = cursor.getBlob(8);
				recommendAppInfo.source = cursor.getInt(9);
				recommendAppInfo.size = cursor.getString(10);
				recommendAppInfo.installed = cursor.getInt(11) == 0 ? false : true;
				recommendAppInfo.extraInfo = cursor.getString(12);
				recommendAppInfo.extraText = cursor.getString(13);
				appList.add(recommendAppInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
			if (database != null)
				database.close();
		}
		return appList;
	}

	/**
	 * Sets installed on every passed object, including ones with no stored row, then rewrites only
	 * the rows that exist. An exception, such as from a null list, ends the loop and leaves later
	 * items unwritten.
	 */
	public static void updateLastAdded(Context c, Vector appList, boolean lastAdded) {
		AppDatabase database = null;
		try {
			database = new AppDatabase(c);

			for (Iterator iterator = appList.iterator(); iterator.hasNext();) {
				RecommendAppInfo appInfo = (RecommendAppInfo) iterator.next();
				appInfo.installed = lastAdded;
				if (hasRecord(database, appInfo.packageKey)) {
					updateRecord(database, appInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}

	/**
	 * Each item is deleted by its packageKey after an existence check; items with no stored row
	 * are skipped.
	 */
	public static void deleteRecords(Context c, List appList) {
		if (c == null || appList == null)
			return;
		AppDatabase database = null;
		try {
			database = new AppDatabase(c);
			for (Iterator iterator = appList.iterator(); iterator.hasNext();) {
				RecommendAppInfo appInfo = (RecommendAppInfo) iterator.next();
				if (hasRecord(database, appInfo.packageKey))
					database.delete("RecommendApp", "package_name=?", new String[] { appInfo.packageKey });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}
	}
}
