/*
 * Manages recommended apps placed on the launcher desktop. On first setup it records each
 * recommendation as a row in a recommend table, then inserts a matching shortcut into the launcher
 * favorites table. Later it finds a recommendation by component, reacts to a tap on one and loads
 * its icon. One shared instance holds the in-memory list and a lazily created DatabaseHelper. The
 * loaded flag tells findRecommend whether the list already came from installRecommends or must be
 * read back from the recommend table. handleClick branches on apkPathSrc and leaves the real work
 * to dialog listener classes that receive this manager and the item.
 */
package com.nd.hilauncherdev.recommend;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ActivityLauncher;
import com.nd.hilauncherdev.kitset.util.ChannelUtil;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.nd.hilauncherdev.launcher.LauncherProviderHelper;
import com.nd.hilauncherdev.launcher.model.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class DesktopRecommendManager {

    /** 单例 */
    private static DesktopRecommendManager instance;
    /**
     * Guards only the lazy creation in getInstance; it is separate from cursorLock, so getting the
     * instance does not wait on a table read.
     */
    private static final Object instanceLock = new Object();

    /** 数据库查询锁 */
    private static final Object cursorLock = new Object();

    /**
     * Created on first use by getDbHelper and reused for both the batch insert and the read query.
     */
    private DatabaseHelper dbHelper;
    /**
     * Raw list of RecommendItem objects. It is filled either by RecommendLoader in
     * installRecommends or row by row from the recommend table in findRecommend, and it stays null
     * if neither produces anything.
     */
    private ArrayList recommends;
    /**
     * True once the list reflects the available data, so findRecommend reads the recommend table
     * at most once per instance.
     */
    private boolean loaded = false;

    private DesktopRecommendManager() {
    }

    /**
     * The first caller creates the manager under instanceLock, so concurrent first calls still
     * share one object.
     */
    public static DesktopRecommendManager getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new DesktopRecommendManager();
            }
            return instance;
        }
    }

    /**
     * Directory under AppContextHolder.baseDir; HttpDownloadListener copies an item's asset icon
     * here before queuing its download.
     */
    String iconDir = AppContextHolder.baseDir + "icon/";

    /**
     * 将推荐应用写入推荐表并添加到桌面
     * 
     * @param context
     * @param db
     */
    public final void installRecommends(Context context, SQLiteDatabase db) {
        // Does nothing when the channel lacks feature 4 or RecommendLoader.loaded is already set.
        if (!ChannelUtil.hasFeature(4) || RecommendLoader.loaded) {
            return;
        }
        recommends = RecommendLoader.loadRecommendList(context);
        // Set even for a null or empty list, so findRecommend will not fall back to the recommend
        // table afterwards and simply returns null.
        loaded = true;
        if (recommends == null || recommends.isEmpty()) {
            return;
        }

        // 写入推荐表
        String[] lstSql = new String[recommends.size()];
        for (int i = 0; i < recommends.size(); i++) {
            RecommendItem recommend = (RecommendItem) recommends.get(i);
            String sql = String.format("insert into recommend(packageName,mainActivity,applicationName,applicationEnName,applicationIcon,apkPath,apkPathSrc) "
                            + "values('%s','%s','%s','%s','%s','%s','%s')",
                    escapeSql(recommend.packageName), escapeSql(recommend.mainActivity), escapeSql(recommend.applicationName),
                    escapeSql(recommend.applicationEnName), escapeSql(recommend.applicationIcon), escapeSql(recommend.apkPath),
                    escapeSql(recommend.apkPathSrc));
            lstSql[i] = sql;
        }
        // Desktop shortcuts are added only when execBatch reports success for the recommend rows;
        // if that write fails, nothing reaches the favorites table.
        if (lstSql.length > 0 && getDbHelper(context).execBatch(lstSql, true)) {

            // 安装到Launcher桌面
            for (int i = 0; i < recommends.size(); i++) {
                RecommendItem recommend = (RecommendItem) recommends.get(i);
                ContentValues values = new ContentValues();
                // The shortcut title follows the current locale: the Chinese name when
                // AppContextHolder.isChinese() is true, otherwise the English name.
                if (AppContextHolder.isChinese()) {
                    // 中文名称
                    values.put("title",
                            recommend.applicationName);
                } else {
                    // 英文名称
                    values.put("title",
                            recommend.applicationEnName);
                }
                values.put("container",
                        -100);
                values.put("itemType",
                        0);
                ComponentName name = new ComponentName(recommend.packageName,
                        recommend.mainActivity);
                // A standard launcher intent for packageName/mainActivity is stored in URI form.
                // The shortcut therefore points at the same component pair that findRecommend
                // later matches on.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                values.put("intent",
                        intent.toUri(0));
                values.put("screen",
                        recommend.screen);
                // Cell position and span come from the recommendation itself.
                LauncherProviderHelper.putCellInfo(values,
                        recommend.cellX, recommend.cellY,
                        recommend.spanX, recommend.spanY);
                // Written through the db handle supplied by the caller, not through the dbHelper
                // that stored the recommend rows.
                db.insert(LauncherProvider.favoritesTable, null, values);
            }

        }
    }

    /** 转义SQL字符串中的单引号 */
    private static String escapeSql(String value) {
        // Doubles every single quote so the value can sit inside a '%s' SQL literal; null is
        // passed through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /** 根据组件名获取推荐应用 */
    public final RecommendItem findRecommend(Context context,
            ComponentName component) {
        // Returns null whenever the channel lacks feature 4, even if recommendations were stored
        // earlier.
        if (!ChannelUtil.hasFeature(4)) {
            return null;
        }
        // A component without a package or class name cannot match any item, so it returns null
        // early.
        if (component == null || component.getPackageName() == null
                || component.getClassName() == null) {
            return null;
        }

        // cursorLock lets only one thread run the one-time table read; the others wait and then
        // see loaded already set.
        synchronized (cursorLock) {
            // Runs only when installRecommends has not set loaded in this instance. The list is
            // then rebuilt from stored rows, reading the cursor columns in the same order as the
            // select list.
            if (!loaded) {
                DatabaseHelper hp = getDbHelper(context);
                Cursor cur = hp
                        .query("select packageName,mainActivity,applicationName,applicationEnName,applicationIcon,apkPath,apkPathSrc from recommend");
                try {
                    while (cur.moveToNext()) {
                        RecommendItem recommend = new RecommendItem();
                        recommend.packageName = cur.getString(0);
                        recommend.mainActivity = cur.getString(1);
                        recommend.applicationName = cur.getString(2);
                        recommend.applicationEnName = cur.getString(3);
                        recommend.applicationIcon = cur.getString(4);
                        recommend.apkPath = cur.getString(5);
                        recommend.apkPathSrc = cur.getString(6);
                        // getRecommends creates the list on the first row, so an empty table
                        // leaves recommends null and the method returns null below.
                        getRecommends().add(recommend);
                    }
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                }
                // Set even when the table had no rows, so the query is not repeated on later
                // lookups.
                loaded = true;
            }
        }

        if (recommends == null || recommends.isEmpty()) {
            return null;
        }

        // Linear scan that returns the first item whose packageName and mainActivity both equal
        // the component's package and class names.
        for (int i = 0; i < recommends.size(); i++) {
            RecommendItem recommend = (RecommendItem) recommends.get(i);
            if (recommend != null
                    && recommend.packageName.equals(component.getPackageName())
                    && recommend.mainActivity
                            .equals(component.getClassName())) {
                return recommend;
            }
        }
        return null;
    }

    public final void handleClick(final Context context,
            final RecommendItem recommend) {
        // Ignores a null item or one whose isValid() returns false.
        if (recommend == null || recommend.isValid() == false) {
            return;
        }
        // 界面安装应用。
        if (recommend.apkPathSrc.equals("local")) {
            // For a local source, the APK is first looked up in the app assets under apkPath.
            boolean hasApk = false;
            InputStream input = null;
            try {
                input = context.getAssets().open(recommend.apkPath);
                // hasApk becomes true only if opening the asset succeeded.
                hasApk = input != null;
            } catch (Exception e) {
                Log.i("RecommendWrapper", "install local apk err,not found "
                        + recommend.apkPath + " in assets.");
            } finally {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }

            // When the APK is in assets, it confirms with a LocalApkInstallListener and returns
            // without checking the recommend directory.
            if (hasApk) {
                Dialog dialog = ViewFactory.createSimpleDialog(context, context.getString(R.string.mine_trial_apk_install_title),
                        context.getString(R.string.mine_trial_apk_install_tip, recommend.applicationName), new LocalApkInstallListener(this, context, recommend));
                dialog.show();
                return;
            }

            // Otherwise it copies RecommendLoader.recommendDir + apkPath in 1 KB chunks into the
            // app's private files under the same name. The file is created with
            // MODE_WORLD_READABLE so other apps can read it.
            BufferedInputStream input2 = null;
            BufferedOutputStream output2 = null;
            try {
                input2 = new BufferedInputStream(
                        new FileInputStream(new File(
                                RecommendLoader.recommendDir + recommend.apkPath)));
                output2 = new BufferedOutputStream(context.openFileOutput(
                        recommend.apkPath, Context.MODE_WORLD_READABLE));
                byte[] content = new byte[1024];
                int len;
                while ((len = input2.read(content)) != -1) {
                    output2.write(content, 0, len);
                }
                output2.flush();
                // Flips to true only after the whole file has been copied and flushed; any
                // exception while opening or copying leaves it false.
                hasApk = true;
            } catch (Exception e) {
                Log.i("RecommendWrapper",
                        "install sdcard apk err,not found " + recommend.apkPath
                                + " in " + RecommendLoader.recommendDir);
            } finally {
                if (output2 != null) {
                    try {
                        output2.close();
                    } catch (IOException e) {
                    }
                }
                if (input2 != null) {
                    try {
                        input2.close();
                    } catch (IOException e) {
                    }
                }
            }
            // The copied file is handed to a SdcardApkInstallListener through the same confirm
            // dialog.
            if (hasApk) {
                Dialog dialog = ViewFactory.createSimpleDialog(context, context.getString(R.string.mine_trial_apk_install_title),
                        context.getString(R.string.mine_trial_apk_install_tip, recommend.applicationName), new SdcardApkInstallListener(this, context, recommend));
                dialog.show();
            }

            ActivityLauncher.showToast(context,
                    R.string.mine_trial_apk_install_not_found);
        }

        // http下载目录
        if (recommend.apkPathSrc.equals("http")) {
            // For an http source, the confirm dialog's HttpDownloadListener copies the icon and
            // queues a download of apkPath.
            Dialog dialog = ViewFactory.createSimpleDialog(context, context.getString(R.string.webconnect_download),
                    context.getString(R.string.webconnect_download_tip, recommend.applicationName), new HttpDownloadListener(this, context, recommend));
            dialog.show();
        }

        // 跳转类型
        if (recommend.apkPathSrc.equals("forward_http")) {
            // For forward_http, confirming opens apkPath as a web address through
            // ForwardHttpListener.
            Dialog dialog = ViewFactory.createSimpleDialog(context, context.getString(R.string.webconnect_download),
                    context.getString(R.string.webconnect_download_tip, recommend.applicationName), new ForwardHttpListener(this, context, recommend));
            dialog.show();
        }

        // 网页浏览类型
        if (recommend.apkPathSrc.equals("view_http")) {
            // For view_http, apkPath opens as a URL at once, with no confirm dialog.
            ActivityLauncher.openUrl(context, recommend.apkPath);
        }
    }

    /** 加载图片 */
    public final static Bitmap loadIcon(final Context context, RecommendItem recommend) {
        // Returns null when the item has no icon name.
        if (recommend == null || recommend.applicationIcon == null
                || recommend.applicationIcon.equals("")) {
            return null;
        }

        Bitmap icon = null;

        InputStream in = null;

        // Tries the app assets first and decodes the icon straight from the asset stream.
        try {
            in = context.getAssets().open(recommend.applicationIcon);
            if (in != null) {
                icon = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.i("RecommendWrapper", "load assets dir recommand icon error.",
                    e);
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }

        // An icon decoded from assets wins; the private files directory is consulted only when the
        // asset is missing or cannot be decoded.
        if (icon != null) {
            return icon;
        }

        try {
            in = context.openFileInput(recommend.applicationIcon);
            if (in != null) {
                icon = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.i("RecommendWrapper",
                    "load data/file dir recommand icon error.", e);
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }

        // null when neither source gives a decodable image.
        return icon;
    }

    /**
     * Synchronized on the manager, so one DatabaseHelper is created and then shared by the insert
     * and the query paths.
     */
    private synchronized DatabaseHelper getDbHelper(Context context) {
        if (dbHelper != null) {
            return dbHelper;
        }
        dbHelper = new DatabaseHelper(context);
        return dbHelper;
    }

    /**
     * Creates the list on demand for findRecommend's row-by-row rebuild; a list already set by
     * installRecommends is returned as is.
     */
    private synchronized ArrayList getRecommends() {
        if (recommends != null) {
            return recommends;
        }
        recommends = new ArrayList();
        return recommends;
    }

}
