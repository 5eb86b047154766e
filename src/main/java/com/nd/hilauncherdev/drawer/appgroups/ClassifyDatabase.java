/*
 * Prepares and reads the bundled classification database. The singleton's constructor copies the
 * asset into the app's databases directory when no file is there, and loadCategories opens that
 * database by name and reads package-to-category pairs from the app_items table. getInstance
 * should run before loadCategories: otherwise openOrCreateDatabase creates an empty database, the
 * query on the missing table throws, and loadCategories returns null.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.io.File;
import java.util.HashMap;

public final class ClassifyDatabase {

    private static ClassifyDatabase instance;

    /**
     * An existing file is kept as is, and the asset is copied only when the file is absent. Any
     * exception is printed and swallowed, so construction never fails even when the copy does.
     */
    private ClassifyDatabase(final Context context) {
        try {
            String dbPath = Environment.getDataDirectory() + "/data/"
                    + context.getPackageName()
                    + "/databases/";
            File dbFile = new File(dbPath, "drawer_classify_logic.db");
            if (!dbFile.exists()) {
                FileUtil.copyAssetFile(context, "drawer_classify_logic.db", dbPath,
                        "drawer_classify_logic.db");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy singleton without synchronization. The first caller's context decides where the
     * database is copied, and contexts passed later are ignored.
     */
    public static ClassifyDatabase getInstance(final Context context) {
        if (instance == null) {
            instance = new ClassifyDatabase(context);
        }
        return instance;
    }

    /**
     * Returns null, not an empty map, when the table has no rows or any step throws. When a
     * package appears in several rows, the last row read wins. The finally block closes cursor and
     * db on every path.
     */
    public static HashMap loadCategories(final Context context) {
        HashMap categories = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = context.openOrCreateDatabase("drawer_classify_logic.db", Context.MODE_PRIVATE, null);
            cursor = db.rawQuery("select * from app_items", null);
            if (cursor != null && cursor.getCount() > 0) {
                categories = new HashMap();
                while (cursor.moveToNext()) {
                    categories.put(cursor
                            .getString(cursor
                                    .getColumnIndex("package")), cursor
                            .getInt(cursor
                                    .getColumnIndex("category")));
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
