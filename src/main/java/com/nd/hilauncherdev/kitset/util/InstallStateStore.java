/*
 * Keeps per-package flag rows in the ConfigDatabase using the statements in AppLockSql. A single
 * instance holds the application context; each method opens its own database and closes it in a
 * finally block. Loading returns a map from package name to whether its lock column equals 1,
 * leaving out rows whose package is no longer installed. Updating inserts one row per given name
 * with the value 1 in one batch, and clearing runs the delete-all statement.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.db.ConfigDatabase;
import com.nd.hilauncherdev.framework.sql.AppLockSql;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InstallStateStore {

    private static InstallStateStore instance;

    private Context context;

    private InstallStateStore(Context context) {
        this.context = context;
    }

    /**
     * The first call fixes the instance; it stores the application context, so later callers'
     * contexts are not kept.
     */
    public static InstallStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new InstallStateStore(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * True when PackageManager throws NameNotFoundException or returns null for the name.
     */
    private boolean isPackageMissing(String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0) == null;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * load package install state from database
     * @return ret hash map (key->package name, value->install state)
     */
    public final Map loadInstallStates() {
        // Values are Boolean: true when the row's lock column holds exactly 1.
        Map installStateMap = new HashMap();
        ConfigDatabase database = null;
        Cursor cursor = null;
        try {
            database = new ConfigDatabase(context);

            cursor = database.query(
                    AppLockSql.selectLockedSql
            );
            // A missing column throws here; the catch below logs it and an empty map is returned.
            int pkgColIdx = cursor.getColumnIndexOrThrow(AppLockSql.pkgColumn);
            int lockColIdx = cursor.getColumnIndexOrThrow(AppLockSql.lockColumn);
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(pkgColIdx);
                if (packageName != null) {
                    boolean isLocked;
                    isLocked = cursor.getInt(lockColIdx) == 1;
                    // Rows for packages not installed are skipped, not deleted from the table.
                    if (!isPackageMissing(packageName)) {
                        installStateMap.put(packageName, isLocked);
                    }
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            // The cursor and database are closed even after an error, so the map returned holds
            // whatever rows were read before it.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return installStateMap;
    }

    /**
     * update install states in batch
     * @return success or failed
     */
    public final boolean updateInstallStates(List packageNames) {
        boolean isOK = false;
        ConfigDatabase database = null;
        try {
            // An empty list opens no database and returns false.
            if (packageNames.size() > 0) {
                database = new ConfigDatabase(context);
                String[] sqls = new String[packageNames.size()];
                for (int i = 0; i < sqls.length; i++) {
                    // Each statement is built by formatting insertSql with the package name and
                    // the value 1.
                    sqls[i] = String.format(
                            AppLockSql.insertSql,
                            packageNames.get(i), 1
                    );
                }
                isOK = database.execBatch(sqls, true);
            }
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return isOK;
    }

    public final boolean clearInstallStates() {
        boolean isOK = false;
        ConfigDatabase database = null;
        try {
            database = new ConfigDatabase(context);
            // The result is whatever execSql reports; the database is closed either way.
            isOK = database.execSql(AppLockSql.deleteAllSql);
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return isOK;
    }
}
