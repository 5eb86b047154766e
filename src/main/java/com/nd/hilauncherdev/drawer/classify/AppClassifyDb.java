/*
 * Keeps a bundled SQLite database in the app's databases folder and reads its app_items table into
 * memory. getInstance creates the singleton, whose constructor copies the asset once.
 * loadCategories is static and reopens the same file by name, so getInstance should have run
 * first. Without the copy, openOrCreateDatabase makes an empty file, the query throws, and null
 * comes back.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;
import java.util.HashMap;

public final class AppClassifyDb {
    private static AppClassifyDb instance;

    /**
     * Copies the bundled asset into the context's databases folder, where loadCategories opens it,
     * only if no file is there yet, so existing data is never overwritten. Copy failures are only
     * logged.
     */
    private AppClassifyDb(Context context) {
        try {
            File dbFile = context.getDatabasePath("drawer_classify_logic.db");
            // Copy the bundled database on first use
            if (!dbFile.exists()) {
                FileUtil.copyAssetToDir(context, "drawer_classify_logic.db", dbFile.getParent(), dbFile.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance lazily on the first call; later calls ignore the context they pass.
     */
    public static AppClassifyDb getInstance(Context context) {
        if (instance == null) {
            instance = new AppClassifyDb(context);
        }
        return instance;
    }

    /**
     * Maps each package column value to its category int, and a package seen twice keeps the later
     * row. Returns null when the table is empty or anything throws, so callers must null-check.
     */
    public static HashMap loadCategories(Context context) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        HashMap categories = null;
        try {
            db = context.openOrCreateDatabase("drawer_classify_logic.db", Context.MODE_PRIVATE, null);
            cursor = db.rawQuery("select * from app_items", null);
            if (cursor != null && cursor.getCount() > 0) {
                categories = new HashMap();
                while (cursor.moveToNext()) {
                    String pkg = cursor.getString(cursor.getColumnIndex("package"));
                    int lag = cursor.getInt(cursor.getColumnIndex("category"));
                    categories.put(pkg, lag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return categories;
    }
}
