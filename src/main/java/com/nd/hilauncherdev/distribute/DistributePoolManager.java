/*
 * Stores one row per distribution id in the distribute_pool table, with its sp value, a state and
 * an update time. It is reached through a lazily created singleton built on the launcher context.
 * Each method checks the id first and returns early if it is empty. It then opens its own database
 * handle from the shared helper and closes that handle in finally, so no connection outlives a
 * call.
 */
package com.nd.hilauncherdev.distribute;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.config.LauncherConfig;

/**
 * 
 * 定制池管理
 *
 */
public final class DistributePoolManager {

    /**
     * Opens the distribute_pool database; every method takes a fresh handle from it.
     */
    public DistributeDbHelper dbHelper;

    private static DistributePoolManager instance;

    private DistributePoolManager(Context context) {
        dbHelper = new DistributeDbHelper(context);
    }

    public static DistributePoolManager getInstance() {
        // The instance is built on the first call, using the launcher-wide context.
        if (instance == null)
            instance = new DistributePoolManager(LauncherConfig.getContext());
        return instance;
    }

    /**
     * 移除
     * 
     * @param distributeId 定制id
     */
    public void removeDistribute(String distributeId) {
        if (StringUtils.isEmpty(distributeId))
            return;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("delete from distribute_pool where " +
                    "distribute_id = ?", new Object[] { distributeId });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * 更新
     * 
     * @param distributeId 定制id
     * @param sp 定制sp
     */
    public boolean addDistribute(String distributeId, int sp) {
        if (StringUtils.isEmpty(distributeId))
            return false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Deleting before inserting keeps one row per id; re-adding an id replaces its sp and
            // resets its state and time.
            db.execSQL("delete from distribute_pool where distribute_id = ?", new Object[] { distributeId });

            // A new entry always starts in state 1 with the current time in milliseconds.
            db.execSQL("insert into distribute_pool (distribute_id, distribute_sp, " +
                    "distribute_state, update_time) values (?, ?, ?, ?)", new Object[] { distributeId, sp, 1, System.currentTimeMillis() });
        } catch (Exception e) {
            e.printStackTrace();
            // false covers both an empty id and any database error; true means both statements
            // ran.
            return false;
        } finally {
            if (db != null)
                db.close();
        }
        return true;
    }

    /**
     * 根据id查找定制获取状态和sp
     * 
     * @param distributeId 定制id
     */
    public DistributeInfo queryDistribute(String distributeId) {
        if (StringUtils.isEmpty(distributeId))
            return null;
        DistributeInfo distribute = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from distribute_pool where distribute_id" +
                    " = ?", new String[] { distributeId });
            while (cursor.moveToNext()) {
                // Columns are read by position: index 2 as sp and index 3 as state. This depends
                // on the table's column order, not on column names.
                int sp = cursor.getInt(2);
                int status = cursor.getInt(3);
                distribute = new DistributeInfo(distributeId, sp, status);
                // Only the first matching row is used; no match returns null.
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return distribute;
    }
}
