/*
 * Reads and writes the app-lock rows of the config database through one process-wide instance.
 * Every method opens its own ConfigDatabase and closes it in a finally block, so no connection is
 * held between calls. getPackageStates reports the lock flag of each stored package that is still
 * installed. insertPackages adds packages as locked in one batch, and resetConfig deletes every
 * row.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.db.ConfigDatabase;
import com.nd.hilauncherdev.framework.sql.AppLockSql;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigStore {
	
    /**
     * Created lazily on the first getInstance call; the Context passed to later calls is ignored.
     */
    private static ConfigStore instance;
    private Context context;

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton never holds on to an Activity.
            instance = new ConfigStore(context.getApplicationContext());
        }
        return instance;
    }

    private ConfigStore(Context context) {
        this.context = context;
    }

    /**
     * Maps each package name to Boolean true when its lock column equals 1. Any exception,
     * including a missing column from getColumnIndexOrThrow, is logged, and the entries collected
     * so far are returned.
     */
    public final Map getPackageStates() {
        Map map = new HashMap();
        Cursor cursor = null;
        ConfigDatabase database = null;
        try {
            database = new ConfigDatabase(context);
            cursor = database.query(AppLockSql.selectLockedSql);
            int packageIndex = cursor.getColumnIndexOrThrow(AppLockSql.pkgColumn);
            int stateIndex = cursor.getColumnIndexOrThrow(AppLockSql.lockColumn);
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(packageIndex);
                if (packageName != null) {
                    int isInstalled = cursor.getInt(stateIndex);
                    // Rows for packages no longer installed are left out of the map but stay in
                    // the table.
                    if (!isPackageMissing(packageName)) {
                        map.put(packageName, isInstalled == 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return map;
    }

    /**
     * True when PackageManager throws NameNotFoundException or returns null.
     */
    private boolean isPackageMissing(String packageName) {
        boolean result = false;
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageinfo == null) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            result = true;
        }
        return result;
    }

    public final boolean insertPackages(List packageNames) {
        boolean result = false;
        ConfigDatabase database = null;
        // A null or empty list returns false without opening the database. Unlike
        // getPackageStates, exceptions here reach the caller, after the database is closed.
        if (packageNames != null && packageNames.size() > 0) {
            try {
                database = new ConfigDatabase(context);
                String[] sqls = new String[packageNames.size()];
                int i = 0;
                while (i < packageNames.size()) {
                    // Each name is formatted into AppLockSql.insertSql with a lock value of 1, so
                    // a list of two names yields two statements.
                    sqls[i] = String.format(AppLockSql.insertSql, new Object[]{packageNames.get(i), Integer.valueOf(1)});
                    i++;
                }
                result = database.execBatch(sqls, true);
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
        return result;
    }

    public final boolean resetConfig() {
        boolean result = false;
        ConfigDatabase database = null;
        try {
            database = new ConfigDatabase(context);
            // Returns execSQL's result; exceptions propagate, but the finally block still closes
            // the database.
            result = database.execSQL(AppLockSql.deleteAllSql);
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return result;
    }
}
