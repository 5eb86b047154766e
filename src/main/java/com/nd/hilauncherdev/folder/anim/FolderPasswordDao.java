/*
 * Reads, inserts and deletes rows of the folder_encript table through DatabaseHelper. Each method
 * opens its own helper and closes it in finally, so no helper is kept between calls. loadPasswords
 * fills two maps that the caller owns, keyed by row _id and holding the pwd column, choosing the
 * map by the row's type. Errors are printed and swallowed: a failed load leaves the maps as they
 * were or partly filled, and a failed write returns false.
 */
package com.nd.hilauncherdev.folder.anim;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.launcher.model.DatabaseHelper;

import java.util.HashMap;

public final class FolderPasswordDao {
    /**
     * types is placed into the IN clause as given, for example "1,2". Both maps are cleared only
     * after a non-null cursor comes back, so a query that throws or yields null leaves their old
     * contents. Rows whose type is neither 1 nor 2 are skipped, and column indexes 0, 1 and 2
     * follow the SELECT order _id, type, pwd.
     */
    public static void loadPasswords(Context context, HashMap typeOnePasswords, HashMap typeTwoPasswords, String types) {
        DatabaseHelper helper = null;
        Cursor cursor = null;

        try {
            helper = new DatabaseHelper(context);
            cursor = helper.query(String.format("SELECT _id,type,pwd FROM folder_encript where type in (%s)", new Object[]{types}));
            if(cursor != null) {
                boolean hasRow = cursor.moveToFirst();
                typeOnePasswords.clear();
                typeTwoPasswords.clear();

                while(hasRow) {
                    int type = cursor.getInt(1);
                    if(type == 1) {
                        typeOnePasswords.put(cursor.getLong(0), cursor.getString(2));
                    } else if(type == 2) {
                        typeTwoPasswords.put(cursor.getLong(0), cursor.getString(2));
                    }

                    hasRow = cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }

            if(helper != null) {
                helper.close();
            }

        }

    }

    public static boolean insertPassword(Context context, int id, int type, String pwd) {
        // Quotes are doubled so the value stays inside the SQL string literal
        String escapedPwd = pwd == null ? null : pwd.replace("'", "''");
        // VALUES without a column list is positional, so the three values land in the table's
        // first three columns in declaration order.
        String sql = String.format("INSERT INTO folder_encript VALUES(%d,%d,\'%s\')", new Object[]{Integer.valueOf(id), Integer.valueOf(type), escapedPwd});
        return executeSql(context, sql);
    }

    /**
     * Returns true only when execSQL finishes without throwing; any exception gives false after
     * the helper is closed.
     */
    private static boolean executeSql(Context context, String sql) {
        DatabaseHelper helper = null;

        try {
            helper = new DatabaseHelper(context);
            helper.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(helper != null) {
                helper.close();
            }

        }
    }

    public static boolean deletePassword(Context context, long id, int type) {
        // The type is compared as a quoted literal, so id 5 and type 2 produce "_id = 5 AND type =
        // '2'".
        String sql = String.format("DELETE FROM folder_encript where _id = %d AND type = \'%d\'", new Object[]{Long.valueOf(id), Integer.valueOf(type)});
        return executeSql(context, sql);
    }
}
