package com.nd.hilauncherdev.app;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.app.db.AppDatabaseHelper;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;

import java.util.List;

/**
 * The drawer's app list, read from app.db through AppDataFactory. The full list is kept in
 * memory after the first load, until refresh() drops it.
 */
public final class AppCacheManager {
    private static AppCacheManager instance;
    private static List appList;

    private AppCacheManager() {
    }

    public static synchronized AppCacheManager getInstance() {
        if (instance == null)
            instance = new AppCacheManager();
        return instance;
    }

    /** Drops the list held in memory, so the next load reads app.db again. */
    public static synchronized void refresh() {
        appList = null;
    }

    /** Apps and folders of the drawer; folder contents too when containFolderApp is set. */
    public static List loadApps(Context context, boolean containFolderApp) {
        return AppDataFactory.queryAppItems(context, containFolderApp);
    }

    public final List getAppList(Context context, boolean containFolderApp) {
        return loadApps(context, containFolderApp);
    }

    /** All apps of the drawer, kept in memory. */
    public final synchronized List getAppList(Context context) {
        if (appList == null)
            appList = AppDataFactory.getInstance().loadAppList(context);
        return appList;
    }

    /** Apps that are not hidden. */
    public final List getDefaultAppList(Context context) {
        return AppDataFactory.queryUnhiddenAppItems(context);
    }

    /** The drawer item of the component, or null when it is not in the list. */
    public final ShortcutInfo getAppInfo(ComponentName component) {
        List list = appList;
        if (list == null || component == null)
            return null;
        for (Object item : list) {
            if (item instanceof ShortcutInfo && component.equals(((ShortcutInfo) item).componentName))
                return (ShortcutInfo) item;
        }
        return null;
    }

    /** Installed apps as last scanned (LOCAL_APP_INFO). */
    public final List getInstalledApps(Context context) {
        return AppDataFactory.loadLocalApps(context);
    }

    public final boolean saveInstalledApps(Context context, List installedApps) {
        return AppDataFactory.getInstance().saveLocalApps(context, installedApps);
    }

    public final void saveUpdateApps(Context context, List updateApps) {
        AppDataFactory.getInstance().saveUpdateApps(context, updateApps);
    }

    public static AppDatabaseHelper getDatabase(Context context) {
        return new AppDatabaseHelper(context);
    }

    /** The installed launcher apps, as drawer items. */
    public static List getPackageNames(Context context) {
        return AppDataFactory.loadInstalledApps(context);
    }

    /** Drops the rows of a restored app table whose apps are not installed and adds the new ones. */
    public static List refreshAppDb(Context context, SQLiteDatabase database, List installedApps) {
        refresh();
        return AppDataFactory.migrateAppTable(context, database, installedApps);
    }
}
