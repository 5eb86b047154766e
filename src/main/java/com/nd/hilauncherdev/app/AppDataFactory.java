/*
 * Reads and writes the app drawer's rows in the AppTable SQLite table and turns them into
 * ShortcutInfo lists, plus side tables for local app records and upgradable apps. loadAppList is
 * the entry point: it first applies any pending reset or backup restore, then either repairs and
 * queries existing rows, migrates the legacy data_center.db, or scans installed launcher
 * activities and saves them. Every helper opens its own AppDatabase through openAppDatabase or a
 * raw SQLiteDatabase and closes it before returning, so no connection is shared between calls.
 * Folder rows (type 1) hold their children through the children's con column, and top-level rows
 * use con 0.
 */
package com.nd.hilauncherdev.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.app.db.AppDatabase;
import com.nd.hilauncherdev.app.db.AppSqlQueries;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.upgrade.LocalAppInfo;
import com.nd.hilauncherdev.drawer.upgrade.UpdateAppInfo;
import com.nd.hilauncherdev.framework.view.commonsliding.paging.SlidingItem;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.DrawableUtils;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ThreadUtil;
import com.nd.hilauncherdev.launcher.config.DeviceUtil;
import com.nd.hilauncherdev.launcher.item.FolderInfo;
import com.nd.hilauncherdev.launcher.item.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.IconCache;
import com.nd.hilauncherdev.settings.SettingsStore;
import com.nd.hilauncherdev.settings.assit.DataResetUtils;
import com.nd.hilauncherdev.settings.assit.movedesk.MoveDeskItemInfo;
import com.nd.hilauncherdev.settings.assit.movedesk.layout.FavoritesLayoutLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 功能描述: 新的获取app的方法，无需内存驻留app info数据，直接从数据库获取
 * 注意事项: 无
 * </pre>
 */
public final class AppDataFactory extends AppInfoFactory {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AppDataFactory instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppDataFactory getInstance() {
        if (instance == null)
            instance = new AppDataFactory();
        return instance;
    }

    private AppDataFactory() {
    }

    /**
     * <pre>
     * 功能描述: 加载所有app数据
     * 输入参数: @param context 上下文
     * 输入参数: @return
     * </pre>
     */
    public final List loadAppList(Context context) {
        //先检测是否有需要还原的数据
        List retList = resolveResetApps(context);
        // A non-empty result from a reset or restore wins outright; the normal loading paths below
        // are then skipped.
        if (retList != null && retList.size() > 0) {
            return retList;
        }

        // When app data already exists, any launcher activities missing from the table are added
        // first, so the query that follows already includes them.
        if (DeviceUtil.hasAppData(context)) {
            repairDrawerApps(context);
            retList = queryAppItems(context, true);
            if (retList != null) {
                // An empty or failed query falls back to a fresh scan of installed apps, and that
                // scan is returned without being saved here.
                if (retList.size() == 0) {
                    retList = loadInstalledApps(context);
                    return retList;
                }
            } else {
                retList = loadInstalledApps(context);
                return retList;
            }
        } else {
            try {
                // A migrated legacy database is trusted as the new content, so it is read back
                // from AppTable rather than rebuilt from the package manager.
                if (migrateLegacyDatabase(context)) {
                    retList = queryAppItems(context, true);
                    return retList;
                }
                // First run with no legacy data: the installed apps are scanned and written so the
                // next launch takes the hasAppData branch.
                retList = loadInstalledApps(context);
                saveAppList(context, retList);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure during migration falls back to the same scan-and-save path, so the
                // drawer is never left empty by a broken legacy file.
                retList = loadInstalledApps(context);
                saveAppList(context, retList);
            }
        }
        return retList;
    }

