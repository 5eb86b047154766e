/*
 * Reads, adds and removes folder password rows through DockRecommendDb, opening a new helper for
 * every call and closing it, along with any cursor, in a finally block. loadPasswords reads every
 * row whose type is in the given list and sorts the passwords into one of two maps, keyed by _id,
 * according to the row type. insertPassword and deletePassword build SQL text and pass it to
 * runSql, which reduces each outcome to true or false.
 */
package com.nd.hilauncherdev.folder.animation;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.launcher.data.db.DockRecommendDb;

import java.util.HashMap;

/**
 * Reads, adds and removes folder passwords in the folder_encript table.
 */
public final class FolderPasswordStore {

    /**
     * Load all passwords for type-1 and type-2 folders into the provided maps.
     */
    public static void loadPasswords(Context context, HashMap typeOneMap, HashMap typeTwoMap, String folderIdSql) {
        DockRecommendDb dbHelper = null;
        Cursor cursor = null;
        try {
            dbHelper = new DockRecommendDb(context);
            // The caller's string is placed verbatim inside IN (...), so it must already be SQL
            // list text such as 1,2; it is matched against the type column.
            cursor = dbHelper.query(String.format("SELECT _id,type,pwd FROM folder_encript where type in (%s)",
                    folderIdSql));
            if (cursor != null) {
                boolean hasNext = cursor.moveToFirst();
                // The maps are cleared only after a cursor comes back, so if the query throws or
                // yields null they keep their earlier contents.
                typeOneMap.clear();
                typeTwoMap.clear();
                while (hasNext) {
                    // Column indexes follow the SELECT order: 0 is _id, 1 is type, 2 is pwd. Rows
                    // of any other type are skipped, and a repeated _id within one type overwrites
                    // the earlier password.
                    int type = cursor.getInt(1);
                    if (type == 1) {
                        typeOneMap.put(cursor.getLong(0), cursor.getString(2));
                    } else if (type == 2) {
                        typeTwoMap.put(cursor.getLong(0), cursor.getString(2));
                    }
                    hasNext = cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }

    /** Store a new folder password entry. */
    public static boolean insertPassword(Context context, int folderId, int type, String password) {
        // Single quotes are doubled so the password stays inside the SQL string literal
        String escapedPassword = password == null ? null : password.replace("'", "''");
        return runSql(context, String.format("INSERT INTO folder_encript VALUES(%d,%d,'%s')",
                folderId, type, escapedPassword));
    }

    /** Remove a password entry for the given folder id and type. */
    public static boolean deletePassword(Context context, long folderId, int type) {
        // The type is formatted inside quotes, so folderId 5 and type 1 give "DELETE FROM
        // folder_encript where _id = 5 AND type = '1'".
        return runSql(context, String.format("DELETE FROM folder_encript where _id = %d AND type = '%d'",
                folderId, type));
    }

    /**
     * Returns true only when execute finishes without throwing; any exception is printed and
     * turned into false.
     */
    private static boolean runSql(Context context, String sql) {
        DockRecommendDb dbHelper = null;
        try {
            dbHelper = new DockRecommendDb(context);
            dbHelper.execute(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return false;
    }
}
