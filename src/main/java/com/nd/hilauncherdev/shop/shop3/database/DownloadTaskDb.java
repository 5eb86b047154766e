/*
 * Keeps download task records in a private SQLite table named DowningTask, looked up by themeID or
 * newThemeID. getInstance builds the single instance, whose constructor creates the table if it is
 * absent. Every read and write then opens the database, does its work and closes it again in a
 * finally block. save inserts or updates depending on what queryByThemeId finds, and every read
 * goes through fromCursor, which maps columns by position. Errors are printed and turned into
 * null, false or 0 results rather than thrown.
 */
package com.nd.hilauncherdev.shop.shop3.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 维护下载任务记录
 */
public final class DownloadTaskDb {

	/**
	 * Created by the first getInstance call and reused after that; it holds the Context from that
	 * first call.
	 */
	private static DownloadTaskDb instance;
	private Context context;

    public static boolean dbReady = false;

    /**
     * Read by openDatabase on every call, so changing it redirects all later reads and writes to
     * another file.
     */
    public static String DB_NAME = "shopdata.db";

    private DownloadTaskDb(Context context) {
        this.context = context;
        try {
            SQLiteDatabase sqdb = openDatabase();
            // Column order here must match the positional indexes in fromCursor, where _id is
            // index 0 and cid is index 15.
            String sql = "CREATE TABLE IF NOT EXISTS DowningTask(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "themeName TEXT," + "themeID TEXT,"
                    + "startID TEXT," + "isUpdate INTEGER," + "state INTEGER,"
                    + "themeVersion INTEGER," + "downUrl TEXT," + "picUrl TEXT,"
                    + "price TEXT," + "marketUrl TEXT," + "tmpFilePath TEXT,"
                    + "totalSize INTEGER," + "newThemeID TEXT,"
                    + "usedFlag INTEGER," + "cid TEXT);";
            sqdb.execSQL(sql);

            // Closed right away because every later method opens its own handle.
            sqdb.close();
        } catch (Exception e) {
            // Failures, including a null handle from openDatabase, are only printed, so the
            // instance is still created and returned.
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the open fails; callers then get a NullPointerException inside their own try
     * and end up in its catch.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase sqdb = null;
        try {
            sqdb = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        } catch (Exception e) {
			e.printStackTrace();
		}
        return sqdb;
    }

    /**
     * Only the first call's Context is kept; the argument of any later call is ignored.
     */
    public static DownloadTaskDb getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskDb(context);
        }
        return instance;
    }

    /**
     * Upserts by themeID: returns true after an insert or update, and false if anything throws.
     */
    public final boolean save(ShopTaskInfo taskInfo) {
    	SQLiteDatabase sqdb = null;
        ContentValues values = new ContentValues();

        values.put("themeName", taskInfo.themeName);
        values.put("themeID", taskInfo.themeId);
        values.put("startID", taskInfo.startId);
        values.put("isUpdate", taskInfo.isUpdate);
        values.put("state", taskInfo.state);
        values.put("themeVersion", taskInfo.themeVersion);
        values.put("downUrl", taskInfo.downUrl);
        values.put("picUrl", taskInfo.picUrl);
        values.put("price", taskInfo.price);
        values.put("marketUrl", taskInfo.marketUrl);
        values.put("tmpFilePath", taskInfo.tmpFilePath);
        // A zero size is left out, so an update keeps the size already stored and an insert leaves
        // the column NULL.
        if (taskInfo.totalSize != 0) values.put("totalSize", taskInfo.totalSize);
        values.put("newThemeID", taskInfo.newThemeId);
        values.put("usedFlag", taskInfo.usedFlag);
        values.put("cid", taskInfo.cid);

        try {
        	sqdb = openDatabase();
            // The existence check opens and closes its own separate database handle while sqdb is
            // still open.
            ShopTaskInfo info = queryByThemeId(taskInfo.themeId);
            if (info == null) {
                values.put("themeID", taskInfo.themeId);
                sqdb.insertOrThrow("DowningTask", null, values);
            } else {
                // Every row whose themeID matches is updated with the same values.
                sqdb.update("DowningTask", values, "themeID=?", new String[] { taskInfo.themeId });
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
        	if(sqdb != null){
        		sqdb.close();
        	}
        }
        return true;
    }

    /**
     * Returns the first matching row, or null when no row matches or the query fails.
     */
    public final ShopTaskInfo queryByThemeId(String themeId) {
        Cursor cursor = null;
        ShopTaskInfo shopTaskInfo = null;
        SQLiteDatabase sqdb = null;
        try {
        	sqdb = openDatabase();
            String sql = "select * from DowningTask where themeID=?";
            cursor = sqdb.rawQuery(sql, new String[]{themeId});
            if (cursor.moveToFirst()) {
            	shopTaskInfo = fromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if (cursor != null) {
				cursor.close();
			}
            if(sqdb != null){
            	sqdb.close();
            }
        }
        return shopTaskInfo;
    }
    
    /**
     * Reads by index, not by name, so it relies on select * returning the CREATE TABLE order;
     * index 0 (_id) is skipped.
     */
    private static ShopTaskInfo fromCursor(Cursor cursor) {
    	ShopTaskInfo taskInfo = new ShopTaskInfo();
        taskInfo.themeName = cursor.getString(1);
        taskInfo.themeId = cursor.getString(2);
        taskInfo.startId = cursor.getInt(3);
        taskInfo.isUpdate = cursor.getInt(4);
        taskInfo.state = cursor.getInt(5);
        taskInfo.themeVersion = cursor.getInt(6);
        taskInfo.downUrl = cursor.getString(7);
        taskInfo.picUrl = cursor.getString(8);
        taskInfo.price = cursor.getString(9);
        taskInfo.marketUrl = cursor.getString(10);
        taskInfo.tmpFilePath = cursor.getString(11);
        taskInfo.totalSize = cursor.getLong(12);
        taskInfo.newThemeId = cursor.getString(13);
        taskInfo.usedFlag = cursor.getInt(14);
        taskInfo.cid = cursor.getString(15);
		return taskInfo;
	}

    /**
     * Same lookup as queryByThemeId, but it matches on the newThemeID column.
     */
    public final ShopTaskInfo queryByNewThemeId(String themeId) {
        Cursor cursor = null;
        ShopTaskInfo shopTaskInfo = null;
        SQLiteDatabase sqdb = null;
        try {
            sqdb = openDatabase();
            String sql = "select * from DowningTask where newThemeID=?";
            cursor = sqdb.rawQuery(sql, new String[]{themeId});
            if (cursor.moveToFirst()) {
            	shopTaskInfo = fromCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if (cursor != null) {
				cursor.close();
			}
            if(sqdb != null){
            	sqdb.close();
            }
        }
        return shopTaskInfo;
    }

    /**
     * Returns the number of rows removed, or 0 when none match or the delete fails.
     */
    public final int deleteByNewThemeId(String themeID) {
        int del = 0;
        SQLiteDatabase sqdb = null;
        try {
        	sqdb = openDatabase();
        	del = sqdb.delete("DowningTask", "newThemeID=?", new String[] { themeID });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(sqdb != null){
            	sqdb.close();
            }
        }
        return del;
    }

    /**
     * Returns an id only when the first matching row has state 3: its newThemeID if set, otherwise
     * its themeID. For example, a row with themeID "a", a null newThemeID and state 3 gives "a".
     * Any other state, a missing row or an error gives null.
     */
    public final String getDownloadedThemeId(String themeId) {
        Cursor cursor = null;
        String newThemeId = null;
        SQLiteDatabase sqdb = null;
        try {
        	sqdb = openDatabase();
        	String sql = "select * from DowningTask where themeID=?";
            cursor = sqdb.rawQuery(sql, new String[]{themeId});
            if (cursor.moveToFirst()) {
            	ShopTaskInfo info = fromCursor(cursor);
                if (info.state == 3) {
                    newThemeId = (info.newThemeId != null) ? info.newThemeId : info.themeId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if (cursor != null) {
				cursor.close();
			}
        	if(sqdb != null){
				sqdb.close();
			}
        }
        return newThemeId;
    }

    /**
     * Reverse of getDownloadedThemeId: maps a newThemeID back to the stored themeID, but only when
     * the row's state is 3 and its themeID is non-null; otherwise it returns null.
     */
    public final String getThemeIdByNewThemeId(String newThemeId) {
        Cursor cursor = null;
        String themeId = null;
        SQLiteDatabase sqdb = null;
        try {
        	sqdb = openDatabase();
        	String sql = "select * from DowningTask where newThemeID=?";
            cursor = sqdb.rawQuery(sql, new String[]{newThemeId});
            if (cursor.moveToFirst()) {
            	ShopTaskInfo info = fromCursor(cursor);
                if (info.state == 3 && info.themeId != null) {
                    themeId = info.themeId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if (cursor != null) {
				cursor.close();
			}
        	if(sqdb != null){
				sqdb.close();
			}
        }
        return themeId;
    }
}