    /**
     * 将桌面迁移得到的文件夹同步到抽屉数据库，返回已归入文件夹的应用
     *
     * @param context
     * @return
     */
    public final HashMap syncDeskApps(Context context) {
        // Stays null unless FavoritesLayoutLoader.bypassFilter is set, and is reset to null on
        // failure; callers receive a map only after a successful sync, keyed by class name with
        // the package name as value.
        HashMap<String, String> needRemoveApps = null;
        if (FavoritesLayoutLoader.bypassFilter) {
            needRemoveApps = new HashMap<String, String>();

            AppDatabase database = null;
            Cursor cursor = null;
            try {
                database = new AppDatabase(context);
                //topfolder

                ArrayList pendingCells = FavoritesLayoutLoader.getPendingCells();
                // Sorting the pending folders first fixes the order in which they get pos values
                // 0, 1, 2 and so on.
                Collections.sort(pendingCells, new AppSortComparator(this));
                int pos = 0;
                for (int i = 0; i < pendingCells.size(); i++) {
                    MoveDeskItemInfo topFolder = (MoveDeskItemInfo) pendingCells.get(i);
                    // Folders with no children are skipped entirely and consume no pos value.
                    if (topFolder.childValues == null || topFolder.childValues.size() == 0) continue;
                    //insert topfolder
                    ContentValues folderValue = new ContentValues();
                    folderValue.put("pck", "");
                    folderValue.put("cls", "");
                    folderValue.put("tit", topFolder.getTitle() == null ? "" : topFolder.getTitle());
                    folderValue.put("pos", pos++);
                    folderValue.put("type", 1);
                    // The new row id becomes the folder's item id, which later lets empty folders
                    // be matched back to their pending entry.
                    long topFolderId = database.insert("AppTable", folderValue);
                    topFolder.setItemId(topFolderId);
                    int foldersPos = 0;
                    for (ContentValues item : (List<ContentValues>) topFolder.childValues) {
                        // Intent.parseUri throws on a malformed URI; that exception reaches the
                        // outer catch and wipes AppTable, so one bad child aborts the whole sync.
                        Intent intent = Intent.parseUri(item.getAsString("intent"), 0);
                        ComponentName cn;
                        String packageName = null;
                        String className = null;
                        if (intent != null) {
                            cn = intent.getComponent();
                        } else {
                            continue;
                        }
                        if (cn == null) continue;

                        // Each assignment happens inside the emptiness check, so packageName and
                        // className are set only when they pass; a blank package or class skips
                        // the child.
                        if (StringUtils.isAnyEmpty(new String[]{packageName = cn.getPackageName()})) continue;
                        if (StringUtils.isAnyEmpty(new String[]{className = cn.getClassName()})) continue;
                        //update item
                        database.execBatchWithArgs(new String[]{"update AppTable set pos = ?, con = ? where pck = ? and cls = ?"},
                                new Object[][]{{foldersPos++, topFolderId, packageName, className}});
                        needRemoveApps.put(cn.getClassName(), cn.getPackageName());
                    }
                }
                // The renumbering below runs only when at least one folder row was inserted, since
                // pos then counts those folders.
                if (pos > 0) {
                    //remove apps in topitem which child has num =0
                    //remove apps in topitem which no child

                    String creatTmpSql = AppSqlQueries.CREATE_APP_TABLE.replace("AppTable", "AppTable_tmp");
                    // The CREATE_APP_TABLE template has a format placeholder, filled here with an
                    // empty string; the table name was already swapped so the copy gets the same
                    // schema.
                    creatTmpSql = String.format(creatTmpSql, "");
                    database.execSql(creatTmpSql);

                    // Top-level apps are moved out to the temporary table and deleted, so they can
                    // be written back with positions placed after the new folders.
                    String insertSql = "insert into AppTable_tmp" +
                            "(pck, cls, tit, scr, pos, con, type, time, used, cellx, celly, pinyin, issys, ishidden)" +
                            " select pck, cls, tit, scr, pos, con, type, time, used, cellx, celly, pinyin, issys, ishidden" +
                            " from AppTable where con = 0 and type = 0";
                    database.execSql(insertSql);
                    String deleteSql = "delete from AppTable where con = 0 and type = 0";
                    database.execSql(deleteSql);

                    //update tmp
                    String updateSql = "update AppTable_tmp set pos = " + "_id + " + (pos - 1);
                    database.execSql(updateSql);

                    // Copying back omits _id, so the top-level app rows receive new ids; any id
                    // held in memory for them is stale after this step.
                    String backSql = "insert into AppTable" +
                            "(pck, cls, tit, scr, pos, con, type, time, used, cellx, celly, pinyin, issys, ishidden)" +
                            " select pck, cls, tit, scr, pos, con, type, time, used, cellx, celly, pinyin, issys, ishidden" +
                            " from AppTable_tmp";
                    database.execSql(backSql);
                    String dropSql = "drop table AppTable_tmp";
                    database.execSql(dropSql);

                    StringBuilder sbQuery = new StringBuilder();
                    sbQuery.append("select ");
                    // The left join gives a count of 0 for a folder with no child rows, because
                    // count(c._id) skips the nulls of unmatched joins.
                    sbQuery.append("count(c._id), f._id").append(" from ");
                    sbQuery.append("AppTable f left join AppTable c on c.con = f._id");
                    sbQuery.append(" where f.type = 1 group by f._id");
                    cursor = database.query(sbQuery.toString());
                    while (cursor.moveToNext()) {
                        // A folder whose children all failed to match any drawer row is deleted
                        // here, and its pending entry is dropped so it is not placed later.
                        if (cursor.getInt(0) <= 0) {
                            int topItemid = cursor.getInt(1);
                            String deleteTopItem = "delete from AppTable where _id = " + topItemid;
                            database.execSql(deleteTopItem);
                            for (int i = 0; i < pendingCells.size(); i++) {
                                MoveDeskItemInfo topFolder = (MoveDeskItemInfo) pendingCells.get(i);
                                if (topFolder.getItemId() == topItemid) {
                                    // remove from pending
                                    pendingCells.remove(topFolder);
                                    break;
                                }
                            }

                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // On failure both tables are emptied rather than left half-updated, and null tells
                // the caller that no apps were moved into folders.
                database.clearTable("AppTable");
                database.clearTable("AppTable_tmp");
                needRemoveApps = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            }
        }
        return needRemoveApps;
    }


    /**
     * 插入应用升级文件夹
     *
     * @param context
     */
    public static void insertUpgradeFolder(Context context) {
        // The folder row carries empty pck and cls values because folders have no component; its
        // type, 2033, is the value hasUpgradeFolder and the query methods look for.
        ContentValues folderValue = new ContentValues();
        folderValue.put("pck", "");
        folderValue.put("cls", "");
        folderValue.put("tit", "应用升级");
        folderValue.put("pos", 0);
        folderValue.put("type", 2033);
        SettingsStore.getInstance2();
        // The row is stored hidden (ishidden 1) unless the upgrade-folder setting is on, so the
        // same row can later be shown or hidden by that flag.
        if(SettingsStore.isUpgradeFolder()){
            folderValue.put("ishidden", 0);
        }else {
            folderValue.put("ishidden", 1);
        }

        AppDatabase database = null;
        try {
            database = new AppDatabase(context);
            // This inserts unconditionally; prepareDefaultItems checks hasUpgradeFolder first to
            // avoid a second row.
            database.insert("AppTable", folderValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * 插入手机自带文件夹及其中的app
     *
     * @param context
     * @param data
     */
    public static void insertSystemFolder(Context context, List data) {
        // Builds one folder row of type 1 and then one child row per item, linked through con;
        // both use pos 0, and the children take pos 0, 1, 2 in list order.
        ContentValues folderValue = new ContentValues();
        folderValue.put("pck", "");
        folderValue.put("cls", "");
        folderValue.put("tit", "手机自带");
        folderValue.put("pos", 0);
        folderValue.put("type", 1);

        AppDatabase database = null;
        try {
            database = new AppDatabase(context);
            long folderId = database.insert("AppTable", folderValue);
            // A null or empty list still leaves an empty folder row in the table.
            if (data != null && data.size() > 0) {
                int pos = 0;
                for (Iterator iterator = data.iterator(); iterator.hasNext(); ) {
                    ShortcutInfo info = (ShortcutInfo) iterator.next();
                    //app
                    ContentValues itemValue = new ContentValues();
                    itemValue.put("pck", info.componentName.getPackageName());
                    itemValue.put("cls", info.componentName.getClassName());
                    // title must be non-null here; a null title throws, the rest of the items are
                    // skipped, and rows already inserted stay.
                    itemValue.put("tit", info.title.toString());
                    itemValue.put("pos", pos++);
                    itemValue.put("type", 0);
                    itemValue.put("con", folderId);
                    itemValue.put("issys", info.isSystem);
                    itemValue.put("ishidden", info.isHidden);
                    itemValue.put("time", info.updateTime);
                    database.insert("AppTable", itemValue);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * @param context
     * @param appList
     * @return
     */
    public final synchronized boolean saveAppList(Context context, List appList) {
        // Nothing is written for an empty list, so existing rows are kept rather than cleared.
        if (appList == null || appList.size() == 0)
            return false;
        try {
            AppDatabase database = openAppDatabase(context);
            int appCount = appList.size();
            String[] statements = new String[appCount + 1];
            // Resetting the AppTable sequence runs first in the batch; SQLite then issues new ids
            // after the larger of this value and the highest _id still present, so ids continue
            // after the folder rows that were kept.
            statements[0] = "update sqlite_sequence set seq=0 where name='AppTable';";
            int i = 1;
            for (Iterator iterator = appList.iterator(); iterator.hasNext(); ) {
                ShortcutInfo item = (ShortcutInfo) iterator.next();
                // Rows of type 2016 store a resource name in pck and the serialised intent URI in
                // cls, which queryAppItems reverses with getIdentifier and parseUri.
                if (item.itemType == 2016) {
                    // Values are spliced into the SQL text, so every single quote is doubled to
                    // keep the literal valid.
                    statements[i] = "insert into AppTable('pck', 'cls', 'tit', 'type', 'pos', 'time', 'issys') values('"
                            + String.valueOf(item.iconResource.resourceName).replace("'", "''") + "', '"
                            + item.intent.toUri(0).replace("'", "''")
                            + "','" + String.valueOf(item.title).replace("'", "''") + "', "
                            + 2016
                            + ", " + item.rank + ", 0, 0)";
                } else {
                    statements[i] = AppSqlQueries.buildInsertSql(item);
                }
                i++;
            }

            // Only top-level app rows (con 0, type 0) are removed; folder rows, folder contents
            // and other types survive and are not re-inserted.
            database.execSql("delete from AppTable where con = 0 and type = 0");
            database.execBatch(statements, true);
            database.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The positional reads below assume AppTable's column order: _id, pck, cls, tit, scr, pos,
     * con, type, time, used, cellx, celly, pinyin, issys, ishidden.
     */
    public static List queryAppItems(Context context, boolean containFolderApp) {
        AppDatabase database = openAppDatabase(context);
        Cursor cursor = null;
        try {
            IconCache iconCache = AppContextHolder.getIconCache();
            Resources resources = context.getResources();
            DrawableUtils.init();

            StringBuilder sbQuery = new StringBuilder();
            sbQuery.append("SELECT * from ");
            sbQuery.append("AppTable");
            // With folder contents the rows come grouped by container and then by position;
            // without them only app and 2016 rows are read, in no set order.
            if (containFolderApp) {
                sbQuery.append(" order by con, pos");
            } else {
                sbQuery.append(" where type = 0 or type = 2016");
            }

            cursor = database.query(sbQuery.toString());

            // An empty table yields null rather than an empty list, which loadAppList treats the
            // same as a failure.
            if (cursor.getCount() == 0) {
                return null;
            }

            List appList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                int type = 0;
                int _id = 0;
                String pkg = null;
                String cls = null;
                ShortcutInfo applicationInfo = new ShortcutInfo();
                applicationInfo.id = cursor.getInt(0);
                pkg = cursor.getString(1);
                cls = cursor.getString(2);
                applicationInfo.useCount = cursor.getInt(9);
                applicationInfo.updateTime = cursor.getLong(8);
                // Folder and upgrade rows have empty pck and cls, so this ComponentName is a
                // placeholder for them and is used only to look up a fallback title.
                ComponentName componentName = new ComponentName(pkg, cls);
                Bitmap iconBitmap = null;
                type = cursor.getInt(7);
                if (type == 1) {
                    applicationInfo.itemType = 1;
                } else if (type == 2033) {
                    applicationInfo.itemType = 2033;
                } else if(type == 2034) {
                    applicationInfo.itemType = 2034;
                }else if (type == 2016) {
                    //加载类型为fake item的快捷方式
                    try {
                        // A 2016 row whose resource name or intent no longer resolves, or whose
                        // drawable is not a bitmap, is dropped from the result instead of failing
                        // the whole query.
                        _id = resources.getIdentifier(pkg, null, null);
                        Drawable icon = resources.getDrawable(_id);
                        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                        iconBitmap = BitmapUtils.createIconBitmap(bitmap, context);
                        applicationInfo.intent = Intent.parseUri(cls, 0);
                        applicationInfo.itemType = 2016;
                        applicationInfo.iconResource = Intent.ShortcutIconResource.fromContext(context, _id);
                        applicationInfo.componentName = componentName;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                } else {
                    applicationInfo.itemType = 0;
                    applicationInfo.componentName = componentName;
                    applicationInfo.setComponent(componentName);
                    iconBitmap = iconCache.getIcon(componentName);
                }

                String title = cursor.getString(3);
                // An empty stored title falls back to the icon cache's label for the component,
                // and null becomes an empty string.
                if (TextUtils.isEmpty(title)) {
                    title = iconCache.getTitle(componentName);
                }
                applicationInfo.title = title != null ? title : "";
                if (iconBitmap != null) {
                    applicationInfo.icon = iconBitmap;
                    applicationInfo.usingFallbackIcon = false;
                } else {
                    applicationInfo.icon = null;
                    // Folders never get the fallback-icon flag, since they have no app icon to
                    // load.
                    if (type != 1) {
                        applicationInfo.usingFallbackIcon = true;
                    }
                }
                applicationInfo.rank = cursor.getInt(5);
                applicationInfo.container = cursor.getInt(6);
                applicationInfo.pinyin = cursor.getString(12);
                applicationInfo.isSystem = cursor.getInt(13);
                applicationInfo.isHidden = cursor.getInt(14);
                appList.add(applicationInfo);
            }

            return appList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return null;
    }

    /**
     * 获取所有非隐藏的app数据，包括无法加载图标的app
     *
     * @param context
     * @return
     */
    public static List queryVisibleAppItems(Context context) {
        // Same row mapping as queryAppItems, restricted to app and 2016 rows that are not hidden,
        // ordered by container and position.
        AppDatabase database = openAppDatabase(context);
        Cursor cursor = null;
        try {
            IconCache iconCache = AppContextHolder.getIconCache();
            Resources resources = context.getResources();
            DrawableUtils.init();

            cursor = database.query("SELECT * from AppTable WHERE (type = 0 or type = 2016) and ishidden = 0  order by con, pos");
            if (cursor.getCount() == 0) {
                return null;
            }
            List appList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int type = 0;
                int _id = 0;
                String pkg = null;
                String cls = null;
                ShortcutInfo applicationInfo = new ShortcutInfo();
                applicationInfo.id = cursor.getInt(0);
                pkg = cursor.getString(1);
                cls = cursor.getString(2);
                applicationInfo.useCount = cursor.getInt(9);
                applicationInfo.updateTime = cursor.getLong(8);
                ComponentName componentName = new ComponentName(pkg, cls);
                Bitmap iconBitmap = null;
                type = cursor.getInt(7);
                if (type == 1) {
                    applicationInfo.itemType = 1;
                } else if (type == 2016) {
                    //加载类型为fake item的快捷方式
                    try {
                        _id = resources.getIdentifier(pkg, null, null);
                        Drawable icon = resources.getDrawable(_id);
                        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                        iconBitmap = BitmapUtils.createIconBitmap(bitmap, context);
                        applicationInfo.intent = Intent.parseUri(cls, 0);
                        applicationInfo.itemType = 2016;
                        applicationInfo.iconResource = Intent.ShortcutIconResource.fromContext(context, _id);
                        applicationInfo.componentName = componentName;
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                } else {
                    applicationInfo.itemType = 0;
                    applicationInfo.componentName = componentName;
                    applicationInfo.setComponent(componentName);
                    iconBitmap = iconCache.getIcon(componentName);
                }

                String title = cursor.getString(3);
                if (TextUtils.isEmpty(title)) {
                    title = iconCache.getTitle(componentName);
                }
                applicationInfo.title = title != null ? title : "";
                if (iconBitmap != null) {
                    applicationInfo.icon = iconBitmap;
                    applicationInfo.usingFallbackIcon = false;
                } else {
                    applicationInfo.icon = null;
                    if (type != 1) {
                        applicationInfo.usingFallbackIcon = true;
                    }
                }
                applicationInfo.rank = cursor.getInt(5);
                applicationInfo.container = cursor.getInt(6);
                applicationInfo.pinyin = cursor.getString(12);
                applicationInfo.isSystem = cursor.getInt(13);
                applicationInfo.isHidden = cursor.getInt(14);
                appList.add(applicationInfo);
            }
            return appList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return null;
    }

    /**
     * 获取所有不隐藏的app
     * 不包括文件夹
     * @param context
     * @return
     */
    public static List queryUnhiddenAppItems(Context context) {
        // Returns only plain app rows (type 0) that are not hidden, so folders and 2016 shortcuts
        // are left out; an empty result is null.
        AppDatabase database = openAppDatabase(context);
        Cursor cursor = null;
        try {
            IconCache iconCache = AppContextHolder.getIconCache();
            Resources resources = context.getResources();
            DrawableUtils.init();

            cursor = database.query("SELECT * from AppTable WHERE type = 0 and ishidden = 0  order by con, pos");
            if (cursor.getCount() == 0) {
                return null;
            }
            List appList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int type = 0;
                int _id = 0;
                String pkg = null;
                String cls = null;
                ShortcutInfo applicationInfo = new ShortcutInfo();
                applicationInfo.id = cursor.getInt(0);
                pkg = cursor.getString(1);
                cls = cursor.getString(2);
                applicationInfo.useCount = cursor.getInt(9);
                applicationInfo.updateTime = cursor.getLong(8);
                ComponentName componentName = new ComponentName(pkg, cls);
                Bitmap iconBitmap = null;
                type = cursor.getInt(7);
                if (type == 1) {
                    applicationInfo.itemType = 1;
                } else if (type == 2016) {
                    //加载类型为fake item的快捷方式
                    _id = resources.getIdentifier(pkg, null, null);
                    Drawable icon = resources.getDrawable(_id);
                    Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                    iconBitmap = BitmapUtils.createIconBitmap(bitmap, context);
                    applicationInfo.intent = Intent.parseUri(cls, 0);
                    applicationInfo.itemType = 2016;
                    applicationInfo.iconResource = Intent.ShortcutIconResource.fromContext(context, _id);
                    applicationInfo.componentName = componentName;
                } else {
                    applicationInfo.itemType = 0;
                    applicationInfo.componentName = componentName;
                    applicationInfo.setComponent(componentName);
                    iconBitmap = iconCache.getIcon(componentName);
                }

                String title = cursor.getString(3);
                if (TextUtils.isEmpty(title)) {
                    title = iconCache.getTitle(componentName);
                }
                applicationInfo.title = title != null ? title : "";
                if (iconBitmap != null) {
                    applicationInfo.icon = iconBitmap;
                    applicationInfo.usingFallbackIcon = false;
                } else {
                    applicationInfo.icon = null;
                    if (type != 1) {
                        applicationInfo.usingFallbackIcon = true;
                    }
                }
                applicationInfo.rank = cursor.getInt(5);
                applicationInfo.container = cursor.getInt(6);
                applicationInfo.pinyin = cursor.getString(12);
                applicationInfo.isSystem = cursor.getInt(13);
                applicationInfo.isHidden = cursor.getInt(14);
                appList.add(applicationInfo);
            }
            return appList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return null;
    }

    /**
     * Light read that fills only id and componentName for type 0 rows, without icons or titles.
     */
    public static List queryAppComponents(Context context) {
        AppDatabase database = openAppDatabase(context);
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT _id,pck,cls from AppTable where type = 0");
            if (cursor.getCount() == 0) {
                return null;
            }
            List appList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ShortcutInfo applicationInfo = new ShortcutInfo();
                applicationInfo.id = cursor.getInt(0);
                String pkg = cursor.getString(1);
                String cls = cursor.getString(2);
                applicationInfo.componentName = new ComponentName(pkg, cls);
                appList.add(applicationInfo);
            }
            return appList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return null;
    }

    /**
     * Iterate the oldList to remove the app which is not exist in the newList
     *
     * @return
     */
    public static List migrateAppTable(Context context, SQLiteDatabase baseDatabase, List newList) {
        // Takes ownership of baseDatabase and closes it in the finally block, so callers must
        // reopen a database they want to use again.
        Cursor cursor = null;
        try {
            IconCache iconCache = AppContextHolder.getIconCache();
            context.getResources();
            DrawableUtils.init();

            StringBuilder sbQuery = new StringBuilder();
            sbQuery.append("SELECT * from ");
            sbQuery.append("AppTable");
            sbQuery.append(" order by con, pos");
            cursor = baseDatabase.rawQuery(sbQuery.toString(), null);

            if (cursor.getCount() == 0) {
                return null;
            }
            List oldList = new ArrayList(cursor.getCount());
            StringBuffer buffer = new StringBuffer();
            while (cursor.moveToNext()) {
                int type = 0;
                String pkg = null;
                String cls = null;
                ShortcutInfo applicationInfo = new ShortcutInfo();
                applicationInfo.id = cursor.getInt(0);
                pkg = cursor.getString(1);
                cls = cursor.getString(2);

                applicationInfo.useCount = cursor.getInt(9);
                applicationInfo.updateTime = cursor.getLong(8);

                Bitmap iconBitmap = null;
                type = cursor.getInt(7);
                if (type == 1) {
                    applicationInfo.itemType = 1;
                } else if (type == 2033) {
                    applicationInfo.itemType = 2033;
                } else if(type == 2034){
                    applicationInfo.itemType = 2034;
                }else if (type == 2016) {
                    //加载类型为fake item的快捷方式
                    applicationInfo.itemType = 2016;
                } else {
                    applicationInfo.itemType = 0;
                    applicationInfo.componentName = new ComponentName(pkg, cls);
                    applicationInfo.setComponent(applicationInfo.componentName);
                    iconBitmap = iconCache.getIcon(applicationInfo.componentName);
                }

                String title = cursor.getString(3);
                if (title == null) {
                    title = "";
                }
                applicationInfo.title = title;
                if (iconBitmap != null) {
                    applicationInfo.icon = iconBitmap;
                    applicationInfo.usingFallbackIcon = false;
                } else {
                    applicationInfo.icon = null;
                    if (type != 1 && type != 2033) {
                        applicationInfo.usingFallbackIcon = true;
                    }
                }

                applicationInfo.rank = cursor.getInt(5);
                applicationInfo.container = cursor.getInt(6);
                applicationInfo.pinyin = cursor.getString(12);
                applicationInfo.isSystem = cursor.getInt(13);
                applicationInfo.isHidden = cursor.getInt(14);

                applicationInfo.originalContainer = cursor.getInt(6);
                // Presence is decided by ShortcutInfo's equals against the freshly scanned list;
                // folders and 2016 rows are always kept, whatever apps they hold.
                if (newList.contains(applicationInfo) || applicationInfo.isFolder() || applicationInfo.itemType == 2016) {
                    oldList.add(applicationInfo);
                } else {
                    // 删除已不存在的app记录
                    buffer.append("DELETE FROM AppTable WHERE _id = " + applicationInfo.id + "@");
                }
            }

            ArrayList diff = new ArrayList();
            for (int i = 0; i < newList.size(); i++) {
                ShortcutInfo app = (ShortcutInfo) newList.get(i);
                // Installed apps not yet in the table are appended after the kept rows and queued
                // for insertion, so the result ends with the new apps.
                if (!oldList.contains(app)) {
                    diff.add(app);
                    buffer.append(AppSqlQueries.buildInsertSql(app) + "@");
                }
            }
            oldList.addAll(diff);

            if (buffer.length() > 0) {
                String[] deleteSqls = buffer.toString().split("@");
                int length = deleteSqls.length;
                // All deletes and inserts run in one transaction; an exception skips
                // setTransactionSuccessful, so the whole batch rolls back while the merged list is
                // still returned.
                baseDatabase.beginTransaction();
                try {
                    for (int i = 0; i < length; i++) {
                        baseDatabase.execSQL(deleteSqls[i]);
                    }
                    baseDatabase.setTransactionSuccessful();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    baseDatabase.endTransaction();
                }
            }
            return oldList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (baseDatabase != null) {
                baseDatabase.close();
            }
        }
        return null;
    }

    /**
     * <pre>
     * 功能描述: 加载所有已安装应用app数据
     * 注意事项: 无
     * 输入参数: @param context
     * 输出参数: List
     * </pre>
     */
    public static List loadInstalledApps(Context context) {
        // Every launcher activity becomes a top-level entry with no icon and the fallback flag
        // set; icons are expected to be loaded later.
        context.getResources();
        DrawableUtils.init();
        PackageManager pm = context.getPackageManager();
        List downItems = PackageUtil.queryLauncherActivities(pm);
        List list = new ArrayList();
        int count = 0;
        for (Iterator it = downItems.iterator(); it.hasNext(); ) {
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            ShortcutInfo info = buildAppInfo(resolveInfo);
            info.icon = null;
            // Container 0 is the drawer's top level (AppTable.con); folder contents carry the folder's id.
            info.container = 0;
            // rank starts at 0 while id starts at 1: with three activities, ranks are 0, 1, 2 and
            // ids are 1, 2, 3.
            info.rank = count;
            count++;
            info.id = count;
            info.usingFallbackIcon = true;
            info.title = resolveInfo.loadLabel(pm);
            list.add(info);
        }

        return list;
    }

    /**
     * <pre>
     * 功能描述: 加载指定的app数据
     * 注意事项: 无
     * 输入参数: @param context
     * 输入参数: @param limit
     * 输出参数: List
     * </pre>
     */
    public static List loadFilteredApps(Context context, int limit) {
        // Returns null when the query has no rows or fails, and otherwise only rows with both a
        // package and a class name.
        AppDatabase database = null;
        List list = null;
        Cursor c = null;
        try {
            // 从数据库获取
            IconCache iconCache = AppContextHolder.getIconCache();
            context.getResources();
            DrawableUtils.init();
            database = openAppDatabase(context);
            // Row selection and limit come from AppSqlQueries.buildAppsQuery; this method relies
            // only on the column positions it reads.
            c = database.query(AppSqlQueries.buildAppsQuery(limit));
            if (c.getCount() != 0) {
                list = new ArrayList(c.getCount());
                while (c.moveToNext()) {
                    String pkg = c.getString(1);
                    String cls = c.getString(2);
                    //过滤包名或类名为空的记录
                    if (StringUtils.isAnyEmpty(new String[]{pkg, cls}))
                        continue;
                    ShortcutInfo applicationInfo = new ShortcutInfo();
                    applicationInfo.id = c.getInt(0);
                    applicationInfo.useCount = c.getInt(9);
                    applicationInfo.updateTime = c.getLong(8);
                    applicationInfo.itemType = 0;
                    ComponentName componentName = new ComponentName(pkg, cls);
                    applicationInfo.setComponent(componentName);
                    String title = c.getString(3);
                    if (title == null) {
                        title = "";
                    }
                    applicationInfo.title = title;

                    Bitmap iconBitmap = iconCache.getIcon(componentName);
                    if (iconBitmap != null) {
                        applicationInfo.icon = iconBitmap;
                    } else {
                        applicationInfo.icon = null;
                    }
                    // The fallback flag is set even when the icon cache returned a bitmap.
                    applicationInfo.usingFallbackIcon = true;
                    applicationInfo.isSystem = c.getInt(13);
                    list.add(applicationInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
            if (database != null)
                database.close();
        }
        return list;
    }

    /**
     * <pre>
     * 功能描述: 加载最近任务app数据
     * 注意事项: 无
     * 输入参数: @param context
     * 输入参数: @param maxNum
     * 输出参数: List
     * </pre>
     */
    public static List loadRecentTasks(Context context, int maxNum) {
        // 获取最近任务app
        List appList = new ArrayList();
        // Results follow the order of the system's recent-task list, skipping tasks that no longer
        // resolve to an activity.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        try {

            // The 0 flag asks for the default recent-task set; a SecurityException ends the loop
            // and returns the entries collected so far.
            List recentTasks = am.getRecentTasks(maxNum, 0);

            for (int i = 0; i < recentTasks.size(); i++) {
                ActivityManager.RecentTaskInfo info = (ActivityManager.RecentTaskInfo) recentTasks.get(i);
                ResolveInfo rinfo = pm.resolveActivity(info.baseIntent, 0);
                if (rinfo != null) {
                    String packageName = rinfo.activityInfo.applicationInfo.packageName;
                    ShortcutInfo recentInfo = null;
                    //过滤package Installer
                    if (!"com.android.packageinstaller".equals(packageName)) {
                        recentInfo = new ShortcutInfo(rinfo);
                        recentInfo.usingFallbackIcon = true;
                        // When the package has a launch intent it replaces the resolved task
                        // intent, so tapping opens the app's main entry.
                        Intent intent = PackageUtil.getLaunchIntentForPackage(context, packageName);
                        if (intent != null) {
                            recentInfo.intent = intent;
                        }
                        appList.add(recentInfo);
                    }

                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return appList;
    }

    /**
     * 获取建议app数据，包括最近使用app和最近任务，不足数的用空数据补齐
     *
     * @param context
     * @param maxNum
     * @return
     */
    public static List loadSuggestedApps(Context context, int maxNum) {
        // The result has two sections: the recent-use section padded up to maxNum, then the
        // recent-task section of exactly maxNum entries. With maxNum 4, two visible recent apps
        // and six filtered tasks give 2 apps plus 2 placeholders plus the first 4 tasks.
        List<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        //先获取空ShortcutInfo对象，足数用
        final ShortcutInfo emptyApp = new ShortcutInfo();
        // A single placeholder object fills every gap, so the same instance may appear many times
        // and must not be changed by callers.
        emptyApp.itemType = 60000;

        // Both sections drop components found in this hidden set.
        HashSet hiddenApps = AppHideHelper.getHiddenApps(context);
        //首先补齐最近使用app
        addRecentApps(context, maxNum, list, emptyApp, hiddenApps);
        //再补充最近任务
        addPopularApps(context, maxNum, list, emptyApp, hiddenApps);

        return list;
    }

    /**
     * 添加最近使用app
     * 不足数补空ShortcutInfo
     * 过滤隐藏的app
     * @param context
     * @param maxNum
     * @param list
     * @param emptyApp
     */
    private static void addRecentApps(Context context, int maxNum, List<ShortcutInfo> list, ShortcutInfo emptyApp, HashSet hiddenApps) {
        //获取maxNum个最近使用的app
        List recentApps = AppDataFactory.loadFilteredApps(context, maxNum);
        //过滤隐藏app
        if (recentApps != null && hiddenApps != null && hiddenApps.size() > 0) {
            // Hidden apps are removed after the query, so fewer than maxNum apps may remain and
            // the loop below pads the gap.
            Iterator recentIt = recentApps.iterator();
            while (recentIt.hasNext()) {
                ShortcutInfo recentInfo = (ShortcutInfo) recentIt.next();
                if (hiddenApps.contains(recentInfo.componentName)) {
                    recentIt.remove();
                }
            }
        }
        //不足数补充空app
        if (recentApps != null) {
            list.addAll(recentApps);
        }
        // When the filtered list is already maxNum or longer, the loop bound is zero or negative
        // and no placeholders are added.
        for (int i = 0; i < maxNum - (recentApps == null ? 0 : recentApps.size()); i++) {
            list.add(emptyApp);
        }
    }

    /**
     * 添加最近任务
     * 不足数补空ShortcutInfo
     * 过滤隐藏的app
     *
     * @param context
     * @param maxNum
     * @param list
     * @param emptyApp
     */
    private static void addPopularApps(Context context, int maxNum, List<ShortcutInfo> list, ShortcutInfo emptyApp, HashSet hiddenApps) {
        //获取最近任务
        List recentApps = AppDataFactory.getInstance().loadRecentTasks(context, 16);
        //过滤自身app及指定包名的app
        if (recentApps != null) {
            ArrayList filtedList = new ArrayList();
            Iterator recentIt = recentApps.iterator();
            while (recentIt.hasNext()) {
                ShortcutInfo recentInfo = (ShortcutInfo) recentIt.next();
                // Tasks from this launcher's own package, from three fixed package names, or with
                // no component are excluded.
                if (recentInfo.componentName == null || recentInfo.componentName.getPackageName() == null ||
                        context.getPackageName().equals(recentInfo.componentName.getPackageName()) ||
                        "com.nd.android.smarthome".equals(recentInfo.componentName.getPackageName()) ||
                        "com.nd.android.ilauncher".equals(recentInfo.componentName.getPackageName()) ||
                        "com.nd.android.widget.pandahome.flashlight".equals(recentInfo.componentName.getPackageName())) {
                    continue;
                }
                filtedList.add(recentInfo);
            }
            recentApps = filtedList;
        }
        //过滤隐藏app
        if (recentApps != null && hiddenApps != null && hiddenApps.size() > 0) {
            Iterator recentIt = recentApps.iterator();
            while (recentIt.hasNext()) {
                ShortcutInfo recentInfo = (ShortcutInfo) recentIt.next();
                if (hiddenApps.contains(recentInfo.componentName)) {
                    recentIt.remove();
                }
            }
        }

        //不足数补充空app
        if (recentApps != null) {
            //如果满足数目就不补空数据了
            int recentNum = recentApps.size();
            // Too few tasks are padded to maxNum; enough tasks are cut to the first maxNum, so
            // this section always has exactly maxNum entries.
            if (maxNum > recentNum) {
                list.addAll(recentApps);
                for (int i = 0; i < maxNum - recentNum; i++) {
                    list.add(emptyApp);
                }
            } else {
                list.addAll(recentApps.subList(0, maxNum));
            }
        } else {
            for (int i = 0; i < maxNum; i++) {
                list.add(emptyApp);
            }
        }
    }

    /**
     * <pre>
     * 功能描述: 检查修复应用托盘下载程序图标
     * 注意事项: 无
     * 输入参数: @param context
     * 输出参数: boolean
     * </pre>
     */
    public static boolean repairDrawerApps(Context context) {
        // Only type 0 rows are counted, so this compares table apps with launcher activities; the
        // repair runs only when the table has fewer.
        int numApps = countAppItems(context);
        PackageManager pm = context.getPackageManager();
        List downItems = PackageUtil.queryLauncherActivities(pm);
        int numDownApps = downItems.size();
        if (numApps < numDownApps) {
            Log.e("AppDataFactory", "will be fixDrawerApps!");
            List list = queryAppItems(context, false);
            if (list != null) {
                // Membership is tracked by package name only: a package already present is skipped
                // even if some of its activities are missing from the table.
                Map map = new HashMap();
                for (Iterator it = list.iterator(); it.hasNext(); ) {
                    ShortcutInfo info = (ShortcutInfo) it.next();
                    map.put(info.componentName.getPackageName(), "");
                }

                List newDownApps = new ArrayList();
                List downApp = null;
                Object item = null;
                for (Iterator iter = downItems.iterator(); iter.hasNext(); ) {
                    ResolveInfo ri = (ResolveInfo) iter.next();
                    String pkg = ri.activityInfo.applicationInfo.packageName;
                    item = map.get(pkg);
                    if (item == null) {
                        // Every launcher activity of a missing package is added at once, and the
                        // package is then marked so its other activities do not add it again.
                        downApp = queryLauncherAppsByPackage(context, ri.activityInfo.applicationInfo.packageName);
                        newDownApps.addAll(downApp);
                        map.put(pkg, "");
                    }
                }
                insertAppItems(context, newDownApps);
                // Returns true whenever the stored list could be read, even if no new packages
                // were found.
                return true;
            }
        }
        return false;
    }

    /**
     * <pre>
     * 功能描述: 插入程序数据
     * 注意事项: 无
     * 输入参数: @param context
     * 输入参数: @param appList
     * 输出参数: boolean
     * </pre>
     */
    private static boolean insertAppItems(Context context, List appList) {
        if (appList == null || appList.size() == 0)
            return false;
        AppDatabase database = openAppDatabase(context);
        Cursor c = null;
        try {
            // New rows are appended after the highest top-level position; in an empty table max()
            // gives null, which getInt reads as 0, so the first new row gets pos 1.
            String sqlMaxPos = String.format("select max(pos) from AppTable where con = %d", 0);
            c = database.query(sqlMaxPos);
            c.moveToNext();
            int maxPos = c.getInt(0);
            for (Iterator iterator = appList.iterator(); iterator.hasNext(); ) {
                ShortcutInfo item = (ShortcutInfo) iterator.next();
                ContentValues values = new ContentValues();
                values.put("pck", item.componentName.getPackageName());
                values.put("cls", item.componentName.getClassName());
                CharSequence ctitle = item.title;
                // A missing or empty title is filled from the resolved activity's label; if
                // nothing resolves, an empty string is stored.
                if (ctitle == null || "".equals(ctitle.toString())) {
                    ResolveInfo resolveInfo = PackageUtil.resolveActivity(item.intent, context.getPackageManager());
                    if (resolveInfo != null)
                        ctitle = resolveInfo.loadLabel(context.getPackageManager());
                }
                values.put("tit", ctitle == null ? "" : ctitle.toString());
                // Pre-increment gives consecutive positions: with max pos 7, two new apps get 8
                // and 9.
                values.put("pos", ++maxPos);
                values.put("time", item.updateTime);
                values.put("ishidden", item.isHidden);

                // Writes the new row id back into the caller's item, so the same objects can be
                // used with their database ids afterwards.
                item.id = database.insert("AppTable", values);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return false;
    }

    /**
     * <pre>
     * 功能描述: 获取程序抽屉程序数量
     * 注意事项: 无
     * 输入参数: @param context
     * 输入参数: @return
     * </pre>
     */
    private static int countAppItems(Context context) {
        int num = 0;
        AppDatabase database = null;
        try {
            database = openAppDatabase(context);
            // Folders and other row types are excluded; a failure returns 0, which makes
            // repairDrawerApps start a repair.
            Cursor c = database.query("SELECT count(*) from AppTable where type = 0");
            if (c.moveToNext()) {
                num = c.getInt(0);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return num;
    }

    /**
     * <pre>
     * 功能描述: 获取打开APP数据库
     * 注意事项: 无
     * 输入参数: @param context
     * 输入参数: @return
     * </pre>
     */
    public static AppDatabase openAppDatabase(Context context) {
        // Each call returns a new connection that the caller owns and must close.
        return new AppDatabase(context);
    }

    // 检测是否有需要还原的数据
    private List resolveResetApps(Context context) {
        List retList = null;
        // Two one-shot flags in the resetflag preferences choose the restore source; each is
        // cleared in a finally block so a failing restore is not retried on the next launch.
        SharedPreferences resetflagSp = context.getSharedPreferences("resetflag", Context.MODE_PRIVATE);
        List list = null;
        List retList1 = null;
        if (resetflagSp.getBoolean("settings_prepare_reset_data", false)) {
            try {
                list = loadInstalledApps(context);
                String pkgName = context.getPackageName();
                // The live app.db is opened directly by path so migrateAppTable can prune rows of
                // uninstalled apps and add new ones; migrateAppTable also closes it.
                SQLiteDatabase sqlDB = SQLiteDatabase.openDatabase(Environment.getDataDirectory() + "/data/" + pkgName + "/databases/"
                        + "app.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                retList1 = migrateAppTable(context, sqlDB, list);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here returns null at once, and the backup restore below is not
                // attempted on this call.
                return retList;
            } finally {
                resetflagSp.edit().putBoolean("settings_prepare_reset_data", false).commit();
            }
        }

        if (resetflagSp.getBoolean("exception_prepare_reset_database_app", false)) {
            try {
                // Reuses the scan from the first branch when it ran, saving a second
                // package-manager query.
                List installedApps = null == list ? loadInstalledApps(context) : list;
                SQLiteDatabase sqDB = SQLiteDatabase.openOrCreateDatabase(AppContextHolder.backupPath + "app.db", null);
                List restoredList = migrateAppTable(context, sqDB, installedApps);
                // A non-empty merge shows the backup could be parsed; migrateAppTable closed the
                // backup handle, so it is reopened for the copy.
                if (restoredList != null && restoredList.size() > 0) {// 当前说明备份的数据被解析出来了
                    sqDB = SQLiteDatabase.openOrCreateDatabase(AppContextHolder.backupPath + "app.db", null);
                    // Copies the backup rows, with their original _id values, into the live
                    // database; the count is passed to ResetCallback, which runs on a worker
                    // thread.
                    int num = copyAppTable(new AppDatabase(context), sqDB);
                    ThreadUtil.execute(new ResetCallback(this, num));
                    // The restored list is returned only if at least one row was copied; otherwise
                    // null lets loadAppList take its normal path.
                    if (num > 0) {
                        retList = restoredList;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                resetflagSp.edit().putBoolean("exception_prepare_reset_database_app", false).commit();
            }
            // Once the backup flag is set its result replaces the first branch's result, even when
            // that result is null.
            return retList;
        }

        return retList1;
    }

    /**
     * 迁移旧版本数据库
     */
    private boolean migrateLegacyDatabase(Context context) {
        SQLiteDatabase sqliteDB = null;
        boolean migrated = false;
        try {
            // openOrCreateDatabase creates an empty file when none exists; its version is then 0,
            // so only a database already at version 2 is migrated.
            sqliteDB = context.openOrCreateDatabase("data_center.db", Context.MODE_PRIVATE, null);
            if (sqliteDB != null && sqliteDB.getVersion() == 2) {
                if (migrateDataCenter(context)) {
                    migrated = true;
                    // The follow-up callback runs on a worker thread only after a successful
                    // migration.
                    ThreadUtil.execute(new MigrationCallback(this));
                }
                if (sqliteDB != null) {
                    sqliteDB.close();
                }
                // 清除掉旧版本的库
                DataResetUtils.deleteDatabaseFiles(context, "/databases/data_center.db");
            }
        } finally {
            if (sqliteDB != null) {
                sqliteDB.close();
            }
        }
        return migrated;
    }

    /**
     * Closes both databases before returning, and returns the number of rows inserted, or 0 when
     * the source is empty or an insert fails.
     */
    private static int copyAppTable(AppDatabase dstDB, SQLiteDatabase srcDB) {
        Cursor cursor = null;
        int i = 0;
        try {
            cursor = srcDB.rawQuery("SELECT * from AppTable order by con, pos", null);
            if (null == cursor || cursor.getCount() <= 0 || null == dstDB) {
                return 0;
            }
            // Columns are read by name here, so this copy does not depend on the source table's
            // column order.
            final int columnID = cursor.getColumnIndexOrThrow("_id");
            final int columnPck = cursor.getColumnIndexOrThrow("pck");
            final int columnCls = cursor.getColumnIndexOrThrow("cls");
            final int columnTit = cursor.getColumnIndexOrThrow("tit");
            final int columnScr = cursor.getColumnIndexOrThrow("scr");
            final int columnCon = cursor.getColumnIndexOrThrow("con");
            final int columnType = cursor.getColumnIndexOrThrow("type");
            final int columnTime = cursor.getColumnIndexOrThrow("time");
            final int columnUsed = cursor.getColumnIndexOrThrow("used");
            final int columnCellx = cursor.getColumnIndexOrThrow("cellx");
            final int columnCelly = cursor.getColumnIndexOrThrow("celly");
            final int columnPinyin = cursor.getColumnIndexOrThrow("pinyin");
            final int columnIssys = cursor.getColumnIndexOrThrow("issys");
            final int columnIshidden = cursor.getColumnIndexOrThrow("ishidden");
            final int size = cursor.getColumnCount();
            ContentValues[] cvs = new ContentValues[cursor.getCount()];

            int n = 0;
            for (boolean cursorFilled = cursor.moveToFirst(); cursorFilled; cursorFilled = cursor
                    .moveToNext(), n++) {
                cvs[n] = new ContentValues(size);
                cvs[n].put("_id", cursor.getInt(columnID));
                cvs[n].put("pck", cursor.getString(columnPck));
                cvs[n].put("cls", cursor.getString(columnCls));
                cvs[n].put("tit", cursor.getString(columnTit));
                cvs[n].put("scr", cursor.getInt(columnScr));
                cvs[n].put("con", cursor.getInt(columnCon));
                cvs[n].put("type", cursor.getInt(columnType));
                cvs[n].put("time", cursor.getLong(columnTime));
                cvs[n].put("used", cursor.getInt(columnUsed));
                cvs[n].put("cellx", cursor.getInt(columnCellx));
                cvs[n].put("celly", cursor.getInt(columnCelly));
                cvs[n].put("pinyin", cursor.getString(columnPinyin));
                cvs[n].put("issys", cursor.getInt(columnIssys));
                cvs[n].put("ishidden", cursor.getInt(columnIshidden));
            }
            dstDB.beginTransaction();
            try {
                for (ContentValues values : cvs) {
                    // insertDirect keeps each source _id, so folder ids and the con links of their
                    // children stay matched after the copy.
                    long insertId = dstDB.insertDirect("AppTable", values);
                    // A negative id stops the copy and returns 0 without committing the
                    // transaction.
                    if (insertId < 0) {
                        return 0;
                    }
                    i++;
                }
                dstDB.commitTransaction();
            } catch (Exception ex) {
                dstDB.rollbackTransaction();
                ex.printStackTrace();
            }
            Log.e("AppDataFactory", "converting database total:" + i);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != dstDB) {
                dstDB.close();
            }
            if (null != srcDB) {
                srcDB.close();
            }
        }
        return i;
    }

    private static boolean migrateDataCenter(Context context) {
        SQLiteDatabase db = null;
        Cursor c = null;
        AppDatabase database = null;
        try {
            db = context.openOrCreateDatabase("data_center.db", Context.MODE_PRIVATE, null);
            database = new AppDatabase(context);

            StringBuffer sql = new StringBuffer();
            // Ordering by parent_folder brings top-level items, stored with -1 in the legacy
            // table, ahead of folder contents, which groupFolderItems needs so each folder is
            // registered before its children.
            sql.append("select app_package, app_class, label, position, parent_folder, update_time, use_count, is_system_app, is_folder, _id from application order by parent_folder, position");
            c = db.rawQuery(sql.toString(), null);
            if (c == null || c.getCount() == 0) {
                return false;
            }

            List list = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                info.id = c.getInt(9);// database id
                String packageName = c.getString(0);// component package name
                String className = c.getString(1);// component class name
                info.title = c.getString(2);// title
                info.rank = c.getInt(3);// position index in application window
                info.container = c.getInt(4);// folder id
                // The legacy top-level container -1 is mapped to 0, the value used for top-level
                // rows in AppTable.
                if (info.container == -1)
                    info.container = 0;
                info.updateTime = c.getLong(5);// update time
                info.useCount = c.getInt(6);// use count
                info.isSystem = c.getInt(7);// is system application
                info.isHidden = 0;
                // Legacy folder rows become type 1 and carry no component; all other rows become
                // plain apps with a component.
                if (c.getInt(8) == 1) {
                    info.itemType = 1;
                } else {
                    info.itemType = 0;
                    info.setComponent(info.componentName = new ComponentName(packageName, className));
                }
                list.add(info);
            }

            // 合并文件夹,存储成新的类型
            list = groupFolderItems(list);

            database.beginTransaction();
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                SlidingItem item = (SlidingItem) iterator.next();
                // 重新写入新数据库
                ContentValues values = new ContentValues();
                if (item.isFolder()) {
                    FolderInfo applicationFolder = (FolderInfo) item;
                    values.put("pck", "");
                    values.put("cls", "");
                    values.put("tit", applicationFolder.title == null ? "" : applicationFolder.title.toString().replaceAll("'",
                            "''"));
                    values.put("pos", applicationFolder.rank);
                    values.put("con", applicationFolder.container);
                    values.put("type", 1);

                    // The folder's new id replaces the legacy id so its children can point to it
                    // through con; an insert failure stops the migration with false.
                    applicationFolder.id = database.insert("AppTable", values);
                    if (applicationFolder.id == -1) {
                        return false;
                    }

                    for (Iterator iterator1 = applicationFolder.contents.iterator(); iterator1.hasNext(); ) {
                        ShortcutInfo shortcutInfo = (ShortcutInfo) iterator1.next();
                        // The same ContentValues object is reused for each child, so every key is
                        // set again to overwrite the folder's values.
                        values.put("pck", shortcutInfo.componentName.getPackageName());
                        values.put("cls", shortcutInfo.componentName.getClassName());
                        values.put("tit", shortcutInfo.title == null ? "" : shortcutInfo.title.toString().replaceAll("'", "''"));
                        values.put("pos", shortcutInfo.rank);
                        values.put("con", applicationFolder.id);
                        values.put("type", 0);
                        values.put("time", shortcutInfo.updateTime);
                        values.put("used", shortcutInfo.useCount);
                        values.put("issys", shortcutInfo.isSystem != 0);
                        values.put("ishidden", shortcutInfo.isHidden == 1);

                        database.insert("AppTable", values);
                    }
                } else {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) item;
                    values.put("pck", shortcutInfo.componentName.getPackageName());
                    values.put("cls", shortcutInfo.componentName.getClassName());
                    values.put("tit", shortcutInfo.title == null ? "" : shortcutInfo.title.toString().replaceAll("'", "''"));
                    values.put("pos", shortcutInfo.rank);
                    values.put("con", shortcutInfo.container);
                    values.put("type", 0);
                    values.put("time", shortcutInfo.updateTime);
                    values.put("used", shortcutInfo.useCount);
                    values.put("issys", shortcutInfo.isSystem != 0);
                    values.put("ishidden", shortcutInfo.isHidden == 1);

                    database.insert("AppTable", values);
                }
            }

            // Renames rows whose title matches one string resource to another, and rewrites one
            // old activity class name to its replacement, both inside the same transaction.
            String updateWD = "update AppTable set tit = '" + context.getString(R.string.app_title_weather) + "' where tit = '" + context.getString(R.string.legacy_app_title) + "'";
            String updateThemeWheel = "update AppTable set cls = 'com.nd.android.pandahome2.manage.shop.ThemeShopMainActivity' where cls = 'com.nd.android.pandahome2.manage.shop.ThemeShopLocalThemeActivity'";
            database.execSql(updateThemeWheel);
            database.execSql(updateWD);

            database.commitTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return true;
    }

    /**
     * Returns only top-level entries, with each folder's children placed in its contents; the
     * input must list every folder before its children.
     */
    private static List groupFolderItems(List list) {
        List retList = new ArrayList();
        HashMap map = new HashMap();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            SlidingItem item1 = (SlidingItem) iterator.next();
            ShortcutInfo item = (ShortcutInfo) item1;
            // Hidden items are dropped, including hidden folders, whose children are then lost
            // because their folder is never registered.
            if (item.isHidden == 1) {
                // 隐藏应用
                continue;
            }
            if (item.container == 0) {
                if (item.isFolder()) {
                    FolderInfo folder = new FolderInfo();
                    folder.id = item.id;
                    folder.title = item.title;
                    folder.container = item.container;
                    folder.rank = item.rank;

                    retList.add(folder);
                    map.put(item.id, folder);
                } else {
                    retList.add(item);
                }
            } else {
                // A child whose folder was not seen earlier is silently dropped.
                FolderInfo folderInfo = (FolderInfo) map.get(item.container);
                if (folderInfo != null) {
                    folderInfo.contents.add(item);
                }
            }
        }
        return retList;
    }

    /**
     * 保存指定app列表数据
     *
     * @param data
     * @return
     */
    public final synchronized boolean saveLocalApps(Context context, List data) {
        // Rows are added with bound arguments, so quotes in the values need no escaping; existing
        // LOCAL_APP_INFO rows are not cleared first.
        if (data == null || data.size() == 0)
            return false;
        AppDatabase database = null;
        try {
            database = openAppDatabase(context);
            int appCount = data.size();
            String[] statements = new String[appCount + 1];
            Object[][] cons = new Object[appCount + 1][];
            // The sequence reset takes no arguments, so an empty array keeps cons aligned with
            // statements index by index.
            cons[0] = new Object[]{};
            statements[0] = "update sqlite_sequence set seq=0 where name='LOCAL_APP_INFO';";
            int i = 1;
            for (Iterator iterator = data.iterator(); iterator.hasNext(); ) {
                LocalAppInfo item = (LocalAppInfo) iterator.next();
                statements[i] = "insert into LOCAL_APP_INFO('app_package_name', 'app_class_name', 'title', 'md5', 'vcode', 'vname') values(?, ?, ?, ?, ?, ?)";
                cons[i] = new Object[]{item.packageName, item.className,
                        item.title, item.md5, item.versionCode, item.versionName};
                i++;
            }
            database.execBatchWithArgs(statements, cons);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
        return false;
    }

    /**
     * 获取指定app列表数据
     *
     * @param context
     * @return
     */
    public static List loadLocalApps(Context context) {
        // Column positions assume the order package, class, title, md5, version code, version
        // name; a failure returns the rows read so far.
        AppDatabase database = openAppDatabase(context);
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT * from LOCAL_APP_INFO");
            while (cursor.moveToNext()) {
                LocalAppInfo localAppInfo = new LocalAppInfo();
                localAppInfo.packageName = cursor.getString(0);
                localAppInfo.className = cursor.getString(1);
                localAppInfo.title = cursor.getString(2);
                localAppInfo.md5 = cursor.getString(3);
                localAppInfo.versionCode = cursor.getInt(4);
                localAppInfo.versionName = cursor.getString(5);
                list.add(localAppInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return list;
    }

    /**
     * 保存可升级的app列表数据
     *
     * @param data
     */
    public final synchronized void saveUpdateApps(Context context, List data) {
        if (data == null || data.size() == 0)
            return;
        AppDatabase database = null;
        try {
            database = openAppDatabase(context);
            // The table is emptied before the batch, so afterwards it holds exactly the given
            // list.
            database.clearTable("UPDATE_APP_INFO");

            int appCount = data.size();
            String[] statements = new String[appCount + 1];
            Object[][] cons = new Object[appCount + 1][];
            cons[0] = new Object[]{};
            statements[0] = "update sqlite_sequence set seq=0 where name='UPDATE_APP_INFO';";
            int i = 1;
            for (Iterator iterator = data.iterator(); iterator.hasNext(); ) {
                UpdateAppInfo item = (UpdateAppInfo) iterator.next();
                statements[i] = "insert into UPDATE_APP_INFO('app_package_name', 'name', 'app_class_name', 'title', 'downloadUrl', 'size', 'callbackUrl', 'patchSize', 'vcode', 'iconUrl') values (?, ?,?, ?, ?, ?, ?, ?, ?, ?)";
                cons[i] = new Object[]{item.getPackageName(),
                        item.getName(), item.getClassName(), item.getTitle(),
                        item.getDownloadUrl(), item.getSize(), item.getCallbackUrl(),
                        item.getPatchSize(), item.getVersionCode(), item.getIconUrl()};
                i++;
            }
            database.execBatchWithArgs(statements, cons);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
    }

    /**
     * 获取可升级的app列表数据
     *
     * @param context
     * @return
     */
    public final synchronized List loadUpdateApps(Context context) {
        // Reads columns by position in the order written by saveUpdateApps; on error the rows read
        // so far are returned.
        AppDatabase database = openAppDatabase(context);
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT * from UPDATE_APP_INFO");
            while (cursor.moveToNext()) {
                UpdateAppInfo appInfo = new UpdateAppInfo();
                appInfo.setPackageName(cursor.getString(0));
                appInfo.setName(cursor.getString(1));
                appInfo.setClassName(cursor.getString(2));
                appInfo.setTitle(cursor.getString(3));
                appInfo.setDownloadUrl(cursor.getString(4));
                appInfo.setSize(cursor.getLong(5));
                appInfo.setCallbackUrl(cursor.getString(6));
                appInfo.setPatchSize(cursor.getLong(7));
                appInfo.setVersionCode(cursor.getInt(8));
                appInfo.setIconUrl(cursor.getString(9));
                list.add(appInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (database != null) database.close();
        }
        return list;
    }

    /** Whether the drawer's app table was set up once (markDrawerInitialized). */
    public static boolean isDrawerInitialized(Context context) {
        // Reads a flag that only markDrawerInitialized sets; it stays false until that call.
        return context.getSharedPreferences("drawer_data", Context.MODE_PRIVATE).getBoolean("initialized", false);
    }

    public static void markDrawerInitialized(Context context) {
        context.getSharedPreferences("drawer_data", Context.MODE_PRIVATE).edit().putBoolean("initialized", true).commit();
    }

    /** The drawer's first run: its default upgrade folder goes in before the apps are scanned. */
    public static void prepareDefaultItems(Context context) {
        // insertUpgradeFolder adds a row on every call, so this check is what keeps the upgrade
        // folder to a single row.
        if (!hasUpgradeFolder(context)) {
            insertUpgradeFolder(context);
        }
    }

    /**
     * 检查是否存在升级文件夹
     *
     * @param context
     * @return
     */
    public static boolean hasUpgradeFolder(Context context) {
        AppDatabase database = openAppDatabase(context);
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT * from AppTable where type = 2033");
            if (cursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }

        return false;
    }

    /**
     * 顺延抽屉首页数据
     */
    public static void shiftTopAppPositions(Context context) {
        AppDatabase database = openAppDatabase(context);
        try {
            // Moves every top-level row one position later, freeing pos 0; insertUpgradeFolder and
            // insertSystemFolder both write their folder at pos 0.
            database.execSql("update AppTable set pos  = (pos + 1)  where con = 0");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
    }
}
