/*
 * Keeps one row per downloaded theme in the DowningTask table of a private SQLite database,
 * through a lazily created single instance. The constructor creates the table if it is missing.
 * Every public method then opens the database, runs one query or write and closes it again, so no
 * connection is held between calls. Rows are found either by the store's theme id or by the new id
 * recorded at install time. State 3 marks an installed theme: markInstalled sets it and the two id
 * lookups require it. Failures are printed and turned into null, 0 or false results rather than
 * thrown.
 */
package com.nd.hilauncherdev.shop.shop3.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地下载过的主题数据（本地数据缓存，非网络数据缓存）
 */
public final class DownloadTaskDb {

	public static String DB_NAME = "shopdata.db";
	public static boolean initialized = false;
	private static DownloadTaskDb instance = null;
	
	private Context context;
	
	/**
	 * The first caller's context is kept for all later calls; contexts passed afterwards are
	 * ignored.
	 */
	public static DownloadTaskDb getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadTaskDb(context);
		}
		return instance;
	}
	
	private DownloadTaskDb(Context context) {
		this.context = context;
        try {
        	SQLiteDatabase db = openDatabase();
        	//创建DowningTask表
            db.execSQL("CREATE TABLE IF NOT EXISTS DowningTask" +
            		"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            		"themeName TEXT," +
            		"themeID TEXT," +
            		"startID TEXT," +
            		"isUpdate INTEGER," +
            		"state INTEGER," +
            		"themeVersion INTEGER," +
            		"downUrl TEXT," +
            		"picUrl TEXT," +
            		"price TEXT," +
            		"marketUrl TEXT," +
            		"tmpFilePath TEXT," +
            		"totalSize INTEGER," +
            		"newThemeID TEXT," +
            		"usedFlag INTEGER," +
            		"cid TEXT" +
            		");");
            db.close();
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
	
	/**
	 * Returns null if opening fails; callers then hit a NullPointerException on first use, which
	 * their catch blocks turn into their failure result.
	 */
	private SQLiteDatabase openDatabase() {
		SQLiteDatabase db = null;
		try {
			db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * Works as an upsert keyed on themeID: it looks for an existing row through getByThemeId,
	 * inserts when there is none, and otherwise updates every row with that themeID.
	 */
	public boolean saveTask(ShopAppRecord task) {
		SQLiteDatabase db = null;
		ContentValues cv = new ContentValues();
		cv.put("themeName", task.themeName);
		cv.put("themeID", task.themeId);
		cv.put("startID", task.startId);
		cv.put("isUpdate", task.isUpdate);
		cv.put("state", task.state);
		cv.put("themeVersion", task.themeVersion);
		cv.put("downUrl", task.downUrl);
		cv.put("picUrl", task.picUrl);
		cv.put("price", task.price);
		cv.put("marketUrl", task.marketUrl);
		cv.put("tmpFilePath", task.tmpFilePath);
		// A zero size is left out, so an update keeps the stored totalSize rather than overwriting
		// it with 0.
		if (task.totalSize != 0L) {
			cv.put("totalSize", task.totalSize);
		}
		cv.put("newThemeID", task.newThemeId);
		cv.put("usedFlag", task.usedFlag);
		cv.put("cid",task.cid);
		try {
			db = openDatabase();
			ShopAppRecord t = getByThemeId(task.themeId);
			if (t == null) {
				cv.put("themeID", task.themeId);
				db.insertOrThrow("DowningTask", null, cv);
			} else {
				db.update("DowningTask", cv, "themeID=?", new String[] { task.themeId });
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns false on failure so callers can detect a failed save.
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Reads by column position, so indexes 1 to 15 must follow the CREATE TABLE order, with index
	 * 0 being _id; adding or reordering columns means changing this method too.
	 */
	private static ShopAppRecord readTask(Cursor c) {
		ShopAppRecord task = new ShopAppRecord();
		task.themeName = c.getString(1);
		task.themeId = c.getString(2);
		task.startId = c.getInt(3);
		task.isUpdate = c.getInt(4);
		task.state = c.getInt(5);
		task.themeVersion = c.getInt(6);
		task.downUrl = c.getString(7);
		task.picUrl = c.getString(8);
		task.price = c.getString(9);
		task.marketUrl = c.getString(10);
		task.tmpFilePath = c.getString(11);
		task.totalSize = c.getLong(12);
		task.newThemeId = c.getString(13);
		task.usedFlag = c.getInt(14);
		task.cid = c.getString(15);
		return task;
	}

	public ShopAppRecord getByThemeId(String themeId) {
		SQLiteDatabase db = null;
		Cursor c = null;
		ShopAppRecord task = null;
		try {
			db = openDatabase();
			c = db.rawQuery("select * from DowningTask where themeID=?", new String[] { themeId });
			// Only the first matching row is returned; null means no row was found or an error
			// occurred.
			if (c.moveToFirst()) {
				task = readTask(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return task;
	}

	public ShopAppRecord getByNewThemeId(String themeId) {
		SQLiteDatabase db = null;
		Cursor c = null;
		ShopAppRecord task = null;
		try {
			db = openDatabase();
			c = db.rawQuery("select * from DowningTask where newThemeID=?", new String[] { themeId });
			if (c.moveToFirst()) {
				task = readTask(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return task;
	}

	public int deleteByNewThemeId(String themeId) {
		SQLiteDatabase db = null;
		int rows = 0;
		try {
			db = openDatabase();
			rows = db.delete("DowningTask", "newThemeID=?", new String[] { themeId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return rows;
	}
	
	/**
	 * 用新主题id标记已安装
	 * @param themeId
	 * @param newThemeId
	 */
	public void markInstalled(String themeId, String newThemeId) {
		try {
			// Does nothing when no row exists for themeId.
			ShopAppRecord task = getByThemeId(themeId);
			if (task != null) {
				task.newThemeId = newThemeId;
				task.state = 3;
				saveTask(task);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取已安装主题的新id/老id
	 * @param themeId
	 * @return
	 */
	public String getDisplayName(String themeId) {
		SQLiteDatabase db = null;
		Cursor c = null;
		String themeIdNew = null;
		try {
			db = openDatabase();
			c = db.rawQuery("select * from DowningTask where themeID=?", new String[] { themeId });
			if (c.moveToFirst()) {
				ShopAppRecord task = readTask(c);
				// E.g. a row with themeID "a", newThemeID "b" and state 3 yields "b". The same row
				// without a newThemeID yields "a", and any other state yields null.
				if (task.state == 3) {
					themeIdNew = task.newThemeId != null ? task.newThemeId : task.themeId;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return themeIdNew;
	}
	
	public String getThemeIdByNewId(String themeId) {
		SQLiteDatabase db = null;
		Cursor c = null;
		String themeIdOld = null;
		try {
			db = openDatabase();
			c = db.rawQuery("select * from DowningTask where newThemeID=?", new String[] { themeId });
			if (c.moveToFirst()) {
				ShopAppRecord task = readTask(c);
				// The reverse of getDisplayName: for the row above, "b" gives back "a".
				if (task.state == 3 && task.themeId != null) {
					themeIdOld = task.themeId;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return themeIdOld;
	}
	
}
